/*
 * Completion node for one awaited child in an await-all group. A success counts down the shared
 * CompletionTracker, and the node that brings the count to zero resumes the continuation with
 * every child's result. A failure resumes the continuation exceptionally at once and disposes the
 * group's handles.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Result;

public final class AwaitAllNode extends CompletableState {
    public static final long disposerOffset;
    public final CoroutineScopeHolder continuation;
    public final CompletionTracker group;
    private volatile Object _disposer$volatile;
    public Disposable handle;

    static {
        try {
            // The field offset lets complete() read _disposer$volatile with Unsafe volatile
            // semantics; any reflection failure is rethrown unchecked from the static initializer.
            disposerOffset = AtomicError.unsafe.objectFieldOffset(AwaitAllNode.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public AwaitAllNode(CompletionTracker tracker, CoroutineScopeHolder scopeHolder) {
        this.group = tracker;
        this.continuation = scopeHolder;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public void complete(Throwable th) {
        CoroutineScopeHolder scopeHolder = this.continuation;
        if (th != null) {
            // tryResume returns null when the continuation was already resumed, so a later failing
            // child does nothing more.
            Sentinel2 tryResume = scopeHolder.tryResume(new CompletedExceptionally(th, false), null);
            if (tryResume != null) {
                scopeHolder.completeResume(tryResume);
                // The disposer is read only after this node won the resume, and is skipped if none
                // has been set yet.
                DisposeHandlersOnCancel disposeHandlersOnCancel = (DisposeHandlersOnCancel) AtomicError.unsafe.getObjectVolatile(this, disposerOffset);
                if (disposeHandlersOnCancel != null) {
                    disposeHandlersOnCancel.disposeHandles();
                    return;
                }
                return;
            }
            return;
        }
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = CompletionTracker.notCompletedCountUpdater;
        CompletionTracker tracker = this.group;
        // Example: with three children the count goes 3, 2, 1, 0, and only the third success
        // builds the list, in children-array order rather than completion order.
        if (atomicIntegerFieldUpdater.decrementAndGet(tracker) == 0) {
            Child[] childArr = tracker.children;
            ArrayList list = new ArrayList(childArr.length);
            for (Child child : childArr) {
                list.add(child.getResult());
            }
            scopeHolder.resumeWith(Result.constructor_impl(list));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
