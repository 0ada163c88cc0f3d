/*
 * Gson model pairing a customer's subscription plan info with their accounts, read from
 * sub_plan_info and accounts.
 */
package com.dorririx.greatcoursesplus.models.customer

import com.google.gson.annotations.SerializedName

data class TTCCustomerInfoV2(
    @SerializedName("sub_plan_info")
    val subscriptionPlanInfo: SubscriptionPlanInfo,
    @SerializedName("accounts")
    val accounts: Accounts
)
