/*
 * Static helpers that log Firebase Analytics events, each building a fresh Bundle and logging it
 * through the FirebaseAnalytics instance for the given context. Most events carry a single
 * parameter whose key and value are both the event name, while lecture views carry lecture, course
 * and category ids. Subscription details are first staged by generateSubscribeParams into a shared
 * static bundle, which subscribeEvent later copies into the event it logs. The two calls must run
 * in that order for the details to be included.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class FirebaseAnalyticsTracking {

    public static String APP_OPEN = "app_open";
    public static String INSTALL = "install";
    public static String LOGIN = "login";
    public static String SUBSCRIBE = "subscribe";
    public static String START_FREE_TRIAL = "start_free_trial";
    public static String LOGOUT = "logout";
    public static String LECTURE_VIEW = "lecture_view";
    public static String LECTURE_COMPLETES = "lecture_completes";
    public static String COMPLETE_REGISTRATION = "complete_registration";

    public static String ORDER_ID = "order_id";
    public static String PRODUCT_ID = "product_id";
    public static String SUBSCRIPTION_PLAN = "subscription_plan";

    public static String LECTURE_ID = "lecture_id";
    public static String COURSE_ID = "course_id";
    public static String CATEGORY = "category";
    public static String SUBCATEGORY = "subcategory";

    /**
     * Last staged subscription parameters. This is null until generateSubscribeParams runs and is
     * never cleared, so a later subscribeEvent resends the same details.
     */
    private static Bundle subscribeBundle;

    public static void registrationEvent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(COMPLETE_REGISTRATION, COMPLETE_REGISTRATION);
        FirebaseAnalytics.getInstance(context).logEvent(COMPLETE_REGISTRATION, bundle);
    }

    public static void loginEvent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(LOGIN, LOGIN);
        // The event name is the literal login rather than the LOGIN field, so reassigning that
        // public field changes only the parameter key.
        FirebaseAnalytics.getInstance(context).logEvent("login", bundle);
    }

    public static void installEvent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(INSTALL, INSTALL);
        FirebaseAnalytics.getInstance(context).logEvent(INSTALL, bundle);
    }

    public static void appOpenEvent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(APP_OPEN, "app_open");
        FirebaseAnalytics.getInstance(context).logEvent(APP_OPEN, bundle);
    }

    public static void freeTrialEvent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(START_FREE_TRIAL, START_FREE_TRIAL);
        FirebaseAnalytics.getInstance(context).logEvent(START_FREE_TRIAL, bundle);
    }

    public static void logoutEvent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(LOGOUT, LOGOUT);
        FirebaseAnalytics.getInstance(context).logEvent(LOGOUT, bundle);
    }

    public static void lectureCompleteEvent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(LECTURE_COMPLETES, LECTURE_COMPLETES);
        FirebaseAnalytics.getInstance(context).logEvent(LECTURE_COMPLETES, bundle);
    }

    /**
     * Null arguments are stored as null string values under their keys.
     */
    public static void lectureViewEvent(Context context, String lectureId,
                                        String courseId, String category, String subcategory) {
        Bundle bundle = new Bundle();
        bundle.putString(LECTURE_ID, lectureId);
        bundle.putString(COURSE_ID, courseId);
        bundle.putString(CATEGORY, category);
        bundle.putString(SUBCATEGORY, subcategory);
        FirebaseAnalytics.getInstance(context).logEvent(LECTURE_VIEW, bundle);
    }

    /**
     * Replaces, rather than merges, any earlier staged bundle. The price is stored as a float
     * under price and the currency code under currency.
     */
    public static void generateSubscribeParams(float price, String currencyCode, String subscriptionPlan, String orderId, String productId) {
        subscribeBundle = new Bundle();
        subscribeBundle.putString(SUBSCRIBE, SUBSCRIBE);
        subscribeBundle.putFloat("price", price);
        subscribeBundle.putString("currency", currencyCode);
        subscribeBundle.putString(SUBSCRIPTION_PLAN, subscriptionPlan);
        subscribeBundle.putString(ORDER_ID, orderId);
        subscribeBundle.putString(PRODUCT_ID, productId);
    }

    /**
     * Copies the staged bundle so the shared one is left intact. Without a prior
     * generateSubscribeParams call the event is logged with an empty bundle.
     */
    public static void subscribeEvent(Context context) {
        Bundle bundle = new Bundle();
        if (subscribeBundle != null) {
            bundle.putAll(subscribeBundle);
        }
        FirebaseAnalytics.getInstance(context).logEvent(SUBSCRIBE, bundle);
    }
}
