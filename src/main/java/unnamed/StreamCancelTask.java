/*
 * Function that cancels a stream. It discards byteCount bytes from the buffer, writes a CANCEL
 * reset for streamId, then removes the stream's entry from pushRequests while holding the
 * connection's monitor.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StreamCancelTask implements Function0 {
   public final StreamConnection connection;
   public final int streamId;
   public final Buffer2 buffer;
   public final int byteCount;

   public StreamCancelTask(StreamConnection connection, int streamId, Buffer2 buffer, int byteCount, boolean finished) {
      this.connection = connection;
      this.streamId = streamId;
      this.buffer = buffer;
      this.byteCount = byteCount;
   }

   @Override
   public final Object invoke() {
      StreamConnection connection = this.connection;
      int streamId = this.streamId;
      Buffer2 buffer = this.buffer;
      int byteCount = this.byteCount;

      // An IOException from these steps is caught and ignored; Unit is returned either way.
      try {
         if (false) {
            throw (IOException) null;
         }
         buffer.skip(byteCount);
         connection.writer.resetStream(streamId, StreamErrorCode.CANCEL);
         synchronized (connection) {
            connection.pushRequests.remove(streamId);
            Unit unit = Unit.INSTANCE;
         }
      } catch (IOException e) {
      }

      return Unit.INSTANCE;
   }
}
