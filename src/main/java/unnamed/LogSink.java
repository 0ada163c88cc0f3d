/*
 * Logging sink with one method per level, variants that take an Exception or IOException, and a
 * name.
 */
package unnamed;

import java.io.IOException;

public interface LogSink {
    String getName();

    void debug(String message);

    void error(Exception exception);

    void info(String message);

    void ioError(String message, IOException iOException);

    void trace(String message);

    void verbose(String message);

    void warn(String message, Exception exception);
}
