/*
 * Base for sources that deliver to a ResultCallback2. subscribe validates the observer and runs
 * the subclass's subscribeActual, while combineSources and subscribeOn wrap sources in
 * CompositeSource objects.
 */
package unnamed;

public abstract class Observable2 {
    public static CompositeSource combineSources(TaskWrapper first, Observable2 other, PairCombiner combiner) {
        ContextHolder2 contextHolder2 = new ContextHolder2(24, combiner);
        Observable2[] sources = {first, other};
        return new CompositeSource(2, sources, contextHolder2);
    }

    public final void subscribe(ResultCallback2 observer) {
        WindowInsetsHelper.requireNonNull(observer, "subscriber is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            throw ConcatHelper.wrapFailure(th, "subscribeActual failed", th);
        }
    }

    public final CompositeSource subscribeOn(TaskScheduler scheduler) {
        WindowInsetsHelper.requireNonNull(scheduler, "scheduler is null");
        return new CompositeSource(1, this, scheduler);
    }

    public abstract void subscribeActual(ResultCallback2 observer);
}
