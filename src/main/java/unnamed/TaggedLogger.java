/*
 * Binds a Logger3 to a fixed level and fixed timestamp and thread flags, so each call forwards a
 * message with up to three arguments and fills the unused slots with null.
 */
package unnamed;

public final class TaggedLogger {
  public final boolean showTimestamp, showThread;
  public final int level;
  public final Logger3 logger;

  public TaggedLogger(Logger3 logger, int level, boolean showTimestamp, boolean showThread) {
    this.logger=logger;
    this.level=level;
    this.showTimestamp=showTimestamp;
    this.showThread=showThread;
  }

  public final void logMessage(String message) {
    logger.log(level, showTimestamp, showThread, message, null, null, null);
  }

  public final void logValue(Object arg1, String message) {
    logger.log(level, showTimestamp, showThread, message, arg1, null, null);
  }

  public final void logPair(Object arg1, Object arg2, String message) {
    logger.log(level, showTimestamp, showThread, message, arg1, arg2, null);
  }

  /**
   * Unlike the other methods, this one takes the message before its arguments.
   */
  public final void logTriple(String message, Object arg1, Object arg2, Object arg3) {
    logger.log(level, showTimestamp, showThread, message, arg1, arg2, arg3);
  }
}
