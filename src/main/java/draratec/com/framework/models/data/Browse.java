/*
 * A browse menu entry that Gson maps to and from JSON keys and that DBFlow stores as a BaseModel.
 * jsonToItem parses one entry from a JSON string through Strings.fromJson. The two-argument
 * constructor also assigns a sku from a counter that all Browse instances share.
 */
package draratec.com.framework.models.data;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

public class Browse extends BaseModel implements Serializable {

    public Browse() { super(0); }

    public Browse(String itemTitle, String itemType) {
        super(0);
        // The sku is the counter value as decimal text, so the first two entries built this way
        // get "1" and "2".
        this.itemSKU = String.valueOf(generateViewId());
        this.itemTitle = itemTitle;
        this.itemType = itemType;
    }

    @SerializedName("title")
    @Expose
    private String itemTitle;

    @SerializedName("sku")
    @Expose
    private String itemSKU;

    @SerializedName("type")
    @Expose
    private String itemType;

    @SerializedName("action")
    @Expose
    private String itemAction;

    @SerializedName("icon")
    @Expose
    private String itemIcon;

    /**
     * A primitive, so it stays 0 when the JSON has no "menu_position".
     */
    @SerializedName("menu_position")
    @Expose
    private int itemPosition;

    /**
     * Static and starting at 1, this counter is shared by every Browse in the process and is
     * separate from Collection's own counter.
     */
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Lock-free: it reads the counter, computes the next value and uses compareAndSet, retrying if
     * another thread changed the counter in between. It returns the value from before the step.
     * With the counter at 16777215 (0x00FFFFFF), the next value wraps to 1 and 16777215 is
     * returned, so ids stay within 1 to 16777215.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public String getItemAction() {
        return itemAction;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public String getItemSKU() {
        return itemSKU;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemType() {
        return itemType;
    }

    public static Browse jsonToItem(String jsonResponse) {
        return (Browse) Strings.fromJson(Browse.class, jsonResponse);
    }

    public void setItemAction(String itemAction) {
        this.itemAction = itemAction;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setItemSKU(String itemSKU) {
        this.itemSKU = itemSKU;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
