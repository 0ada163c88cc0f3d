/*
 * LinearLayoutCompat that draws an optional foreground Drawable over its children, placed by a
 * gravity value. The bounds are worked out lazily. Layout, size and drawable changes only set
 * foregroundBoundsChanged, and the next draw rebuilds the target box, runs Gravity.apply, and sets
 * the drawable's bounds before drawing it. The overrides for state, hotspot, jump and
 * verifyDrawable pass View's drawable callbacks on to the foreground, so it can react to state and
 * animate.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

public abstract class ForegroundLinearLayout extends LinearLayoutCompat {
    public Drawable foreground;
    /**
     * When true, the foreground's box is the whole view; when false, it is the area inside the
     * padding.
     */
    public boolean foregroundInPadding;
    /**
     * Dirty flag that draw reads and clears. It means the foreground's bounds must be worked out
     * again before the next paint.
     */
    public boolean foregroundBoundsChanged;
    public int foregroundGravity;
    public final Rect selfBounds;
    public final Rect overlayBounds;

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.selfBounds = new Rect();
        this.overlayBounds = new Rect();
        this.foregroundGravity = 119;
        this.foregroundInPadding = true;
        this.foregroundBoundsChanged = false;
        ThemeChecker.checkTheme(context, attributeSet, 0, 0);
        int[] styleableAttrs = Styleable.FOREGROUND_LINEAR_LAYOUT;
        ThemeChecker.checkAttributes(context, attributeSet, styleableAttrs, 0, 0, new int[0]);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, styleableAttrs, 0, 0);
        // Attributes are read by index: 1 is gravity, 0 is the drawable, 2 is the in-padding flag.
        // Gravity is read before setForeground runs, and bounds are only computed in draw, so
        // reading foregroundInPadding afterwards is still in time.
        this.foregroundGravity = obtainStyledAttributes.getInt(1, this.foregroundGravity);
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        if (drawable != null) {
            setForeground(drawable);
        }
        this.foregroundInPadding = obtainStyledAttributes.getBoolean(2, true);
        obtainStyledAttributes.recycle();
    }

    @Override // android.view.View
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable drawable = this.foreground;
        if (drawable != null) {
            if (this.foregroundBoundsChanged) {
                this.foregroundBoundsChanged = false;
                int right = getRight() - getLeft();
                int bottom = getBottom() - getTop();
                // Example: for a 200x100 view with 10px padding on every side, the box is
                // (0,0,200,100) when foregroundInPadding is true and (10,10,190,90) when it is
                // false.
                if (this.foregroundInPadding) {
                    this.selfBounds.set(0, 0, right, bottom);
                } else {
                    this.selfBounds.set(getPaddingLeft(), getPaddingTop(), right - getPaddingRight(), bottom - getPaddingBottom());
                }
                // Puts a rectangle of the drawable's intrinsic size inside selfBounds according to
                // the gravity, and writes the result into overlayBounds.
                Gravity.apply(this.foregroundGravity, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), this.selfBounds, this.overlayBounds);
                drawable.setBounds(this.overlayBounds);
            }
            drawable.draw(canvas);
        }
    }

    @Override // android.view.View
    public final void drawableHotspotChanged(float f, float f2) {
        super.drawableHotspotChanged(f, f2);
        Drawable drawable = this.foreground;
        if (drawable != null) {
            drawable.setHotspot(f, f2);
        }
    }

    @Override // android.view.View
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.foreground;
        if (drawable != null && drawable.isStateful()) {
            this.foreground.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return this.foreground;
    }

    @Override
    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    @Override // android.view.View
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.foreground;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    @Override // androidx.appcompat.widget.LinearLayoutCompat, android.view.ViewGroup, android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // OR-ing keeps a change that has not been drawn yet from being cleared by a later layout
        // pass with changed = false.
        this.foregroundBoundsChanged = z | this.foregroundBoundsChanged;
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.foregroundBoundsChanged = true;
    }

    @Override
    public void setForeground(Drawable drawable) {
        Drawable previous = this.foreground;
        // Setting the same drawable again does nothing. Otherwise the old drawable's callback is
        // removed and its pending runnables unscheduled, so it can no longer invalidate this view.
        if (previous != drawable) {
            if (previous != null) {
                previous.setCallback(null);
                unscheduleDrawable(this.foreground);
            }
            this.foreground = drawable;
            this.foregroundBoundsChanged = true;
            if (drawable != null) {
                // Drawing is turned on only while a foreground exists, so draw is called for it;
                // with no foreground it is turned off.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (this.foregroundGravity == 119) {
                    drawable.getPadding(new Rect());
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Before the value is stored, two masks are checked. When a mask has no bits set in i, a fixed
     * default is OR-ed in for that group.
     */
    @Override
    public void setForegroundGravity(int i) {
        if (this.foregroundGravity != i) {
            if ((8388615 & i) == 0) {
                i |= 8388611;
            }
            if ((i & 112) == 0) {
                i |= 48;
            }
            this.foregroundGravity = i;
            if (i == 119 && this.foreground != null) {
                Rect rect = new Rect();
                this.foreground.getPadding(rect);
            }
            requestLayout();
        }
    }

    @Override // android.view.View
    public final boolean verifyDrawable(Drawable drawable) {
        // Accepting the foreground lets its invalidate and schedule callbacks through to this
        // view.
        return super.verifyDrawable(drawable) || drawable == this.foreground;
    }
}
