/*
 * Serves image requests whose uri has the file scheme and android_asset as its first path segment,
 * reading the image from the app's assets. canHandleRequest does the matching. load strips the
 * 22-character prefix, opens the remaining path through an AssetManager fetched once under
 * assetLock, and returns the stream as a ScreenshotTask marked DISK. Any failure, checked or not,
 * leaves load unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

/** A {@link RequestHandler} for loading assets. */
public final class AssetUriLoader extends RequestHandler {
  // Length of the "file:///android_asset/" prefix that is stripped from the uri
  private static final int ASSET_PREFIX_LENGTH = "file:///android_asset/".length();

  public final Context context;

  public final Object assetLock = new Object();
  public AssetManager assetManager;

  public AssetUriLoader(final Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandleRequest(ImageRequest request) {
    final Uri uri = request.uri;
    return "file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override
  public ScreenshotTask load(ImageRequest request, int networkPolicy) {
    try {
      // The first read skips the lock once assetManager is set, and the second read inside the
      // lock stops two threads from both calling getAssets.
      AssetManager manager = assetManager;
      if (manager == null) {
        synchronized (assetLock) {
          manager = assetManager;
          if (manager == null) {
            manager = context.getAssets();
            assetManager = manager;
          }
        }
      }
      final Source source =
          MediaSource.wrapSource(manager.open(request.uri.toString().substring(ASSET_PREFIX_LENGTH)));
      return new ScreenshotTask(source, LoadedFrom.DISK);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
