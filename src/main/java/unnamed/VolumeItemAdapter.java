/*
 * List adapter that renders each PendingMessage as a row with a name, a volume slider and an icon,
 * taking sizes, colors, listeners and item sets from the owning VolumeController. Each bound
 * slider is tagged with its item and stored in the controller's sliderMap under that item, so the
 * controller can find the slider for an item. Rows report themselves disabled, so the list treats
 * them as non-clickable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteVolumeSlider;

import com.dorririx.greatcoursesplus.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class VolumeItemAdapter extends ArrayAdapter<PendingMessage> {
    public final VolumeController owner;
    public final float density;

    public VolumeItemAdapter(VolumeController controller, Context context, ArrayList items) {
        super(context, 0, items);
        this.owner = controller;
        this.density = SerializerUtils.getDensity(context);
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        View v = convertView;
        VolumeController owner = this.owner;
        // Only recycled rows get the container layout and icon size reapplied; freshly inflated
        // rows keep the layout file's own values.
        if (convertView == null) {
            Context parentContext = parent.getContext();
            v = LayoutInflater.from((Context) parentContext).inflate(R.layout.mr_controller_volume_item, parent, false);
        } else {
            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.volume_item_container);
            VolumeController.applyContainerLayout(owner.containerState, container);
            View icon = convertView.findViewById(R.id.mr_volume_item_icon);
            android.view.ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
            int iconSize = owner.iconSize;
            iconParams.height = iconSize;
            iconParams.width = iconSize;
            icon.setLayoutParams(iconParams);
        }

        PendingMessage item = (PendingMessage) this.getItem(index);
        // A null item leaves the row as inflated or as it was last bound.
        if (item != null) {
            boolean enabled;
            configureSlider:
            {
                enabled = item.enabled;
                TextView nameView = (TextView) v.findViewById(R.id.mr_name);
                nameView.setEnabled(enabled);
                nameView.setText(item.label);
                MediaRouteVolumeSlider slider = (MediaRouteVolumeSlider) v.findViewById(R.id.mr_volume_slider);
                Context context = parent.getContext();
                View tagView = owner.tagView;
                int color = SerializerUtils.resolveColor(context);
                // A theme color that is not fully opaque is blended with the Integer stored as
                // tagView's tag; a missing or non-Integer tag throws.
                if (Color.alpha(color) != 255) {
                    color = ColorBlender.blend(color, (Integer) tagView.getTag());
                }

                slider.a(color, color);
                slider.setTag(item);
                owner.sliderMap.put(item, slider);
                slider.b(enabled ^ true);
                slider.setEnabled(enabled);
                if (enabled) {
                    // A real volume range is shown only when seeking is enabled, the item is
                    // either not connected or playback is available, and volumeHandling is 1; the
                    // labeled break then skips the fixed-volume fallback.
                    if (owner.seekEnabled
                            && (!item.isConnected() || ListenerGroup.isPlaybackAvailable())
                            && item.volumeHandling == 1) {
                        slider.setMax(item.volumeMax);
                        slider.setProgress(item.volumeValue);
                        slider.setOnSeekBarChangeListener(owner.seekListener);
                        break configureSlider;
                    }

                    // Otherwise the slider shows a full, disabled 100 of 100; disabled items skip
                    // both branches.
                    slider.setMax(100);
                    slider.setProgress(100);
                    slider.setEnabled(false);
                }
            }

            ImageView iconView = (ImageView) v.findViewById(R.id.mr_volume_item_icon);
            int iconAlpha;
            if (enabled) {
                iconAlpha = 255;
            } else {
                // Disabled items dim the icon: a density of 0.5 gives 127, since the cast
                // truncates 127.5.
                iconAlpha = (int) ((float) 255 * this.density);
            }

            iconView.setAlpha(iconAlpha);
            LinearLayout container = (LinearLayout) v.findViewById(R.id.volume_item_container);
            byte visibility;
            if (owner.hiddenItems.contains(item)) {
                // 4 and 0 are View.INVISIBLE and View.VISIBLE, so hidden items still keep their
                // space in the list.
                visibility = (byte) 4;
            } else {
                visibility = (byte) 0;
            }

            container.setVisibility(visibility);
            HashSet animatedItems = owner.animatedItems;
            if (animatedItems != null && animatedItems.contains(item)) {
                // A zero-length fade from 0 to 0 with fill-after keeps animated items fully
                // transparent; clearing first drops any earlier animation on the view.
                AlphaAnimation animation = new AlphaAnimation(0.0F, 0.0F);
                animation.setDuration(0L);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                // Both cases resolve to the returned view v.
                View animatedView = convertView;
                if (convertView == null) {
                    animatedView = v;
                }

                animatedView.clearAnimation();
                animatedView.startAnimation((Animation) animation);
            }
        }

        return v;
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }
}
