/*
 * Describes one toolbar button and carries it through a Parcel: writeToParcel and the Parcel
 * constructor use the same field order, and withChecked makes a changed copy. Equality covers
 * buttonId, type, key and state only, and hashCode uses buttonId alone, so items that are equal
 * always share a hash.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

public class ToolbarButtonItem implements Parcelable {
    /**
     * Android looks up this field to recreate items from a Parcel.
     */
    public static final Creator<ToolbarButtonItem> CREATOR = new TypedParcelCreator(9);
    /**
     * Shared pan entry with an empty key, buttonId -1, neither selectable nor locked, and state 0;
     * through the full constructor it also gets a null label, sortOrder 1 and checked true.
     */
    public static final ToolbarButtonItem panButton = new ToolbarButtonItem("", ToolbarButtonType.PAN, -1, false, false, R.string.controls_annotation_toolbar_tool_description_pan, R.drawable.ic_pan_black_24dp, 0);
    public boolean checked;
    public final int buttonId;
    public final int descriptionRes;
    public final int extraFlags;
    public final String key;
    public final String label;
    public final ToolbarButtonType type;
    public final boolean locked;
    public final boolean selectable;
    public final int sortOrder;
    public int iconRes;
    public int state;

    /**
     * Fills in locked false, label null, sortOrder 1, checked true and extraFlags 0.
     */
    public ToolbarButtonItem(
            String key,
            ToolbarButtonType type,
            int buttonId,
            boolean selectable,
            int descriptionRes,
            int iconRes,
            int state) {
        this(key, type, buttonId, selectable, false, descriptionRes, null, iconRes, 1, true, state, 0);
    }

    /**
     * Same defaults as the constructor above, except that locked is passed in.
     */
    public ToolbarButtonItem(
            String key,
            ToolbarButtonType type,
            int buttonId,
            boolean selectable,
            boolean locked,
            int descriptionRes,
            int iconRes,
            int state) {
        this(key, type, buttonId, selectable, locked, descriptionRes, null, iconRes, 1, true, state, 0);
    }

    public ToolbarButtonItem(
            String key,
            ToolbarButtonType type,
            int buttonId,
            boolean selectable,
            boolean locked,
            int descriptionRes,
            String label,
            int iconRes,
            int sortOrder,
            boolean checked,
            int state,
            int extraFlags) {
        this.key = key;
        this.type = type;
        this.buttonId = buttonId;
        this.selectable = selectable;
        this.locked = locked;
        this.descriptionRes = descriptionRes;
        this.label = label;
        this.iconRes = iconRes;
        this.sortOrder = sortOrder;
        this.checked = checked;
        this.state = state;
        this.extraFlags = extraFlags;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing either without the
     * other misaligns every later field; type -1 stands for null, and other values index
     * ToolbarButtonType.values(), so reordering that enum changes what stored parcels decode to.
     */
    public ToolbarButtonItem(Parcel in) {
        key = in.readString();
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : ToolbarButtonType.values()[tmpType];
        buttonId = in.readInt();
        selectable = in.readByte() != 0;
        locked = in.readByte() != 0;
        descriptionRes = in.readInt();
        iconRes = in.readInt();
        sortOrder = in.readInt();
        checked = in.readByte() != 0;
        state = in.readInt();
        label = in.readString();
        extraFlags = in.readInt();
    }

    /**
     * Copies every field except checked; the copy equals the original because checked is not
     * compared.
     */
    public final ToolbarButtonItem withChecked(boolean checked) {
        return new ToolbarButtonItem(key, type, buttonId, selectable, locked, descriptionRes, label, iconRes, sortOrder, checked, state, extraFlags);
    }

    /**
     * Needs a non-null type, since type.getValue() is called; an item read from a parcel with type
     * -1 throws NullPointerException here.
     */
    public String toKey() {
        return key + type.getValue() + buttonId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * key must be non-null or key.equals throws; checked, label, iconRes, sortOrder and the other
     * remaining fields do not affect equality.
     */
    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ToolbarButtonItem toolbarButtonItem = (ToolbarButtonItem) o;
        if (this.buttonId != toolbarButtonItem.buttonId) {
            return false;
        }
        if (type != toolbarButtonItem.type) {
            return false;
        }
        if (key.equals(toolbarButtonItem.key)) {
            if (state == toolbarButtonItem.state) {
                return result;
            }
        }
        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return this.buttonId;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(buttonId);
        dest.writeByte((byte) (selectable ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeInt(descriptionRes);
        dest.writeInt(iconRes);
        dest.writeInt(sortOrder);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(state);
        dest.writeString(label);
        dest.writeInt(extraFlags);
    }
}
