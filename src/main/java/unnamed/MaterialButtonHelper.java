/*
 * Builds and updates a button's background: a RippleDrawable whose content is an inset
 * LayerDrawable of two MaterialShapeDrawables and whose mask is a third shape drawable. The lower
 * layer draws a surface-colored stroke; the upper, main layer draws the tinted, stroked fill.
 * rebuildBackground creates the whole stack from the stored shape, overlay, tint, stroke and
 * ripple fields. updateShape and updateColors push later changes into the existing layers, which
 * getLayer finds by position. None of them touch any layer until rebuildBackground has run,
 * because getLayer returns null while rippleDrawable is unset.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

public final class MaterialButtonHelper {
	public final MaterialButton button;
	/**
	 * Shape given to every layer and to the mask, through the constructor in rebuildBackground or
	 * through v in updateShape; shapeAppearance, when non-null, is applied after it with q.
	 */
	public TintFactory shapeModel;
	/**
	 * Insets of the ripple content on each side; setInsets moves the padding by how much each one
	 * changes.
	 */
	public int insetStart;
	public int insetEnd;
	public int insetTop;
	public int insetBottom;
	public int extraInset;
	public ShapeAppearanceOverlay shapeAppearance;
	public ColorStateList strokeColor;
	public ColorStateList tintList;
	public PorterDuff.Mode tintMode;
	/**
	 * Used as the stroke width of both layers in rebuildBackground and in updateColors.
	 */
	public int cornerSize;
	public ColorStateList rippleColor;
	public int elevation;
	/**
	 * When true, the lower layer's stroke takes the theme colorSurface; otherwise its stroke color
	 * is 0, fully transparent.
	 */
	public boolean useSurfaceColor = false;
	/**
	 * While false, setInsets rebuilds the background at once; once true, new insets only shift the
	 * padding.
	 */
	public boolean layoutDone = false;
	public boolean pendingUpdate = false;
	public MaterialShapeDrawable maskDrawable;
	public boolean checked;
	/**
	 * Null until rebuildBackground runs; getLayer reads its layer 0 and updateShape reads its
	 * mask.
	 */
	public RippleDrawable rippleDrawable;
	public ConfigCallback shapeListener;
	public boolean backgroundEnabled = true;

	public MaterialButtonHelper(MaterialButton button, TintFactory shapeModel) {
		this.button = button;
		this.shapeModel = shapeModel;
	}

	/**
	 * Returns null before the first rebuild; the casts rely on the exact nesting that
	 * rebuildBackground creates.
	 */
	public final MaterialShapeDrawable getLayer(boolean surface) {
		RippleDrawable ripple = this.rippleDrawable;
		if (ripple == null || ripple.getNumberOfLayers() <= 0) {
			return null;
		}
		// layer 0 holds the surface-colored stroke drawable, layer 1 the background drawable
		return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
	}

	/**
	 * Padding is read before the new insets are stored, then each side moves by its inset change,
	 * so the gap between content and the inset edge stays the same; for example start padding 20,
	 * old inset 4 and new inset 6 give 22.
	 */
	public final void setInsets(int start, int top, int end, int bottom) {
		MaterialButton button = this.button;
		int paddingStart = button.getPaddingStart();
		int paddingTop = button.getPaddingTop();
		int paddingEnd = button.getPaddingEnd();
		int paddingBottom = button.getPaddingBottom();
		int oldStart = this.insetStart;
		int oldTop = this.insetTop;
		int oldEnd = this.insetEnd;
		int oldBottom = this.insetBottom;
		this.insetStart = start;
		this.insetTop = top;
		this.insetEnd = end;
		this.insetBottom = bottom;
		// Before layout the whole background is rebuilt so the new insets reach the InsetDrawable.
		if (!this.layoutDone) {
			rebuildBackground();
		}
		button.setPaddingRelative(paddingStart + start - oldStart, paddingTop + top - oldTop, paddingEnd + end - oldEnd, paddingBottom + bottom - oldBottom);
	}

	public final void rebuildBackground() {
		// Main layer: tint list, an optional tint mode, and a stroke of width cornerSize in
		// strokeColor.
		MaterialShapeDrawable createSolidColoredDrawable = new MaterialShapeDrawable(this.shapeModel);
		ShapeAppearanceOverlay ShapeAppearanceOverlay = this.shapeAppearance;
		if (ShapeAppearanceOverlay != null) {
			createSolidColoredDrawable.q(ShapeAppearanceOverlay);
		}
		ConfigCallback ConfigCallback = this.shapeListener;
		if (ConfigCallback != null) {
			createSolidColoredDrawable.d0 = ConfigCallback;
		}
		MaterialButton button = this.button;
		Context context = button.getContext();
		createSolidColoredDrawable.o(context);
		createSolidColoredDrawable.setTintList(this.tintList);
		PorterDuff.Mode mode = this.tintMode;
		if (mode != null) {
			createSolidColoredDrawable.setTintMode(mode);
		}
		float strokeWidth = (float) this.cornerSize;
		ColorStateList strokeColor = this.strokeColor;
		DrawableShapeState drawableState = createSolidColoredDrawable.b;
		drawableState.strokeWidth = strokeWidth;
		createSolidColoredDrawable.invalidateSelf();
		// Stroke colors are compared by reference; onStateChange runs only when a different object
		// is set, so the new list is applied for the current state.
		if (drawableState.strokeColor != strokeColor) {
			drawableState.strokeColor = strokeColor;
			createSolidColoredDrawable.onStateChange(createSolidColoredDrawable.getState());
		}
		// Surface layer: transparent fill (tint 0) with the same stroke width; it sits below the
		// main layer.
		MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(this.shapeModel);
		ShapeAppearanceOverlay ShapeAppearanceOverlay2 = this.shapeAppearance;
		if (ShapeAppearanceOverlay2 != null) {
			materialShapeDrawable2.q(ShapeAppearanceOverlay2);
		}
		materialShapeDrawable2.setTint(0);
		float strokeWidth2 = (float) this.cornerSize;
		int i = this.useSurfaceColor ? ColorBlender2.resolveColor(button.getContext(), MediaUtils.resolveAttrForView(com.dorririx.greatcoursesplus.R.attr.colorSurface, button)) : 0;
		DrawableShapeState drawableState2 = materialShapeDrawable2.b;
		drawableState2.strokeWidth = strokeWidth2;
		materialShapeDrawable2.invalidateSelf();
		ColorStateList valueOf = ColorStateList.valueOf(i);
		if (drawableState2.strokeColor != valueOf) {
			drawableState2.strokeColor = valueOf;
			materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
		}
		// The mask is tinted -1, opaque white, and bounds the ripple to the shape; it is also
		// stored in maskDrawable.
		MaterialShapeDrawable materialShapeDrawable4 = new MaterialShapeDrawable(this.shapeModel);
		this.maskDrawable = materialShapeDrawable4;
		ShapeAppearanceOverlay ShapeAppearanceOverlay3 = this.shapeAppearance;
		if (ShapeAppearanceOverlay3 != null) {
			materialShapeDrawable4.q(ShapeAppearanceOverlay3);
		}
		this.maskDrawable.setTint(-1);
		ColorStateList rippleColorList = ColorStateListUtils.convertRippleColor(this.rippleColor);
		// This order puts the surface layer at index 0 and the main layer at index 1, which
		// getLayer depends on; the insets apply to both layers.
		this.rippleDrawable = new RippleDrawable(rippleColorList, new InsetDrawable(new LayerDrawable(new Drawable[]{materialShapeDrawable2, createSolidColoredDrawable}), this.insetStart, this.insetTop, this.insetEnd, this.insetBottom), this.maskDrawable);
		FocusRingDrawable.e(context, this.rippleDrawable, null);
		this.button.setInternalBackground(this.rippleDrawable);
		// The main layer is given the elevation and the button's current drawable state.
		MaterialShapeDrawable layer = getLayer(false);
		if (layer != null) {
			layer.r(this.elevation);
			layer.setState(this.button.getDrawableState());
		}
		FocusRingDrawable focusRingDrawable = null;
		// Looks for a FocusRingDrawable as the background itself, inside a DrawableWrapper, or as
		// the first matching layer of a LayerDrawable; any other background leaves it null.
		Drawable background = this.button.getBackground();
		if (background instanceof FocusRingDrawable) {
			focusRingDrawable = (FocusRingDrawable) background;
		} else if (background instanceof DrawableWrapper) {
			Drawable currentDrawable = ((DrawableWrapper) background).getDrawable();
			if (currentDrawable instanceof FocusRingDrawable) {
				focusRingDrawable = (FocusRingDrawable) currentDrawable;
			}
		} else if (background instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) background;
			for (int layerIndex = 0; layerIndex < layerDrawable.getNumberOfLayers(); layerIndex++) {
				Drawable layerDrawable2 = layerDrawable.getDrawable(layerIndex);
				if (layerDrawable2 instanceof FocusRingDrawable) {
					focusRingDrawable = (FocusRingDrawable) layerDrawable2;
					break;
				}
			}
		}
		if (focusRingDrawable != null) {
			// The ring holds the main layer only weakly, so it does not keep a layer alive after a
			// later rebuild replaces it.
			focusRingDrawable.h = new WeakReference<>(layer);
		}
	}

	/**
	 * Reapplies shapeModel and the overlay in place to both layers and to the ripple mask, without
	 * a rebuild. The mask is found by android.R.id.mask, the id RippleDrawable gives a mask layer.
	 */
	public final void updateShape() {
		MaterialShapeDrawable layer = getLayer(false);
		if (layer != null) {
			layer.v(this.shapeModel);
			ShapeAppearanceOverlay ShapeAppearanceOverlay = this.shapeAppearance;
			if (ShapeAppearanceOverlay != null) {
				layer.q(ShapeAppearanceOverlay);
			}
		}
		MaterialShapeDrawable layer2 = getLayer(true);
		if (layer2 != null) {
			layer2.v(this.shapeModel);
			ShapeAppearanceOverlay ShapeAppearanceOverlay2 = this.shapeAppearance;
			if (ShapeAppearanceOverlay2 != null) {
				layer2.q(ShapeAppearanceOverlay2);
			}
		}
		RippleDrawable rippleDrawable2 = this.rippleDrawable;
		Drawable maskLayer;
		ShapeAwareDrawable maskShape;
		if (rippleDrawable2 != null && (maskLayer = rippleDrawable2.findDrawableByLayerId(android.R.id.mask)) instanceof ShapeAwareDrawable) {
			maskShape = (ShapeAwareDrawable) maskLayer;
		} else {
			maskShape = null;
		}
		if (maskShape != null) {
			TintFactory shapeModel = this.shapeModel;
			// A MaterialShapeDrawable mask takes the model and the overlay directly; any other
			// shape-aware mask gets the converted model and no overlay.
			if (maskShape instanceof MaterialShapeDrawable) {
				MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) maskShape;
				materialShapeDrawable.v(shapeModel);
				ShapeAppearanceOverlay ShapeAppearanceOverlay3 = this.shapeAppearance;
				if (ShapeAppearanceOverlay3 != null) {
					materialShapeDrawable.q(ShapeAppearanceOverlay3);
					return;
				}
			} else {
				maskShape.setShapeAppearanceModel(shapeModel.toShapeAppearanceModel());
			}
		}
	}

	/**
	 * Sets stroke width and colors on the existing layers. The surface layer is updated only when
	 * the main layer exists too, and its color is worked out again on each call, so a change to
	 * useSurfaceColor takes effect.
	 */
	public final void updateColors() {
		int color = 0;
		MaterialShapeDrawable layer = getLayer(false);
		MaterialShapeDrawable layer2 = getLayer(true);
		if (layer != null) {
			float f = (float) this.cornerSize;
			ColorStateList strokeColor2 = this.strokeColor;
			layer.b.strokeWidth = f;
			layer.invalidateSelf();
			DrawableShapeState drawableState = layer.b;
			if (drawableState.strokeColor != strokeColor2) {
				drawableState.strokeColor = strokeColor2;
				layer.onStateChange(layer.getState());
			}
			if (layer2 != null) {
				float f2 = (float) this.cornerSize;
				if (this.useSurfaceColor) {
					MaterialButton MaterialButton = this.button;
					color = ColorBlender2.resolveColor(MaterialButton.getContext(), MediaUtils.resolveAttrForView(com.dorririx.greatcoursesplus.R.attr.colorSurface, MaterialButton));
				}
				DrawableShapeState drawableState2 = layer2.b;
				drawableState2.strokeWidth = f2;
				layer2.invalidateSelf();
				ColorStateList valueOf = ColorStateList.valueOf(color);
				if (drawableState2.strokeColor != valueOf) {
					drawableState2.strokeColor = valueOf;
					layer2.onStateChange(layer2.getState());
				}
			}
		}
	}
}
