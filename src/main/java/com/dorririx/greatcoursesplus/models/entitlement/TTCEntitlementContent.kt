/*
 * Holds one entitlement's content settings parsed from JSON by Gson, where each @SerializedName
 * gives the snake_case key that fills the matching property. Gson sets fields by reflection, so
 * private visibility does not block parsing. Outside code gets no accessors, and the values
 * surface only through the generated equals, hashCode, toString and copy. Implementing
 * java.io.Serializable lets the object go through Java serialization, which the properties allow
 * because each is a String or Boolean.
 */
package com.dorririx.greatcoursesplus.models.entitlement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor. Gson can build
 * through it, and any key absent from the JSON leaves its property null. Most settings are
 * strings, but free_content and the three header button flags are Booleans.
 * program_page_signup_button is a String even though header_signup_button is a Boolean.
 */
data class TTCEntitlementContent(
    @SerializedName("home_screen")
    private var homeScreen: String? = null,
    @SerializedName("free_content")
    private var freeContent: Boolean? = null,
    @SerializedName("entry_message")
    private var entryMessage: String? = null,
    @SerializedName("entry_message_web")
    private var entryMessageWeb: String? = null,
    @SerializedName("entry_message_app")
    private var entryMessageApp: String? = null,
    @SerializedName("header_signup_button")
    private var headerSignupButton: Boolean? = null,
    @SerializedName("header_signup_button_text")
    private var headerSignupButtonText: String? = null,
    @SerializedName("header_gifting_button")
    private var headerGiftingButton: Boolean? = null,
    @SerializedName("header_pricing_button")
    private var headerPricingButton: Boolean? = null,
    @SerializedName("card_icons")
    private var cardIcons: String? = null,
    @SerializedName("plans_page_top_web")
    private var plansPageTopWeb: String? = null,
    @SerializedName("plans_page_bottom_web")
    private var plansPageBottomWeb: String? = null,
    @SerializedName("plans_page_top_app")
    private var plansPageTopApp: String? = null,
    @SerializedName("plans_page_bottom_app")
    private var plansPageBottomApp: String? = null,
    @SerializedName("program_page_icons")
    private var programPageIcons: String? = null,
    @SerializedName("program_page_player_modal_web")
    private var programPagePlayerModalWeb: String? = null,
    @SerializedName("program_page_watchlist_modal_web")
    private var programPageWatchlistModalWeb: String? = null,
    @SerializedName("program_page_player_modal_app")
    private var programPagePlayerModalApp: String? = null,
    @SerializedName("program_page_watchlist_modal_app")
    private var programPageWatchlistModalApp: String? = null,
    @SerializedName("program_page_downloads")
    private var programPageDownloads: String? = null,
    @SerializedName("program_page_signup_button")
    private var programPageSignupButton: String? = null,
    @SerializedName("program_page_signup_button_text")
    private var programPageSignupButtonText: String? = null,
    @SerializedName("program_page_guidebook")
    private var programPageGuidebook: String? = null,
    @SerializedName("program_page_write_review")
    private var programPageWriteReview: String? = null,
    @SerializedName("my_watchlist_program_icons")
    private var myWatchlistProgramIcons: String? = null,
    @SerializedName("my_watchlist_episode_icons")
    private var myWatchlistEpisodeIcons: String? = null,
    @SerializedName("my_history_icons")
    private var myHistoryIcons: String? = null

) : Serializable
