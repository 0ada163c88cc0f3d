/*
 * Builds the preset model for a custom toolbar button from saved preferences and themed resources.
 * create reads the saved preset index and loads exactly four ToolbarItemGroup presets; for the
 * smart pen, each group loads the ink presets first and then a per-preset saved type. It marks the
 * saved preset as selected and enables styles only for as many presets as the resource array has,
 * capped at four. For the empty variant of buttons other than the smart pen, it then reselects
 * whichever preset's first style equals the current annotation style, or stores that style as
 * preset 0. findSelectedPreset and getPreset read the resulting list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.Pair;

import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

import java.util.ArrayList;

/**
 * {@link ToolbarItemModel} manages data for a custom toolbar item.
 */
public final class ToolbarItemModel extends ObservableBase {

    public int selectedIndex;
    public boolean isExpanded;
    public boolean isVisible;
    public final ToolbarButtonItem toolbarItem;
    /**
     * create adds exactly four groups; a model built by the constructor alone starts with an empty
     * list.
     */
    public final ArrayList<ToolbarItemGroup> presets =
            new ArrayList<>();

    public ToolbarItemModel(ToolbarButtonItem t) {
        toolbarItem = t;
    }

    /**
     * Create custom toolbar item model
     *
     * @param context     The context
     * @param toolbarItem The toolbar item which model will be created
     */
    public static ToolbarItemModel create(Context context, ToolbarButtonItem toolbarItem) {
        if (toolbarItem == null) {
            // A null item is logged and returns null, so callers must handle a null model.
            Log2.logError("Toolbar Item must not be null");
            return null;
        }

        String savedVariant = toolbarItem.toKey();
        int buttonId = toolbarItem.type.getValue();
        AnnotStyleConfig.getInstance();
        SharedPreferences preferences = NotificationHelper.getDefaultPreferences(context);
        // The key combines button id and variant, e.g. id 5 with variant "a" reads
        // preset_index_5_a; a missing key selects preset 0.
        int savedIndex = preferences.getInt("preset_index_" + buttonId + "_" + savedVariant, 0);

        ToolbarItemModel model = new ToolbarItemModel(toolbarItem);

        AnnotStyleConfig.getInstance();
        int drawableAttrId = AnnotStyleConfig.getPresetsAttr(buttonId);
        int drawableId = AnnotStyleConfig.getDefaultPresetsRes(buttonId);
        TypedArray attrs = context.obtainStyledAttributes(new int[]{drawableAttrId});
        // A theme attribute may override the preset array; if it is unset, getResourceId falls
        // back to the default resource id.
        int ta = attrs.getResourceId(0, drawableId);
        attrs.recycle();
        TypedArray tmpTypedArray = context.getResources().obtainTypedArray(ta);
        int numIcons = tmpTypedArray.length();
        tmpTypedArray.recycle();
        // Only as many presets as the array has entries are enabled, capped at four, e.g. 3
        // entries enable presets 0 to 2.
        int presetCount = Math.min(numIcons, 4);

        // a custom toolbar item always holds four presets
        ArrayList<ToolbarItemGroup> groups = new ArrayList<>();
        for (int i = 0; i < 4; ++i) {
            ToolbarItemGroup group = new ToolbarItemGroup();
            if (buttonId == ToolbarButtonType.SMART_PEN.getValue()) {
                group.loadPreset(ToolbarButtonType.INK.getValue(), i, context, savedVariant);
                String key = Strings.appendInt(i, "pref_preset_annot_style_more_annot_type_1030_");
                if (!savedVariant.isEmpty()) {
                    key = Strings.concat(key, "_", savedVariant);
                }
                // The smart pen reads a saved annotation type for each preset, defaulting to 8
                // when none is stored, and reloads the group with that type.
                int smartPenSavedIndex = NotificationHelper.getDefaultPreferences(context).getInt(key, 8);
                group.loadPreset(smartPenSavedIndex, i, context, savedVariant);
            } else {
                group.loadPreset(buttonId, i, context, savedVariant);
            }
            // A saved index outside 0 to 3 leaves every group unselected at this step.
            if (i == savedIndex) {
                group.selected = true;
            }
            if (group.styles != null) {
                for (AnnotProperties p : group.styles) {
                    // Groups past presetCount keep their styles but have them disabled.
                    p.enabled = i < presetCount;
                }
            }
            groups.add(group);
        }

        boolean findSelection = true;
        int defaultIndex = ToolbarButtonItem2.DEFAULT_VALUE;
        // Reselection runs only for the empty variant; other variants keep the selection from the
        // saved index.
        if (savedVariant.equals("")) {
            if (buttonId != ToolbarButtonType.SMART_PEN.getValue()) {
                AnnotProperties properties = AnnotStyleConfig.getInstance().getAnnotStyle(context, "", buttonId);
                for (ToolbarItemGroup group : groups) {
                    // Clears the saved-index choice so that matching the current style decides the
                    // selection instead.
                    group.selected = false;
                }
                for (ToolbarItemGroup group : groups) {
                    // Compares only each group's first style, so styles must be non-null and
                    // non-empty here or get(0) throws.
                    if (properties.equals(group.styles.get(0))) {
                        group.selected = true;
                        findSelection = false;
                        break;
                    }
                }
                // With no match, the current style is saved as preset 0, and group 0 becomes
                // selected with that single style.
                if (findSelection) {
                    NotificationHelper.savePresetStyle(context, buttonId, 0, savedVariant, properties.toJson());
                    groups.get(0).selected = true;
                    ArrayList<AnnotProperties> styles = new ArrayList<>();
                    styles.add(properties);
                    groups.get(0).styles = styles;
                }
            }
        }

        for (ToolbarItemGroup preset : groups) {
            model.presets.add(preset);
        }
        return model;
    }

    /**
     * Find the selected preset for a custom toolbar item
     *
     * @return Pair of selected {@link ToolbarItemGroup}, index of the selection
     */
    public final Pair<ToolbarItemGroup, Integer> findSelectedPreset() {
        // Returns the first selected preset with its index, or null when no preset is selected.
        for (int i = 0; i < presets.size(); ++i) {
            if (getPreset(i).selected) {
                return new Pair<>(getPreset(i), i);
            }
        }
        return null;
    }

    /**
     * Get a preset of the custom toolbar item
     *
     * @param index index of the preset
     * @return the preset
     */
    public final ToolbarItemGroup getPreset(int index) {
        return presets.get(index);
    }

    /**
     * Get the toolbar item button type
     *
     * @return button type value
     */
    public final int getButtonValue() {
        return toolbarItem.type.getValue();
    }

}
