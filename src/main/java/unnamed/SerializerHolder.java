/*
 * Supplies a SerializerFactory made in the constructor and wrapped in a ConstantSupplier2; get()
 * returns that supplier's value.
 */
package unnamed;

public final class SerializerHolder implements ValueSupplier {
   public static final SerializerHolder INSTANCE = new SerializerHolder();
   public final ConstantSupplier2 lazySerializer;

   public SerializerHolder() {
      ConstantSupplier2 supplier = new ConstantSupplier2(new SerializerFactory());
      this.lazySerializer = supplier;
   }

   @Override
   public Object get() {
      return (SerializerFactory)this.lazySerializer.value;
   }
}
