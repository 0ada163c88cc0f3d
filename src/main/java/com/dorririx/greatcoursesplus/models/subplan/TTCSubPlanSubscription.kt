/*
 * Gson maps a subscription object here, with its platform, its text strings and an array of plan
 * entries. A missing plans key leaves an empty list, not null.
 */
package com.dorririx.greatcoursesplus.models.subplan

import com.google.gson.annotations.SerializedName

data class TTCSubPlanSubscription(
	@SerializedName("platform")
	private var platform: String? = null,

	@SerializedName("subscription_plans")
	private var subscriptionPlans: String? = null,

	@SerializedName("sign_up_button_text")
	private var signUpButtonText: String? = null,

	@SerializedName("plans")
	private var plans: ArrayList<TTCSubPlans?> = ArrayList()
)
