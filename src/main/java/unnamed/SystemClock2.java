/*
 * Clock3 backed by System.currentTimeMillis. It is used through the shared instance field.
 */
package unnamed;

public final class SystemClock2 implements Clock3 {
    public static final SystemClock2 instance = new SystemClock2();

    public final TimeValue currentTime() {
        return new TimeValue(System.currentTimeMillis());
    }
}
