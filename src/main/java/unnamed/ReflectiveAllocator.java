/*
 * Creates instances of a class by invoking a static method through reflection, passing the class
 * and a stored id, after rejecting classes that fail an instantiability check.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveAllocator extends AllocatorBase {
    public final Method method;
    public final int id;

    public ReflectiveAllocator(Method method, int i) {
        this.method = method;
        this.id = i;
    }

    @Override
    public final Object allocate(Class c) {
        try {
            String error = ServiceBridge.buildInstantiationError(c);
            if (error != null) {
                throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(error));
            }
            return this.method.invoke(null, c, this.id);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
