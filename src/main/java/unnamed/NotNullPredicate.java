/*
 * Tests for non-null: selector 0 checks a Map.Entry's key, and any other selector checks the
 * object itself, cast to String.
 */
package unnamed;

import java.util.Map;

public final class NotNullPredicate implements Predicate2 {
    public final int i;

    public NotNullPredicate(int i) {
        this.i = i;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.i) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            default:
                return ((String) obj) != null;
        }
    }
}
