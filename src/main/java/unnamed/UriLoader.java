/*
 * Loads something from a Uri in continuation-passing style and may fail with an IOException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public interface UriLoader {
    Object load(Uri uri, CoroutineCallback continuation) throws IOException;
}
