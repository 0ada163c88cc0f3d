/*
 * Shared supplier holding one SharedRwFlags created at construction; get always returns that same
 * object.
 */
package unnamed;

public final class SharedRwSupplier implements ValueSupplier
{
    public static final SharedRwSupplier INSTANCE;

    public final ConstantSupplier2 holder;

    static {
        INSTANCE = new SharedRwSupplier();
    }

    public SharedRwSupplier()
    {
        final SharedRwFlags socket = new SharedRwFlags();
        this.holder = new ConstantSupplier2(socket);
    }

    @Override
    public final Object get()
    {
        return (SharedRwFlags) this.holder.value;
    }
}
