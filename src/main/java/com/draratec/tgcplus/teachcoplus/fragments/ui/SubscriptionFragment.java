/*
 * Shows the subscription plans screen: plan cards are built from the list kept under the Hawk key
 * PLANS, a remote plan fetch started in onCreateView rebuilds them through OnAppPlans, and a tap
 * on a card saves the selection and starts sign-up. onCreateView inflates the root view once and
 * reuses it, while onResume runs initUI again, so the cards are rebuilt from storage on each
 * resume. Sticky bus events toggle the no-connection overlay and replace the disclaimer;
 * registration happens in onCreateView and unregistration in onDestroyView. Configuration changes
 * rearrange the cards and fade edges for tablets in landscape.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.orhanobut.hawk.Hawk;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.SignedInAsActivity;
import com.draratec.tgcplus.teachcoplus.logic.MdlLogin;
import com.draratec.tgcplus.teachcoplus.logic.MdlLoginModel;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.models.Plan;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.DeviceUtils;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkHelper;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.widgets.PlanView;
import com.draratec.tgcplus.teachcoplus.widgets.TopFadeOnlyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import draratec.com.framework.configs.AnnualSub;
import draratec.com.framework.configs.MonthSub;

import unnamed.ConfigFlagUtil;
import org.greenrobot.eventbus.Subscribe;

public class SubscriptionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated once in onCreateView and returned again on later calls; being non-null also tells
     * onResume that initUI has a view to work on.
     */
    private View mRootView;
    private RelativeLayout mRelativeLayoutMain;
    private LinearLayout mLinearLayoutPlansMain;
    /**
     * One card per plan, in plan order; the index into this list is what PLANSELECTION stores.
     */
    private ArrayList<PlanView> planViews;
    /**
     * Read from Hawk under PLANS; keeps its previous value when that key is absent.
     */
    private List<Plan> plans;
    private FrameLayout mCancelLink;
    private TextView tvPlanPageTop, tvPlanPageBottom;

    private ProgressBar progressBarPlans;
    private TopFadeOnlyScrollView scrollViewPlans;

    private TextView tvInappInfo,tvInappInfoAnnual;

    /**
     * Assigned in initUI, which runs before the bus registration in onCreateView, so network
     * events find it set.
     */
    private RelativeLayout mNoConnection;

    public SubscriptionFragment() {
    }


    public static SubscriptionFragment newInstance() {
        Bundle args = new Bundle();
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subscription;
    }


    /**
     * Sticky main-thread subscriber. The overlay shows and a sticky ShowNoNetworkModal is posted
     * only when both the event and a live check report no connection. The stored sticky copy is
     * removed afterwards so a later registration does not replay it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getNetworkIsConnected(BusEvents.NetworkIsConnected data) {
        BusEvents.NetworkIsConnected stickyEvent = GlobalBus.getBus().getStickyEvent(BusEvents.NetworkIsConnected.class);

        // Either source saying connected is enough to hide the overlay; example: the event says
        // disconnected but NetworkStateUtil says connected, so the overlay is hidden.
        if(!data.isConnected() && !NetworkStateUtil.isConnected(getBaseActivity())){
            mNoConnection.setVisibility(View.VISIBLE);
            GlobalBus.getBus().postSticky(new BusEvents.ShowNoNetworkModal());
        }else {
            if (mNoConnection != null) {
                mNoConnection.setVisibility(View.GONE);
            }
        }
        if(stickyEvent!=null){
            GlobalBus.getBus().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * The sticky copy is cleared after use so it is not delivered again. Each later initUI run
     * overwrites this text with the disclaimers joined from the plans.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUpdateDisclaimer(BusEvents.Disclaimer data) {
        BusEvents.Disclaimer stickyEvent = GlobalBus.getBus().getStickyEvent(BusEvents.Disclaimer.class);
        updateDisclaimer(data.getDisclaimerText());
        if(stickyEvent!=null){
            GlobalBus.getBus().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Rebuilds the cards from storage and restores the saved selection. It runs from onCreateView,
     * on each onResume and after a successful plan fetch, so it must cope with running many times
     * on the same view.
     */
    public void initUI(View view) {

        if(Hawk.contains("PLANS")) {
            plans = Hawk.get("PLANS");

        }



        mNoConnection =  view.findViewById(R.id.no_connection);
        progressBarPlans = view.findViewById(R.id.pb_inapp_Subscription_Progress);
        mRelativeLayoutMain = view.findViewById(R.id.rl_inapp_mainLayout);
        mLinearLayoutPlansMain = view.findViewById(R.id.ll_plans);
        scrollViewPlans = view.findViewById(R.id.scrollViewPlans);

        applyScrollFadeForConfig(getResources().getConfiguration());

        // Old cards are cleared first; otherwise each rerun would append another set.
        mLinearLayoutPlansMain.removeAllViews();

        // Writes the list back only when it has entries; a null or empty list is not stored.
        if (plans != null && plans.size() > 0) {
             Hawk.put("PLANS", plans);
        }


        // ann_disc joins every plan's disclaimer lines in order, with two HTML breaks between
        // lines of one plan and nothing between plans; example: [a, b] and [c] give "a<br><br>bc".
        planViews = new ArrayList<>();
        String ann_disc = "";
        if (plans != null) {
            for (Plan plan : plans) {
                 PlanView planView = new PlanView(getBaseActivity(), plan);
                // A generated id per card lets onClick match the tapped view against planViews.
                planView.setId(View.generateViewId());
                planView.setOnClickListener(this);
                planViews.add(planView);
                mLinearLayoutPlansMain.addView(planView);

                String[] disclaimers = plan.getPlan_disclaimer();
                for(int d  = 0; d < disclaimers.length; d++) {
                    if(d < disclaimers.length - 1) {
                        ann_disc = ann_disc + disclaimers[d] + "<br><br>";
                    } else {
                        ann_disc = ann_disc + disclaimers[d];
                    }
                }
            }
        }

        // Run after the cards exist, because it adjusts each child's layout params.
        applyPlansLayoutForConfig(getResources().getConfiguration());

        tvPlanPageTop = view.findViewById(R.id.tv_plan_page_top);
        tvPlanPageBottom = view.findViewById(R.id.tv_plan_page_bottom);
        initPlanPageTexts();
        tvInappInfo= view.findViewById(R.id.tv_inapp_info);
        tvInappInfoAnnual= view.findViewById(R.id.tv_inapp_info_annual);

        // showLoader and hideLoader bracket the restore within one call; the loader that stays
        // visible during the fetch is the one set in onCreateView after initUI.
        showLoader();

        // Default 0. An index outside the current cards, e.g. 3 with only 2 plans, falls back to
        // 0; with no cards pos becomes 0 but nothing is activated.
        int pos = Hawk.get("PLANSELECTION", 0);
        if (pos < 0 || pos > planViews.size() - 1) {
            pos = 0;
        }

        // Replaces any text set earlier by a Disclaimer event.
        updateDisclaimer(ann_disc);

        if (planViews.size() > 0) {
            planViews.get(pos).activateView();
        }

        hideLoader();
    }


    /**
     * Rebuilds the cards so they reflect the latest stored plans and selection, then marks this
     * fragment as the activity's current one.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mRootView != null) {
            initUI(mRootView);
        }

        getBaseActivity().setCurrentFragment(this);
    }


    /**
     * Inflation, wiring and the plan fetch happen only on the first call. The fetch passes "true"
     * when the user is not signed in and "false" when signed in, and OnAppPlans handles its
     * answer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.PLANS_SCREEN, null);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_subscription, container, false);

            mCancelLink = mRootView.findViewById(R.id.cancel_choose_link);

            OnViewButtonClick ovbc = new OnViewButtonClick();
            mCancelLink.setOnClickListener(ovbc);

            initUI(mRootView);
            new MdlLoginModel(getBaseActivity()).fetchAppPlans(ConfigFlagUtil.isSignedIn() ? "false" : "true", new OnAppPlans());
            // Shown after initUI so the content stays hidden until OnAppPlans calls
            // updateInfoAtScreen, which hides the loader even on error.
            showLoader();
        }

        // Registered on every call and paired with the unregister in onDestroyView, so sticky
        // events reach this fragment while its view exists.
        GlobalBus.getBus().register(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        GlobalBus.getBus().unregister(this);
    }


    /**
     * INVISIBLE keeps the content's space so the layout does not jump on return; the null checks
     * make a call before initUI do nothing.
     */
    private void showLoader() {
        if (progressBarPlans != null) {
            progressBarPlans.setVisibility(View.VISIBLE);
        }

        if (mRelativeLayoutMain != null) {
            mRelativeLayoutMain.setVisibility(View.INVISIBLE);
        }
    }

    private void hideLoader() {
        if (progressBarPlans != null) {
            progressBarPlans.setVisibility(View.INVISIBLE);
        }

        if (mRelativeLayoutMain != null) {
            mRelativeLayoutMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the tapped view carries a Plan as its tag, sign-up starts for that plan's store id. The
     * selection loop then runs in every case.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            Object obj = v.getTag();
            if (obj instanceof Plan) {

                Plan plan = (Plan) obj;
                String name = plan.getApp_plan_tgcsubplan_name();
                String planId = plan.getPlan_app_store_id();
                signUp(planId);
            }
        }



        // Cards are matched by the ids set in initUI; example: tapping the second of three cards
        // inactivates cards 0 and 2 and saves index 1 under PLANSELECTION.
        for (int i = 0; i < planViews.size(); i++) {
            if (planViews.get(i).getId() != v.getId()) {
                planViews.get(i).inactivateView();
            }

            // Save plan selection:
            if (planViews.get(i).getId() == v.getId()) {


                saveSelection(i);
            }
        }
    }


    /**
     * Reapplies the card arrangement and fade for the new configuration without rebuilding the
     * cards.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyPlansLayoutForConfig(newConfig);
        applyScrollFadeForConfig(newConfig);
    }


    /**
     * Handles the cancel link. If subscribe was tapped, it acts as a back press. Otherwise, with a
     * non-empty back stack and a SUBSCRIPTION fragment present, it pops once and opens the splash
     * landing screen with a fade when no LOGIN fragment is found.
     */
    public class OnViewButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.cancel_choose_link) {
                    if (DraraTecPlusApplication.getInstance().getSubscribedTapped()) {
                        getBaseActivity().getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        FragmentManager fm = getBaseActivity().getSupportFragmentManager();
                        if (fm.getBackStackEntryCount() > 0) {
                            if (fm.findFragmentByTag("SUBSCRIPTION") != null) {
                                fm.popBackStack();
                                // popBackStack is asynchronous, so this lookup still sees the
                                // fragments as they were before the pop.
                                if (fm.findFragmentByTag("LOGIN") == null) {

                                    getBaseActivity().switchFragment(SplashLandingFragment.Companion.newInstance(false, false), "fade");
                                }
                            }
                        }
                    }
            }


        }

    }

    /**
     * Texts come from the global entitlement content and default to empty. Literal backslash-n and
     * "/r/n" sequences become <br> before HTML rendering; any exception leaves both views
     * unchanged.
     */
    private void initPlanPageTexts() {
        final String plansPageTextBelowPlansKey = "plans_page_bottom_app";
        final String plansPageTextAbovePlansKey = "plans_page_top_app";

        try {
            String plansPageBottomText = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue(plansPageTextBelowPlansKey, "");
            String plansPageTopText = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue(plansPageTextAbovePlansKey, "");

            tvPlanPageTop.setText(Html.fromHtml(plansPageTopText.replace("\\n", "<br>").replace("/r/n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
            tvPlanPageBottom.setText(Html.fromHtml(plansPageBottomText.replace("\\n", "<br>").replace("/r/n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Cards sit side by side with 10dp gaps only on a tablet in landscape; otherwise they stack
     * full width with no gap. Margins go only between cards, never after the last; example: three
     * horizontal cards get end margins of 10dp, 10dp and 0.
     */
    private void applyPlansLayoutForConfig(@NonNull Configuration config) {
        if (mLinearLayoutPlansMain == null) return;

        int smallestWidthDp = config.smallestScreenWidthDp;
        boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isTablet = DeviceUtils.isTablet(requireContext());


        mLinearLayoutPlansMain.setOrientation(isTablet && isLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        int spacingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                isTablet && isLandscape ? 10 : 0,
                getResources().getDisplayMetrics()
        );

        for (int i = 0; i < mLinearLayoutPlansMain.getChildCount(); i++) {
            View card = mLinearLayoutPlansMain.getChildAt(i);
            ViewGroup.LayoutParams lp = card.getLayoutParams();

            LinearLayout.LayoutParams params;
            // Params of another type are converted so that margins can be set.
            if (lp instanceof LinearLayout.LayoutParams) {
                params = (LinearLayout.LayoutParams) lp;
            } else {
                params = new LinearLayout.LayoutParams(lp);
            }

            if (mLinearLayoutPlansMain.getOrientation() == LinearLayout.HORIZONTAL) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.setMarginEnd(i < mLinearLayoutPlansMain.getChildCount() - 1 ? spacingPx : 0);
                params.bottomMargin = 0;
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.setMarginEnd(0);
                params.bottomMargin = i < mLinearLayoutPlansMain.getChildCount() - 1 ? spacingPx : 0;
            }

            card.setLayoutParams(params);
        }

        mLinearLayoutPlansMain.requestLayout();
    }



    /**
     * The fade is off on a tablet in landscape, where the cards sit in one row; elsewhere the edge
     * fades over 20dp. The scrollbar is hidden in both cases.
     */
    private void applyScrollFadeForConfig(@NonNull Configuration config) {
        if (scrollViewPlans == null) return;

        boolean isTablet = DeviceUtils.isTablet(requireContext());
        boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (isTablet && isLandscape) {
            scrollViewPlans.setVerticalFadingEdgeEnabled(false);
            scrollViewPlans.setFadingEdgeLength(0);
        } else {
            scrollViewPlans.setVerticalFadingEdgeEnabled(true);
            scrollViewPlans.setFadingEdgeLength(dpToPx(20));
        }

        scrollViewPlans.setVerticalScrollBarEnabled(false);
    }

    /**
     * Rounds instead of truncating; example: 20dp at density 2.625 gives 52.5, which rounds to 53
     * px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * The given HTML shows only when the content restriction is "us" in any case and the text is
     * non-empty. Otherwise both views are hidden and loaded with the built-in terms strings.
     */
    private void updateDisclaimer(String disclaimer) {
        String country = NetworkHelper.API.getContentRestriction();
        if (country != null && country.equalsIgnoreCase("us") && disclaimer.length() > 0) {
            tvInappInfo.setText(Html.fromHtml(disclaimer, Html.FROM_HTML_MODE_LEGACY));
            tvInappInfo.setVisibility(View.VISIBLE);
            tvInappInfoAnnual.setVisibility(View.GONE);
        } else {
            tvInappInfo.setVisibility(View.GONE);
            tvInappInfo.setText(new SpannableString(getBaseActivity().getResources().getString(R.string.tgc_inapp_subscription_term_and_condition)));
            tvInappInfoAnnual.setVisibility(View.GONE);
            tvInappInfoAnnual.setText(new SpannableString(getBaseActivity().getResources().getString(R.string.tgc_inapp_subscription_term_and_condition_annual)));
        }
    }

    /**
     * Reads an AnnualSub stored as JSON under annualsub in the ANNUALSUB preferences; returns null
     * when nothing is stored.
     */
    private AnnualSub getAnnualSub() {
        SharedPreferences prefs =getBaseActivity().getSharedPreferences("ANNUALSUB", Context.MODE_PRIVATE);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = prefs.getString("annualsub", "");
        AnnualSub annualSub = null;
        if (json != null && !json.equalsIgnoreCase("")) {
            annualSub = (AnnualSub) gson.fromJson(json, AnnualSub.class);
        }

        return annualSub;
    }

    /**
     * Same pattern for MonthSub, under monthsub in MONTHSUB.
     */
    private MonthSub getMonthlySub() {
        SharedPreferences prefs = getBaseActivity().getSharedPreferences("MONTHSUB", Context.MODE_PRIVATE);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = prefs.getString("monthsub", "");
        MonthSub monthSub = null;
        if (json != null && !json.equalsIgnoreCase("")) {
            monthSub = (MonthSub) gson.fromJson(json, MonthSub.class);
        }

        return monthSub;
    }

    /**
     * initUI checks this index against the current card count before using it.
     */
    private void saveSelection(int pos) {
        Hawk.put("PLANSELECTION", pos);
    }

    /**
     * Signed in without a subscription opens SignedInAsActivity with the plan id under PLAN. Not
     * signed in adds a SignUpFragment tagged and stacked as SIGNUP, with fades both ways. A
     * signed-in subscriber gets no action.
     */
    private void signUp(String planId) {

        if (ConfigFlagUtil.isSignedIn() && !ConfigFlagUtil.isSubscribed()) {
            Intent intent = new Intent(getBaseActivity(), SignedInAsActivity.class);
            intent.putExtra("PLAN", planId);
            getBaseActivity().startActivity(intent);

        } else if(!ConfigFlagUtil.isSignedIn()) {
            try {
                FragmentManager fm = getBaseActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
                // Using add rather than replace keeps this fragment underneath, so going back
                // returns to the plans.
                ft.add(R.id.fragment_container, SignUpFragment.Companion.newInstance(planId), "SIGNUP");
                ft.addToBackStack("SIGNUP");
                ft.commit();

            } catch (Exception e) {
                // Failures such as committing after state is saved go to the shared error handler
                // instead of crashing.
                com.draratec.tgcplus.teachcoplus.utils.Error.handleException("switchFragment", e, this);
            }
            return;
        }


    }

    /**
     * The answer of the plans request (MdlLoginModel.fetchAppPlans, which stores them): the cards are built again from the
     * stored plans on the main thread.
     */
    public class OnAppPlans implements MdlLogin.Model.OnMdlLoginListener {
        @Override
        public void onFetchAppPlans(String message, boolean isError) {
            // Posted to the main looper because the thread of the callback is not assumed.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Cards are rebuilt only on success and while the fragment is attached; on error
                // the loader is still hidden, leaving the stored cards visible.
                if (!isError && isAdded()) initUI(mRootView);
                updateInfoAtScreen();
            });
        }

        /**
         * The remaining listener callbacks are empty; only the plans answer matters to this
         * screen.
         */
        public void onMdlLoginFinished(String linkRemainder, String userId, String url, boolean isValid, boolean hasTgcUser) { }

        public void onFetchBearerToken(String token, String url, boolean isCreateNew) { }

        public void onFetchGEntitlement(String token, String url, boolean isCreateNew) { }

        public void onFetchGlobalEntitlement(String token, String url, boolean isCreateNew) { }

        public void onSignupFinished(String token, boolean isSignupSuccess) { }
    }

    /**
     * Last step after the plans answer; it reveals the content.
     */
    public void updateInfoAtScreen() {

        hideLoader();
    }

}
