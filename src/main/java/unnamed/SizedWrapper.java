/*
 * SessionBuilder subclass that only forwards its capacity to the superclass constructor.
 */
package unnamed;

public final class SizedWrapper extends SessionBuilder {
   public SizedWrapper(int capacity) {
      super(capacity);
   }

}
