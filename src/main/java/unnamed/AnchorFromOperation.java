/*
 * Slot operation that moves a group from a source table into the writer, starting at the index the
 * source table gives for the metadata anchor. Argument 0 is the anchor metadata and argument 1 the
 * source table; paramName names them the same way.
 */
package unnamed;

public final class AnchorFromOperation extends SlotOperation {

    public static final AnchorFromOperation DEFAULT = new AnchorFromOperation(0, 2, 1);

    public AnchorFromOperation(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void apply(OperationArgs args, Disposable disposable, TableWriter writer, Job job) {
        GroupTable from = (GroupTable) args.getObject(1);
        Metadata metadata = (Metadata) args.getObject(0);
        // The move runs between beginInsert and endInsert, so the writer treats it as one
        // insertion.
        writer.beginInsert();
        writer.moveFrom(from, from.anchorIndex(metadata));
        writer.endInsert();
    }

    @Override
    public final String paramName(int i) {
        return i == 0 ? "anchor" : i == 1 ? "from" : super.paramName(i);
    }
}
