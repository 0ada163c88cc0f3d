/*
 * Receives one logged exchange: a tag, a status, an optional error, the payload bytes and the
 * headers.
 */
package unnamed;

import java.util.Map;

public interface LogWriter {
   void log(String tag, int status, Throwable error, byte[] payload, Map headers);
}
