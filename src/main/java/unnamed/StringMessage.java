/*
 * Message type with two int fields and a String field that starts empty, served through
 * dynamicMethod by request number. A default instance is registered when the class loads.
 */
package unnamed;

public final class StringMessage extends GeneratedMessageBase {
	private static final StringMessage DEFAULT_INSTANCE;
	private int flags_;
	private int field2_;
	private String field3_ = "";

	@Override
	public final Object dynamicMethod(int method, GeneratedMessageBase message) {
		// Same numbering as the other messages: 1 gives byte 1, 3 the MessageInfo, 4 a new
		// message, 5 a MessageFactory and 6 the default. Request 2 and unknown numbers throw
		// NullPointerException.
		switch (method - 1) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 1:
			default:
				throw null;
			case 2:
				Object[] objects = {"", "", ""};
				return new MessageInfo(DEFAULT_INSTANCE,
					"",
					objects);
			case 3:
				return new StringMessage();
			case 4:
				return new MessageFactory(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
	}

	public StringMessage() {
		super();
	}

	static {
		StringMessage instance = new StringMessage();
		DEFAULT_INSTANCE = instance;
		registerDefaultInstance(StringMessage.class, instance);
	}
}
