/*
 * Defers a report dispatch by holding an owner task, an (Integer, ReportPayload) pair and a
 * callback until run hands them to the owner's dispatcher. The kind fixed at construction picks
 * the route: 0 calls dispatchImmediate and any other value calls dispatch.
 */
package unnamed;

import android.util.Pair;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final DispatchTask owner;
    public final Pair payload;
    public final DispatchCallback callback;

    public DispatchRunnable(DispatchTask dispatchTask, Pair pair, DispatchCallback dispatchCallback, int kind) {
        this.kind = kind;
        this.owner = dispatchTask;
        this.payload = pair;
        this.callback = dispatchCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventDispatcher2 eventDispatcher2;
        int i = this.kind;
        DispatchCallback callback = this.callback;
        Pair pair = this.payload;
        DispatchTask dispatchTask = this.owner;
        switch (i) {
            case 0:
                eventDispatcher2 = ((ReportOwner) dispatchTask.reportOwner).dispatcher;
                // Unboxing throws a NullPointerException if pair.first is null.
                int iIntValue = (Integer) pair.first;
                ReportPayload reportPayload = (ReportPayload) pair.second;
                // Throws on a null payload before dispatching, so dispatchImmediate is never
                // handed a null payload.
                reportPayload.getClass();
                eventDispatcher2.dispatchImmediate(iIntValue, reportPayload, callback);
                return;
            default:
                eventDispatcher2 = ((ReportOwner) dispatchTask.reportOwner).dispatcher;
                eventDispatcher2.dispatch((Integer) pair.first, (ReportPayload) pair.second, callback);
                return;
        }
    }
}
