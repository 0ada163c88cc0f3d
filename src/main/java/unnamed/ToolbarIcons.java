/*
 * Holds four ImageView slots, each null until a caller assigns it.
 */
package unnamed;

import android.widget.ImageView;

public final class ToolbarIcons {
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public ImageView fourthIcon;
}
