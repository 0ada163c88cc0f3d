/*
 * Holds one widget and its products, filled either by Gson or from a JSONObject. The JSONObject
 * constructor reads the widget keys, then builds a Product for each element of the products array
 * through Product's own JSONObject constructor. Any exception ends reading at that point and is
 * only logged, so a Tray may come back partly filled.
 */
package com.dorririx.greatcoursesplus.models

import android.util.Log
import java.util.Objects
import org.json.JSONObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Tray {

    @SerializedName("widget_id")
    @Expose
    @JvmField
    var widgetId: Int = 0

    @SerializedName("widget_type")
    @Expose
    private var widgetType: String? = null

    @SerializedName("widget_image_type")
    @Expose
    @JvmField
    var widgetImageType: String? = null

    @SerializedName("widget_title")
    @Expose
    @JvmField
    var widgetTitle: String? = null

    @SerializedName("widget_image_name")
    @Expose
    @JvmField
    var widgetImageName: String? = null

    @SerializedName("widget_sort_order")
    @Expose
    @JvmField
    var widgetSortOrder: Int = 0

    @SerializedName("widget_view_all")
    @Expose
    @JvmField
    var widgetViewAll: String? = null

    @SerializedName("widget_function")
    @Expose
    @JvmField
    var widgetFunction: String? = null

    @SerializedName("widget_display_mode")
    @Expose
    @JvmField
    var displayMode: String? = null

    @SerializedName("widget_link_type")
    @Expose
    @JvmField
    var widgetLinkType: String? = null

    @SerializedName("widget_link_id")
    @Expose
    @JvmField
    var widgetLinkId: String? = null

    @SerializedName("widget_description")
    @Expose
    var widgetDescription: String? = null
        private set

    @SerializedName("widget_link_webview")
    @Expose
    var widgetLinkWebview: String? = null
        private set

    @SerializedName("products")
    @Expose
    @JvmField
    var products: ArrayList<Product>? = null

    constructor()

    /**
     * widget_id is read without a has check, so a missing or non-numeric id throws at once: every
     * other field keeps its default and products stays null.
     */
    constructor(item: JSONObject) {
        try {

            this.widgetId = item.getInt("widget_id")
            // Type, image type, title, link type and link id fall back to an empty string when
            // absent, whereas image name, view-all, function and display mode stay null and sort
            // order stays 0.
            this.widgetType = if (item.has("widget_type")) item.getString("widget_type") else ""
            this.widgetImageType = if (item.has("widget_image_type")) item.getString("widget_image_type") else ""
            this.widgetTitle = if (item.has("widget_title")) item.getString("widget_title") else ""
            if (item.has("widget_image_name")) this.widgetImageName = item.getString("widget_image_name")
            if (item.has("widget_sort_order")) this.widgetSortOrder = item.getInt("widget_sort_order")
            if (item.has("widget_view_all")) this.widgetViewAll = item.getString("widget_view_all")
            if (item.has("widget_function")) this.widgetFunction = item.getString("widget_function")
            if (item.has("widget_display_mode")) this.displayMode = item.getString("widget_display_mode")
            this.widgetLinkType = if (item.has("widget_link_type")) item.getString("widget_link_type") else ""
            this.widgetLinkId = if (item.has("widget_link_id")) item.getString("widget_link_id") else ""

            // The list is created before the array is fetched, so a missing products key leaves an
            // empty list rather than null.
            this.products = ArrayList()
            val productsData = item.getJSONArray("products")
            // Product's constructor catches its own errors, so a bad product still adds a partly
            // filled entry; only an element that is not an object stops the loop, keeping the
            // products added before it.
            for (j in 0 until productsData.length()){
                this.products!!.add(Product(Objects.requireNonNull(productsData.getJSONObject(j))))
            }
        }
        catch (e: Exception){
            Log.d("TRAY CREATION", e.toString())
        }
    }

}
