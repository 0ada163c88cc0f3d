/*
 * RecyclerView adapter for annotation groups. Each row has a name, a colour icon, a style preview,
 * an edit button and a delete button, and which of these show depends on the host's mode string.
 * onCreateViewHolder inflates a row and keeps its child views in a GroupViewHolder.
 * onBindViewHolder fills them from the GroupEntry at that position, using AnnotProperties built
 * from the entry's style, and attaches click listeners that carry this adapter and the entry or
 * props. The host's mode and colours are read again on every bind.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.AnnotationPropertyPreviewView;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementCountAdapter extends RecyclerView.Adapter {
    /**
     * Source of the mode string, the text and icon colours, and the Context used for resources.
     */
    public final ActionState host;
    /**
     * Public list that starts empty. getItemCount reports its size, and every element must be a
     * GroupEntry or the bind cast throws.
     */
    public List items;

    public MeasurementCountAdapter(ActionState host) {
        super();
        this.items = new ArrayList();
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        final GroupViewHolder viewHolder = (GroupViewHolder) holder;
        final GroupEntry groupEntry = (GroupEntry) this.items.get(n);
        AnnotProperties props = AnnotProperties.fromData(null, groupEntry.style, -1);
        // The count text is set only in CountMode. In other modes the count view keeps whatever
        // text a recycled row had, and the mode handling further down hides it for PresetMode and
        // EditMode.
        if (this.host.mode.equals("CountMode")) {
            viewHolder.countView.setTextColor(this.host.colors.textColor);
            viewHolder.countView.setText(String.valueOf(groupEntry.count));
        }

        TextView groupName = viewHolder.groupName;
        View count = viewHolder.countView;
        AppCompatImageView groupIcon = viewHolder.groupIcon;
        AppCompatImageView editButton = viewHolder.editButton;
        AnnotationPropertyPreviewView fillPreview = viewHolder.fillPreview;
        AppCompatImageView deleteButton = viewHolder.deleteButton;

        groupName.setText(groupEntry.name);
        groupName.setTextColor(this.host.colors.textColor);
        deleteButton.setColorFilter(this.host.colors.iconColor);
        deleteButton.setOnClickListener(new ActionClickListener(4, this, groupEntry));
        // The preview and the edit button get the same props and are told apart only by the
        // integer tags 0 and 1.
        fillPreview.setOnClickListener(new StyleClickListener(this, props, 0));
        editButton.setColorFilter(this.host.colors.iconColor);
        editButton.setOnClickListener(new StyleClickListener(this, props, 1));
        // Nothing here clears the name listener, so a recycled row bound in CountMode keeps any
        // listener it got in another mode.
        if (!this.host.mode.equals("CountMode")) {
            groupName.setOnClickListener(new EntryClickListener(this, props, groupEntry, 2));
        }

        groupIcon.setColorFilter(props.color);
        // The fill colour is compared with the background to decide whether a filled preview would
        // blend into it.
        int backgroundColor = DocCloser.getBackgroundColor(this.host.getContext());
        int fillColor = props.color;
        Drawable drawable;

        // An ARGB value of 0 is fully transparent, so a dedicated transparent oval is shown
        // instead of tinting one.
        if (fillColor == 0) {
            drawable = this.host.getContext().getResources().getDrawable(R.drawable.oval_fill_transparent);
        }
        else if (backgroundColor == fillColor) {
            if (props.isStrokeStyle()) {
                drawable = this.host.getContext().getResources().getDrawable(R.drawable.ring_stroke_preview);
            }
            else {
                drawable = this.host.getContext().getResources().getDrawable(R.drawable.oval_stroke_preview);
            }
            // mutate gives this drawable its own state, so setting its stroke does not change
            // every other use of the same resource. The cast on the next statement needs the
            // resource to inflate as a GradientDrawable.
            drawable.mutate();
            ((GradientDrawable) drawable).setStroke((int) DocCloser.dpToPx(this.host.getContext(), 1.0f), -7829368);
        }
        else {
            if (props.isStrokeStyle()) {
                drawable = this.host.getContext().getResources().getDrawable(R.drawable.oval_stroke_preview);
            }
            else {
                drawable = this.host.getContext().getResources().getDrawable(R.drawable.oval_fill_preview);
            }
            drawable.mutate();
            // SRC_IN keeps the shape's alpha and replaces its colour with props.color, so a white
            // oval drawn with a red fill comes out red.
            drawable.setColorFilter(props.color, PorterDuff.Mode.SRC_IN);
        }
        fillPreview.setImageDrawable(drawable);

        String mode = this.host.mode;
        // The mode is first turned into a case number. EditMode keeps the default 2, PresetMode
        // gives 1, CountMode gives 0, and any other string gives -1, which matches no case, so the
        // visibilities stay as a recycled row left them.
        int index = 2;
        switch (mode) {
            case "PresetMode":
                index = 1;
                break;
            case "CountMode":
                index = 0;
                break;
            case "EditMode":
                break;
            default:
                index = -1;
        }

        switch (index) {
            case 2:
                // EditMode. The icon keeps its space but is hidden, the count is removed, and the
                // editing controls are shown.
                groupIcon.setVisibility(View.INVISIBLE);
                count.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                fillPreview.setVisibility(View.VISIBLE);
                break;
            case 1:
                // PresetMode. Only the icon and the name stay visible.
                groupIcon.setVisibility(View.VISIBLE);
                count.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                fillPreview.setVisibility(View.GONE);
                break;
            case 0:
                groupIcon.setVisibility(View.VISIBLE);
                count.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                // CountMode. Delete is INVISIBLE rather than GONE, so it still takes up its space
                // in the row.
                deleteButton.setVisibility(View.INVISIBLE);
                fillPreview.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from the XML are applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_measurement_count, viewGroup, false);
        GroupViewHolder vh = new GroupViewHolder(inflate);
        vh.editButton = (AppCompatImageView) inflate.findViewById(R.id.edit);
        vh.deleteButton = (AppCompatImageView) inflate.findViewById(R.id.delete);
        vh.groupIcon = (AppCompatImageView) inflate.findViewById(R.id.group_icon);
        vh.fillPreview = (AnnotationPropertyPreviewView) inflate.findViewById(R.id.fill_preview);
        vh.groupName = (TextView) inflate.findViewById(R.id.group_name);
        vh.countView = (TextView) inflate.findViewById(R.id.count);
        return vh;
    }
}
