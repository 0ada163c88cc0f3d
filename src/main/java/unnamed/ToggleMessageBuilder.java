/*
 * A builder whose two setters call copyOnWrite before each change and then pass the instance to
 * ToggleMessage's static setFlag or reset.
 */
package unnamed;

public final class ToggleMessageBuilder extends LiteMessageBuilder {
    public final void setFlag(final boolean b) {
        this.copyOnWrite();
        ToggleMessage.setFlag((ToggleMessage)this.instance, b);
    }

    public final void reset() {
        this.copyOnWrite();
        ToggleMessage.reset((ToggleMessage)this.instance);
    }

    public ToggleMessageBuilder(LiteMessage message) {
        super(message);
    }
}
