/*
 * Pairs a test name with the group assigned to it; TTCEntitlementUser holds a list of these.
 */
package com.dorririx.greatcoursesplus.models.entitlement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TestGroup(

        @SerializedName("test")
        val test: String ?= null,
        @SerializedName("group")
        val group: String ?= null
): Serializable
