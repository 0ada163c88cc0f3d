/*
 * Builds the fetcher for one kind of image data, chosen by kind when the factory is constructed.
 * Kinds 1, 2, 3, 5 and 8 wrap in-memory data (bitmap, byte array, byte buffer, drawable, media
 * data source) in a DataFetcher variant. The other kinds accept only URIs with a matching scheme
 * and return null for any other URI. The data must match the kind, or its cast throws a
 * ClassCastException.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaDataSource
import java.nio.ByteBuffer

class FetcherFactory(val kind: Int) : FetcherProvider {

    override fun create(data: Any, options: ImageLoadOptions, imageLoader: ImageEngine): SuspendAction? {
        when (kind) {
            0 -> {
                val uri = data as ImageUri
                return if (uri.scheme == "file" &&
                    UriUtils.pathSegments(uri).firstOrNull() == "android_asset"
                ) Launcher4(
                    uri,
                    options,
                    0
                ) else null
            }

            1 -> {
                return DataFetcher(
                    data as Bitmap,
                    options,
                    0
                )
            }

            2 -> {
                return DataFetcher(
                    data as ByteArray,
                    options,
                    1
                )
            }

            3 -> {
                return DataFetcher(
                    data as ByteBuffer,
                    options,
                    2
                )
            }

            4 -> {
                val uri = data as ImageUri
                return if (uri.scheme == "content") Launcher4(
                    uri,
                    options,
                    1
                ) else null
            }

            5 -> {
                return DataFetcher(
                    data as Drawable,
                    options,
                    3
                )
            }

            6 -> {
                val uri = data as ImageUri
                val scheme = uri.scheme
                var fetcher: SuspendAction? = null
                // Plain file paths, except those pointing into the app's assets.
                if ((scheme == null || scheme == "file") && uri.path != null) {
                    if (uri.scheme != "file" ||
                        UriUtils.pathSegments(uri).firstOrNull() != "android_asset"
                    ) {
                        fetcher = Launcher4(
                            uri,
                            options,
                            2
                        )
                    }
                }
                return fetcher
            }

            7 -> {
                val uri = data as ImageUri
                return if (uri.scheme == "jar:file") Launcher4(
                    uri,
                    options,
                    3
                ) else null
            }

            8 -> {
                return DataFetcher(
                    data as MediaDataSource,
                    options,
                    4
                )
            }

            else -> {
                // Every kind above 8 falls here and handles android.resource URIs.
                val uri = data as ImageUri
                return if (uri.scheme == "android.resource") Launcher4(
                    uri,
                    options,
                    4
                ) else null
            }
        }
    }
}
