/*
 * Answers isBlank by returning StringUtil2.isBlank's result for the same sequence unchanged.
 */
package unnamed;

public final class NonEmptyStringMatcher extends MultiTypeUtil {
    public NonEmptyStringMatcher(int subType) {
        super(subType);
    }

    @Override
    public final boolean isBlank(CharSequence charSequence) {
        if (!StringUtil2.isBlank(charSequence)) {
            return false;
        }
        return true;
    }
}
