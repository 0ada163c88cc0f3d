/*
 * Wraps a RandomAccessFile for positioned reads shared by FileHandleSource readers. The
 * ReentrantLock guards closed and openCount, and the object's monitor serializes each
 * seek-plus-read, length query and file close, so readers cannot disturb each other's file
 * position. Once closed, source() and size() throw IllegalStateException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class SeekableFile implements Closeable {
   public final RandomAccessFile file;
   public final ReentrantLock lock;
   /**
    * Counts the sources handed out by source(); close() releases the file only while this is zero.
    */
   public int openCount;
   public boolean closed;

   public SeekableFile(RandomAccessFile file) {
      this.file = file;
      this.lock = new ReentrantLock();
   }

   /**
    * Seeks and loops until byteCount bytes arrive or the file ends. For example, asking for 10
    * bytes with 4 left returns 4, asking at the end returns -1, and a byteCount of 0 returns 0.
    */
   public final int read(long fileOffset, byte[] array, int arrayOffset, int byteCount) {
      try {
         synchronized(this) {
            this.file.seek(fileOffset);
            int bytesRead = 0;
            while (bytesRead < byteCount) {
               int readResult = this.file.read(array, arrayOffset + bytesRead, byteCount - bytesRead);
               if (readResult != -1) {
                  bytesRead += readResult;
                  continue;
               }
               if (bytesRead == 0) {
                  return -1;
               }
               break;
            }
            return bytesRead;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void close() {
      try {
         ReentrantLock lock = this.lock;
         lock.lock();

         boolean shouldClose;
         try {
            if (this.closed) {
               shouldClose = false;
            } else {
               this.closed = true;
               shouldClose = this.openCount == 0;
            }
         } finally {
            lock.unlock();
         }

         if (shouldClose) {
            synchronized(this) {
               this.file.close();
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final FileHandleSource source(long position) {
      ReentrantLock lock = this.lock;
      lock.lock();

      try {
         if (this.closed) {
            throw new IllegalStateException("closed");
         }

         ++this.openCount;
      } finally {
         lock.unlock();
      }

      return new FileHandleSource(this, position);
   }

   /**
    * The closed check runs under the lock, then the length is read under the monitor so it cannot
    * interleave with a read's seek.
    */
   public final long size() throws IOException {
      ReentrantLock lock = this.lock;
      lock.lock();

      try {
         if (this.closed) {
            throw new IllegalStateException("closed");
         }

         Unit unit = Unit.INSTANCE;
      } finally {
         lock.unlock();
      }

      long length;
      synchronized(this) {
         length = this.file.length();
      }

      return length;
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
