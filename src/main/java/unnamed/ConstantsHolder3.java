/*
 * Holds DEFAULT_VALUE, set to zero when the class initializes.
 */
package unnamed;

public abstract class ConstantsHolder3 {
    public static final int DEFAULT_VALUE;
    
    static {
        DEFAULT_VALUE = 0;
        ConstantsHolder3.class.getClassLoader();
    }

}
