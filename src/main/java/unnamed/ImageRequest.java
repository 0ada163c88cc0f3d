/*
 * Describes one image load as an immutable value: a uri, a resize target, a center-crop flag, a
 * rotation and a config. The only constructor sets transformations to null. hasSize and
 * needsTransform derive flags from the size and rotation, and toString formats the request for
 * display.
 */
package unnamed;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;

public final class ImageRequest {
    public final boolean centerCrop;
    public final ImageConfig config;

    public ImageRequest(Uri uri, int resizeWidth, int resizeHeight, boolean centerCrop, float rotation, ImageConfig config) {
        this.uri = uri;
        this.transformations = null;
        this.resizeWidth = resizeWidth;
        this.resizeHeight = resizeHeight;
        this.centerCrop = centerCrop;
        this.rotation = rotation;
        this.config = config;
    }

    public final boolean hasSize() {
        // Either dimension alone counts, so a width of 0 with a height of 200 is a size.
        return this.resizeWidth != 0 || this.resizeHeight != 0;
    }

    public final boolean needsTransform() {
        // A request with no size but a rotation of 90 still needs a transform.
        return hasSize() || this.rotation != 0.0f;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Request{");
        sb.append(this.uri);
        List list = this.transformations;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            if (it.hasNext()) {
                if (it.next() == null) {
                    sb.append(' ');
                    throw null;
                }
                Logger4.reportError();
                return null;
            }
        }
        // The resize part is printed only for a positive width. Width 0 with height 200 prints
        // nothing even though hasSize is true, while 100 by 200 prints " resize(100,200)".
        if (this.resizeWidth > 0) {
            sb.append(" resize(");
            sb.append(this.resizeWidth);
            sb.append(',');
            sb.append(this.resizeHeight);
            sb.append(')');
        }
        // A rotation of 90 appends " rotation(90.0)", using Java's float formatting.
        if (this.rotation != 0.0f) {
            sb.append(" rotation(");
            sb.append(this.rotation);
            sb.append(')');
        }
        sb.append('}');
        return sb.toString();
    }

    public final Uri uri;
    public final List transformations;
    public final int resizeWidth;
    public final int resizeHeight;
    public final float rotation;
}
