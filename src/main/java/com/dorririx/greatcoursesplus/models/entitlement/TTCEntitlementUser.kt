/*
 * Models one user's entitlement state as Gson reads it from snake_case JSON keys, including the
 * list of test-group assignments. The class and its nested TestGroup entries are both
 * Serializable, so the whole record can go through Java serialization.
 */
package com.dorririx.greatcoursesplus.models.entitlement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable with a default, so a missing key leaves it null. The exception is
 * sub_access_code, which keeps "plus" because the all-default constructor runs first.
 */
data class TTCEntitlementUser(
    @SerializedName("user_id")
    val userId: String ?= null,
    @SerializedName("global_entitlement")
    val globalEntitlement: Int ?= null,
    @SerializedName("entitlement")
    val entitlement: Int ?= null,
    @SerializedName("account_status")
    val accountStatus: String ?= null,
    @SerializedName("free_trial")
    val freeTrial: Boolean ?= null,
    @SerializedName("future_pause")
    val futurePause: Boolean ?= null,
    @SerializedName("future_cancel")
    val futureCancel: Boolean ?= null,
    @SerializedName("has_active")
    val hasActive: Boolean ?= null,
    @SerializedName("test_groups")
    val testGroups: List<TestGroup> ?= null,
    @SerializedName("plan_eligibility")
    val planEligibility: String ?= null,
    @SerializedName("sub_access_code")
    val subAccessCode: String ?= "plus"
): Serializable
