package unnamed;

/**
 * The ordinal values shift if these constants are reordered.
 */
public enum ChangeKind {
    SAVE,
    INSERT,
    UPDATE,
    DELETE,
    CHANGE
}
