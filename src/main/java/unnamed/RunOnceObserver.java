/*
 * Forwards results and errors to a downstream callback and runs onFinally at most once, after the
 * first value, error or dispose, using its own AtomicInteger value as the once-flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class RunOnceObserver extends AtomicInteger implements ResultCallback2, Disposable3 {
   public final ResultCallback2 downstream;
   public final Task onFinally;
   public Disposable3 upstream;

   public RunOnceObserver(ResultCallback2 downstream, Task onFinally) {
      this.downstream = downstream;
      this.onFinally = onFinally;
   }

   @Override
   public void onResult(Disposable3 d) {
      // Downstream receives this wrapper instead of d, so a dispose from downstream also reaches
      // runOnce; upstream stays null until validate accepts a disposable.
      if (DisposableHelper.validate(this.upstream, d)) {
         this.upstream = d;
         this.downstream.onResult(this);
      }
   }

   @Override
   public void onNext2(Object t) {
      this.downstream.onNext2(t);
      this.runOnce();
   }

   @Override
   public void dispose() {
      this.upstream.dispose();
      this.runOnce();
   }

   @Override
   public boolean isDisposed() {
      return this.upstream.isDisposed();
   }

   @Override
   public void onError(Throwable e) {
      this.downstream.onError(e);
      this.runOnce();
   }

   public final void runOnce() {
      // Only the call that moves the value from 0 to 1 runs onFinally, even when threads race.
      if (this.compareAndSet(0, 1)) {
         try {
            this.onFinally.run();
         } catch (Throwable e) {
            ViewUtils.rethrowFatal(e);
            Hashing.logError(e);
         }
      }
   }
}
