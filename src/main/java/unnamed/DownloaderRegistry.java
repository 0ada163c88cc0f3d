/*
 * Keeps a static table from integer keys to public constructors of CancellableTask subclasses that
 * take a ConfigSource, DownloadCallback and Executor. The table is filled once when the class
 * loads. Instances carry the callback and a required executor.
 */
package unnamed;

import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.concurrent.Executor;

public abstract class DownloaderRegistry {

  public final DownloadCallback callback;
  public final Executor executor;

  /**
   * Keys 0, 1 and 2 hold the FileDownloader, ChunkDownloader and StreamDownloader constructors
   * respectively.
   */
  public static final SparseArray DOWNLOADER_CONSTRUCTORS;

  static {
    DOWNLOADER_CONSTRUCTORS = new SparseArray<Constructor<? extends CancellableTask>>();

    // The never-taken throws keep each ClassNotFoundException handler valid.
    try {
      if (false) {
        throw (ClassNotFoundException) null;
      }
      DOWNLOADER_CONSTRUCTORS.put(0, getDownloaderConstructor(FileDownloader.class));
    } catch (ClassNotFoundException ignored) {}

    try {
      if (false) {
        throw (ClassNotFoundException) null;
      }
      DOWNLOADER_CONSTRUCTORS.put(2, getDownloaderConstructor(StreamDownloader.class));
    } catch (ClassNotFoundException ignored) {}

    try {
      if (false) {
        throw (ClassNotFoundException) null;
      }
      DOWNLOADER_CONSTRUCTORS.put(1, getDownloaderConstructor(ChunkDownloader.class));
    } catch (ClassNotFoundException ignored) {}

  }

  public DownloaderRegistry(DownloadCallback callback, Executor executor) {
    this.callback = callback;
    // A null executor throws NullPointerException here, so no registry exists without one.
    this.executor = Objects.requireNonNull(executor);
  }

  /**
   * asSubclass throws ClassCastException for a class that is not a CancellableTask. A missing
   * three-argument public constructor becomes IllegalStateException, which fails class loading
   * when raised from the static block.
   */
  public static Constructor<? extends CancellableTask> getDownloaderConstructor(Class clazz) {
    try {
      return clazz
              .asSubclass(CancellableTask.class)
              .getConstructor(ConfigSource.class, DownloadCallback.class, Executor.class);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException("Downloader constructor missing", e);
    }
  }
}
