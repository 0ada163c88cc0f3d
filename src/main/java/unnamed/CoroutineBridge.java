package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineBridge {
   /**
    * Runs the suspending function [m] in the given [context] with the default start
    * and returns its result as a {@link FutureHandle}.
    */
   public static FutureHandle asListenableFuture(CoroutineContext context, Function2 m) {
      CoroutineStart withContext = CoroutineStart.DEFAULT;
      // Starts with CoroutineStart.DEFAULT. The 4 is passed to CoroutineTask unchanged.
      return UtilityFunctions.runCatchingResult(new CoroutineTask(context, withContext, m, 4));
   }
}
