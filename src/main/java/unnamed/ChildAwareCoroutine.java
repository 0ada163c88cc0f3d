/*
 * Coroutine scope that treats a ChildCancelledException as handled and returns true. Every other
 * throwable goes to handleInternal, and its result is returned.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildAwareCoroutine extends ScopedCoroutine {

   @Override
   public final boolean handleException(Throwable th){
      if (th instanceof ChildCancelledException) {
         // a cancelled child counts as handled
         return true;
      } else {
         return handleInternal(th);
      }
   }

   public ChildAwareCoroutine(Continuation parent, CoroutineContext context){
      super(parent, context);
   }
}
