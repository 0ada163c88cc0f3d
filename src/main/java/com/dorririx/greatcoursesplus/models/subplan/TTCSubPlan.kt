/*
 * Gson model that wraps a single subscription object, which starts as an empty instance.
 */
package com.dorririx.greatcoursesplus.models.subplan

import com.google.gson.annotations.SerializedName

data class TTCSubPlan(
	@SerializedName("subscription")
	private var subscription: TTCSubPlanSubscription? = TTCSubPlanSubscription()
)
