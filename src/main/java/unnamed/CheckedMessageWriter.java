/*
 * Builder-style writer that sets the title, label and timestamp on the MediaItem it holds.
 */
package unnamed;

public final class CheckedMessageWriter extends BaseWriter {

    public final void setName(String value) {
        // copyOnWrite runs before every mutation, so each setter edits the instance only after
        // BaseWriter has prepared it.
        copyOnWrite();
        ((MediaItem) instance).setTitle(value);
    }

    public final void setTag(String value) {
        copyOnWrite();
        ((MediaItem) instance).setLabel(value);
    }

    public final void setTimestamp(long value) {
        copyOnWrite();
        ((MediaItem) instance).setTimestamp(value);
    }


    public CheckedMessageWriter(BaseProtoMessage messageType) {
        super(messageType);
    }
}
