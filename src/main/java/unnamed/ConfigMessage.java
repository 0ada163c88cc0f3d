/*
 * Message type whose one dynamicMethod answers numbered requests from the generated-message base
 * class: an initialized marker, field metadata, a new instance, a provider bound to the default,
 * or the default itself. A static default instance is created and registered when the class loads,
 * and every request that needs a prototype uses that instance.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageBase {
	private static final ConfigMessage DEFAULT_INSTANCE;
	private int flags_;
	private int field2_;
	private int field3_;
	private int field6_;
	private NumberList field10_;
	private NumberList field12_;
	private IndexedList field14_;
	private IndexedList field16_;

	@Override
	public final Object dynamicMethod(int method, GeneratedMessageBase message) {
		// The request number is shifted down by one. Request 1 returns byte 1, 3 the MessageInfo,
		// 4 a new message, 5 a DefaultInstanceProvider and 6 the default. Request 2 and any
		// unknown number throw NullPointerException.
		switch (method - 1) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 1:
			default:
				throw null;
			case 2:
				// FieldVerifiers.CONFIG_VERIFIER and TypedFactory.VARIANT_6 sit at fixed positions
				// among the entries, so MessageInfo depends on this order.
				Object[] objects = {"", "", "", TypedFactory.VARIANT_6, "", "", "", "", "", FieldVerifiers.CONFIG_VERIFIER};
				return new MessageInfo(DEFAULT_INSTANCE,
					"",
					objects);
			case 3:
				return new ConfigMessage();
			case 4:
				return new DefaultInstanceProvider(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
	}
	/**
	 * Each list field starts on a shared empty list, so a new message never holds null lists.
	 */
	public ConfigMessage() {
		super();
		NumberList emptyNumbers = NumberArrayList.EMPTY;
		this.field10_ = emptyNumbers;
		this.field12_ = emptyNumbers;
		IndexedList emptyList = EmptyFieldList.EMPTY;
		this.field14_ = emptyList;
		this.field16_ = emptyList;
	}

	static {
		// The default instance must exist before registration, and dynamicMethod hands out this
		// same object for requests 3, 5 and 6.
		ConfigMessage instance = new ConfigMessage();
		DEFAULT_INSTANCE = instance;
		registerDefaultInstance(ConfigMessage.class, instance);
	}
}
