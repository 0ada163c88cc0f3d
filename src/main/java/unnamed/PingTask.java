/*
 * Function that sends one HTTP/2 ping frame carrying two int payloads through the session's
 * writer, passing true as the third argument. A write failure closes the whole session instead of
 * being thrown. invoke returns Unit whether the write succeeds or fails.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PingTask implements Function0 {
        public final Http2Session connection;

        public final int payload1;

        public final int payload2;

        public PingTask(Http2Session connection, int payload1, int payload2) {
            this.connection = connection;
            this.payload1 = payload1;
            this.payload2 = payload2;
        }

        @Override
        public Object invoke() {
            Http2Session connection = this.connection;
            int payload1 = this.payload1;
            int payload2 = this.payload2;
            try {
                connection.writer.ping(payload1, payload2, true);
            } catch (IOException e) {
                ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                // PROTOCOL_ERROR is used for both codes, with the IOException passed as cause.
                connection.close(errorCode, errorCode, e);
            }
            return Unit.INSTANCE;
        }
    }
