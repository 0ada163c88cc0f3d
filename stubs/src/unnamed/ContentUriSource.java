package unnamed;

import android.content.Context;
import android.net.Uri;

/** Stand-in for the PDF SDK's content-uri source (renamed) that a conversion reads from. */
public class ContentUriSource {
    public final Context context;
    public final Uri uri;
    public final int mode;

    public ContentUriSource(Context context, Uri uri, int mode) {
        this.context = context;
        this.uri = uri;
        this.mode = mode;
    }
}
