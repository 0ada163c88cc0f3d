/*
 * Message type with two int fields and a nested GeoPointMessage, served through dynamicMethod by
 * request number. A default instance is created and registered when the class loads.
 */
package unnamed;

public final class EnumStatsMessage extends GeneratedMessageBase {
	private static final EnumStatsMessage DEFAULT_INSTANCE;
	private int flags_;
	private int field1_;
	private int field2_;
	private GeoPointMessage field4_;

	@Override
	public final Object dynamicMethod(int method, GeneratedMessageBase message) {
		// Requests 1 to 6, shifted by one, return byte 1, throw, return the MessageInfo, a new
		// message, an EnumStatsBuilder or the default. Request 2 and unknown numbers throw
		// NullPointerException.
		switch (method - 1) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 1:
			default:
				throw null;
			case 2:
				// FieldVerifiers.STATS_VERIFIER must stay in the third position among the field
				// entries.
				Object[] objects = new Object[]{"", "", FieldVerifiers.STATS_VERIFIER, "", ""};
				return new MessageInfo(DEFAULT_INSTANCE,
					"",
					objects);
			case 3:
				return new EnumStatsMessage();
			case 4:
				return new EnumStatsBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
		}
	}

	public EnumStatsMessage() {
		super();
	}

	static {
		EnumStatsMessage instance = new EnumStatsMessage();
		DEFAULT_INSTANCE = instance;
		registerDefaultInstance(EnumStatsMessage.class, instance);
	}
}
