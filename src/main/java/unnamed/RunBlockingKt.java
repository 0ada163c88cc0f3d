/*
 * Runs a coroutine block on the calling thread and blocks until it completes, returning its result
 * or rethrowing its failure. It picks an event loop and builds the context, then starts the block
 * in a BlockingEventLoop. It then alternates between processing loop events and parking. The event
 * loop's use count is raised for the duration of the wait and lowered when it ends.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class RunBlockingKt {
   public static final Object runBlocking(CoroutineContext context, Function2 function) {
      try {
         Thread thread = Thread.currentThread();
         ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
         CoroutineContext plus;
         ParentJob parentJob;
         // Without an interceptor in the context, the loop from EventLoopHolder is added to the
         // context, so the block's work is dispatched onto this thread.
         if(context.get(key) == null) {
            parentJob = EventLoopHolder.getEventLoop();
            CoroutineContext context2 = context.plus(parentJob);
            plus = CoroutineContexts.mergeContexts(EmptyCoroutineContext.INSTANCE, context2, true);
            DefaultStyle defaultStyle = DefaultsHolder.defaultStyle;
            // The default style is added only when the merged context still has no interceptor.
            if(plus != defaultStyle && plus.get(key) == null) {
               plus = plus.plus(defaultStyle);
            }
         } else {
            // With an interceptor already present, the block keeps it, and the thread-local loop,
            // which may be null, is used only for waiting.
            parentJob = (ParentJob)EventLoopHolder.threadLocal.get();
            plus = CoroutineContexts.mergeContexts(EmptyCoroutineContext.INSTANCE, context, true);
            DefaultStyle defaultStyle = DefaultsHolder.defaultStyle;
            if(plus != defaultStyle && plus.get(key) == null) {
               plus = plus.plus(defaultStyle);
            }
         }

         // The event loop is both the coroutine and its completion, so its state holds the final
         // result.
         BlockingEventLoop eventLoop = new BlockingEventLoop(plus, thread, parentJob);
         StartMode.DEFAULT.invoke(function, eventLoop, eventLoop);
         ParentJob parent = eventLoop.parentJob;
         int counter;
         // The use count is raised only when there is a loop, and the finally below lowers it on
         // every exit.
         if(parent != null) {
             counter = ParentJob.useCountFlag;
             parent.incrementUseCount(false);
         }

         // Run queued events and park until the coroutine completes or the thread is interrupted.
         waitLoop: {
            try {
               while(!Thread.interrupted()) {
                  long parkNanos;
                  if(parent != null) {
                     // processNextEvent returns how long the thread may park before the next event
                     // is due.
                     parkNanos = parent.processNextEvent();
                  } else {
                     // With no loop, the thread parks until the coroutine's completion unparks it.
                     parkNanos = Long.MAX_VALUE;
                  }

                  if(eventLoop.isCompleted()) {
                     break waitLoop;
                  }

                  // The event loop is the park blocker, so it appears in thread dumps.
                  LockSupport.parkNanos((Object)eventLoop, parkNanos);
               }

               // Interruption cancels the coroutine first, then throws InterruptedException.
               InterruptedException interrupted = new InterruptedException();
               eventLoop.cancelCoroutine(interrupted);
               throw interrupted;
            } finally {
               if(parent != null) {
                   counter = ParentJob.useCountFlag;
                   parent.decrementUseCount(false);
               }

            }
         }

         // A FailedResult state means the block threw, and its cause is rethrown; any other state
         // is returned as the result.
         Object state = StateUnboxer.unbox(eventLoop.getState());
         FailedResult failure;
         if(state instanceof FailedResult) {
            failure = (FailedResult)state;
         } else {
            failure = null;
         }

         if(failure != null) {
            throw failure.cause;
         } else {
            return state;
         }
      } catch (Throwable throwable) {
         // Any throwable, checked ones included, is rethrown unchanged without being wrapped.
         throw sneakyThrow(throwable);
      }
   }

   /** Throws a checked exception without declaring it. */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
