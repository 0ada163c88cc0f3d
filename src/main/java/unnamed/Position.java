package unnamed;

/**
 * The constants keep this order, so ordinal values are 0, 1 and 2.
 */
public enum Position {
	Start,
	Middle,
	End
}
