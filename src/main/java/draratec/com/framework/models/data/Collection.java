/*
 * A collection menu entry that Gson maps to JSON keys, including a "full_width" flag, and that
 * DBFlow stores as a BaseModel. jsonToItem parses one from a JSON string through Strings.fromJson.
 * The three-argument constructor sets icon, action and title and assigns a sku from a static
 * counter.
 */
package draratec.com.framework.models.data;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

public class Collection extends BaseModel implements Serializable {

    public Collection() {
    super(0);
    }

    public Collection(String itemIcon, String itemAction, String itemTitle) {
        super(0);
        // The sku comes from this class's own counter, so a Collection and a Browse can end up
        // with the same sku text.
        this.itemSKU = String.valueOf(generateViewId());
        this.itemIcon = itemIcon;
        this.itemAction = itemAction;
        this.itemTitle = itemTitle;
    }

    @SerializedName("title")
    @Expose
    private String itemTitle;

    @SerializedName("sku")
    @Expose
    private String itemSKU;

    /**
     * A Boolean wrapper, so it is null when "full_width" is missing, and getItemFull passes that
     * null through.
     */
    @SerializedName("full_width")
    @Expose
    private Boolean itemFull;

    @SerializedName("action")
    @Expose
    private String itemAction;

    @SerializedName("menu_position")
    @Expose
    private int itemPosition;

    @SerializedName("icon")
    @Expose
    private String itemIcon;

    /**
     * Starts at 1 and is shared only by Collection instances.
     */
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Same compare-and-set loop as in Browse: with the counter at 5, it stores 6 and returns 5. If
     * another thread moves the counter first, compareAndSet fails and the loop reads again. Past
     * 0x00FFFFFF the counter wraps to 1.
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

    public Boolean getItemFull() {
        return itemFull;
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

    public static Collection jsonToItem(String jsonResponse) {
        return (Collection) Strings.fromJson(Collection.class, jsonResponse);
    }

    public void setItemAction(String itemAction) {
        this.itemAction = itemAction;
    }

    public void setItemFull(Boolean itemFull) {
        this.itemFull = itemFull;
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
}
