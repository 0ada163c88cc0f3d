/*
 * Protobuf-style message that holds a source info and a timestamp, with a default instance
 * registered once at class load. The static setters write a field and set its presence bit, 1 for
 * source and 2 for timestamp. dispatch answers the base class's numbered requests for the default
 * instance, a new instance, a builder or message info.
 */
package unnamed;

public final class MediaSourceEvent extends ProtoMessage {
    private static final MediaSourceEvent DEFAULT_INSTANCE;
    private int bitField0;
    private MediaSourceInfo source_;
    private long timestamp_;

    static {
        MediaSourceEvent mediaSourceEvent = new MediaSourceEvent();
        DEFAULT_INSTANCE = mediaSourceEvent;
        ProtoMessage.registerDefault(MediaSourceEvent.class, mediaSourceEvent);
    }

    public static MediaSourceEventBuilder newBuilder() {
        // Every builder starts from the shared default instance.
        return (MediaSourceEventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSource(MediaSourceEvent mediaSourceEvent, MediaSourceInfo source) {
        mediaSourceEvent.source_ = source;
        mediaSourceEvent.bitField0 |= 1;
    }

    public static void setTimestamp(MediaSourceEvent mediaSourceEvent, long timestamp) {
        mediaSourceEvent.bitField0 |= 2;
        mediaSourceEvent.timestamp_ = timestamp;
    }

    @Override // unnamed.ProtoMessage
    public final Object dispatch(int i) {
        // dispatch switches on i - 1. An i of 1 yields the byte 1, 3 yields message info, 4 a new
        // empty message, 5 a builder and 6 the default instance. Any other value, including 2,
        // throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new MediaSourceEvent();
            case 4:
                return new MediaSourceEventBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
