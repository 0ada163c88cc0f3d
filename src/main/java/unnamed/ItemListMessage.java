/*
 * Protocol-buffer message with one repeated field of ItemMessage values. A static block creates
 * and registers the default instance that newBuilder, getDefaultInstance and dispatch hand out.
 * addAllItems swaps in a mutable copy of the list before appending.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemListMessage extends BaseProtoMessage {
	private static final ItemListMessage DEFAULT_INSTANCE;
	/**
	 * Starts as the shared empty list, which is replaced by a mutable copy on the first
	 * addAllItems.
	 */
	private ProtobufList items = ObjectArrayList.EMPTY_LIST;

	static {
		ItemListMessage itemListMessage = new ItemListMessage();
		DEFAULT_INSTANCE = itemListMessage;
		BaseProtoMessage.registerDefaultInstance(ItemListMessage.class, itemListMessage);
	}

	public static MessagePrototypeHasValues5 newBuilder() {
		return (MessagePrototypeHasValues5) DEFAULT_INSTANCE.newBuilderInstance();
	}

	public static ItemListMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object dispatch(int methodToInvoke) {
		// Codes are shifted by one: 1 returns byte 1, 3 the message info, 4 a new message, 5 a
		// builder and 6 the default instance. Code 2 or any unknown code throws a
		// NullPointerException via throw null.
		switch (methodToInvoke - 1) {
			case 0:
				return (byte) 1;
			case 1:
			default:
				throw null;
			case 2:
				return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ItemMessage.class});
			case 3:
				return new ItemListMessage();
			case 4:
				return new MessagePrototypeHasValues5(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public final List getItemsList() {
		return this.items;
	}

	public final void addAllItems(ArrayList values) {
		ProtobufList protobufList = this.items;
		// A list that is not mutable is copied before appending. Example: 3 items give a mutable
		// copy with capacity 6.
		if (!((MutableProtobufList) protobufList).isMutable) {
			int size = protobufList.size();
			protobufList = protobufList.mutableCopyWithCapacity(size + size);
			this.items = protobufList;
		}
		Internal.addAll(protobufList, values);
	}
}
