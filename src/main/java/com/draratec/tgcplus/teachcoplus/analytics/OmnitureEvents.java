/*
 * Collects the analytics event values as shared static constants, each an OmnitureEvent built once
 * from a string literal when the class is initialized, plus two nested enums naming download and
 * playback actions. The class is abstract and declares no constructor or methods, so callers only
 * read its fields. Nothing here ties an enum constant to a string constant, so the two sides are
 * kept in step by hand.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

public abstract class OmnitureEvents {

    /**
     * The literal is the only value each constructor gets, and its spelling varies across the
     * class: these four use spaces, while most later ones use underscores. Renaming a field leaves
     * the literal untouched, but editing a literal changes the value that every holder of the
     * shared constant sees.
     */
    public static final OmnitureEvent SLEEP_TIMER_UPDATE_EVENT = new OmnitureEvent("Sleep Timer Update");
    public static final OmnitureEvent PLAYBACK_SPEED_UPDATE_EVENT = new OmnitureEvent("Playback Speed Update");
    public static final OmnitureEvent SKIP_BACK_TIME_UPDATE_EVENT = new OmnitureEvent("Skip Back Time Update");
    public static final OmnitureEvent SKIP_FORWARD_TIME_UPDATE_EVENT = new OmnitureEvent("Skip Forward Time Update");

    //Media Events
    public static final OmnitureEvent SKIP_FORWARD_EVENT = new OmnitureEvent("Skip_Forward");
    /**
     * Of the MediaEvent enum below, only SKIP_FORWARD, SKIP_BACK, PREV and NEXT have matching
     * constants here; PLAY, STOP, COMPLETE and CLOSE have none in this class.
     */
    public static final OmnitureEvent SKIP_BACK_EVENT = new OmnitureEvent("Skip_Back");
    public static final OmnitureEvent NEXT_EVENT = new OmnitureEvent("Next");
    public static final OmnitureEvent PREV_EVENT = new OmnitureEvent("Prev");

    //User Events
    public static final OmnitureEvent FORGOT_PWD_REQUEST_EVENT = new OmnitureEvent("Forgot_Password_Request");
    /**
     * Each outcome of account creation and of login is its own constant, so success and failure
     * are told apart by which object is used, not by a flag.
     */
    public static final OmnitureEvent CREATE_ACCOUNT_REQUEST_EVENT = new OmnitureEvent("Create_Account_Request");
    public static final OmnitureEvent CREATE_ACCOUNT_SUCCESS_EVENT = new OmnitureEvent("Create_Account_Success");
    public static final OmnitureEvent CREATE_ACCOUNT_FAIL_EVENT = new OmnitureEvent("Create_Account_Fail");
    public static final OmnitureEvent LOGIN_SUCCESS_EVENT = new OmnitureEvent("Login_Success");
    public static final OmnitureEvent DIRECT_LOGIN_SUCCESS_EVENT = new OmnitureEvent("Direct_Login_Success");
    public static final OmnitureEvent LOGIN_FAIL_EVENT = new OmnitureEvent("Login_Fail");
    public static final OmnitureEvent SIGN_OUT_EVENT = new OmnitureEvent("Sign_Out");

    //Download Events
    public static final OmnitureEvent START_LECTURE_DOWNLOAD_EVENT = new OmnitureEvent("Start_Lecture_Download");
    public static final OmnitureEvent DELETE_DOWNLOADED_LECTURE_EVENT = new OmnitureEvent("Delete_Downloaded_Lecture");
    public static final OmnitureEvent REMOVE_SELECTED_DOWNLOADS_EVENT = new OmnitureEvent("Remove_Selected_Downloads");
    public static final OmnitureEvent PAUSE_DOWNLOADED_LECTURE_EVENT = new OmnitureEvent("Pause_Downloaded_Lecture");
    public static final OmnitureEvent PAUSE_ALL_DOWNLOADS_EVENT = new OmnitureEvent("Pause_All_Downloads");
    public static final OmnitureEvent RESUME_ALL_DOWNLOADS_EVENT = new OmnitureEvent("Resume_All_Downloads");
    public static final OmnitureEvent RESUME_DOWNLOADED_LECTURE_EVENT = new OmnitureEvent("Resume_Downloaded_Lecture");
    public static final OmnitureEvent DOWNLOAD_LECTURE_COMPLETE_EVENT = new OmnitureEvent("Download_Lecture_Complete");
    public static final OmnitureEvent DEVICE_OUT_OF_SPACE_EVENT = new OmnitureEvent("Device_Out_Of_Space");

    /**
     * Nine constants matching the nine download fields above, but in a different order:
     * RESUME_DOWNLOADED_LECTURE sits before the two _ALL constants here and after them among the
     * fields. Since ordinal() follows declaration order, inserting or moving a constant shifts the
     * ordinals of those after it.
     */
    public enum DownloadEvent {
        START_LECTURE_DOWNLOAD,
        DELETE_DOWNLOADED_LECTURE,
        REMOVE_SELECTED_DOWNLOADS,
        PAUSE_DOWNLOADED_LECTURE,
        RESUME_DOWNLOADED_LECTURE,
        PAUSE_ALL_DOWNLOADS,
        RESUME_ALL_DOWNLOADS,
        DOWNLOAD_LECTURE_COMPLETE,
        DEVICE_OUT_OF_SPACE
    }

    //Download Manager Events
    public static final OmnitureEvent SORT_AZ_EVENT = new OmnitureEvent("Sort_AZ");
    public static final OmnitureEvent SORT_ZA_EVENT = new OmnitureEvent("Sort_ZA");
    /**
     * Field names and literals don't always match: this one carries "Sort_PurchDate_Descending",
     * and the next two carry "Sort_ViewDate_Descending" and "Sort_DwldDate_Descending". A search
     * by string value must use the literal.
     */
    public static final OmnitureEvent SORT_PURCHASE_DATE_EVENT = new OmnitureEvent("Sort_PurchDate_Descending");
    public static final OmnitureEvent SORT_VIEW_DATE_EVENT = new OmnitureEvent("Sort_ViewDate_Descending");
    public static final OmnitureEvent SORT_DOWNLOADED_DATE_EVENT = new OmnitureEvent("Sort_DwldDate_Descending");
    public static final OmnitureEvent AUDIO_FILTER_EVENT = new OmnitureEvent("Audio_Filter");
    public static final OmnitureEvent VIDEO_FILTER_EVENT = new OmnitureEvent("Video_Filter");
    public static final OmnitureEvent ALL_FILTER_EVENT = new OmnitureEvent("All_Filter");

    //MyCourse Events
    public static final OmnitureEvent BANNER_CLOSE_EVENT = new OmnitureEvent("Banner_Close");
    public static final OmnitureEvent BANNER_OPEN_EVENT = new OmnitureEvent("Banner_Open");
    public static final OmnitureEvent MY_COURSES_REFRESH_EVENT = new OmnitureEvent("My_Courses_Refresh");

    //Browse Events
    public static final OmnitureEvent RESUME_LAST_LECTURE_EVENT = new OmnitureEvent("Resume_Last_Lecture_Button");

    //App Settings Events
    public static final OmnitureEvent USE_CELLULAR_DATA_EVENT = new OmnitureEvent("Use_Cellular_Data");

    //Media Player Events
    public static final OmnitureEvent LECTURE_COMPLETE_CHECKED_EVENT = new OmnitureEvent("Lecture_Complete_Checked");
    public static final OmnitureEvent LECTURE_COMPLETE_UNCHECKED_EVENT = new OmnitureEvent("Lecture_Complete_Unchecked");

    //PushNotification
    public static final OmnitureEvent PUSHNOTIFICATION_ACKNOWLEDGE_EVENT = new OmnitureEvent("PushNotification_Acknowledged");

    public static final OmnitureEvent APP_SENT_TO_BACKGROUND_EVENT = new OmnitureEvent("App_Sent_To_Background");
    public static final OmnitureEvent APP_CAME_TO_FOREGROUND_EVENT = new OmnitureEvent("App_Came_To_Foreground");

    public static final OmnitureEvent APP_IN_DUAL_VIEW_EVENT = new OmnitureEvent("App_In_Dual_View");

    /**
     * Uses the same literal as OmnitureScreens.SMART_APP_RATER, yet the two are separate objects
     * of different types that share only the string.
     */
    public static final OmnitureEvent SMART_APP_RATER = new OmnitureEvent("Smart_App_Rater");

    public static final OmnitureEvent GUIDEBOOK_REQUESTED_EVENT = new OmnitureEvent("Guidebook_Requested");

    public static final OmnitureEvent CHROMECAST_STARTED_EVENT = new OmnitureEvent("Chromecast_Started");
    public static final OmnitureEvent CHROMECAST_ENDED_EVENT = new OmnitureEvent("Chromecast_Ended");
    public static final OmnitureEvent ADD_TO_WATCHLIST = new OmnitureEvent("Add_To_Watchlist");
    public static final OmnitureEvent REMOVE_FROM_WATCHLIST = new OmnitureEvent("Remove_From_Watchlist");
    public static final OmnitureEvent REMOVE_ALL_FROM_WATCHLIST = new OmnitureEvent("Remove_All_Watchlist");
    public static final OmnitureEvent SUBSCRIPTION_SUCCESS_EVENT = new OmnitureEvent("Subscription_Success");

    /**
     * This literal is a single joined word, and APPSTART and APPSTOPPED below are all capitals,
     * unlike the underscored names elsewhere; code comparing these strings must use these exact
     * forms.
     */
    public static final OmnitureEvent GLOBAL_ENTITLEMENT_UPDATE = new OmnitureEvent("GlobalEntitlementUpdate");

    public static final OmnitureEvent APPSTART = new OmnitureEvent("APPSTART");
    public static final OmnitureEvent APPSTOPPED = new OmnitureEvent("APPSTOPPED");

    /**
     * These are separate from the Sort_ constants above despite their similar names: PURCHASES_AZ
     * carries "Purchases_AZ", while SORT_AZ_EVENT carries "Sort_AZ".
     */
    public static final OmnitureEvent PURCHASES_RECENTLY_VIEWED = new OmnitureEvent("Purchases_RecentlyViewed");
    public static final OmnitureEvent PURCHASES_RECENTLY_ADDED = new OmnitureEvent("Purchases_RecentlyAdded");
    public static final OmnitureEvent PURCHASES_AZ = new OmnitureEvent("Purchases_AZ");
    public static final OmnitureEvent PURCHASES_ZA = new OmnitureEvent("Purchases_ZA");
    public static final OmnitureEvent MYACCOUNT_LINK_CLICK = new OmnitureEvent("MyAccount_Link_Click");
    public static final OmnitureEvent KILL_SWITCH_EVENT = new OmnitureEvent("Kill_Switch");
    public static final OmnitureEvent MYACCOUNT_UNLINK_CLICK = new OmnitureEvent("MyAccount_UnLink_Click");
    public static final OmnitureEvent TEST_GROUP_EVENT = new OmnitureEvent("Test_Group");

    /**
     * Eight constants; the trailing comma after MEDIA_EVENT_NEXT is legal Java and adds none. As a
     * nested enum it is implicitly static and needs no OmnitureEvents instance.
     */
    public enum MediaEvent {
        MEDIA_EVENT_PLAY,
        MEDIA_EVENT_STOP,
        MEDIA_EVENT_SKIP_FORWARD,
        MEDIA_EVENT_SKIP_BACK,
        MEDIA_EVENT_COMPLETE,
        MEDIA_EVENT_CLOSE,
        MEDIA_EVENT_PREV,
        MEDIA_EVENT_NEXT,
    }
}
