/*
 * Relays events from upstream to downstream and runs onFinally just before completion is
 * forwarded. The done flag closes the stream: after completion or an error, onNext is dropped and
 * later errors go to Hashing.reportUndeliverable. Disposal and its status pass straight to
 * upstream, so both need onResult to have run first.
 */
package unnamed;

public final class FinallyObserver implements Emitter, Disposable3 {

  public final Emitter downstream;

  public final Task onFinally;

  public Disposable3 upstream;

  public boolean done;

  public FinallyObserver(Emitter actual, Task onFinally) {
    this.downstream = actual;
    this.onFinally = onFinally;
  }

  @Override
  public final void onComplete() {
    if (done) {
      return;
    }
    try {
      onFinally.run();
    } catch (Throwable t) {
      // A failing onFinally turns the completion into an error through onError, which then sets
      // done.
      ViewUtils.rethrowFatal(t);
      onError(t);
      return;
    }
    done = true;
    downstream.onComplete();
  }

  @Override
  public final void onResult(Disposable3 d) {
    if (DisposableHelper.validate(this.upstream, d)) {
      this.upstream = d;
      downstream.onResult(this);
    }
  }

  @Override
  public final void onNext(Object t) {
    if (done) {
      return;
    }
    downstream.onNext(t);
  }

  @Override
  public final void dispose() {
    upstream.dispose();
  }

  @Override
  public final boolean isDisposed() {
    return upstream.isDisposed();
  }

  @Override
  public final void onError(Throwable e) {
    if (done) {
      Hashing.reportUndeliverable(e);
      return;
    }
    done = true;
    downstream.onError(e);
  }
}
