/*
 * Value type describing one thread by name, importance and a list of frames, with field-wise
 * equals and hashCode and a Thread{...} text form.
 */
package unnamed;

import java.util.List;

public final class InstanceThreadInfo extends ThreadReport {

    public final String name;
    public final int importance;
    public final List frames;

    public InstanceThreadInfo(int importance, String name, List frames) {
      this.name = name;
      this.importance = importance;
      this.frames = frames;
    }

    @Override
    public boolean equals(Object other) {
      if(other == this) {
         return true;
      }
      if(other instanceof InstanceThreadInfo) {
         InstanceThreadInfo that = (InstanceThreadInfo)other;
         // Frames compare with List.equals, so two reports match only when their frames are equal
         // element by element and in the same order.
         if(this.name.equals(that.name) && this.importance == that.importance && this.frames.equals(that.frames)) {
            return true;
         }
      }

      return false;
    }

    @Override
    public int hashCode() {
      // Same order as equals: name hash, then importance, then frames, with a multiplication by
      // 1000003 between steps.
      int hashCode = ((this.name.hashCode() ^ 1000003) * 1000003 ^ this.importance) * 1000003;
      return this.frames.hashCode() ^ hashCode;
    }

    @Override
    public String toString() {
      String text = "Thread{name=" + this.name + ", importance=" + this.importance + ", frames=" + this.frames + "}";
      return text;
    }
}
