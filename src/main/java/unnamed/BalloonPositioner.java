/*
 * Holds the layout and style settings for a balloon popup attached to the player activity. The
 * constructor fills in defaults: pixel sizes converted from dp, arrow and anchor alignment, fade
 * animations, a black background and the screen's layout direction. The fields stay public and
 * mutable, apart from a few final ones, so callers can change them after construction.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

public final class BalloonPositioner {
	public final EdgePosition textGravity = EdgePosition.START;
	public float arrowSize;
	public int backgroundColor;
	public final int screenWidth;
	public Integer customMargin;
	public boolean isDismissing;
	public int lastMeasuredWidth;
	public int autoDismissTime;
	public ArrowAlignment balloonAlign;
	public final AnchorAlignment anchorAlign;
	public ArrowPosition arrowPosition;
	public int paddingValue;
	public float cornerRadius;
	public final OverlayAnimation fadeIn;
	public final HighlightAnimation fadeOut;
	public boolean isEnabled;
	public boolean isVisible;
	public AVPlayerActivity activity;
	public float textSize;
	public BalloonAnimation fadeDuration;
	public float alphaValue;
	public final boolean isRtl;

	public BalloonPositioner(AVPlayerActivity activity) {
		super();
		// Only the x component of the screen size is kept, as the screen width in pixels.
		this.screenWidth = ViewDragCallback.getScreenSize(activity).x;
		// Starts at Integer.MIN_VALUE instead of 0, below any real pixel width.
		this.lastMeasuredWidth = Integer.MIN_VALUE;
		this.paddingValue = ViewDragCallback.dpToPixelsInt(activity, 12);
		this.cornerRadius = 0.5F;
		this.balloonAlign = ArrowAlignment.ALIGN_BALLOON;
		this.anchorAlign = AnchorAlignment.ALIGN_ANCHOR;
		this.arrowPosition = ArrowPosition.BOTTOM;
		// Equals 0xFF000000, the ARGB int for opaque black.
		this.backgroundColor = -16777216;
		// The int pixel result widens to float.
		this.arrowSize = ViewDragCallback.dpToPixelsInt(activity, 5);
		ViewDragCallback.dpToPixelsInt(activity, 28);
		ViewDragCallback.dpToPixelsInt(activity, 28);
		ViewDragCallback.dpToPixelsInt(activity, 8);
		this.textSize = ViewDragCallback.dpToPixels(activity, 2.0F);
		this.fadeDuration = BalloonAnimation.FADE;
		this.fadeIn = OverlayAnimation.FADE;
		this.fadeOut = HighlightAnimation.NONE;
		Resources resources = activity.getResources();
		// These getClass() calls throw NullPointerException straight away if the resources or
		// configuration are null.
		resources.getClass();
		Configuration configuration = resources.getConfiguration();
		configuration.getClass();
		// Android reports layout direction 1 for right-to-left, so isRtl is true only for RTL
		// locales.
		this.isRtl = configuration.getLayoutDirection() == 1;
		this.isEnabled = true;
	}

}
