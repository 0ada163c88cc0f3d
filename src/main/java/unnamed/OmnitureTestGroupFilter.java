/*
 * Predicate that casts each argument to TestGroup and accepts it only when
 * OmnitureTracking.isTestGroupComplete returns true; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.dorririx.greatcoursesplus.models.entitlement.TestGroup;

import java.util.function.Predicate;

public final class OmnitureTestGroupFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return OmnitureTracking.isTestGroupComplete((TestGroup) obj);
    }
}
