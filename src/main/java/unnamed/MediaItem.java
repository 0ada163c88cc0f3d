/*
 * Message type whose optional fields record presence as bits of bitField0_ (1 title, 2 label, 4
 * timestamp, 8 volume, 16 ratio). Its repeated items list starts as the shared hs8.e value and is
 * replaced by a mutable copy on the first change. A single default instance is created and
 * registered when the class loads, and dynamicMethod returns it, a fresh instance, a builder over
 * it or its message info, chosen by code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MediaItem extends BaseProtoMessage {
    private static final MediaItem DEFAULT_INSTANCE;
    private double ratio_;
    private long timestamp_;
    private int bitField0_;
    private String title_ = "";
    private String label_ = "";
    private float volume_;
    private ProtobufList items_ = hs8.e;

    static {
        MediaItem defaultInstance = new MediaItem();
        DEFAULT_INSTANCE = defaultInstance;
        BaseProtoMessage.registerDefaultInstance(MediaItem.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Codes are shifted down by one: 1 gives the byte 1, 3 the message info, 4 a new instance,
        // 5 a builder over the default instance, and 6 the default instance; any other code, such
        // as 2, reaches throw null and raises a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", "", "", "", MediaItem.class};
                MediaItem defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new MediaItem();
            case 4:
                return new ConditionalItem(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final boolean hasTitle() {
        return (this.bitField0_ & 1) != 0;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final void setTitle(String value) {
        // getClass() throws NullPointerException for null before the presence bit is set, so a
        // failed call leaves the message unchanged.
        value.getClass();
        this.bitField0_ |= 1;
        this.title_ = value;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 2) != 0;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final void setLabel(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.label_ = value;
    }

    public final void clearLabel() {
        // -3 is every bit except 2, so only the label bit is cleared; the value goes back to the
        // default instance's label.
        this.bitField0_ &= -3;
        this.label_ = DEFAULT_INSTANCE.label_;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 4) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final void setTimestamp(long value) {
        this.bitField0_ |= 4;
        this.timestamp_ = value;
    }

    public final void clearTimestamp() {
        this.bitField0_ &= -5;
        this.timestamp_ = 0L;
    }

    public final boolean hasVolume() {
        return (this.bitField0_ & 8) != 0;
    }

    public final float getVolume() {
        return this.volume_;
    }

    public final boolean hasRatio() {
        return (this.bitField0_ & 16) != 0;
    }

    public final double getRatio() {
        return this.ratio_;
    }

    public final void setRatio(double value) {
        this.bitField0_ |= 16;
        this.ratio_ = value;
    }

    public final void clearRatio() {
        // -17 keeps every bit except 16, so only the ratio presence bit is cleared.
        this.bitField0_ &= -17;
        this.ratio_ = 0.0d;
    }

    public final List getItemsList() {
        // The field itself is returned, so changes made through it while it is mutable reach this
        // message.
        return this.items_;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final void addItems(MediaItem value) {
        ProtobufList items = this.items_;
        // Replace the shared immutable list with a mutable copy before changing it.
        if (!((MutabilityBase) items).mutable) {
            int size = items.size();
            // The copy's capacity is twice the current size, so a list of 3 items gets room for 6;
            // the field then points at the copy, so later adds skip this step.
            items = items.mutableCopyWithCapacity(size + size);
            this.items_ = items;
        }
        items.add(value);
    }

    public final void addAllItems(ArrayList values) {
        ProtobufList items = this.items_;
        // Replace the shared immutable list with a mutable copy before changing it.
        if (!((MutabilityBase) items).mutable) {
            int size = items.size();
            items = items.mutableCopyWithCapacity(size + size);
            this.items_ = items;
        }
        BaseWriter.addAll(items, values);
    }

    public final void clearItems() {
        // Resetting to the shared list means the next add makes a fresh mutable copy.
        this.items_ = hs8.e;
    }

    public static ConditionalItem newBuilder() {
        return (ConditionalItem) DEFAULT_INSTANCE.createBuilderInstance();
    }
}
