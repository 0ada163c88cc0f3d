/*
 * Array adapter for a CompletionTextField's string list that gives the entry equal to the field's
 * current text a background in the field's selectedItemColor. updateColors caches a ripple color
 * list and a tint list derived from the field's itemRippleColor and selectedItemColor. getView
 * reads only those caches, so after the field's colors change, updateColors must run again before
 * views are rebuilt; the constructor runs it once.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter {
    public ColorStateList rippleColors;
    public final CompletionTextField host;
    public ColorStateList tintList;

    public TintedArrayAdapter(CompletionTextField completionTextField, Context context, int n, String[] list) {
        super(context, n, list);
        this.host = completionTextField;
        this.updateColors();
    }

    public final void updateColors() {
        ColorStateList tints;
        ColorStateList ripple;
        ColorStateList csl = this.host.itemRippleColor;
        if(csl != null) {
            // The empty state set matches any state, so pressed items ripple in the field's
            // pressed color and every other state gets 0, which is fully transparent.
            int[][] states = new int[][]{{android.R.attr.state_pressed}, new int[0]};
            int[] rippleColorValues = new int[]{csl.getColorForState(new int[]{android.R.attr.state_pressed}, 0), 0};
            ripple = new ColorStateList(states, rippleColorValues);
        }
        else {
            ripple = null;
        }
        this.rippleColors = ripple;
        CompletionTextField field = this.host;
        // Without a selected color or a ripple source there is nothing to blend, so the background
        // gets no tint.
        if(field.selectedItemColor == 0 || field.itemRippleColor == null) {
            tints = null;
        }
        else {
            int[][] states = new int[3][];
            // A negated attribute means that state must be absent, so these sets match hovered or
            // selected items only while they are not pressed.
            int[] hoveredState = new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selectedState = new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = field.itemRippleColor.getColorForState(selectedState, 0);
            int hoveredColor = field.itemRippleColor.getColorForState(hoveredState, 0);
            int[] colors = new int[3];
            colors[0] = ColorBlender.blend(selectedColor, field.selectedItemColor);
            colors[1] = ColorBlender.blend(hoveredColor, field.selectedItemColor);
            colors[2] = field.selectedItemColor;
            // ColorStateList uses the first set that matches, so an item both selected and hovered
            // takes the selected blend, and the empty set last catches every other state with the
            // plain selected color.
            states[0] = selectedState;
            states[1] = hoveredState;
            states[2] = new int[0];
            tints = new ColorStateList(states, colors);
        }
        this.tintList = tints;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        if(itemView instanceof TextView) {
            // Starting from null clears any highlight left on a recycled convertView whose new
            // text no longer matches.
            Drawable background = null;
            CompletionTextField field = this.host;
            // Only the entry matching the current text gets the highlighted background
            if(field.getText().toString().contentEquals(((TextView)itemView).getText()) && field.selectedItemColor != 0) {
                background = new ColorDrawable(field.selectedItemColor);
                if(this.rippleColors != null) {
                    background.setTintList(this.tintList);
                    RippleDrawable rippleDrawable = new RippleDrawable(this.rippleColors, background, null);
                    FocusRingDrawable focusRingDrawable = FocusRingDrawable.e(this.getContext(), rippleDrawable, null);
                    if(focusRingDrawable != null) {
                        int[] highlightColor = this.host.highlightColor;
                        focusRingDrawable.o.x = highlightColor;
                    }
                    background = rippleDrawable;
                }
            }
            ((TextView)itemView).setBackground(background);
        }
        return itemView;
    }
}
