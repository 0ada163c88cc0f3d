/*
 * Runs a subclass's execute() and passes any Exception it throws to callback. With no callback, as
 * the no-argument constructor leaves it, the exception is dropped. Errors are not caught and still
 * propagate out of run.
 */
package unnamed;

public abstract class ErrorReportingRunnable implements Runnable {
  public final ErrorCallback callback;

  public ErrorReportingRunnable() {
    this.callback = null;
  }

  public ErrorReportingRunnable(ErrorCallback callback) {
    this.callback = callback;
  }

  public abstract void execute();

  @Override
  public final void run() {
    try {
      execute();
    } catch (Exception e) {
      if (callback != null) {
        callback.onError(e);
      }
    }
  }
}
