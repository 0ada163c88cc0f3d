/*
 * Carries one plan entry: names, price strings, display order, button text, and arrays of feature
 * and disclaimer lines. Several string getters turn a null field into an empty string, so callers
 * can use the value without a null check. The description, name, price, display order and both
 * arrays are returned as stored. There is no declared constructor, so every field starts null or 0
 * until a setter assigns it.
 */
package com.draratec.tgcplus.teachcoplus.models;

public class Plan {
    private String app_plan_description;
    private int app_plan_display_order;
    private String app_plan_name;
    private String app_plan_price;
    private String app_plan_tgcsubplan_name;
    private String plan_app_store_id;
    private String plan_button_text;
    private String[] plan_disclaimer;
    private String plan_display_name;
    private String[] plan_features;
    private String plan_price_description;
    private String plan_price_display;

    public String getApp_plan_description() {
        return app_plan_description;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getApp_plan_display_order() {
        return app_plan_display_order;
    }

    public String getApp_plan_name() {
        return app_plan_name;
    }

    public String getApp_plan_price() {
        return app_plan_price;
    }

    /**
     * Returns "" rather than null when unset; the store id, display name, price description and
     * price display getters follow the same pattern.
     */
    public String getApp_plan_tgcsubplan_name() {
        if (this.app_plan_tgcsubplan_name != null) {
            return this.app_plan_tgcsubplan_name;
        }
        return "";
    }

    public String getPlan_app_store_id() {
        if (this.plan_app_store_id != null) {
            return this.plan_app_store_id;
        }
        return "";
    }

    /**
     * Unlike the other null-guarded getters, this one writes "" back into the field, so once read
     * it stays non-null until setPlan_button_text assigns null again.
     */
    public String getPlan_button_text() {
        if (this.plan_button_text == null) {
            this.plan_button_text = "";
        }
        return this.plan_button_text;
    }

    /**
     * May return null; the array is handed out by reference, so changes made through it reach this
     * object.
     */
    public String[] getPlan_disclaimer() {
        return this.plan_disclaimer;
    }

    public String getPlan_display_name() {
        if (this.plan_display_name != null) {
            return this.plan_display_name;
        }
        return "";
    }

    /**
     * Also may be null and is returned by reference.
     */
    public String[] getPlan_features() {
        return this.plan_features;
    }

    public String getPlan_price_description() {
        if (this.plan_price_description != null) {
            return this.plan_price_description;
        }
        return "";
    }

    public String getPlan_price_display() {
        if (this.plan_price_display != null) {
            return this.plan_price_display;
        }
        return "";
    }

    public void setApp_plan_description(String app_plan_description) {
        this.app_plan_description = app_plan_description;
    }

    public void setApp_plan_display_order(int app_plan_display_order) {
        this.app_plan_display_order = app_plan_display_order;
    }

    public void setApp_plan_name(String app_plan_name) {
        this.app_plan_name = app_plan_name;
    }

    public void setApp_plan_price(String app_plan_price) {
        this.app_plan_price = app_plan_price;
    }

    public void setApp_plan_tgcsubplan_name(String app_plan_tgcsubplan_name) {
        this.app_plan_tgcsubplan_name = app_plan_tgcsubplan_name;
    }

    public void setPlan_app_store_id(String plan_app_store_id) {
        this.plan_app_store_id = plan_app_store_id;
    }

    public void setPlan_button_text(String plan_button_text) {
        this.plan_button_text = plan_button_text;
    }

    public void setPlan_disclaimer(String[] plan_disclaimer) {
        this.plan_disclaimer = plan_disclaimer;
    }

    public void setPlan_display_name(String plan_display_name) {
        this.plan_display_name = plan_display_name;
    }

    public void setPlan_features(String[] plan_features) {
        this.plan_features = plan_features;
    }

    public void setPlan_price_description(String plan_price_description) {
        this.plan_price_description = plan_price_description;
    }

    public void setPlan_price_display(String plan_price_display) {
        this.plan_price_display = plan_price_display;
    }
}
