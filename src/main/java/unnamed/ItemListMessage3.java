/*
 * Message type holding a single repeated items list, with one shared default instance created and
 * registered with BaseProtoMessage when the class loads.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage3 extends BaseProtoMessage {
    private static final ItemListMessage3 DEFAULT_INSTANCE;
    private ProtobufList items = ObjectArrayList.EMPTY_LIST;

    public static ItemListMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    @Override
    public final Object dispatch(int method) {
        // The switch is on method minus one, so dispatch(4) reaches case 3 and builds a fresh
        // instance, dispatch(5) returns a parser bound to the default instance and dispatch(6)
        // returns the default instance itself; dispatch(2) and any unlisted value throw a
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final Object[] objArray = new Object[]{"", ProtoMessage4.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArray);
            case 3:
                return new ItemListMessage3();
            case 4:
                return new DefaultInstanceParser(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ItemListMessage3 itemListMessage3 = new ItemListMessage3();
        DEFAULT_INSTANCE = itemListMessage3;
        BaseProtoMessage.registerDefaultInstance(ItemListMessage3.class, itemListMessage3);
    }
}
