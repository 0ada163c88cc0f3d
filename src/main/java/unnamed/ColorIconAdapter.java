/*
 * RecyclerView adapter that shows colored cards, each holding an icon tinted with a matching
 * color. The card at selectedPosition gets an outline in a color resolved from the item's context.
 * The item count follows iconColors, and cardColors is read at the same positions, so cardColors
 * must be at least as long as iconColors. Views are inflated from a layout and then resized in
 * code to a 40dp card around a 20dp icon.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.soldebex.pdf.tools.R;

public final class ColorIconAdapter extends RecyclerView.Adapter {
    public int[] cardColors;
    public int[] iconColors;
    /**
     * Position drawn with the highlight stroke. Changing it only shows after the old and new
     * positions are rebound.
     */
    public int selectedPosition;

    @Override
    public int getItemCount() {
        // A null iconColors array means zero items rather than an error.
        int[] iconColors = this.iconColors;
        int size;
        if (iconColors == null) {
            size = 0;
        } else {
            size = iconColors.length;
        }

        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorIconViewHolder colorIcon = (ColorIconViewHolder) holder;
        colorIcon.card.setCardBackgroundColor(this.cardColors[position]);
        // SRC_IN keeps the icon's shape but replaces its pixels with the given color.
        colorIcon.icon.setColorFilter(this.iconColors[position], PorterDuff.Mode.SRC_IN);
        if (position == this.selectedPosition) {
            colorIcon.card.setStrokeColor(ColorStateList.valueOf(DocCloser.resolveAccentColor(colorIcon.itemView.getContext())));
        } else {
            // A stroke color of 0 is fully transparent. This branch is needed because recycled
            // holders may still carry the stroke from an earlier selected binding.
            colorIcon.card.setStrokeColor(ColorStateList.valueOf(0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_color_icon, parent, false);
        ColorIconViewHolder result = new ColorIconViewHolder(view);

        Context context = view.getContext();
        MaterialCardView card = (MaterialCardView) view.findViewById(R.id.letter_card);
        result.card = card;
        int cardSize = Math.round(DocCloser.dpToPx(context, 40.0F));
        // The inflated layout params are modified and written back, so the layout's other settings
        // are kept and only the size is overridden.
        ViewGroup.LayoutParams cardParams = card.getLayoutParams();
        cardParams.width = cardSize;
        cardParams.height = cardSize;
        card.setLayoutParams(cardParams);
        AppCompatImageView icon = (AppCompatImageView) view.findViewById(R.id.fg_icon);
        result.icon = icon;
        int iconSize = Math.round(DocCloser.dpToPx(context, 20.0F));
        ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
        iconParams.width = iconSize;
        iconParams.height = iconSize;
        icon.setLayoutParams(iconParams);

        return result;
    }
}
