/*
 * A base task that routes its readiness check and its result to an optional callback. With no
 * callback, isReady returns false and deliverResult drops the result.
 */
package unnamed;

public abstract class ResultReceiverTask extends ReceiverTaskBase {
   public final ResultCallback callback;

   public ResultReceiverTask(Shader2 source, ResultCallback callback) {
      // The source is stored in a field inherited from the base task.
      this.source = source;
      this.callback = callback;
   }

   @Override
   public boolean isReady() {
      ResultCallback resultCallback = this.callback;
      boolean ready = false;
      if (resultCallback != null) {
         ready = resultCallback.onReady(this);
      }

      return ready;
   }

   @Override
   public void deliverResult(Object result) {
      ResultCallback resultCallback = this.callback;
      if (resultCallback != null) {
         resultCallback.onResultReceived(result);
      }

   }
}
