/*
 * Gson model of an entitlement, split into user, content and account sections; Java serialization
 * of it fails unless each non-null section is also Serializable.
 */
package com.dorririx.greatcoursesplus.models.entitlement

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TTCEntitlement(
    @SerializedName("user")
    var user: TTCEntitlementUser? = TTCEntitlementUser(),
    @SerializedName("content")
    var content: TTCEntitlementContent? = TTCEntitlementContent(),
    @SerializedName("my_account")
    var myAccount: TTCEntitlementMyAccount? = TTCEntitlementMyAccount(),
): Serializable
