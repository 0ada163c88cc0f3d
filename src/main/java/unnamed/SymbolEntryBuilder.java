/*
 * Mutable builder for StackFrame values. It tracks which primitive fields were set and builds only
 * once all of them, plus a symbol, are present.
 */
package unnamed;

public final class SymbolEntryBuilder {
    public long address;
    public String symbol;
    public String detail;
    public long offset;
    public int importance;
    // Bits 1, 2 and 4 mark the address, offset and importance as set
    public byte setFlags;

    public final StackFrame copy() {
        // Builds only when all three flag bits are set (value 7) and symbol is non-null; detail
        // may stay null.
        if (this.setFlags == 7) {
            String symbol = this.symbol;
            if (symbol != null) {
                return new StackFrame(this.address, symbol, this.detail, this.offset, this.importance);
            }
        }
        // Otherwise each missing property is named in a message that is logged, and null is
        // returned instead of an exception. Example: flags 5 with a symbol set yields the message
        // ending in " offset".
        StringBuilder stringBuilder = new StringBuilder();
        if ((this.setFlags & 1) == 0) {
            stringBuilder.append("");
        }
        if (this.symbol == null) {
            stringBuilder.append(" symbol");
        }

        if ((this.setFlags & 2) == 0) {
            stringBuilder.append(" offset");
        }

        if ((this.setFlags & 4) == 0) {
            stringBuilder.append(" importance");
        }

        Logger4.log(TextJoiner.prepend(stringBuilder, "Missing required properties:"));
        return null;
    }
}
