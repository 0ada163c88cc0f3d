/*
 * Maps the ordinal of each MessageOperationSwitch constant to a dense case number from 1 to 7, for
 * switching over that enum. The table is filled once, when the class loads.
 */
package unnamed;

public abstract class MessageOperationSwitchMap {
	/**
	 * Sized from values().length, so every ordinal has a slot. A slot that is never assigned stays
	 * 0.
	 */
	public static final int[] $SwitchMap$unnamed$MessageOperationSwitch = new int[MessageOperationSwitch.values().length];

	static {
		// Each assignment is wrapped separately, so a constant missing at run time raises
		// NoSuchFieldError that is swallowed. The other mappings still load.
		try {
			$SwitchMap$unnamed$MessageOperationSwitch[MessageOperationSwitch.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$MessageOperationSwitch[MessageOperationSwitch.NEW_BUILDER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$MessageOperationSwitch[MessageOperationSwitch.BUILD_MESSAGE_INFO.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$MessageOperationSwitch[MessageOperationSwitch.GET_DEFAULT_INSTANCE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$MessageOperationSwitch[MessageOperationSwitch.GET_PARSER.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$MessageOperationSwitch[MessageOperationSwitch.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$MessageOperationSwitch[MessageOperationSwitch.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
	}
}
