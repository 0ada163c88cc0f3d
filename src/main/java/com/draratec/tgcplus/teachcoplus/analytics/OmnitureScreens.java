/*
 * Holds the app's screen tags as shared static OmnitureScreen constants, each created once from a
 * string literal when the class is initialized and kept in tagName by OmnitureTag. The abstract
 * class has no methods and cannot be instantiated itself, so callers only read its fields. Because
 * tagName is public and not final, assigning to it through one of these shared constants changes
 * the name for every holder of that constant.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

public abstract class OmnitureScreens {

    /**
     * Field names and literals don't always match: MANAGE_DOWNLOADS carries
     * "Manage_Downloads_Screen" and FORGET_PWD_SCREEN carries "Forget_Password_Screen". Further
     * down, PLANS_SCREEN carries "App_Plans", while APP_SETTINGS and MY_PURCHASES_SCREEN have no
     * _Screen suffix, so a search by string must use the literal.
     */
    public static final OmnitureScreen SPLASH_SCREEN = new OmnitureScreen("Splash_Screen");
    public static final OmnitureScreen LOGIN_SCREEN = new OmnitureScreen("Login_Screen");
    public static final OmnitureScreen FORGET_PWD_SCREEN = new OmnitureScreen("Forget_Password_Screen");
    public static final OmnitureScreen CREATE_ACCOUNT_SCREEN = new OmnitureScreen("Create_Account_Screen");
    public static final OmnitureScreen PRIVACY_POLICY_SCREEN = new OmnitureScreen("Privacy_Policy_Screen");
    public static final OmnitureScreen DOWNLOAD_SETTINGS_SCREEN = new OmnitureScreen("Download_Settings_Screen");
    public static final OmnitureScreen PLAYER_SETTINGS_SCREEN = new OmnitureScreen("Player_Settings_Screen");
    public static final OmnitureScreen MANAGE_DOWNLOADS = new OmnitureScreen("Manage_Downloads_Screen");
    public static final OmnitureScreen LECTURES_DOWNLOADED_SCREEN = new OmnitureScreen("Lectures_Downloaded_Screen");
    public static final OmnitureScreen LEARN_MORE_SCREEN = new OmnitureScreen("Learn_More_Screen");
    public static final OmnitureScreen SETTINGS_SCREEN = new OmnitureScreen("Settings_Screen");
    public static final OmnitureScreen ABOUT_SCREEN = new OmnitureScreen("About_Screen");
    public static final OmnitureScreen CONTACT_US_SCREEN = new OmnitureScreen("Contact_Us_Screen");
    public static final OmnitureScreen COURSE_SCREEN = new OmnitureScreen("Course_Screen");
    public static final OmnitureScreen SEARCH_SCREEN = new OmnitureScreen("Search_Screen");
    public static final OmnitureScreen PROFESSOR_SCREEN = new OmnitureScreen("Professor_Screen");
    public static final OmnitureScreen OVERVIEW_SCREEN = new OmnitureScreen("Overview_Screen");
    public static final OmnitureScreen LECTURES_SCREEN = new OmnitureScreen("Lectures_Screen");
    public static final OmnitureScreen TUTORIAL_SCREEN = new OmnitureScreen("Tutorial_Screen");
    public static final OmnitureScreen GUIDE_BOOK_VIEW_SCREEN = new OmnitureScreen("Guide_Book_Screen");
    /**
     * Shares the literal "Smart_App_Rater" with OmnitureEvents.SMART_APP_RATER, but this is a
     * separate OmnitureScreen object; only the string is common.
     */
    public static final OmnitureScreen SMART_APP_RATER = new OmnitureScreen("Smart_App_Rater");
    public static final OmnitureScreen CATEGORIES_SCREEN = new OmnitureScreen("Categories_Screen");
    public static final OmnitureScreen BROWSE_SCREEN = new OmnitureScreen("Browse_Screen");
    public static final OmnitureScreen SUBJECTS_SCREEN = new OmnitureScreen("Subjects_Screen");
    public static final OmnitureScreen FORMATS_SCREEN = new OmnitureScreen("Formats_Screen");
    public static final OmnitureScreen COLLECTIONS_SCREEN = new OmnitureScreen("Collections_Screen");
    public static final OmnitureScreen COURSE_OVERVIEW_SCREEN = new OmnitureScreen("Course_Overview_Screen");
    public static final OmnitureScreen MY_ACCOUNT_SCREEN = new OmnitureScreen("My_Account_Screen");
    public static final OmnitureScreen APP_SETTINGS = new OmnitureScreen("App_Settings");
    public static final OmnitureScreen HOME_SCREEN = new OmnitureScreen("Home_Screen");
    /**
     * This and the programs and episodes variants below are three separate constants with distinct
     * literals.
     */
    public static final OmnitureScreen WATCHLIST_SCREEN = new OmnitureScreen("Watchlist_Screen");
    public static final OmnitureScreen MY_PURCHASES_SCREEN = new OmnitureScreen("My_Purchases");
    public static final OmnitureScreen WATCHLIST_PROGRAMS_SCREEN = new OmnitureScreen("Watchlist_Programs_Screen");
    public static final OmnitureScreen WATCHLIST_EPISODES_SCREEN = new OmnitureScreen("Watchlist_Episodes_Screen");
    public static final OmnitureScreen MORE_OPTIONS = new OmnitureScreen("More_Options_Screen");
    public static final OmnitureScreen PLANS_SCREEN = new OmnitureScreen("App_Plans");

    //Screens for link  with direct and Wondrium Ams
    public static final OmnitureScreen DIRECT_LINK_SCREEN = new OmnitureScreen("Link_Screen_Direct");
    /**
     * Paired with DIRECT_LINK_SCREEN above; the two literals differ only in their final part.
     */
    public static final OmnitureScreen WONDRIUM_LINK_SCREEN = new OmnitureScreen("Link_Screen_Wondrium");

}
