/*
 * Immutable value pairing a buffer's current level and target level with a media kind and buffer
 * type, with field-by-field equality, a matching hash and a readable toString. The constructor
 * refuses a null media or type, so the later methods can dereference them freely.
 */
package unnamed;

public final class BufferLevel {
   public final MediaType3 media;
   public final double targetLevel;
   public final BufferType type;

   public BufferLevel(double level, double targetLevel, MediaType3 media, BufferType type) {
      // Calling getClass() on a null reference throws NullPointerException, which rejects a null
      // media or type before any field is set.
      media.getClass();
      type.getClass();
      this.level = level;
      this.targetLevel = targetLevel;
      this.media = media;
      this.type = type;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof BufferLevel)) {
         return false;
      } else {
         BufferLevel other = (BufferLevel)o;
         // Double.compare is used instead of ==, so two NaN levels count as equal and 0.0 differs
         // from -0.0, consistent with the Double.hashCode used for hashing.
         if (Double.compare(this.level, other.level) != 0) {
            return false;
         } else if (Double.compare(this.targetLevel, other.targetLevel) != 0) {
            return false;
         } else if (this.media != other.media) {
            return false;
         } else {
            return this.type == other.type;
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = Double.hashCode(this.level) * 31;
      result = ConcatHelper.combine(this.targetLevel, result, 31);
      result = (this.media.hashCode() + result) * 31;
      return this.type.hashCode() + result;
   }

   @Override
   public final String toString() {
      double level = this.level;
      double targetLevel = this.targetLevel;
      MediaType3 media = this.media;
      BufferType type = this.type;
      StringBuilder builder = new StringBuilder();
      builder.append("BufferLevel(level=");
      builder.append(level);
      builder.append(", targetLevel=");
      builder.append(targetLevel);
      builder.append(", media=");
      builder.append(media);
      builder.append(", type=");
      builder.append(type);
      builder.append(")");
      return builder.toString();
   }

   public final double level;
}
