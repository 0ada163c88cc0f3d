/*
 * Drawable whose behaviour is chosen by $kind. Kind 0 paints the layers of the ActionBarContainer
 * held in $this, and every other kind hands drawing to a CanvasPainter. For kind 0, flag g decides
 * whether only drawable f is used, or drawable d with e layered over it. draw and getOutline both
 * follow that choice. Alpha and color-filter calls are ignored for every kind.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class SwitchableDrawable extends Drawable
{
    /**
     * Set at construction, it decides how $this is cast. A kind that doesn't match the object
     * fails with a ClassCastException on the first draw.
     */
    public final int $kind;
    public final Object $this;

    public SwitchableDrawable(int kind, Object self) {
        this.$kind = kind;
        this.$this = self;
    }

    private final void onKindChanged(int kind) {
        switch ($kind) {
            default:
        }
    }

    private final void onLevelChanged(int level) {
        switch ($kind) {
            default:
        }
    }

    private final void onFilterChanged(ColorFilter colorFilter) {
        switch ($kind) {
            default:
        }
    }

    private final void onFilterCleared(ColorFilter colorFilter) {
        switch ($kind) {
            default:
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        switch ($kind) {
            case 0:
                ActionBarContainer actionBarContainer = (ActionBarContainer) $this;
                if (actionBarContainer.g) {
                    Drawable drawable = actionBarContainer.f;
                    if (drawable != null) {
                        drawable.draw(canvas);
                    }
                } else {
                    // d is drawn first, so e, when present and h is set, paints over it.
                    Drawable baseDrawable = actionBarContainer.d;
                    if (baseDrawable != null) {
                        baseDrawable.draw(canvas);
                    }
                    Drawable overlayDrawable = actionBarContainer.e;
                    if (overlayDrawable != null && actionBarContainer.h) {
                        overlayDrawable.draw(canvas);
                    }
                }
                return;
            default:
                ((CanvasPainter) $this).draw(canvas);
                return;
        }
    }

    @Override
    public final int getOpacity() {
        switch ($kind) {
            case 0:
                // Every kind reports opacity 0, which is PixelFormat.UNKNOWN.
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public void getOutline(Outline outline) {
        switch ($kind) {
            case 0:
                ActionBarContainer actionBarContainer = (ActionBarContainer) $this;
                if (actionBarContainer.g) {
                    // Follows the same layer choice as draw, but e never shapes the outline. If
                    // the chosen drawable is null, the outline is left as passed in.
                    if (actionBarContainer.f != null) {
                        actionBarContainer.f.getOutline(outline);
                    }
                } else {
                    Drawable drawable = actionBarContainer.d;
                    if (drawable != null) {
                        drawable.getOutline(outline);
                    }
                }
                return;
            default:
                // Non-zero kinds fall back to Drawable's default outline.
                super.getOutline(outline);
                return;
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        switch ($kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        switch ($kind) {
            case 0:
            default:
                return;
        }
    }
}
