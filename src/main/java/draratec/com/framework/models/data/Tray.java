/*
 * Describes one tray: a widget whose settings and list of products are read from JSON through
 * Gson's @SerializedName keys. jsonToItem is the parsing entry point. Gson builds the nested
 * products list from the List<Product> field type, so each entry is a full Product with that
 * class's own key mapping. Getters and setters otherwise pass fields through unchanged, and absent
 * keys stay null.
 */
package draratec.com.framework.models.data;

import java.util.List;

import com.raizlabs.android.dbflow.structure.BaseModel;
import unnamed.Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tray extends BaseModel {
    public static final String TABLE_NAME = "Tray";
    /**
     * widgetID and widgetOrder are boxed Integers, null when the JSON omits them. The order is
     * read from the key widget_sort_order, not from a key named after the field.
     */
    @Expose
    @SerializedName("widget_id")
    private Integer widgetID;
    @Expose
    @SerializedName("widget_sort_order")
    private Integer widgetOrder;

    @Expose
    @SerializedName("widget_type")
    private String widgetType;
    @Expose
    @SerializedName("widget_title")
    private String widgetTitle;
    @Expose
    @SerializedName("widget_description")
    private String widgetDescription;
    @Expose
    @SerializedName("widget_image_type")
    private String widgetImageType;
    @Expose
    @SerializedName("widget_image_name")
    private String widgetImageName;
    @Expose
    @SerializedName("widget_display_mode")
    private String widgetDisplayMode;
    @Expose
    @SerializedName("widget_function")
    private String widgetFunction;
    @Expose
    @SerializedName("widget_view_all")
    private String widgetViewAll;

    /**
     * The link fields hold raw strings; nothing here checks that ID, type and webview agree.
     */
    @Expose
    @SerializedName("widget_link_id")
    private String widgetLinkID;
    @Expose
    @SerializedName("widget_link_type")
    private String widgetLinkType;
    @Expose
    @SerializedName("widget_link_webview")
    private String widgetLinkWebview;

    /**
     * Null rather than an empty list when the key is missing, so callers iterating getProducts
     * must check for null first. An empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("products")
    private List<Product> products;

    /**
     * When Gson parses a Tray it can call this no-arg constructor, so every field starts null
     * before the keys are filled in.
     */
    public Tray() {
        super(0);
    }

    /**
     * Casts whatever Strings.fromJson returns for the Tray class token; parse rules and failures
     * belong to that helper.
     */
    public static Tray jsonToItem(String json) {
        return (Tray) Strings.fromJson(Tray.class, json);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in the tray.
     */
    public List<Product> getProducts() {
        return products;
    }

    public String getWidgetDescription() {
        return widgetDescription;
    }

    public String getWidgetDisplayMode() {
        return widgetDisplayMode;
    }

    public String getWidgetFunction() {
        return widgetFunction;
    }

    public Integer getWidgetID() {
        return widgetID;
    }

    public String getWidgetImageName() {
        return widgetImageName;
    }

    public String getWidgetImageType() {
        return widgetImageType;
    }

    public String getWidgetLinkID() {
        return widgetLinkID;
    }

    public String getWidgetLinkType() {
        return widgetLinkType;
    }

    public String getWidgetLinkWebview() {
        return widgetLinkWebview;
    }

    public Integer getWidgetOrder() {
        return widgetOrder;
    }

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public String getWidgetViewAll() {
        return widgetViewAll;
    }

    /**
     * Stores the caller's list reference, so later edits to that list change this tray too.
     */
    public void setProducts(List<Product> mProducts) {
        this.products = mProducts;
    }

    public void setWidgetDescription(String mWidgetDescription) {
        this.widgetDescription = mWidgetDescription;
    }

    public void setWidgetDisplayMode(String mWidgetDisplayMode) {
        this.widgetDisplayMode = mWidgetDisplayMode;
    }

    public void setWidgetFunction(String mWidgetFunction) {
        this.widgetFunction = mWidgetFunction;
    }

    public void setWidgetID(Integer mWidgetID) {
        this.widgetID = mWidgetID;
    }

    public void setWidgetImageName(String mWidgetImageName) {
        this.widgetImageName = mWidgetImageName;
    }

    public void setWidgetImageType(String mWidgetImageType) {
        this.widgetImageType = mWidgetImageType;
    }

    public void setWidgetLinkID(String mWidgetLinkID) {
        this.widgetLinkID = mWidgetLinkID;
    }

    public void setWidgetLinkType(String mWidgetLinkType) {
        this.widgetLinkType = mWidgetLinkType;
    }

    public void setWidgetLinkWebview(String mWidgetLinkWebview) {
        this.widgetLinkWebview = mWidgetLinkWebview;
    }

    public void setWidgetOrder(Integer widgetOrder) {
        this.widgetOrder = widgetOrder;
    }

    public void setWidgetTitle(String mWidgetTitle) {
        this.widgetTitle = mWidgetTitle;
    }

    public void setWidgetType(String mWidgetType) {
        this.widgetType = mWidgetType;
    }

    public void setWidgetViewAll(String mWidgetViewAll) {
        this.widgetViewAll = mWidgetViewAll;
    }
}
