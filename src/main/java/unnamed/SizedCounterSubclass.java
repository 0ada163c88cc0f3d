/*
 * Adds nothing to BaseCounter and passes both constructor ints straight to the superclass.
 */
package unnamed;

public final class SizedCounterSubclass extends BaseCounter {
    public SizedCounterSubclass(int left, int right) {
        super(left, right);
    }
}
