/*
 * Each try block fills one slot, so a constant missing from UniformType at run time leaves its
 * slot at 0 instead of failing class initialization. Unlisted constants also stay 0, which a
 * switch treats as matching no case.
 */
package unnamed;

/**
 * Maps {@link UniformType} ordinals to the case labels of a switch over them.
 */
public abstract class UniformTypeSwitchMap {
	/**
	 * Sized from the constants present at load time, so indexing by any ordinal() stays in range.
	 */
	public static final int[] $SwitchMap$unnamed$UniformType = new int[UniformType.values().length];

	static {
		try {
			$SwitchMap$unnamed$UniformType[UniformType.U1i.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$UniformType[UniformType.U1f.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$UniformType[UniformType.U2fv.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$UniformType[UniformType.UMatrix4fv.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$UniformType[UniformType.U1fv.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
}
