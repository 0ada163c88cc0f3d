/*
 * Completion state that passes every exception given to handleException to the wrapped Kotlin
 * function and reports itself as not cancellable.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionExceptionHandler extends CompletableState {

    public final Function1 onError;


    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public void handleException(Throwable exception) {
        this.onError.invoke(exception);
    }


    public FunctionExceptionHandler(Function1 onError) {
        this.onError = onError;
    }
}
