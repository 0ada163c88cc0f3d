/*
 * Layout operation that removes a run of children from the LayoutNode held in the holder's
 * tertiary slot, reading the start index and count from its two int arguments.
 */
package unnamed;

public final class RemoveIndexOperation extends Operation {
    /**
     * Shared instance with two int arguments and no object arguments.
     */
    public static final RemoveIndexOperation DEFAULT = new RemoveIndexOperation(2, 0, 2);

    public RemoveIndexOperation(int intCount, int objectCount, int mode) {
        super(intCount, objectCount, mode);
    }

    @Override // unnamed.Operation
    public final void perform(OperationArgs args, TaggedHolder holder, OperationWriter writer, Job job) {
        int removeIndex = args.getInt(0);
        int count = args.getInt(1);
        LayoutNode layoutNode = (LayoutNode) holder.tertiary;
        DispatchTask dispatchTask = layoutNode.children;
        if (count < 0) {
            ErrorUtils.fail("count (" + count + ") must be greater than 0");
            throw null;
        }
        // Example: removeIndex 3 and count 2 remove index 4 then 3; going from the top down keeps
        // the lower indices valid. Count 0 makes i less than removeIndex, so nothing is removed.
        int i = (removeIndex + count) - 1;
        // Remove children from the last index down to removeIndex
        if (removeIndex <= i) {
            while (true) {
                layoutNode.onChildRemoved((LayoutNode) ((CallbackList) dispatchTask.list).items[i]);
                ((CallbackList) dispatchTask.list).removeAt(i);
                ((MutationCallback) dispatchTask.onChange).invoke();
                if (i == removeIndex) {
                    return;
                }
                i--;
            }
        }
    }

    @Override // unnamed.Operation
    public final String getOperationName(int i) {
        return i != 0 ? i != 1 ? super.getOperationName(i) : "count" : "removeIndex";
    }
}
