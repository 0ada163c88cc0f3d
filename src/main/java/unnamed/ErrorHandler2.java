/*
 * Failure callback that receives the exception together with a function it may call to retry.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ErrorHandler2 {
    void onFailure(Exception exception, Function0 retry);
}
