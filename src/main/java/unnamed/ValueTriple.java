/*
 * Groups an annotation entry, an input slot and a connection, stored as given.
 */
package unnamed;

public final class ValueTriple {

    public final AnnotEntry annotEntry;
    public final InputSlot inputSlot;
    public final Connection connection;

    public ValueTriple(AnnotEntry annotEntry, InputSlot inputSlot, Connection connection) {
        this.annotEntry = annotEntry;
        this.inputSlot = inputSlot;
        this.connection = connection;
    }
}
