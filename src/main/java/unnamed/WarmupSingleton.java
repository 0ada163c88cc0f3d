/*
 * One shared supplier that creates a single WarmupValue when the class loads. get returns that
 * value, and warmUp calls get to force the class to load.
 */
package unnamed;

public final class WarmupSingleton implements ValueSupplier {
    public static final WarmupSingleton INSTANCE = new WarmupSingleton();
    public final ConstantSupplier2 holder = new ConstantSupplier2(new WarmupValue());

    @Override
    public final WarmupValue get() {
        return (WarmupValue) holder.instance;
    }

    public static void warmUp() {
        INSTANCE.get();
    }
}
