/*
 * Wraps an AppExceptionHandler, a thread and a throwable as a Kotlin Function0, so that one of two
 * handler calls can run later through invoke; which constructor was used decides the call.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.utils.AppExceptionHandler;

import kotlin.jvm.functions.Function0;

public final class ExceptionHandlerTask implements Function0 {
  public final int kind;
  public final AppExceptionHandler handler;
  public final Thread thread;
  public final Throwable throwable;

  public ExceptionHandlerTask(AppExceptionHandler handler, Thread thread, Throwable throwable) {
    this.kind = 0;
    this.handler = handler;
    this.thread = thread;
    this.throwable = throwable;
  }

  /**
   * Only the parameter order sets this constructor apart from the other one; it sets kind 1, so
   * invoke calls reportException.
   */
  public ExceptionHandlerTask(Throwable throwable, AppExceptionHandler handler, Thread thread) {
    this.kind = 1;
    this.throwable = throwable;
    this.handler = handler;
    this.thread = thread;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    Thread thread = this.thread;
    AppExceptionHandler handler = this.handler;
    Throwable throwable = this.throwable;
    switch (kind) {
      case 0:
        return AppExceptionHandler.handleException(handler, thread, throwable);
      default:
        return AppExceptionHandler.reportException(handler, thread, throwable);
    }
  }
}
