/*
 * Holds a shared MultiRoleFactory built with code 27.
 */
package unnamed;

public abstract class Constants4 {

    public static final MultiRoleFactory defaultCode = new MultiRoleFactory(27);
}
