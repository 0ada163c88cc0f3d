/*
 * Supplier whose get returns the ComputedValue that the constructor created and wrapped in a
 * ConstantSupplier2; INSTANCE gives one shared provider.
 */
package unnamed;

public final class SharedLazyProvider implements ValueSupplier {
   public static final SharedLazyProvider INSTANCE = new SharedLazyProvider();
   public final ConstantSupplier2 lazyHolder;

   @Override
   public final Object get() {
      return (ComputedValue)lazyHolder.instance;
   }

   public SharedLazyProvider() {
      ComputedValue value = new ComputedValue();
      lazyHolder = new ConstantSupplier2(value);
   }
}
