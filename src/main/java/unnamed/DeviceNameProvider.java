/*
 * Returns the text of the message held by the base writer, read through a cast to
 * ProtoTextMessage.
 */
package unnamed;

public final class DeviceNameProvider extends BaseWriter {

    public DeviceNameProvider(BaseProtoMessage baseProtoMessage) {
        super(baseProtoMessage);
    }

    public final String getLabel() {
        return ((ProtoTextMessage) this.message).getText();
    }
}
