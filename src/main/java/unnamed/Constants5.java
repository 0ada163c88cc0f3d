/*
 * Holds one shared SharedFactory whose argument expression evaluates to 25.
 */
package unnamed;

public abstract class Constants5 {
    public static final SharedFactory bucket = new SharedFactory((0 * (-1000)) + 25);
}
