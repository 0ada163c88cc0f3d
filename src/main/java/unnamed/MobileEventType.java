/*
 * Lists mobile event kinds, each paired with the integer code returned by getValue.
 */
package unnamed;

public enum MobileEventType {
    MOBILE_EVENT_LIFECYCLE(0),
    MOBILE_EVENT_ACQUISITION_INSTALL(1),
    MOBILE_EVENT_ACQUISITION_LAUNCH(2);

    private final int value;

    MobileEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
