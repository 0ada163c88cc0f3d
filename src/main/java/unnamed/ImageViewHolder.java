/*
 * Mutable holder for a single ImageView reference, which starts as null.
 */
package unnamed;

import android.widget.ImageView;

public final class ImageViewHolder {
  public ImageView imageView;
}
