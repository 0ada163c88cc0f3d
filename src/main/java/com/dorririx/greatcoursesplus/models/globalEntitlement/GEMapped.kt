/*
 * Holds one record of a global-entitlement response, parsed by Gson, which reads each JSON key
 * named in a @SerializedName annotation into the matching field. Every constructor parameter
 * defaults to null, so Kotlin also builds a no-argument constructor. Gson can create the object
 * through it and fill only the keys present in the JSON, leaving every absent key null. All
 * properties are private vars, so code outside the class reaches the values only through the
 * members a data class generates: equals, hashCode, toString and copy, which cover every
 * constructor property.
 */
package com.dorririx.greatcoursesplus.models.globalEntitlement

import com.google.gson.annotations.SerializedName

/**
 * Gson matches annotation names case-sensitively, so "my_account_message_Apple" fills
 * myAccountMessageApple only when the key has that exact capitalisation, while
 * "my_account_message_apple" would leave it null. Fields typed Int? take JSON numbers such as 0 or
 * 1. A JSON true or false under one of those keys makes Gson throw rather than convert it. The
 * String? fields keep whatever text the response carries, untouched. Renaming a Kotlin property is
 * harmless because the annotation fixes the key. Editing an annotation string instead changes
 * which key is read, so that field becomes null whenever the new key is missing.
 */
data class GEMapped(
    @SerializedName("id")
    private var id: Int? = null,

    @SerializedName("global_entitlement_id")
    private var globalEntitlementId: Int? = null,

    @SerializedName("description")
    private var description: String? = null,

    @SerializedName("account_status")
    private var accountStatus: String? = null,

    @SerializedName("platform")
    private var platform: String? = null,

    @SerializedName("free_content")
    private var freeContent: Int? = null,

    @SerializedName("home_screen")
    private var homeScreen: String? = null,

    @SerializedName("header_sign_up_button")
    private var headerSignUpButton: Int? = null,

    @SerializedName("header_sign_up_button_text")
    private var headerSignUpButtonText: String? = null,

    @SerializedName("header_gifting_button")
    private var headerGiftingButton: Int? = null,

    @SerializedName("header_pricing_button")
    private var headerPricingButton: Int? = null,

    @SerializedName("card_icons")
    private var cardIcons: String? = null,

    @SerializedName("plans_page_top_web")
    private var plansPageTopWeb: String? = null,

    @SerializedName("plans_page_bottom_web")
    private var plansPageBottomWeb: String? = null,

    @SerializedName("program_page_icons")
    private var programPageIcons: String? = null,

    @SerializedName("program_page_player_modal_web")
    private var programPagePlayerModalWeb: String? = null,

    @SerializedName("program_page_player_modal_app")
    private var programPagePlayerModalApp: String? = null,

    @SerializedName("program_page_watchlist_modal_web")
    private var programPageWatchlistModalWeb: String? = null,

    @SerializedName("program_page_watchlist_modal_app")
    private var programPageWatchlistModalApp: String? = null,

    @SerializedName("program_page_downloads")
    private var programPageDownloads: Int? = null,

    @SerializedName("program_page_signup_button")
    private var programPageSignupButton: Int? = null,

    @SerializedName("program_page_signup_button_text")
    private var programPageSignupButtonText: String? = null,

    @SerializedName("program_page_guidebook")
    private var programPageGuidebook: Int? = null,

    @SerializedName("program_page_write_review")
    private var programPageWriteReview: Int? = null,

    @SerializedName("my_history_icons")
    private var myHistoryIcons: String? = null,

    @SerializedName("my_account_nbd_current")
    private var myAccountNbdCurrent: Int? = null,

    @SerializedName("my_account_nbd_other")
    private var myAccountNbdOther: Int? = null,

    @SerializedName("entry_message")
    private var entryMessage: String? = null,

    @SerializedName("entry_message_web")
    private var entryMessageWeb: String? = null,

    @SerializedName("entry_message_app")
    private var entryMessageApp: String? = null,

    @SerializedName("my_watchlist_program_icons")
    private var myWatchlistProgramIcons: String? = null,

    @SerializedName("my_watchlist_episode_icons")
    private var myWatchlistEpisodeIcons: String? = null,

    @SerializedName("plans_page_top_app")
    private var plansPageTopApp: String? = null,

    @SerializedName("plans_page_bottom_app")
    private var plansPageBottomApp: String? = null,

    @SerializedName("my_account_membership_current_plan")
    private var myAccountMembershipCurrentPlan: String? = null,

    @SerializedName("my_account_nba")
    private var myAccountNba: Int? = null,

    @SerializedName("my_account_gift_paused_plan")
    private var myAccountGiftPausedPlan: String? = null,

    @SerializedName("my_account_message_Apple")
    private var myAccountMessageApple: String? = null,

    @SerializedName("my_account_message_GooglePlay")
    private var myAccountMessageGooglePlay: String? = null,

    @SerializedName("my_account_message_GoogleTV")
    private var myAccountMessageGoogleTV: String? = null,

    @SerializedName("my_account_message_Roku")
    private var myAccountMessageRoku: String? = null,

    @SerializedName("my_account_message_Aiap")
    private var myAccountMessageAiap: String? = null,

    @SerializedName("my_account_message_verizonplusplay")
    private var myAccountMessageVerizonplusplay: String? = null,

    @SerializedName("my_account_message_Web")
    private var myAccountMessageWeb: String? = null,
)
