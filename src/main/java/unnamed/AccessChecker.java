/*
 * Picks one AccessChecker when the class loads. On a runtime whose major version is 9 or higher,
 * it looks up AccessibleObject.canAccess(Object) by reflection and wraps it in a
 * ReflectiveAccessChecker; otherwise it uses the default checker.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public abstract class AccessChecker {
    public static final AccessChecker ACCESSOR;

    static {
        AccessChecker checker;
        // AccessibleObject.canAccess exists from Java 9 on
        if (RuntimeVersion.MAJOR >= 9) {
            try {
                Class[] parameterTypes = {Object.class};
                Method canAccess = AccessibleObject.class.getDeclaredMethod("canAccess", parameterTypes);
                checker = new ReflectiveAccessChecker(canAccess);
            } catch (NoSuchMethodException e) {
                // A runtime that reports version 9 or higher but lacks the method falls back to
                // the default checker instead of failing class loading.
                checker = null;
            }
        } else {
            checker = null;
        }

        // Both failure paths leave checker null, so ACCESSOR is never null.
        ACCESSOR = checker == null ? new DefaultAccessChecker() : checker;
    }

    public abstract boolean canAccess(Object target, AccessibleObject member);
}
