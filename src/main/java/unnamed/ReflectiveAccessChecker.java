/*
 * Answers an access check by invoking a stored reflective method on the accessible object, with
 * the target as its argument.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

public final class ReflectiveAccessChecker extends AccessChecker {

    public final Method canAccessMethod;

    public ReflectiveAccessChecker(Method canAccessMethod) {
        this.canAccessMethod = canAccessMethod;
    }

    @Override
    public final boolean canAccess(Object target, AccessibleObject accessibleObject) {
        try {
            return (Boolean) canAccessMethod.invoke(accessibleObject, target);
        } catch (Exception e) {
            ErrorLogger.log("Failed invoking canAccess", e);
            return false;
        }
    }
}
