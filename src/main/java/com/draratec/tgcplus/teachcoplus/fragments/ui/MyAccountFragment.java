package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;
import com.draratec.tgcplus.teachcoplus.models.Plan;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.AES256Encryption;
import com.draratec.tgcplus.teachcoplus.utils.AuthHelper;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper;
import com.draratec.tgcplus.teachcoplus.utils.IASHelper;
import com.draratec.tgcplus.teachcoplus.utils.StringHelper;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;
import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;
import com.dorririx.greatcoursesplus.models.config.TTCConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import draratec.com.framework.configs.Configuration;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import unnamed.ApiUrlHelper;
import unnamed.ConcatHelper;
import unnamed.LoggingHttpClient;
import unnamed.NetworkCallback;
import android.net.Uri;
import android.util.Log;
import com.draratec.tgcplus.teachcoplus.utils.MiniConfigOverrideUtil;
import com.dorririx.greatcoursesplus.models.customer.LoggedInDetail;
import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2;
import org.json.JSONArray;
import com.draratec.tgcplus.teachcoplus.activities.DeleteMyDataActivity;
import draratec.com.framework.models.response.CustomerInfoResponse;
import unnamed.ConfigFlagUtil;
import unnamed.Strings;

/**
 * Account screen fragment; it is also the IASHelper listener, so billing results for an upgrade it
 * starts come back to the callbacks below.
 */
public class MyAccountFragment extends BaseFragment implements IASHelper.IASHelperListener {

    /**
     * Inflated once and kept, so onCreateView hands back the same tree when it runs again and the
     * views and fetch below are not repeated.
     */
    private View mRootView;

    private TextView userNameText;
    private TextView userNameField;
    private TextView userPlanText;
    private TextView userBillingDateText;
    private TextView userBillingDateLabel;
    private TextView userMembershipInfo;

    private LinearLayout myDataSection;
    private LinearLayout rootLayout;
    private LinearLayout membershipSection;
    private LinearLayout mdlAccLinkSection;

    private TextView userManageSubscriptionText;
    private TextView userUpgradeSubscriptionText;
    private TextView userAllDeleteDataText;
    private TextView mdlAccountLinkDesc;

    private FontFaceButton mdlAccountLinkBtn;

    /**
     * Billing period string copied from the latest customer info; the value "12" hides and
     * disables the upgrade text, and the upgrade click listeners check it again at click time.
     */
    private String billPeriod;

    /**
     * Assigned from the application configuration on each subscribeUser call, which reads its
     * subscription access, reg-source and source ids.
     */
    private Configuration configuration;

    /**
     * Set only by onFoundProductDetails; null means subscribeUser keeps the price taken from the
     * stored plan list, with currency "USD" and an amount of zero.
     */
    private ProductDetails productDetails;

    /**
     * Analytics params built by the last subscribeUser call; success tracking reads them, so they
     * describe the most recent request sent.
     */
    private HashMap<String, Object> subscribeOutputParams;

    /**
     * The view model is assigned straight to the instance and the arguments Bundle stays empty.
     */
    public static MyAccountFragment newInstance(MainViewModel mainViewModel) {
        Bundle args = new Bundle();
        MyAccountFragment fragment = new MyAccountFragment();
        fragment.mainViewModel = mainViewModel;
        fragment.setArguments(args);
        return fragment;
    }

    // Accessors used by the listener and runnable classes declared in their own files
    public static String getBillPeriod(MyAccountFragment fragment) {
        return fragment.billPeriod;
    }

    /**
     * Written by both customer-info runnables before the upgrade text's visibility is chosen from
     * it.
     */
    public static void setBillPeriod(MyAccountFragment fragment, String billPeriod) {
        fragment.billPeriod = billPeriod;
    }

    public static View getRootView(MyAccountFragment fragment) {
        return fragment.mRootView;
    }

    public static LinearLayout getMdlAccLinkSection(MyAccountFragment fragment) {
        return fragment.mdlAccLinkSection;
    }

    public static FontFaceButton getMdlAccountLinkBtn(MyAccountFragment fragment) {
        return fragment.mdlAccountLinkBtn;
    }

    public static TextView getMdlAccountLinkDesc(MyAccountFragment fragment) {
        return fragment.mdlAccountLinkDesc;
    }

    public static LinearLayout getMembershipSection(MyAccountFragment fragment) {
        return fragment.membershipSection;
    }

    public static LinearLayout getMyDataSection(MyAccountFragment fragment) {
        return fragment.myDataSection;
    }

    public static LinearLayout getRootLayout(MyAccountFragment fragment) {
        return fragment.rootLayout;
    }

    public static HashMap<String, Object> getSubscribeOutputParams(MyAccountFragment fragment) {
        return fragment.subscribeOutputParams;
    }

    public static TextView getUserAllDeleteDataText(MyAccountFragment fragment) {
        return fragment.userAllDeleteDataText;
    }

    public static TextView getUserBillingDateLabel(MyAccountFragment fragment) {
        return fragment.userBillingDateLabel;
    }

    public static TextView getUserBillingDateText(MyAccountFragment fragment) {
        return fragment.userBillingDateText;
    }

    public static TextView getUserManageSubscriptionText(MyAccountFragment fragment) {
        return fragment.userManageSubscriptionText;
    }

    public static TextView getUserMembershipInfo(MyAccountFragment fragment) {
        return fragment.userMembershipInfo;
    }

    public static TextView getUserNameField(MyAccountFragment fragment) {
        return fragment.userNameField;
    }

    public static TextView getUserNameText(MyAccountFragment fragment) {
        return fragment.userNameText;
    }

    public static TextView getUserPlanText(MyAccountFragment fragment) {
        return fragment.userPlanText;
    }

    public static TextView getUserUpgradeSubscriptionText(MyAccountFragment fragment) {
        return fragment.userUpgradeSubscriptionText;
    }

    /**
     * Returns changeDateFormat's result, which is "N/A" whenever the input cannot be parsed.
     */
    public static String formatDate(MyAccountFragment fragment, String date) {
        return fragment.changeDateFormat(date);
    }

    /**
     * Entry point the static upgrade listeners use to reach the private upgradePlan.
     */
    public static void startUpgrade(MyAccountFragment fragment, String displayName) {
        fragment.upgradePlan(displayName);
    }

    /**
     * Same layout that onCreateView inflates by hand below.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_account;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every call, including when the cached view is returned, so each return to the
        // screen is tracked again.
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.MY_ACCOUNT_SCREEN, null);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my_account, container, false);
            ScrollView scrollView = mRootView.findViewById(R.id.my_account_scroll);
            // Applies the themed background to the scroll container before the child views are
            // looked up.
            CoilHelper.INSTANCE.setThemeBackground(getBaseActivity(), scrollView);


            userPlanText = (TextView) mRootView.findViewById(R.id.user_plan);
            userBillingDateText = (TextView) mRootView.findViewById(R.id.user_billing_date);
            userBillingDateLabel = (TextView) mRootView.findViewById(R.id.user_billing_date_label);
            userMembershipInfo = (TextView) mRootView.findViewById(R.id.membership_info);
            membershipSection = (LinearLayout) mRootView.findViewById(R.id.membership_section);
            myDataSection = (LinearLayout) mRootView.findViewById(R.id.my_data_section);

            userManageSubscriptionText = (TextView) mRootView.findViewById(R.id.manage_subscription);
            userUpgradeSubscriptionText = (TextView) mRootView.findViewById(R.id.upgrade_subscription);
            userAllDeleteDataText = (TextView) mRootView.findViewById(R.id.delete_all_my_data);

            userNameText =  (TextView) mRootView.findViewById(R.id.user_name);
            userNameField =  (TextView) mRootView.findViewById(R.id.name_field);
            mdlAccLinkSection = (LinearLayout) mRootView.findViewById(R.id.mdl_link_section);
            mdlAccountLinkDesc = (TextView) mRootView.findViewById(R.id.mdl_desc_label);

            mdlAccountLinkBtn = (FontFaceButton) mRootView.findViewById(R.id.mdl_link_button);

            rootLayout = (LinearLayout) mRootView.findViewById(R.id.root_layout);
            // Posted to the view's queue so the focus request and the focused-view event run once
            // the layout is attached, which lets accessibility services announce the screen.
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    rootLayout.requestFocus();
                    rootLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            });

            rootLayout.setContentDescription(getResources().getString(R.string.my_account));
            // Without braces only the fetch depends on the login check; the membership check below
            // runs for every user.
            if (DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn())
                fetchCustomerInfo(DraraTecPlusApplication.getInstance().getBearerToken());
            // Default plan text for users without membership; a later customer-info reply can
            // overwrite it.
            if (!ConcatHelper.hasMembership()) {
                userPlanText.setText(getResources().getString(R.string.not_a_member));
            }
        }

        return mRootView;
    }

    /**
     * The clear-top, new-task and clear-task flags leave the login activity as the only task
     * content, so back does not return to this screen.
     */
    private void navigateToLogin(Dialog dialog, View view) {
        dialog.dismiss();
        Intent i = new Intent(getBaseActivity(), LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Casts the base activity to MainActivity, so this only works while hosted there; it passes
     * itself to the data fragment for the link lookup.
     */
    private void fetchMdlCustomerInfo() {
        MainActivity activity = (MainActivity) getBaseActivity();
        activity.getDataFragment().getMdlCustomerInfo(this);
    }
    /**
     * Reads the bearer token at call time, so a delayed call uses whatever token is current when
     * it runs.
     */
    private void fetchCustomerInfoWithToken() {
        fetchCustomerInfo(DraraTecPlusApplication.getInstance().getBearerToken());
    }

    /**
     * Posted through setMdlLinkedUser with a short delay, so it runs on the main thread.
     */
    private void setMdlLinkedUserTextValue(String msg) {
        mdlAccountLinkDesc.setText(msg);
    }

    /**
     * Shared dismiss action for the unlink dialog's cancel button.
     */
    private static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses first so the dialog is gone before the data fragment performs the logout with this
     * fragment passed in.
     */
    private void logoutFromUnlinkDialog(Dialog dialog, View view) {
        dialog.dismiss();
        MainActivity activity = (MainActivity) getBaseActivity();
        activity.getDataFragment().doTgcLogout(this);
    }

    /**
     * Reloads through MainActivity with the stored web user id and 0 after closing the dialog.
     */
    private void reloadAccountPage(Dialog dialog, View view) {
        dialog.dismiss();
        MainActivity activity = (MainActivity) getBaseActivity();
        activity.onReload(DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID(), 0);
    }

    private static void closeMembershipDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so only the OK button closes it; the
     * link movement method makes links in the message resource clickable.
     */
    private void showMembershipDialog(int subscriptionMessageRId) {
        Dialog dialog = new Dialog(getBaseActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_membership_layout);

        TextView message = dialog.findViewById(R.id.message);
        message.setText(subscriptionMessageRId);
        message.setMovementMethod(LinkMovementMethod.getInstance());

        Button buttonOk = dialog.findViewById(R.id.ok_button);
        buttonOk.setOnClickListener(v -> closeMembershipDialog(dialog, v));
        dialog.show();
    }

    @Override
    public void onConsumedAcknowledged() {
    }

    @Override
    public void onPurchaseAcknowledged(String orderId, String googleGpa) {

    }

    /**
     * Posts the subscription without touching the saved SKU or title, unlike
     * onSaveUpgradeConsumedAcknowledged.
     */
    @Override
    public void onUpgradeConsumedAcknowledged(String orderId, String productId, String purchaseToken) {
        subscribeUser(orderId, productId, purchaseToken);
    }

    /**
     * Saves the SKU and title from productDetails before posting, so a later manage-subscription
     * link opens with the new SKU; productDetails must be non-null here or this throws before
     * anything is sent.
     */
    @Override
    public void onSaveUpgradeConsumedAcknowledged(String orderId, String productId, String purchaseToken) {
        AppStateInfo appStateInfo = DraraTecPlusApplication.getInstance().getAppStateInfo();
        appStateInfo.setSubscriptionSKU(productDetails.getProductId());
        appStateInfo.setSubscriptionTitle(productDetails.getTitle());
        DraraTecPlusApplication.getInstance().saveAppStateInfo();
        subscribeUser(orderId, productId, purchaseToken);
    }

    /**
     * The dialog is shown only while the activity is not finishing, but appLogout runs in either
     * case, right away and before the user taps the button, which then opens a fresh login task.
     */
    @Override
    public void onPurchaseAcknowledgedFailure() {
        if (!getBaseActivity().isFinishing()) {
            Dialog simpleDialog = new Dialog(getBaseActivity());
            simpleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            simpleDialog.setCancelable(false);
            simpleDialog.setContentView(R.layout.custom_invalid_subscription_layout);
            TextView message = simpleDialog.findViewById(R.id.message);
            message.setText(getResources().getString(R.string.invalid_subscription));
            FontFaceButton noSDSpaceOkBtn = simpleDialog.findViewById(R.id.message_link_btn);
            noSDSpaceOkBtn.setOnClickListener(v -> navigateToLogin(simpleDialog, v));
            simpleDialog.show();
        }
        getBaseActivity().appLogout();
    }

    @Override
    public void onBillingSetupFailure() {

    }

    @Override
    public void onFailure() {

    }

    /**
     * Kept for subscribeUser, whose base-plan pricing replaces the stored plan price when this has
     * arrived.
     */
    @Override
    public void onFoundProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    @Override
    public void onCallFailed(Call progressUpdateResult, Exception cause) {
        super.onCallFailed(progressUpdateResult, cause);
    }

    /**
     * Starts the billing upgrade for the given plan name; results return through the listener
     * callbacks of this fragment.
     */
    private void upgradePlan(String displayName) {
        IASHelper.startSubscriptionUpgrade(getBaseActivity(), displayName, this);
    }

    /**
     * Builds the subscription request from the app state, stored plans, product details and
     * configuration, then posts it with a keyid and signature header; any exception along the way
     * is printed and nothing is sent.
     */
    private void subscribeUser(String saveOrderId, String productId, String mPurchaseToken) {
        try {
            configuration = DraraTecPlusApplication.getConfiguration();

            String userToken = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();
            String bearerToken = DraraTecPlusApplication.getInstance().getBearerToken();
            String accessId = configuration.getSubscription().getAccessID();
            String regSource = configuration.getSubscription().getRegSource();
            String sourceID = configuration.getSubscription().getSourceID();
            // The country code comes from the current resource locale and can be empty when the
            // locale has no country.
            Locale locale = getBaseActivity().getResources().getConfiguration().locale;
            String country = locale.getCountry();
            // Defaults used when neither the stored plans nor productDetails give a price: empty
            // amount text, "USD" and zero micros.
            String transactionAmount = "";
            String currencyCode = "USD";
            String tgcSubPlan = "";
            long amount = 0L;
            HashMap<String, Object> subscribe = new HashMap<>();
            JSONObject googleBillingPayload = new JSONObject();
            // Looks for the purchased product id in the plans cached under "PLANS", ignoring case;
            // the first match supplies the sub plan name, the receipt id and a price such as
            // "$9.99" from a stored price of "9.99".
            if (Hawk.contains("PLANS")) {
                List<Plan> storedPlans = Hawk.get("PLANS");
                if (storedPlans != null) {
                    for (Plan item : storedPlans) {
                        if (productId.equalsIgnoreCase(item.getPlan_app_store_id())) {
                            tgcSubPlan = item.getApp_plan_tgcsubplan_name();
                            googleBillingPayload.put("receipt_id", item.getPlan_app_store_id());
                            // The loop stops at the first match, so later plans with the same
                            // store id are never used.
                            transactionAmount = "$" + item.getApp_plan_price();
                            break;
                        }
                    }
                }
            }

            if (productDetails != null) {
                List<ProductDetails.SubscriptionOfferDetails> subDetailsOfferDetails = productDetails.getSubscriptionOfferDetails();
                if (subDetailsOfferDetails != null && subDetailsOfferDetails.size() > 0) {
                    ProductDetails.SubscriptionOfferDetails subDetailsOffer = getSubscriptionOfferDetail(productDetails);
                    if (subDetailsOffer != null) {
                        // Only the first pricing phase of the base offer is read; with an empty
                        // phase list get(0) throws and the outer catch ends the call.
                        List<ProductDetails.PricingPhase> pricingPhaseList = subDetailsOffer.getPricingPhases().getPricingPhaseList();
                        // When present, its formatted price, currency code and micros replace the
                        // values taken from the stored plan.
                        if (pricingPhaseList.get(0) != null) {
                            transactionAmount = pricingPhaseList.get(0).getFormattedPrice();
                            currencyCode = pricingPhaseList.get(0).getPriceCurrencyCode();
                            amount = pricingPhaseList.get(0).getPriceAmountMicros();
                        }
                    }
                }
            }
            // Source tag is "Android-" followed by the configured URL source value.
            String source = "Android-" + DraraTecPlusApplication.getConfiguration().getURLS().getSource();
            // The calendar's time zone does not change getTimeInMillis, which is counted from the
            // epoch in UTC.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            long miliSeconds = calendar.getTimeInMillis();
            long epoch = miliSeconds / 1000L;
            // Seconds since the epoch doubled: at 1,000 seconds guid is 2,000, so two calls within
            // the same second get the same value.
            long guid = 2 * epoch;

            subscribe.put("web_user_id", userToken);
            subscribe.put("transaction_id", "");
            subscribe.put("purchase_amount", transactionAmount);
            subscribe.put("country_id", country);
            subscribe.put("currency", currencyCode);
            subscribe.put("tgc_subplan", tgcSubPlan);
            subscribe.put("source_id", sourceID);
            subscribe.put("reg_source", regSource);
            subscribe.put("package_name", getBaseActivity().getPackageName());
            subscribe.put("token", mPurchaseToken);
            // parseInt throws on a non-numeric access id; the outer catch then ends the call
            // before anything is sent.
            subscribe.put("access_id", Integer.parseInt(accessId));
            subscribe.put("guid", guid);
            subscribe.put("source", source);
            subscribe.put("google_gpa", saveOrderId);
            // Sent as the boolean true on every request built here.
            subscribe.put("app_sub_change", true);

            // Kept in a field so success tracking in onTagResponse or SubscribeResponseRunnable
            // can report this request.
            subscribeOutputParams = generateOutputParams(userToken, accessId,
                    regSource, sourceID, country, tgcSubPlan);

            // Converts micros to currency units: 9,990,000 micros becomes 9.99; without
            // productDetails the amount is 0.
            FirebaseAnalyticsTracking.generateSubscribeParams(amount / 1000000f, currencyCode,
                    tgcSubPlan, saveOrderId, productId);

            Context appContext = DraraTecPlusApplication.getInstance();
            String subscribeUrl = ApiUrlHelper.getSubscribeUrl(url, DraraTecPlusApplication.getInstance());
            // Wraps the fields under a single "subscription" key, giving a body of the form
            // {"subscription":{...}}.
            JSONObject jsonObject = new JSONObject(new HashMap<String, Object>() {{
                put("subscription", subscribe);
            }});

            // The payload is signed with the temporary key; a preflight request fetches one when it is missing
            if (StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().getAppStateInfo().getTempKey()) ||
                    StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().getAppStateInfo().getTempKeyId())) {
                // After the preflight call the key and key id are read again at once; if either is
                // still empty, no request is sent and nothing is reported.
                AuthHelper.INSTANCE.makePreflightRequest();
                if (!StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().getAppStateInfo().getTempKey()) &&
                        !StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().getAppStateInfo().getTempKeyId())) {
                    String tempKey = DraraTecPlusApplication.getInstance().getAppStateInfo().getTempKey();
                    String tempKeyId = DraraTecPlusApplication.getInstance().getAppStateInfo().getTempKeyId();
                    String encodedData = AES256Encryption.Companion.encryptPayload(jsonObject.toString(), tempKey);
                    // Header value has the form keyid="<key id>",signature="<encrypted payload>";
                    // the encrypted JSON is the one built above.
                    String fieldValue = "keyid=\"" + tempKeyId + "\",signature=\"" + encodedData + "\"";
                    // The billing payload holds receipt_id only when a stored plan matched the
                    // product id; otherwise it is an empty JSON object.
                    networkGateway.sendAuthorizedPost(subscribeUrl, fieldValue, bearerToken, googleBillingPayload);
                }
            } else {
                // Key and key id are already present, so the request is built and sent the same
                // way without a preflight.
                String tempKey = DraraTecPlusApplication.getInstance().getAppStateInfo().getTempKey();
                String tempKeyId = DraraTecPlusApplication.getInstance().getAppStateInfo().getTempKeyId();
                String encodedData = AES256Encryption.Companion.encryptPayload(jsonObject.toString(), tempKey);
                String fieldValue = "keyid=\"" + tempKeyId + "\",signature=\"" + encodedData + "\"";
                networkGateway.sendAuthorizedPost(subscribeUrl, fieldValue, bearerToken, googleBillingPayload);
            }
        } catch (Exception e) {
            // Covers JSON, parsing and null errors alike; the user sees no message and no retry
            // happens.
            e.printStackTrace();
        }
    }

    /**
     * Returns the first offer whose offer id is null, or null when the list is null or has no such
     * offer.
     */
    private ProductDetails.SubscriptionOfferDetails getSubscriptionOfferDetail(ProductDetails skuDetails) {
        List<ProductDetails.SubscriptionOfferDetails> skuDetailsOfferDetails = skuDetails.getSubscriptionOfferDetails();
        if (skuDetailsOfferDetails != null) {
            for (ProductDetails.SubscriptionOfferDetails item : skuDetailsOfferDetails) {
                // The base plan is the offer without an offer id
                if (item.getOfferId() == null) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same values as the request but under the analytics key names; Integer.valueOf throws on a
     * non-numeric access id.
     */
    private HashMap<String, Object> generateOutputParams(String userId, String accessId, String regSource,
                                                         String sourceID, String country, String subPlan) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("usertoken", userId);
        params.put("sourceID", sourceID);
        params.put("regSource", regSource);
        params.put("subPlanID", subPlan);
        params.put("countryID", country);
        params.put("accessId", Integer.valueOf(accessId));

        return params;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Hides the header logo, categories and search and shows both back controls, so MainActivity
     * must be the host.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getBaseActivity()).mHeaderLogo.setVisibility(View.GONE);
        ((MainActivity) getBaseActivity()).mCategoriesText.setVisibility(View.GONE);
        ((MainActivity) getBaseActivity()).mBackIcon.setVisibility(View.VISIBLE);
        ((MainActivity) getBaseActivity()).mBackArrow.setVisibility(View.VISIBLE);
        ((MainActivity) getBaseActivity()).mSearchIcon.setVisibility(View.GONE);
        // Title is a fixed literal rather than a string resource.
        getBaseActivity().setTitle("My Account");

        if (getBaseActivity() != null) {
            // The link lookup runs one second after resume on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(() -> fetchMdlCustomerInfo(), 1000);
        }

        // Marks every sibling of this fragment's view as hidden with its descendants, so screen
        // readers only reach this screen while it is resumed; onPause puts them back.
        View myView = requireView();
        ViewParent parent = myView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) parent;
            for (int i = 0; i < parentViewGroup.getChildCount(); i++) {
                View sibling = parentViewGroup.getChildAt(i);
                if (sibling == myView) {
                    sibling.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                } else {
                    sibling.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
            }
            // Tells accessibility services the visible window content changed, so the new screen
            // is announced.
            myView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
    }

    /**
     * Reformats a yyyy-MM-dd value in US English: month 03, day 05 becomes "March 05, " followed
     * by the year. Text after the date is ignored because parse reads from the start of the
     * string; null or unparseable input gives "N/A".
     */
    private String changeDateFormat(String billingDate) {
        String formattedDateString = "N/A";
        // A new formatter per call keeps SimpleDateFormat, which holds parse state, from being
        // shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {
            Date date = simpleDateFormat.parse(billingDate);
            SimpleDateFormat destDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

            if (date != null) {
                formattedDateString = destDateFormat.format(date);
            }
        } catch (Exception e) {
            // Unparseable dates are shown as "N/A"
        }
        return formattedDateString;
    }

    /**
     * Builds the customer-info URL from the base URL plus a path read from the config JSON saved
     * in shared preferences, then sends an authorized GET whose reply goes to
     * OnCustomerInfoNetworkInterface.
     */
    public void fetchCustomerInfo(String token) {
        try {
            String url = DraraTecPlusApplication.getInstance().url.getBaseUrl();
            Context context = DraraTecPlusApplication.getInstance();
            SharedPreferences sharedPreferences = context.getSharedPreferences("tgcPrefs", Context.MODE_PRIVATE);
            List<Integer> checkMemberShipRegSouceList = Arrays.asList(-2, 0, 2, 3, 8);
            List<Integer> hideBTMMemberShipRegSourceList = Arrays.asList(-3, 1, 4, 5, 6, 7, 9);
            String configJson = sharedPreferences.getString("prefConfig", null);
            // With no saved config Gson returns null, and the next line's call throws, which the
            // outer catch prints; no request is sent.
            TTCConfig ttcConfig = new GsonBuilder().create().fromJson(configJson, TTCConfig.class);

            url = url + ttcConfig.getTTCConfigUrls().getWondriumCustomerInfoV2();

            HttpUrl customerInfoUrl = null;
            try {
                customerInfoUrl = HttpUrl.get(url);
            } catch (IllegalArgumentException e)
            {
                // A malformed URL leaves the request unsent
            }

            if(customerInfoUrl != null)
            {
                // requireContext throws when the fragment is detached; the outer catch then stops
                // the request.
                new LoggingHttpClient(new OnCustomerInfoNetworkInterface(token), requireContext(),DraraTecPlusApplication.getBlockUrlInterceptor()).logAuthorizedGetRequest(customerInfoUrl.newBuilder(),token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets every sibling, including this view, to automatic accessibility, undoing what onResume
     * set.
     */
    @Override
    public void onPause() {
        super.onPause();
        View myView = getView();
        if (myView != null) {
            ViewParent parent = myView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                for (int i = 0; i < parentViewGroup.getChildCount(); i++) {
                    View sibling = parentViewGroup.getChildAt(i);
                    sibling.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
            }
        }
    }

    /**
     * Inner class, so each callback keeps its fragment; CustomerInfoDataRunnable reaches views and
     * the shared app state through it.
     */
    public class OnCustomerInfoNetworkInterface implements NetworkCallback {

        private final String token;

        /**
         * Filled by CustomerInfoDataRunnable with the application's AppStateInfo before the plan
         * fields are written to it.
         */
        private AppStateInfo appStateInfo;

        public OnCustomerInfoNetworkInterface(String token) {
            this.token = token;
        }

        MyAccountFragment getFragment() {
            return MyAccountFragment.this;
        }

        AppStateInfo getAppStateInfo() {
            return appStateInfo;
        }

        void setAppStateInfo(AppStateInfo appStateInfo) {
            this.appStateInfo = appStateInfo;
        }

        /**
         * Network replies arrive off the main thread, so parsing and view updates are posted to
         * the main looper; the tag is not used.
         */
        @Override
        public void onDataReceived(String data, int status, String tag) {
            new Handler(Looper.getMainLooper()).post(new CustomerInfoDataRunnable(this, status, data));

        }

        @Override
        public void onCallFailed(Call progressUpdateResult, Exception cause) {

        }

        @Override
        public void onTagResponse(String data, String tag, int status, String jsonResponse) {

        }
    }

    /**
     * Handles only the POSTSUBSCRIPTION tag: status 200 records success analytics and refetches
     * customer info after one second; other statuses only try to read the reply's message field.
     */
    @Override
    public void onTagResponse(String data, String tag, int status, String jsonResponse) {
        try {
            SimpleErrorDialogInfo errorDialogInfo = new SimpleErrorDialogInfo();
            if (tag == "POSTSUBSCRIPTION") {
                switch (status) {
                    case 200:
                        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SUBSCRIPTION_SUCCESS_EVENT, subscribeOutputParams);
                        FirebaseAnalyticsTracking.subscribeEvent(getContext());
                        new Handler(Looper.getMainLooper()).postDelayed(() -> fetchCustomerInfoWithToken(), 1000);
                        break;
                    default:
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String errorMessage = jsonObject.getString("message");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OkHttp callback for the subscription POST; the reply body is read here on the callback
     * thread and handed to SubscribeResponseRunnable on the main thread.
     */
    public class OnSubscribeRequest implements Callback {

        MyAccountFragment getFragment() {
            return MyAccountFragment.this;
        }

        @Override
        public void onFailure(Call progressResult, IOException e) {
        }

        @Override
        public void onResponse(Call progressResult, final Response response) throws IOException {

            // The body can be read only once, so it is turned into a string here before the
            // response is passed on.
            final String body = response.body().string();
            new Handler(Looper.getMainLooper()).post(new SubscribeResponseRunnable(this, response, body));
        }
    }

    /**
     * OkHttp callback for the older customer-info request; it ends the loading view on both
     * failure and reply.
     */
    public class OnCustomerInfoRequest implements Callback {

        MyAccountFragment getFragment() {
            return MyAccountFragment.this;
        }

        /**
         * The loading view is switched off on the main thread because OkHttp calls onFailure on a
         * background thread.
         */
        @Override
        public void onFailure(Call progressResult, IOException e) {
            MainActivity activity = (MainActivity) getBaseActivity();
            if (activity != null)
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.showHideLoadingView("Please wait...", false);
                    }
                });
        }

        @Override
        public void onResponse(Call progressResult, final Response response) throws IOException {
            MainActivity activity = (MainActivity) getBaseActivity();
            if (activity != null)
                activity.showHideLoadingView("Please wait...", false);
            // Body is read before posting because the runnable runs later, on the main thread.
            final String body = response.body().string();
            new Handler(Looper.getMainLooper()).post(new CustomerInfoResponseRunnable(this, response, body));

        }
    }

    /**
     * Skipped until the view exists; the text is the linked-account string, a space and the user
     * value, applied 300 ms later on the main thread.
     */
    public void setMdlLinkedUser(String mdlLinkedUser) {
        if(mdlAccountLinkDesc != null) {
            String msg2 = getContext().getString(R.string.mdl_account_text2) + " " + mdlLinkedUser;
            new Handler(Looper.getMainLooper()).postDelayed(() -> setMdlLinkedUserTextValue(msg2), 300);
        }
    }

    /**
     * Two forms: with showTwoBtn the first message and a Cancel and Continue pair, where Continue
     * logs out; otherwise the second message in a fixed 300 by 240 dp window with one Confirm
     * button that reloads the account page.
     */
    public void showMdlUnlinkAccountDialog(boolean showTwoBtn){
        Dialog simpleDialog = new Dialog(getBaseActivity());
        simpleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        simpleDialog.setCancelable(true);
        simpleDialog.setContentView(R.layout.custom_no_sdspace_layout);

        LinearLayout linearLayout = (LinearLayout) simpleDialog.findViewById(R.id.control_layout);
        TextView message = simpleDialog.findViewById(R.id.message);

        FontFaceButton noSDSpaceOkBtn = simpleDialog.findViewById(R.id.confirm_button);
        if(showTwoBtn){
            message.setText(R.string.mdl_unlink_acc_text1);
            linearLayout.setVisibility(View.VISIBLE);
            noSDSpaceOkBtn.setVisibility(View.GONE);

            FontFaceButton noSDSpaceCancelBtn = simpleDialog.findViewById(R.id.close_button);
            noSDSpaceCancelBtn.setText(R.string.cancel);
            noSDSpaceCancelBtn.setOnClickListener(v -> closeDialog(simpleDialog, v));


            FontFaceButton noSDSpaceGoToSettingBtn = simpleDialog.findViewById(R.id.app_settings_button);
            noSDSpaceGoToSettingBtn.setText("Continue");
            noSDSpaceGoToSettingBtn.setOnClickListener(v -> logoutFromUnlinkDialog(simpleDialog, v));
        }else{
            message.setText(R.string.mdl_unlink_acc_text2);
            // Window size is set from dp converted to pixels for the current screen density.
            simpleDialog.getWindow().setLayout((int) UIUtil.dpToPx(getBaseActivity(), 300), (int) UIUtil.dpToPx(getBaseActivity(), 240));
            linearLayout.setVisibility(View.GONE);
            noSDSpaceOkBtn.setVisibility(View.VISIBLE);
            noSDSpaceOkBtn.setText("Confirm");
            noSDSpaceOkBtn.setOnClickListener(v -> reloadAccountPage(simpleDialog, v));
        }
        simpleDialog.show();
    }


    /**
     * Static, so it holds no implicit fragment reference; it reaches the fragment through the
     * request callback.
     */
    static class SubscribeResponseRunnable implements Runnable {

        final MyAccountFragment.OnSubscribeRequest request;
        final String body;
        final Response response;

        public SubscribeResponseRunnable(MyAccountFragment.OnSubscribeRequest request, Response response, String body) {
            this.response = response;
            this.body = body;
            this.request = request;
        }

        private void refetchCustomerInfo() {
            request.getFragment().fetchCustomerInfo(DraraTecPlusApplication.getInstance().getBearerToken());
        }

        private void showSubscribeError(SimpleErrorDialogInfo simpleErrorDialogInfo) {
            request.getFragment().getBaseActivity().showErrorDialog(simpleErrorDialogInfo);
        }

        /**
         * A 200 records success with the params from the latest subscribeUser and refetches
         * customer info after one second; any other code shows the reply's message field in an
         * error dialog.
         */
        @Override
        public void run() {
            SimpleErrorDialogInfo errorDialogInfo = new SimpleErrorDialogInfo();
            if (this.response.code() == 200) {
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SUBSCRIPTION_SUCCESS_EVENT, MyAccountFragment.getSubscribeOutputParams(request.getFragment()));
                FirebaseAnalyticsTracking.subscribeEvent(request.getFragment().getContext());
                new Handler(Looper.getMainLooper()).postDelayed(() -> refetchCustomerInfo(), 1000L);
                return;
            }
            // A body that is not JSON or lacks "message" throws here, so the error is only printed
            // and no dialog appears.
            try {
                JSONObject jsonObject = new JSONObject(this.body);
                String errorMessage = jsonObject.getString("message");
                errorDialogInfo.setMessage(errorMessage);
                // Already on the main thread, so runOnUiThread runs the dialog code at once.
                request.getFragment().getBaseActivity().runOnUiThread(() -> showSubscribeError(errorDialogInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Main-thread handler for the customer-info reply: it fills the screen from the parsed JSON,
     * then copies plan fields into the app state and saves them.
     */
    static class CustomerInfoDataRunnable implements Runnable {

        final MyAccountFragment.OnCustomerInfoNetworkInterface networkInterface;
        final int status;
        final String data;

        public CustomerInfoDataRunnable(MyAccountFragment.OnCustomerInfoNetworkInterface networkInterface,
                int status, String data) {
            this.status = status;
            this.data = data;
            this.networkInterface = networkInterface;
        }

        /**
         * Opens login with the SUBSCRIBETAPPED extra; reorder-to-front brings an existing login
         * activity forward instead of stacking another.
         */
        private void openLogin(View view) {
            Intent intent = new Intent(networkInterface.getFragment().getBaseActivity(), LoginActivity.class);
            intent.putExtra("SUBSCRIBETAPPED", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            networkInterface.getFragment().startActivity(intent);
        }

        /**
         * Opens the store's subscription page only when the reg source is exactly "GooglePlay";
         * the URL carries the saved SKU and this app's package name.
         */
        private void openGooglePlaySubscriptions(TTCCustomerInfoV2 ttcCustomerInfo, View view) {
            String regSource = ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource();
            if (!regSource.equals("GooglePlay")) {
                return;
            }
            networkInterface.getFragment().startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                    + DraraTecPlusApplication.getInstance().getAppStateInfo().getSubscriptionSKU() + "&package="
                    + networkInterface.getFragment().getBaseActivity().getApplicationContext().getPackageName())));
        }

        @Override
        public void run() {
            SimpleErrorDialogInfo errorDialogInfo = new SimpleErrorDialogInfo();
            int i = status;
            // Any status other than 200 is only logged and the screen keeps its current content.
            if (i != 200) {
                if (i == 403 || i == 400 || i == 401) {
                    Log.d("Exception", "Error");
                    return;
                } else {
                    Log.d("Exception", "Error");
                    return;
                }
            }
            MyAccountFragment fragment = networkInterface.getFragment();
            try {
                Gson gson = new Gson();
                // If the data is not valid JSON or lacks the accounts object, the catch below ends
                // the update and the app state is not saved.
                final TTCCustomerInfoV2 ttcCustomerInfo = gson.fromJson(data, TTCCustomerInfoV2.class);
                LoggedInDetail loggedInDetail = ttcCustomerInfo.getAccounts().getLoggedInDetail();
                // The logged-in detail email is used when non-empty, otherwise the subscription
                // email, otherwise null.
                String email = loggedInDetail != null && ttcCustomerInfo.getAccounts().getLoggedInDetail().getEmail() != null && !ttcCustomerInfo.getAccounts().getLoggedInDetail().getEmail().isEmpty() ? ttcCustomerInfo.getAccounts().getLoggedInDetail().getEmail() : ttcCustomerInfo.getAccounts().getSubscription() != null ? ttcCustomerInfo.getAccounts().getSubscription().getEmail() : null;
                ((TextView) MyAccountFragment.getRootView(fragment).findViewById(R.id.user_email)).setText(email);
                // First and last names follow the same order of sources as the email: logged-in
                // detail if non-empty, then subscription, then null.
                String firstName;
                if (ttcCustomerInfo.getAccounts().getLoggedInDetail() != null && ttcCustomerInfo.getAccounts().getLoggedInDetail().getFirstName() != null && !ttcCustomerInfo.getAccounts().getLoggedInDetail().getFirstName().isEmpty()) {
                    firstName = ttcCustomerInfo.getAccounts().getLoggedInDetail().getFirstName();
                } else if (ttcCustomerInfo.getAccounts().getSubscription() != null) {
                    firstName = ttcCustomerInfo.getAccounts().getSubscription().getFirstName();
                } else {
                    firstName = null;
                }
                String lastName;
                if (ttcCustomerInfo.getAccounts().getLoggedInDetail() != null && ttcCustomerInfo.getAccounts().getLoggedInDetail().getLastName() != null && !ttcCustomerInfo.getAccounts().getLoggedInDetail().getLastName().isEmpty()) {
                    lastName = ttcCustomerInfo.getAccounts().getLoggedInDetail().getLastName();
                } else if (ttcCustomerInfo.getAccounts().getSubscription() != null) {
                    lastName = ttcCustomerInfo.getAccounts().getSubscription().getLastName();
                } else {
                    lastName = null;
                }
                // Kept for the app state; taken from the logged-in detail alone, without the
                // subscription fallback.
                String name = loggedInDetail != null ? loggedInDetail.getFirstName() + " " + loggedInDetail.getLastName() : null;
                String loggedInEmail = loggedInDetail != null ? loggedInDetail.getEmail() : null;
                // Both names present and no "@" in the last name shows the full name; a first name
                // with a null last name shows the first name; a last name containing "@" or a null
                // first name hides both views.
                if (firstName != null && lastName != null && !lastName.contains("@")) {
                    MyAccountFragment.getUserNameField(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserNameText(fragment).setVisibility(View.VISIBLE);
                    String fullName = firstName + " " + lastName;
                    MyAccountFragment.getUserNameText(fragment).setText(fullName);
                } else if (firstName != null && (lastName == null || !lastName.contains("@"))) {
                    MyAccountFragment.getUserNameField(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserNameText(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserNameText(fragment).setText(firstName);
                } else {
                    MyAccountFragment.getUserNameField(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserNameText(fragment).setVisibility(View.GONE);
                }
                // Branches on the global entitlement: 2 shows the configured template; 3 with a
                // matching reg source shows a not-member notice; zero or below offers joining; any
                // other value shows plan details only when the entitlement is above zero.
                if (DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement() == 2) {
                    MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                    String userPauseDate = ttcCustomerInfo.getSubscriptionPlanInfo().getUserPauseResumeDate();
                    String my_account_current = DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_membership_current", "");
                    // Fills the {display_name} and {user_pause_resume_date} placeholders; the
                    // pause date goes through formatDate, so a bad date shows as "N/A".
                    String str = my_account_current.replace("{display_name}", ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName()).replace("{user_pause_resume_date}", MyAccountFragment.formatDate(fragment, userPauseDate));
                    MyAccountFragment.getUserPlanText(fragment).setText(str);
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserBillingDateText(fragment).setVisibility(View.GONE);
                } else if (DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement() == 3 && ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource().equalsIgnoreCase("Roku")) {
                    // Reached only when the global entitlement is 3 and the reg source matches
                    // that text ignoring case; a null reg source throws into the catch.
                    MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserPlanText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.not_a_member));
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserBillingDateText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserMembershipInfo(fragment).setVisibility(View.VISIBLE);
                    // Mask 1 is the web-URL flag, so addresses in the message become links.
                    MyAccountFragment.getUserMembershipInfo(fragment).setAutoLinkMask(1);
                    MyAccountFragment.getUserMembershipInfo(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.apphold_roku_msg));
                } else if (DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement() <= 0) {
                    // Shows the not-member plan and turns the manage text into a join action that
                    // opens login.
                    MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserPlanText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.not_a_member));
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.join_now));
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setOnClickListener(view -> openLogin(view));
                } else if (DraraTecPlusApplication.getInstance().getAppStateInfo().getEntitlement() > 0) {
                    // A null reg source skips all plan details, but the click listeners below are
                    // still set.
                    if (ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource() != null) {
                        if ("GooglePlay".equals(ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource())) {
                            MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                            MyAccountFragment.getUserPlanText(fragment).setText(ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
                            MyAccountFragment.setBillPeriod(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getBillingPeriod());
                            // A null billing period throws here and the catch ends the update;
                            // "12" makes the upgrade text invisible yet still takes up its space.
                            if (!MyAccountFragment.getBillPeriod(fragment).equalsIgnoreCase("12")) {
                                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(View.VISIBLE);
                                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setEnabled(true);
                            } else {
                                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(View.INVISIBLE);
                                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setEnabled(false);
                            }
                            // An unparseable date shows "N/A"; a status containing "cancel"
                            // prefixes "Your membership ends "; otherwise the plain formatted
                            // date.
                            if (MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()).equalsIgnoreCase("N/A")) {
                                MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                            } else if (ttcCustomerInfo.getSubscriptionPlanInfo().getSubStatus().contains("cancel")) {
                                MyAccountFragment.getUserBillingDateText(fragment).setText("Your membership ends " + MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                            } else {
                                MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                            }
                        } else if ("gift-web".equals(ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource())) {
                            MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                            MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                            MyAccountFragment.getUserPlanText(fragment).setText(ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
                            // The gift end date is shown only when the "my_account_nbd_current"
                            // content value and the gift end date are both non-empty; otherwise
                            // the billing label and text are hidden.
                            if (!DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_nbd_current", "").equalsIgnoreCase("") && ttcCustomerInfo.getSubscriptionPlanInfo().getGiftEndDate().length() > 0 && !ttcCustomerInfo.getSubscriptionPlanInfo().getGiftEndDate().equalsIgnoreCase("")) {
                                MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getGiftEndDate()));
                            } else {
                                MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.GONE);
                                MyAccountFragment.getUserBillingDateText(fragment).setVisibility(View.GONE);
                            }
                        } else {
                            // Any other source looks up its message in the "my_account_message"
                            // content, a JSON array of objects with subscription_source and
                            // message fields.
                            try {
                                String my_account_message = DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_message", "");
                                // With the default empty content the array cannot be built, so the
                                // catch hides the membership section.
                                JSONArray mAccountMessages = new JSONArray(my_account_message);
                                if (ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource() == null || mAccountMessages.length() <= 0) {
                                    MyAccountFragment.getMembershipSection(fragment).setVisibility(View.GONE);
                                } else {
                                    // If no entry matches, the plan is shown only when the display
                                    // name is non-empty; if one matches, billing date, plan and
                                    // message are shown.
                                    JSONObject account_msg = null;
                                    // The last message matching the subscription source wins
                                    for (int i2 = 0; i2 < mAccountMessages.length(); i2++) {
                                        JSONObject msg = mAccountMessages.getJSONObject(i2);
                                        if (msg.getString("subscription_source").equalsIgnoreCase(ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource())) {
                                            account_msg = msg;
                                        }
                                    }
                                    if (account_msg == null) {
                                        if (ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName() != null && ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName().length() > 0 && !ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName().equalsIgnoreCase("")) {
                                            MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                                            MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                                            MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.GONE);
                                            MyAccountFragment.getUserBillingDateText(fragment).setVisibility(View.GONE);
                                            MyAccountFragment.getUserPlanText(fragment).setText(ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
                                        } else {
                                            MyAccountFragment.getMembershipSection(fragment).setVisibility(View.GONE);
                                        }
                                    } else {
                                        MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                                        MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                                        MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.VISIBLE);
                                        if (MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()).equalsIgnoreCase("N/A")) {
                                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                                        } else if (ttcCustomerInfo.getSubscriptionPlanInfo().getSubStatus().contains("cancel")) {
                                            MyAccountFragment.getUserBillingDateText(fragment).setText("Your membership ends " + MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                                        } else {
                                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                                        }
                                        MyAccountFragment.getUserPlanText(fragment).setText(ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
                                        MyAccountFragment.getUserMembershipInfo(fragment).setVisibility(View.VISIBLE);
                                        MyAccountFragment.getUserMembershipInfo(fragment).setText(account_msg.getString("message"));
                                    }
                                }
                            } catch (Exception e) {
                                MyAccountFragment.getMembershipSection(fragment).setVisibility(View.GONE);
                            }
                        }
                    }
                    // Both listeners are set for every entitlement above zero, whichever reg
                    // source branch ran; the manage action itself does nothing unless the source
                    // is "GooglePlay".
                    MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setOnClickListener(new CustomerInfoDataUpgradeClickListener(this, ttcCustomerInfo));
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setOnClickListener(view -> openGooglePlaySubscriptions(ttcCustomerInfo, view));
                }
                // Logged-in users get the data-deletion action; a non-empty linked token offers
                // unlinking, otherwise linking, while the link section itself is set to gone.
                if (DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn()) {
                    MyAccountFragment.getMyDataSection(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserAllDeleteDataText(fragment).setOnClickListener(new CustomerInfoDataDeleteDataClickListener(this));
                    MyAccountFragment.getMdlAccLinkSection(fragment).setVisibility(View.GONE);
                    String mdlLinkedUser = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
                    if (mdlLinkedUser != null && !mdlLinkedUser.isEmpty()) {
                        String msg2 = fragment.getContext().getString(R.string.mdl_account_text2);
                        MyAccountFragment.getMdlAccountLinkDesc(fragment).setText(msg2);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setText(R.string.mdl_unlink_acc);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setOnClickListener(new CustomerInfoDataUnlinkClickListener(this));
                    } else {
                        MyAccountFragment.getMdlAccountLinkDesc(fragment).setText(R.string.mdl_account_text1);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setText(R.string.mdl_link_acc);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setVisibility(View.VISIBLE);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setOnClickListener(new CustomerInfoDataLinkClickListener(this));
                    }
                }
                // Runs after the views are filled, so an exception in any earlier step also skips
                // saving these fields.
                this.networkInterface.setAppStateInfo(DraraTecPlusApplication.getInstance().getAppStateInfo());
                this.networkInterface.getAppStateInfo().setSubStatus(ttcCustomerInfo.getSubscriptionPlanInfo().getSubStatus());
                // The access code is passed through the override helper together with the status
                // before it is stored.
                this.networkInterface.getAppStateInfo().setSubAccessCodeCustomerInfo(MiniConfigOverrideUtil.INSTANCE.resolveSubAccessCodeForGE(ttcCustomerInfo.getSubscriptionPlanInfo().getSubAccessCode(), ttcCustomerInfo.getSubscriptionPlanInfo().getSubStatus()));
                this.networkInterface.getAppStateInfo().setRegSource(ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource());
                this.networkInterface.getAppStateInfo().setNextBillingDate(ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate());
                this.networkInterface.getAppStateInfo().setUserLinkId(ttcCustomerInfo.getSubscriptionPlanInfo().getLinkId());
                this.networkInterface.getAppStateInfo().setUserTgcToken(ttcCustomerInfo.getSubscriptionPlanInfo().getTgcToken());
                this.networkInterface.getAppStateInfo().setLoggedInDetailName(name);
                this.networkInterface.getAppStateInfo().setLoggedInDetailEmail(loggedInEmail);
                // Persists the updated shared app state so the plan fields outlive this screen.
                DraraTecPlusApplication.getInstance().saveAppStateInfo();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Upgrade click for the customer-info screen; the display name is the one from the reply that
     * set the listener.
     */
    static class CustomerInfoDataUpgradeClickListener implements View.OnClickListener {

        final TTCCustomerInfoV2 ttcCustomerInfo;
        final CustomerInfoDataRunnable parent;

        public CustomerInfoDataUpgradeClickListener(CustomerInfoDataRunnable parent,
                TTCCustomerInfoV2 ttcCustomerInfo) {
            this.ttcCustomerInfo = ttcCustomerInfo;
            this.parent = parent;
        }

        /**
         * Reads the billing period at click time, so a newer reply can block an upgrade that an
         * older listener would have allowed.
         */
        @Override
        public void onClick(View view) {
            if (!MyAccountFragment.getBillPeriod(parent.networkInterface.getFragment()).equalsIgnoreCase("12")) {
                MyAccountFragment.startUpgrade(parent.networkInterface.getFragment(), ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
            }
        }
    }

    /**
     * Opens the data-deletion screen from the hosting activity.
     */
    static class CustomerInfoDataDeleteDataClickListener implements View.OnClickListener {

        final CustomerInfoDataRunnable parent;

        public CustomerInfoDataDeleteDataClickListener(CustomerInfoDataRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(parent.networkInterface.getFragment().getBaseActivity(), DeleteMyDataActivity.class);
            parent.networkInterface.getFragment().getBaseActivity().startActivity(intent);
        }

    }

    /**
     * Records the link click, then opens the purchases page in MainActivity.
     */
    static class CustomerInfoDataLinkClickListener implements View.OnClickListener {

        final CustomerInfoDataRunnable parent;

        public CustomerInfoDataLinkClickListener(CustomerInfoDataRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View widget) {
            OmnitureTracking.getInstance().trackMyAccountEvent(OmnitureEvents.MYACCOUNT_LINK_CLICK, null);
            MainActivity mainActivity = (MainActivity) parent.networkInterface.getFragment().getBaseActivity();
            mainActivity.showPurchasesPage();
        }
    }

    /**
     * Records the unlink click, then opens the two-button unlink dialog, whose Continue logs out.
     */
    static class CustomerInfoDataUnlinkClickListener implements View.OnClickListener {

        final CustomerInfoDataRunnable parent;

        public CustomerInfoDataUnlinkClickListener(CustomerInfoDataRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View widget) {
            OmnitureTracking.getInstance().trackMyAccountEvent(OmnitureEvents.MYACCOUNT_UNLINK_CLICK, null);
            this.parent.networkInterface.getFragment().showMdlUnlinkAccountDialog(true);
        }
    }

    /**
     * Same screen filling as CustomerInfoDataRunnable but for the flat CustomerInfoResponse model
     * from OnCustomerInfoRequest; it branches on ConfigFlagUtil.flag(), checks login through
     * ConcatHelper, and does nothing when the code is not 200.
     */
    static class CustomerInfoResponseRunnable implements Runnable {

        final MyAccountFragment.OnCustomerInfoRequest request;
        final String body;
        final Response response;

        public CustomerInfoResponseRunnable(MyAccountFragment.OnCustomerInfoRequest request, Response response, String body) {
            this.response = response;
            this.body = body;
            this.request = request;
        }

        private void openLogin(View view) {
            Intent intent = new Intent(request.getFragment().getBaseActivity(), LoginActivity.class);
            intent.putExtra("SUBSCRIBETAPPED", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            request.getFragment().startActivity(intent);
        }

        private void openGooglePlaySubscriptions(CustomerInfoResponse customerInfoResponse, View view) {
            String regSource = customerInfoResponse.getRegSource();
            if (!regSource.equals("GooglePlay")) {
                return;
            }
            request.getFragment().startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                    + DraraTecPlusApplication.getInstance().getAppStateInfo().getSubscriptionSKU() + "&package="
                    + request.getFragment().getBaseActivity().getApplicationContext().getPackageName())));
        }

        @Override
        public void run() {
            SimpleErrorDialogInfo simpleErrorDialogInfo = new SimpleErrorDialogInfo();
            // Unlike the other runnable, there is no try around this block, so a parse or null
            // failure is not caught here.
            if (this.response.code() == 200) {
                MyAccountFragment fragment = request.getFragment();
                final CustomerInfoResponse customerInfoResponse = (CustomerInfoResponse) Strings.fromJson(CustomerInfoResponse.class, body);
                // Same name rules as the other runnable: a last name containing "@" or a missing
                // first name hides the name views.
                if (customerInfoResponse.getFirstName() != null && customerInfoResponse.getLastName() != null && !customerInfoResponse.getLastName().contains("@")) {
                    MyAccountFragment.getUserNameField(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserNameText(fragment).setVisibility(View.VISIBLE);
                    String name = customerInfoResponse.getFirstName() + " " + customerInfoResponse.getLastName();
                    MyAccountFragment.getUserNameText(fragment).setText(name);
                } else if (customerInfoResponse.getFirstName() != null && (customerInfoResponse.getLastName() == null || !customerInfoResponse.getLastName().contains("@"))) {
                    MyAccountFragment.getUserNameField(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserNameText(fragment).setVisibility(View.VISIBLE);
                    String firstName = customerInfoResponse.getFirstName();
                    MyAccountFragment.getUserNameText(fragment).setText(firstName);
                } else {
                    MyAccountFragment.getUserNameField(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserNameText(fragment).setVisibility(View.GONE);
                }
                // Flag branches match the other runnable's global entitlement branches: 2, 3 with
                // a matching reg source, zero or below, then entitlement above zero.
                if (ConfigFlagUtil.flag() == 2) {
                    MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                    String userPauseDate = customerInfoResponse.getUserPauseResumeDate();
                    String my_account_membership = DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_membership_current", "")
                            .replace("{display_name}", customerInfoResponse.getDisplayName())
                            .replace("{user_pause_resume_date}", MyAccountFragment.formatDate(fragment, userPauseDate));
                    MyAccountFragment.getUserPlanText(fragment).setText(my_account_membership);
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserBillingDateText(fragment).setVisibility(View.GONE);
                } else if (ConfigFlagUtil.flag() == 3 && customerInfoResponse.getRegSource().equalsIgnoreCase("Roku")) {
                    MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserPlanText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.not_a_member));
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserBillingDateText(fragment).setVisibility(View.GONE);
                    MyAccountFragment.getUserMembershipInfo(fragment).setVisibility(View.VISIBLE);
                    // Mask 1 turns web addresses in the message into links.
                    MyAccountFragment.getUserMembershipInfo(fragment).setAutoLinkMask(1);
                    MyAccountFragment.getUserMembershipInfo(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.apphold_roku_msg));
                } else if (ConfigFlagUtil.flag() <= 0) {
                    MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserPlanText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.not_a_member));
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.join_now));
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setOnClickListener(view -> openLogin(view));
                } else if (DraraTecPlusApplication.getInstance().getAppStateInfo().getEntitlement() > 0) {
                    if (customerInfoResponse.getRegSource() != null) {
                        if ("GooglePlay".equals(customerInfoResponse.getRegSource())) {
                            MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                            MyAccountFragment.getUserPlanText(fragment).setText(customerInfoResponse.getDisplayName());
                            MyAccountFragment.setBillPeriod(fragment, customerInfoResponse.getBillingPeriod());
                            // The value "12" hides and disables the upgrade text; any other value
                            // shows and enables it.
                            if (!MyAccountFragment.getBillPeriod(fragment).equalsIgnoreCase("12")) {
                                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(View.VISIBLE);
                                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setEnabled(true);
                            } else {
                                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(View.INVISIBLE);
                                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setEnabled(false);
                            }
                            if (MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()).equalsIgnoreCase("N/A")) {
                                MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                            } else if (customerInfoResponse.getSubStatus().contains("cancel")) {
                                MyAccountFragment.getUserBillingDateText(fragment).setText("Your membership ends " + MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                            } else {
                                MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                            }
                        } else if ("gift-web".equals(customerInfoResponse.getRegSource())) {
                            MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                            MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                            MyAccountFragment.getUserPlanText(fragment).setText(customerInfoResponse.getDisplayName());
                            // Same rule as the other runnable, written inverted: any empty value
                            // hides the billing label and text.
                            if (DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_nbd_current", "").equalsIgnoreCase("") || customerInfoResponse.getGiftEndDate().length() <= 0 || customerInfoResponse.getGiftEndDate().equalsIgnoreCase("")) {
                                MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.GONE);
                                MyAccountFragment.getUserBillingDateText(fragment).setVisibility(View.GONE);
                            } else {
                                MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getGiftEndDate()));
                            }
                        } else {
                            try {
                                String my_account_message = DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_message", "");
                                // Default empty content fails to parse, and the catch hides the
                                // membership section.
                                JSONArray mAccountMessages = new JSONArray(my_account_message);
                                if (customerInfoResponse.getRegSource() == null || mAccountMessages.length() <= 0) {
                                    MyAccountFragment.getMembershipSection(fragment).setVisibility(View.GONE);
                                } else {
                                    JSONObject account_msg = null;
                                    // The last message matching the subscription source wins
                                    for (int i = 0; i < mAccountMessages.length(); i++) {
                                        JSONObject msg = mAccountMessages.getJSONObject(i);
                                        if (msg.getString("subscription_source").equalsIgnoreCase(customerInfoResponse.getRegSource())) {
                                            account_msg = msg;
                                        }
                                    }
                                    // With no matching source entry, a non-empty display name
                                    // still shows the plan without billing details.
                                    if (account_msg == null) {
                                        if (customerInfoResponse.getDisplayName() == null || customerInfoResponse.getDisplayName().length() <= 0 || customerInfoResponse.getDisplayName().equalsIgnoreCase("")) {
                                            MyAccountFragment.getMembershipSection(fragment).setVisibility(View.GONE);
                                        } else {
                                            MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                                            MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                                            MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.GONE);
                                            MyAccountFragment.getUserBillingDateText(fragment).setVisibility(View.GONE);
                                            MyAccountFragment.getUserPlanText(fragment).setText(customerInfoResponse.getDisplayName());
                                        }
                                    } else {
                                        MyAccountFragment.getMembershipSection(fragment).setVisibility(View.VISIBLE);
                                        MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(View.GONE);
                                        MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(View.VISIBLE);
                                        if (MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()).equalsIgnoreCase("N/A")) {
                                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                                        } else if (customerInfoResponse.getSubStatus().contains("cancel")) {
                                            MyAccountFragment.getUserBillingDateText(fragment).setText("Your membership ends " + MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                                        } else {
                                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                                        }
                                        MyAccountFragment.getUserPlanText(fragment).setText(customerInfoResponse.getDisplayName());
                                        MyAccountFragment.getUserMembershipInfo(fragment).setVisibility(View.VISIBLE);
                                        MyAccountFragment.getUserMembershipInfo(fragment).setText(account_msg.getString("message"));
                                    }
                                }
                            } catch (Exception e) {
                                MyAccountFragment.getMembershipSection(fragment).setVisibility(View.GONE);
                            }
                        }
                    }
                    // Set for every entitlement above zero, as in the other runnable.
                    MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setOnClickListener(new CustomerInfoResponseUpgradeClickListener(this, customerInfoResponse));
                    MyAccountFragment.getUserManageSubscriptionText(fragment).setOnClickListener(view -> openGooglePlaySubscriptions(customerInfoResponse, view));
                }

                if (ConcatHelper.isUserLoggedIn()) {
                    MyAccountFragment.getMyDataSection(fragment).setVisibility(View.VISIBLE);
                    MyAccountFragment.getUserAllDeleteDataText(fragment).setOnClickListener(new CustomerInfoResponseDeleteDataClickListener(this));
                    MyAccountFragment.getMdlAccLinkSection(fragment).setVisibility(View.GONE);
                    String mdlLinkedUser = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
                    if (mdlLinkedUser != null && !mdlLinkedUser.isEmpty()) {
                        String msg2 = fragment.getContext().getString(R.string.mdl_account_text2);
                        MyAccountFragment.getMdlAccountLinkDesc(fragment).setText(msg2);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setText(R.string.mdl_unlink_acc);
                        // Here the unlink button is made invisible, though it still gets an unlink
                        // listener.
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setVisibility(View.INVISIBLE);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setOnClickListener(new CustomerInfoResponseUnlinkClickListener(this));
                    } else {
                        MyAccountFragment.getMdlAccountLinkDesc(fragment).setText(R.string.mdl_account_text1);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setText(R.string.mdl_link_acc);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setVisibility(View.VISIBLE);
                        MyAccountFragment.getMdlAccountLinkBtn(fragment).setOnClickListener(new CustomerInfoResponseLinkClickListener(this));
                    }
                }
            }
        }

    }

    /**
     * Upgrade click for the older reply model; like the other one it checks the fragment's billing
     * period at click time.
     */
    static class CustomerInfoResponseUpgradeClickListener implements View.OnClickListener {

        final CustomerInfoResponse customerInfoResponse;
        final CustomerInfoResponseRunnable parent;

        public CustomerInfoResponseUpgradeClickListener(CustomerInfoResponseRunnable parent,
                CustomerInfoResponse customerInfoResponse) {
            this.customerInfoResponse = customerInfoResponse;
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {
            if (!MyAccountFragment.getBillPeriod(parent.request.getFragment()).equalsIgnoreCase("12")) {
                MyAccountFragment.startUpgrade(parent.request.getFragment(), this.customerInfoResponse.getDisplayName());
            }
        }
    }

    /**
     * Opens the data-deletion screen for the older reply path.
     */
    static class CustomerInfoResponseDeleteDataClickListener implements View.OnClickListener {

        final CustomerInfoResponseRunnable parent;

        public CustomerInfoResponseDeleteDataClickListener(CustomerInfoResponseRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(parent.request.getFragment().getBaseActivity(), DeleteMyDataActivity.class);
            parent.request.getFragment().getBaseActivity().startActivity(intent);
        }
    }

    /**
     * Records the link click and opens the purchases page; the host must be MainActivity.
     */
    static class CustomerInfoResponseLinkClickListener implements View.OnClickListener {

        final CustomerInfoResponseRunnable parent;

        public CustomerInfoResponseLinkClickListener(CustomerInfoResponseRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View widget) {
            OmnitureTracking.getInstance().trackMyAccountEvent(OmnitureEvents.MYACCOUNT_LINK_CLICK, null);
            MainActivity mainActivity = (MainActivity) parent.request.getFragment().getBaseActivity();
            mainActivity.showPurchasesPage();
        }
    }

    /**
     * Records the unlink click and opens the two-button unlink dialog.
     */
    static class CustomerInfoResponseUnlinkClickListener implements View.OnClickListener {

        final CustomerInfoResponseRunnable parent;

        public CustomerInfoResponseUnlinkClickListener(CustomerInfoResponseRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View widget) {
            OmnitureTracking.getInstance().trackMyAccountEvent(OmnitureEvents.MYACCOUNT_UNLINK_CLICK, null);
            parent.request.getFragment().showMdlUnlinkAccountDialog(true);
        }
    }
}
