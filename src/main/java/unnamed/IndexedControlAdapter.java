/*
 * Sets the low and high level fields of the wrapped message, cast to ControlMessage, and calls
 * ensureMutable before each write.
 */
package unnamed;

public final class IndexedControlAdapter extends BaseWriter {
   public final void setLevelLow(int level) {
      this.ensureMutable();
      ((ControlMessage)this.message).setLevelLow(level);
   }

   public final void setLevelHigh(int level) {
      this.ensureMutable();
      ((ControlMessage)this.message).setLevelHigh(level);
   }

   public IndexedControlAdapter(BaseProtoMessage message) {
      super(message);
   }
}
