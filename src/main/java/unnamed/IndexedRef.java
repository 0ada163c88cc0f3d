/*
 * Immutable pairing of an AnnotNoteController owner with an int index, exposed as an IndexedItem.
 */
package unnamed;

public final class IndexedRef implements IndexedItem {
    public final int index;
    public final AnnotNoteController owner;

    public IndexedRef(AnnotNoteController annotNoteController, int i) {
        this.owner = annotNoteController;
        this.index = i;
    }
}
