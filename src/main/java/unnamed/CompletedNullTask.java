/*
 * Shared stateless task: call yields null, and onResult hands the given emitter straight to
 * TaskUtils.complete without emitting any value.
 */
package unnamed;

/**
 * 返回 null 并直接完成的任务单例。
 */
public final class CompletedNullTask extends TaskBase implements TaskCallable {

    public static final CompletedNullTask INSTANCE;

    @Override
    public final Object call() {
        return null;
    }

    @Override
    public final void onResult(Emitter a) {
        // 直接通知完成
        TaskUtils.complete(a);
    }

    static {
        INSTANCE = new CompletedNullTask();
    }
}
