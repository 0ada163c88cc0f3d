/*
 * Value type for one stack frame, compared, hashed and printed field by field over pc, symbol,
 * file, offset and importance.
 */
package unnamed;

public final class StackFrame extends AbstractFrame {
   public final long pc;
   public final String symbol;
   public final String file;
   public final long offset;
   public final int importance;

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof AbstractFrame) {
         StackFrame frame = (StackFrame)(AbstractFrame)other;
         // symbol is dereferenced here and in hashCode, so it must be non-null; file may be null,
         // and two null files count as equal.
         if (this.pc == frame.pc && this.symbol.equals(frame.symbol)) {
            String otherFile = frame.file;
            if ((this.file == null ? otherFile == null : this.file.equals(otherFile)) && this.offset == frame.offset && this.importance == frame.importance) {
               return true;
            }
         }
         return false;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      long pc = this.pc;
      // Each long is folded to an int by XOR of its high and low halves, so pc 0x100000002 gives 2
      // ^ 1 = 3. Each field is then mixed in by multiplying by 1000003 and XORing.
      int pcHash = (int)(pc ^ pc >>> 32);
      return ((((pcHash ^ 1000003) * 1000003 ^ this.symbol.hashCode()) * 1000003 ^ (this.file == null ? 0 : this.file.hashCode())) * 1000003 ^ (int)(this.offset >>> 32 ^ this.offset)) * 1000003 ^ this.importance;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Frame{pc=").append(this.pc).append(", symbol=").append(this.symbol).append(", file=")
            .append(this.file).append(", offset=").append(this.offset).append(", importance=");
      return StringBuilders.appendClosing(this.importance, "}", builder);
   }

   public StackFrame(long pc, String symbol, String file, long offset, int importance) {
      this.pc = pc;
      this.symbol = symbol;
      this.file = file;
      this.offset = offset;
      this.importance = importance;
   }
}
