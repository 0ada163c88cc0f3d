/*
 * Sets two shared constants once at class load: FIELD_INDEX is 0 written in base 36, which is "0",
 * and CREATOR is an ExceptionThrower built with 12.
 */
package unnamed;

public abstract class BundleableFields implements Bundleable {

    public static final String FIELD_INDEX;

    public static final ExceptionThrower CREATOR;

    static {
        int version = Util.version;
        FIELD_INDEX = Integer.toString(0, 36);
        CREATOR = new ExceptionThrower(12);
    }
}
