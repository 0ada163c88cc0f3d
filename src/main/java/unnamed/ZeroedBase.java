/*
 * Abstract BaseBundle2 subclass whose only member is the constant VERSION, set to 0.
 */
package unnamed;

public abstract class ZeroedBase extends BaseBundle2 {
    public static final int VERSION = 0;
}
