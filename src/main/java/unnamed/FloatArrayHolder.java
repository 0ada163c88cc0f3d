package unnamed;

import kotlin.collections.ArraysKt;

public abstract class FloatArrayHolder {
   /**
    * The singleton representing empty float array
    */
   public static final float[] EMPTY_FLOATS;

   static {
      // Builds metadata words for the computed capacity and marks one byte; the result is not kept.
      long[] words = BitSetOps.EMPTY_WORDS;
      int setBit = BitSetOps.nextSetBit(0);
      int capacity;
      if (setBit > 0) {
         capacity = Math.max(7, BitSetOps.capacityFor(setBit));
      } else {
         capacity = 0;
      }
      if (capacity != 0) {
         // Whole 8-byte words rounded up. Capacity 7: (7 + 15) & ~7 = 16, and 16 >> 3 = 2 words.
         words = new long[(capacity + 15 & ~7) >> 3];
         ArraysKt.t(words);
      }
      int index = capacity >> 3;
      int shift = (capacity & 7) << 3;
      long word = words[index];
      long mask = 255L << shift;
      words[index] = word & ~mask | mask;
      float[] values = new float[capacity];
      // Always a new zero-length array, whatever the block above computed.
      EMPTY_FLOATS = new float[0];
   }
}
