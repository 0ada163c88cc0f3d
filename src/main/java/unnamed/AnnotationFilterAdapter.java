/*
 * Shows a RecyclerView list of annotation filter rows built from items. getItemViewType maps each
 * FilterItem subclass to one of six view types, onCreateViewHolder inflates the matching layout
 * and colors it from colors, and onBindViewHolder casts the item back and fills the row.
 * getItemCount is items.size(), so nothing shows until items holds entries. filterState only
 * chooses which radio button is checked. Each click or check listener gets this adapter along with
 * a key or index, so it can act on the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.controls.PresetColorGridView;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.InertCheckBox;

import java.util.ArrayList;

public final class AnnotationFilterAdapter extends RecyclerView.Adapter {

    /**
     * Used twice: when a row is created (text colors and backgrounds) and when a row is bound
     * (icon tint).
     */
    public final FilterColors colors;
    /**
     * When null, binding leaves the four radio buttons as they are. Otherwise its mode picks the
     * one to check.
     */
    public FlagState filterState;

    public AnnotationFilterAdapter(FilterColors colors) {
        this.colors = colors;
    }

    /**
     * Indexed by adapter position. An element's runtime class picks its view type, and
     * onBindViewHolder casts it to that class, so both methods must agree.
     */
    public final ArrayList<FilterItem> items = new ArrayList<>();
    public final ArrayList<FilterItem> pendingItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterColors colors = this.colors;
        // Header rows and color grid rows use groupBackground, while radio and checkbox rows use
        // itemBackground, which sets the two groups apart.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation_filter_header, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(view);
            LinearLayout container = view.findViewById(R.id.layout_root);
            holder.title = view.findViewById(R.id.title);
            ColorStateList headerTextColor = colors.headerTextColor;
            // A null headerTextColor keeps the text color from the layout.
            if (headerTextColor != null) {
                holder.title.setTextColor(headerTextColor);
            }
            view.setBackgroundColor(colors.groupBackground);
            return holder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation_filter_radio, parent, false);
            RadioViewHolder holder = new RadioViewHolder(view);
            LinearLayout container = view.findViewById(R.id.layout_root);
            holder.radioGroup = view.findViewById(R.id.radio_group_filter_state);
            view.setBackgroundColor(colors.itemBackground);
            return holder;
        } else if (viewType == 2 || viewType == 3 || viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation_filter_checkbox, parent, false);
            CheckViewHolder holder = new CheckViewHolder(view);
            holder.container = view.findViewById(R.id.layout_root);
            holder.checkBox = view.findViewById(R.id.checkbox);
            ColorStateList checkboxTextColor = colors.checkboxTextColor;
            if (checkboxTextColor != null) {
                holder.checkBox.setTextColor(checkboxTextColor);
            }
            view.setBackgroundColor(colors.itemBackground);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation_filter_color, parent, false);
            PresetColorViewHolder holder = new PresetColorViewHolder(view);
            holder.container = view.findViewById(R.id.layout_root);
            holder.colorGrid = view.findViewById(R.id.preset_colors);
            view.setBackgroundColor(colors.groupBackground);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These branches must use the same numbers that getItemViewType returns.
        if (holder.getItemViewType() == 0) {
            NamedValue2 item = (NamedValue2) items.get(position);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.title.setText(item.value);
        } else if (holder.getItemViewType() == 1) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            RadioGroup radioGroup = radioViewHolder.radioGroup;
            RadioButton showAll = radioGroup.findViewById(R.id.radio_show_all);
            RadioButton hideAll = radioGroup.findViewById(R.id.radio_hide_all);
            RadioButton applyFilter = radioGroup.findViewById(R.id.radio_apply_filter);
            RadioButton applyFilterList = radioGroup.findViewById(R.id.radio_apply_filter_annotation_list);
            // Each button is compared with one mode, so at most one of the four is checked. If
            // mode is none of them, all four are cleared.
            FlagState flagState = filterState;
            if (flagState != null) {
                showAll.setChecked(flagState.mode == FlagMode.OFF);
                hideAll.setChecked(filterState.mode == FlagMode.HIDE_ALL);
                applyFilter.setChecked(filterState.mode == FlagMode.ON);
                applyFilterList.setChecked(filterState.mode == FlagMode.ON_LIST_ONLY);
            }
            // The indices 0 to 3 follow the order of the buttons above. The listeners are set
            // after the checked states so that binding does not trigger them.
            showAll.setOnCheckedChangeListener(new RadioCheckListener(this, 0));
            hideAll.setOnCheckedChangeListener(new RadioCheckListener(this, 1));
            applyFilter.setOnCheckedChangeListener(new RadioCheckListener(this, 2));
            applyFilterList.setOnCheckedChangeListener(new RadioCheckListener(this, 3));
        } else if (holder.getItemViewType() == 2) {
            CheckItem item = (CheckItem) items.get(position);
            CheckViewHolder checkViewHolder = (CheckViewHolder) holder;
            InertCheckBox checkBox = checkViewHolder.checkBox;
            View container = checkViewHolder.container;
            checkBox.setEnabled(item.enabled);
            container.setEnabled(item.enabled);
            checkBox.setText(item.text);
            String key = item.key;
            checkBox.setChecked(item.checked);
            // The click goes to the whole row container, not the checkbox. The listener gets the
            // item key and kind 0.
            container.setOnClickListener(new ToggleClickListener(this, key, 0));
        } else if (holder.getItemViewType() == 3 || holder.getItemViewType() == 4) {
            CheckViewHolder checkViewHolder = (CheckViewHolder) holder;
            View container = checkViewHolder.container;
            Context context = container.getContext();
            Drawable drawable;
            InertCheckBox checkBox = checkViewHolder.checkBox;
            // Types 3 and 4 choose their icon in different ways, but both are tinted and placed by
            // the shared code after this branch.
            if (holder.getItemViewType() == 3) {
                StateItem item = (StateItem) items.get(position);
                String state = item.state;
                checkBox.setEnabled(item.enabled);
                container.setEnabled(item.enabled);
                checkBox.setText(item.text);
                // Any state string other than these four exact values gets ic_state_none.
                if (state.equals("Accepted")) {
                    drawable = context.getResources().getDrawable(R.drawable.ic_state_accepted).mutate();
                } else if (state.equals("Cancelled")) {
                    drawable = context.getResources().getDrawable(R.drawable.ic_state_cancelled).mutate();
                } else if (state.equals("Completed")) {
                    drawable = context.getResources().getDrawable(R.drawable.ic_state_completed).mutate();
                } else if (state.equals("Rejected")) {
                    drawable = context.getResources().getDrawable(R.drawable.ic_state_rejected).mutate();
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.ic_state_none).mutate();
                }
                checkBox.setChecked(item.checked);
                // The state string itself is passed as the key, with kind 1.
                container.setOnClickListener(new ToggleClickListener(this, state, 1));
            } else {
                DownloadItem downloadItem = (DownloadItem) items.get(position);
                checkBox.setEnabled(downloadItem.enabled);
                container.setEnabled(downloadItem.enabled);
                checkBox.setText(ObjectsUtil.nonNullText(downloadItem.source));
                // The icon comes from the priority, and the checked state comes from isDefault
                // rather than from a checked flag.
                drawable = context.getResources().getDrawable(PdfUtil.getColorIconRes(downloadItem.priority)).mutate();
                checkBox.setChecked(downloadItem.isDefault);
                container.setOnClickListener(new PriorityClickListener(downloadItem.priority, 0, this));
            }
            // mutate() was called first, so tinting changes only this row's drawable and not the
            // copy shared with other rows.
            drawable.setTint(colors.tint);
            // The icon goes in the left slot of the checkbox text.
            checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            ListPair item = (ListPair) items.get(position);
            PresetColorViewHolder colorViewHolder = (PresetColorViewHolder) holder;
            Context context = colorViewHolder.container.getContext();
            ArrayList colors = item.values;
            // A new ColorAdapter is built on every bind from item.names, with item.values as its
            // colors.
            ColorAdapter colorAdapter = new ColorAdapter(context, item.names);
            colorAdapter.setColors(colors);
            PresetColorGridView colorGridView = colorViewHolder.colorGrid;
            colorGridView.setAdapter(colorAdapter);
            colorGridView.setEnabled(item.enabled);
            // The listener gets the same colors list that was given to the adapter.
            colorGridView.setOnItemClickListener(new ColorClickListener(this, colorAdapter, colors));
            // post runs the task later on the UI thread, after the grid has taken the new adapter.
            colorGridView.post(new DelayedTask(5, colorGridView));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(final int index) {
        // Checked in order, and the first match wins. Any class not listed, such as ListPair, gets
        // 5, which onBindViewHolder then casts to ListPair.
        FilterItem item = items.get(index);
        if (item instanceof NamedValue2) {
            return 0;
        } else if (item instanceof RadioItem) {
            return 1;
        } else if (item instanceof CheckItem) {
            return 2;
        } else if (item instanceof StateItem) {
            return 3;
        } else if (item instanceof DownloadItem) {
            return 4;
        } else {
            return 5;
        }
    }
}
