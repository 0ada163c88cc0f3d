/*
 * Serializer for unsigned int arrays. writeContent encodes each element as an inline int.
 * toBuilder wraps an existing array in a UIntBufferBuilder, and readElement appends decoded values
 * to that builder. The shared INSTANCE uses the unsigned int element serializer.
 */
package unnamed;

import kotlin.UInt;
import kotlin.UIntArray;

public final class UIntArraySerializer extends ArrayBuilderSerializer {
   public static final UIntArraySerializer INSTANCE;

   static {
      INSTANCE = new UIntArraySerializer(UIntElementSerializer.INSTANCE);
   }

   public UIntArraySerializer(KSerializer elementSerializer) {
      super(elementSerializer);
   }

   @Override
   public final int collectionSize(Object collection) {
      // unbox_impl exposes the backing int array, whose size is the element count.
      int[] array = ((UIntArray) collection).unbox_impl();
      return UIntArray.getSize_impl(array);
   }

   @Override
   public final void readElement(CompositeDecoder decoder, int index, Object builder) {
      UIntBufferBuilder uintBuilder = (UIntBufferBuilder) builder;
      // Unsigned values are carried as signed ints with the same bits. For example, the unsigned
      // value 4294967295 is read and written as -1.
      int element = UInt.constructor_impl(decoder.decodeInlineElement(this.descriptor, index).decodeInt());
      // Makes room for one more element before writing at position, which then advances by one.
      ArrayBuilder.ensureExtraCapacity(uintBuilder);
      UIntArray.set_VXSXFK8(uintBuilder.buffer, uintBuilder.position++, element);
   }

   @Override
   public final Object toBuilder(Object collection) {
      int[] array = ((UIntArray) collection).unbox_impl();
      UIntBufferBuilder uintBuilder = new UIntBufferBuilder();
      // The builder starts over the given array itself, with position at its size, and then
      // reserves at least 10 slots.
      uintBuilder.buffer = array;
      uintBuilder.position = UIntArray.getSize_impl(array);
      uintBuilder.ensureCapacity(10);
      return uintBuilder;
   }

   @Override
   public final Object empty() {
      // A zero-length array, boxed as a UIntArray value.
      return UIntArray.box_impl(UIntArray.constructor_impl(0));
   }

   @Override
   public final void writeContent(Encoder encoder, Object content, int size) {
      int[] array = ((UIntArray) content).unbox_impl();

      // Writes only the first size elements, each at its own index in the descriptor.
      for (int index = 0; index < size; ++index) {
         encoder.encodeInlineElement(this.descriptor, index).encodeInt(UIntArray.get_pVg5ArA(array, index));
      }

   }
}
