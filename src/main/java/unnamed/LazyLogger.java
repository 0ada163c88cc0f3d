/*
 * Forwards each logging call to a sink that can be supplied later through the volatile delegate
 * field. delegateOrFallback picks the target on every call: the delegate once it is set, otherwise
 * a no-op sink when discardLogs is true, otherwise a RecordingLogger created on first need and
 * kept in fallbackLogger. Equality and hash code use only the name, so wrappers with the same name
 * compare equal whatever they forward to.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class LazyLogger implements LogSink {
   public final LinkedBlockingQueue queue;
   public final String name;
   public final boolean discardLogs;
   public Method logMethod;
   /**
    * Read without a lock on each call; once it is non-null, later calls go to it and the fallback
    * is no longer used.
    */
   public volatile LogSink delegate;
   /**
    * Null means not yet computed; isLoggable fills it on its first call and returns the cached
    * answer after that.
    */
   public Boolean enabled;
   public RecordingLogger fallbackLogger;

   public final LogSink delegateOrFallback() {
      if (this.delegate != null) {
         return this.delegate;
      }
      if (this.discardLogs) {
         return NoOpLogger.INSTANCE;
      }
      // The fallback is built on first use, linked back to this wrapper and given its name and
      // queue, then reused by later calls.
      RecordingLogger logger = this.fallbackLogger;
      if (logger == null) {
         LinkedBlockingQueue queue = this.queue;
         logger = new RecordingLogger();
         logger.logger = this;
         logger.name = this.name;
         logger.queue = queue;
         this.fallbackLogger = logger;
      }
      return logger;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final void debug(String message) {
      this.delegateOrFallback().debug(message);
   }

   @Override
   public final void error(Exception exception) {
      this.delegateOrFallback().error(exception);
   }

   @Override
   public final int hashCode() {
      return this.name.hashCode();
   }

   @Override
   public final void info(String message) {
      this.delegateOrFallback().info(message);
   }

   @Override
   public final void ioError(String message, IOException exception) {
      this.delegateOrFallback().ioError(message, exception);
   }

   /**
    * The first call dereferences delegate, so delegate must already be set. The result is cached,
    * so a later change of delegate does not change the answer.
    */
   public final boolean isLoggable() {
      Boolean enabled = this.enabled;
      if (enabled != null) {
         return enabled;
      }
      Boolean result;
      try {
         this.logMethod = this.delegate.getClass().getMethod("log", LogEvent.class);
         result = Boolean.TRUE;
         this.enabled = result;
      } catch (NoSuchMethodException e) {
         result = Boolean.FALSE;
         this.enabled = result;
      }
      return result;
   }

   @Override
   public final void trace(String message) {
      this.delegateOrFallback().trace(message);
   }

   @Override
   public final void verbose(String message) {
      this.delegateOrFallback().verbose(message);
   }

   @Override
   public final void warn(String message, Exception exception) {
      this.delegateOrFallback().warn(message, exception);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // The name must be non-null, since both equals and hashCode call methods on it.
      if (other != null && LazyLogger.class == other.getClass()) {
         LazyLogger logger = (LazyLogger) other;
         if (this.name.equals(logger.name)) {
            return true;
         }
      }
      return false;
   }

   public LazyLogger(String name, LinkedBlockingQueue queue, boolean discardLogs) {
      this.name = name;
      this.queue = queue;
      this.discardLogs = discardLogs;
   }
}
