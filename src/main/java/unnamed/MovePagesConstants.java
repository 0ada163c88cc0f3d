/*
 * Holds a zero DEFAULT_ID and calls zt6.b.g() once, when the class initializes.
 */
package unnamed;

public abstract class MovePagesConstants {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
        zt6.b.g();
    }
}
