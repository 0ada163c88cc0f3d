/*
 * Stateless retry action: every instance equals every other and they share one hash derived from
 * the class name, printing as "Retry".
 */
package unnamed;

public final class RetryAction extends UiAction {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && RetryAction.class == obj.getClass();
    }

    @Override
    public final int hashCode() {
        return RetryAction.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
