/*
 * Describes one global entitlement rule read from JSON. It ties a rule id to its global
 * entitlement id and carries the tgc entitlement, subscription status, reg_source, subscribed flag
 * and default content id.
 */
package com.dorririx.greatcoursesplus.models.globalEntitlement

import com.google.gson.annotations.SerializedName

/**
 * Unlike the entitlement models, this class is not Serializable, and is_subscribed comes in as an
 * Int, not a Boolean.
 */
data class GERules(

        @SerializedName("id")
        val id: Int ?= null,
        @SerializedName("global_entitlement_id")
        val globalEntitlementId: Int ?= null,
        @SerializedName("description")
        val description: String ?= null,
        @SerializedName("tgc_entitlement")
        val tgcEntitlement: Int ?= null,
        @SerializedName("tgc_subscription_status")
        val tgcSubscriptionStatus: String ?= null,
        @SerializedName("reg_source")
        val regSource: String ?= null,
        @SerializedName("is_subscribed")
        val isSubscribed: Int?= null,
        @SerializedName("default_content_id")
        val defaultContentId: Int ?= null
)
