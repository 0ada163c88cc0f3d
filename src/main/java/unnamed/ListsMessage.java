/*
 * Message type holding four repeated fields: two primitive lists and two message lists, each
 * starting as a shared empty list. Every addAll method follows the same copy-on-write step. When
 * the current list is not mutable, it is first replaced by a mutable copy with doubled capacity,
 * and then values are appended through MessageLiteBase.addAll. Clear methods reset a field to the
 * shared empty list rather than emptying it in place. dispatch answers requests for message info,
 * new instances, builders and the default instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListsMessage extends BaseProtoMessage {
    private static final ListsMessage DEFAULT_INSTANCE;
    private PrimitiveList ids;
    private PrimitiveList options;
    private MessageList tags;
    private MessageList features;

    public ListsMessage() {
        this.ids = PrimitiveArrayList.EMPTY;
        this.options = PrimitiveArrayList.EMPTY;
        this.tags = MessageArrayList.EMPTY;
        this.features = MessageArrayList.EMPTY;
    }

    public static ListsMessageBuilder newBuilder() {
        return (ListsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ListsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final List getIdsList() {
        return this.ids;
    }

    public final int getIdsCount() {
        return this.ids.size();
    }

    public final void addAllIds(Iterable values) {
        PrimitiveList list = this.ids;
        // For example, an immutable list of 3 ids is swapped for a mutable one asked for capacity
        // 6 before appending; an empty list asks for capacity 0.
        if (!((MutableListBase) list).isMutable) {
            int size = list.size();
            list = ((PrimitiveArrayList) list).mutableCopyWithCapacity(size + size);
            this.ids = list;
        }

        MessageLiteBase.addAll(list, values);
    }

    public final void clearIds() {
        // Because the shared empty list is swapped in rather than the list being cleared in place,
        // any list previously returned by getIdsList is left unchanged.
        this.ids = PrimitiveArrayList.EMPTY;
    }

    public final List getOptionsList() {
        return this.options;
    }

    public final int getOptionsCount() {
        return this.options.size();
    }

    public final void addAllOptions(List values) {
        PrimitiveList list = this.options;
        if (!((MutableListBase) list).isMutable) {
            int size = list.size();
            list = ((PrimitiveArrayList) list).mutableCopyWithCapacity(size + size);
            this.options = list;
        }

        MessageLiteBase.addAll(list, values);
    }

    public final void clearOptions() {
        this.options = PrimitiveArrayList.EMPTY;
    }

    public final MessageList getTagsList() {
        return this.tags;
    }

    public final int getTagsCount() {
        return this.tags.size();
    }

    public final void addAllTags(ArrayList values) {
        MessageList list = this.tags;
        if (!((MutableListBase) list).isMutable) {
            int size = list.size();
            list = list.mutableCopyWithCapacity(size + size);
            this.tags = list;
        }

        MessageLiteBase.addAll(list, values);
    }

    public final void clearTags() {
        this.tags = MessageArrayList.EMPTY;
    }

    public final List getFeaturesList() {
        return this.features;
    }

    public final int getFeaturesCount() {
        return this.features.size();
    }

    public final void addAllFeatures(Iterable values) {
        MessageList list = this.features;
        if (!((MutableListBase) list).isMutable) {
            int size = list.size();
            list = list.mutableCopyWithCapacity(size + size);
            this.features = list;
        }

        MessageLiteBase.addAll(list, values);
    }

    public final void clearFeatures() {
        this.features = MessageArrayList.EMPTY;
    }

    @Override
    public final Object dispatch(int methodToInvoke) {
        // Requests are numbered from 1. Request 1 returns byte 1, 3 returns the message info
        // listing the TagEntry and FeatureEntry classes, 4 a new instance, 5 a builder and 6 the
        // shared default instance. Every other value reaches the throw.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] infos = new Object[]{"", "", "", TagEntry.class, "", FeatureEntry.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", infos);
            case 3:
                return new ListsMessage();
            case 4:
                return new ListsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // Created and registered when the class loads, so newBuilder and getDefaultInstance work
        // before any other instance exists.
        DEFAULT_INSTANCE = new ListsMessage();
        BaseProtoMessage.registerDefaultInstance(ListsMessage.class, DEFAULT_INSTANCE);
    }
}
