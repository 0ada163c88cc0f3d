/*
 * Cancels one HTTP/2 stream when invoked. It writes a reset with CANCEL for streamId, then removes
 * the id from the connection's pushRequestIds while holding the connection's lock. Each
 * constructor sets its own variant, and each variant runs these steps and returns Unit.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StreamCloseTask implements Function0 {
   public final int variant;
   public final Http2Session connection;
   public final int streamId;
   public final List pendingStreamIds;

   public StreamCloseTask(Http2Session connection, int streamId, List pendingStreamIds) {
      this.variant = 0;
      this.connection = connection;
      this.streamId = streamId;
      this.pendingStreamIds = pendingStreamIds;
   }

   public StreamCloseTask(Http2Session connection, int streamId, List pendingStreamIds, boolean fromHeaders) {
      this.variant = 1;
      this.connection = connection;
      this.streamId = streamId;
      this.pendingStreamIds = pendingStreamIds;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0: {
            Http2Session connection = this.connection;
            int streamId = this.streamId;
            try {
               connection.writer.resetStream(streamId, Http2ErrorCode.CANCEL);
               // The connection's monitor is held so the removal does not interleave with other
               // threads locking the same connection. If resetStream throws, the removal is
               // skipped and the id stays in pushRequestIds.
               synchronized (connection) {
                  connection.pushRequestIds.remove(streamId);
               }
            } catch (IOException e) {
               // the stream is dropped either way
            }
            return Unit.INSTANCE;
         }
         default: {
            Http2Session connection = this.connection;
            int streamId = this.streamId;
            try {
               connection.writer.resetStream(streamId, Http2ErrorCode.CANCEL);
               synchronized (connection) {
                  connection.pushRequestIds.remove(streamId);
               }
            } catch (IOException e) {
               // the stream is dropped either way
            }
            return Unit.INSTANCE;
         }
      }
   }
}
