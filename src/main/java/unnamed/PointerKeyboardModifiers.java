/*
 * Wraps one packed int of keyboard modifier state; equality, hashing and the text form all depend
 * only on packedValue.
 */
package unnamed;

public final class PointerKeyboardModifiers {
   public final int packedValue;

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.packedValue);
   }

   @Override
   public final boolean equals(Object other) {
      // Anything that is not an instance, including null, is unequal.
      if (other instanceof PointerKeyboardModifiers) {
         int otherValue = ((PointerKeyboardModifiers) other).packedValue;
         if (this.packedValue == otherValue) {
            return true;
         }
      }
      return false;
   }

   public PointerKeyboardModifiers(int packedValue) {
      this.packedValue = packedValue;
   }

   @Override
   public final String toString() {
      return TextFormat.wrap("PointerKeyboardModifiers(packedValue=", this.packedValue, ')');
   }
}
