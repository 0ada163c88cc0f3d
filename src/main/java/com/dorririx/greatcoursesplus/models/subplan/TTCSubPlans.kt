/*
 * Each instance describes one entry of the plans array, as Gson maps it from snake_case JSON keys
 * onto camelCase fields. The months and the price arrive as strings, so any arithmetic needs
 * parsing first; only the display order is typed as an integer.
 */
package com.dorririx.greatcoursesplus.models.subplan

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves null, or an empty list for
 * features and disclaimer.
 */
data class TTCSubPlans(
	@SerializedName("app_plan_name")
	private var appPlanName: String? = null,

	@SerializedName("app_plan_subscription_months")
	private var appPlanSubscriptionMonths: String? = null,

	@SerializedName("app_plan_display_order")
	private var appPlanDisplayOrder: Int? = null,

	@SerializedName("app_plan_description")
	private var appPlanDescription: String? = null,

	@SerializedName("app_plan_tgcsubplan_name")
	private var appPlanTGCSubPlanName: String? = null,

	@SerializedName("app_plan_price")
	private var appPlanPrice: String? = null,

	@SerializedName("plan_app_store_id")
	private var planAppStoreId: String? = null,

	@SerializedName("plan_display_name")
	private var planDisplayName: String? = null,

	@SerializedName("plan_price_display")
	private var planPriceDisplay: String? = null,

	@SerializedName("plan_price_description")
	private var planPriceDescription: String? = null,

	@SerializedName("plan_features")
	private var planFeatures: ArrayList<String?> = ArrayList(),

	@SerializedName("plan_button_text")
	private var planButtonText: String? = null,

	@SerializedName("plan_disclaimer")
	private var planDisclaimer: ArrayList<String?> = ArrayList()
)
