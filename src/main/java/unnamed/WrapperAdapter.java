/*
 * Builder subclass that only passes the given message on to GeneratedMessageBuilder.
 */
package unnamed;

public final class WrapperAdapter extends GeneratedMessageBuilder {
    public WrapperAdapter(GeneratedMessageLite messageLite) {
        super(messageLite);
    }
}
