/*
 * Four message kinds, each paired with a fixed number from 0 to 3 that getNumber returns.
 */
package unnamed;

public enum MessageType implements NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    private final int number_;

    @Override
    public final int getNumber() {
        return number_;
    }

    MessageType(int number) {
        number_ = number;
    }
}
