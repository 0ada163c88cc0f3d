package unnamed;

public enum SortOrder {

    /**
     * Sorts the listed items in ascending value order.
     */
    ASCENDING,

    /**
     * Sorts the listed items in descending value order.
     */
    DESCENDING
}
