package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.MoreListAdapter;
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConcatHelper;
import unnamed.ConfigFlagUtil;
import org.greenrobot.eventbus.Subscribe;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;

public class MoreFragment extends BaseFragment {

    private ListView moreListView;
    private MoreListAdapter moreListAdapter;
    private View mRootView;
    private FontFaceButton mStartFreeTrialButton;
    private FontFaceTextView updateAvailable;
    private FontFaceTextView latestVersion;
    private FontFaceTextView appVersiontext;
    private RelativeLayout startFreeTrialSubHeader;
    private AppUpdateManager appUpdateManager;


    /**
     * This is the row model for the menu. The title doubles as the click key. The title-only
     * constructor leaves icon at 0 and nav false, and a count badge is off until
     * setShowCount(true).
     */
    public class More {
        private String title;
        private int icon;
        private boolean nav;
        private boolean bShowCount = false;
        private int count = 0;

        public More(int icon, String title, boolean nav){
            this.icon = icon;
            this.title = title;
            this.nav = nav;
        }

        public More(String title) {
            this.title = title;
        }

        public String getTitle(){
            return title;
        }

        public int getIcon(){
            return icon;
        }

        public boolean getNav(){
            return nav;
        }

        public int getCount() {
            return count;
        }

        public boolean getShowCount() {
            return bShowCount;
        }

        public void setTitle(String _title){
            this.title = _title;
        }

        public void setIcon(@DrawableRes int _icon){
            this.icon = _icon;
        }

        public void setNav(boolean _nav){
            this.nav = _nav;
        }

        public void setCount(final int _count) {
            this.count = _count;
        }

        public void setShowCount(boolean _bShowcount) {
            bShowCount = _bShowcount;
        }

    }

    /**
     * An empty Bundle is set so getArguments() returns a non-null value.
     */
    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view is built when none exists and reused on later calls until onDestroyView clears
        // it, so a configuration change rebuilds it with the new activity. Everything inside,
        // including the choice between the two menus, runs only when the view is built, so the
        // menu reflects the sign-in state at that moment.
        if (mRootView == null) {

            ((MainActivity) getBaseActivity()).setMainBackground("mainbackground");
            mRootView = inflater.inflate(R.layout.fragment_more, container, false);

            startFreeTrialSubHeader = (RelativeLayout) mRootView.findViewById(R.id.start_free_trial_subheader);

            appVersiontext = (FontFaceTextView) mRootView.findViewById(R.id.app_version);
            appVersiontext.setText("9.0.4");

            latestVersion = (FontFaceTextView) mRootView.findViewById(R.id.latest_version);
            updateAvailable = (FontFaceTextView) mRootView.findViewById(R.id.update_available);
            updateAvailable.setVisibility(View.GONE);
            updateAvailable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tools.goToStore(getBaseActivity());
                }
            });

            mStartFreeTrialButton =  (FontFaceButton) mRootView.findViewById(R.id.btn_free_trial);
            // The label comes from the plan content, with "Start Free Trial" used when no value is
            // provided.
            String signUpButtonLabel = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial");
            mStartFreeTrialButton.setText(signUpButtonLabel);

            mStartFreeTrialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FirebaseAnalyticsTracking.freeTrialEvent(getContext());

                    Intent signInIntent = new Intent(getBaseActivity(), LoginActivity.class);
                    signInIntent.putExtra("SUBSCRIBETAPPED", true);
                    // REORDER_TO_FRONT brings an existing LoginActivity in this task to the front
                    // instead of stacking a second one.
                    signInIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getBaseActivity().startActivity(signInIntent);
                }
            });

            showTrialHeader();

            // The menu entries depend on whether a user is signed in
            if(!ConcatHelper.isUserLoggedIn()){

                moreListView = mRootView.findViewById(R.id.more_list);

                final ArrayList<More> moreItemsList = new ArrayList<>();

                moreItemsList.add(new More("My Purchases"));
                moreItemsList.add(new More("Watchlist"));
                moreItemsList.add(new More("About Us"));
                moreItemsList.add(new More("Contact Us"));
                moreItemsList.add(new More("Sign In"));

                moreListAdapter = new MoreListAdapter(getBaseActivity(), moreItemsList);
                moreListView.setAdapter(moreListAdapter);

                moreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Taps are dispatched by title text, not position, so each title added to
                        // the list must match its case label exactly. A title with no case does
                        // nothing when tapped.
                        String infoTitle = ( (More) moreListView.getItemAtPosition(position)).getTitle();

                        switch(infoTitle){
                            case"My Purchases":
                                showPurchases();
                                break;
                            case "Watchlist":
                                showWatchlist();
                                break;
                            case "About Us":
                                showAboutUsFragment();
                                break;
                            case "Contact Us":
                                showContactUs();
                                break;
                            case "Sign In":

                                Context c = getBaseActivity();
                                Intent i = new Intent(c, LoginActivity.class);
                                i.putExtra("FROM_MORE", true);
                                i.putExtra("OPEN", "SPLASH_LANDING");
                                i.putExtra("tab", "EXISTING");
                                // NEW_TASK with CLEAR_TASK makes the login activity the root of a
                                // cleared task, so Back cannot return to the main screen.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                c.startActivity(i);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }

                                break;
                        }
                    }
                });
            } else{

                moreListView = mRootView.findViewById(R.id.more_list);

                final ArrayList<More> moreItemsList = new ArrayList<>();

                moreItemsList.add(new More("My Account"));
                moreItemsList.add(new More("My Purchases"));
                moreItemsList.add(new More("Watchlist"));
                moreItemsList.add(new More("App Settings"));
                moreItemsList.add(new More("About Us"));
                moreItemsList.add(new More("Contact Us"));
                moreItemsList.add(new More("Sign Out"));

                moreListAdapter = new MoreListAdapter(getBaseActivity(), moreItemsList);
                moreListView.setAdapter(moreListAdapter);

                moreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String infoTitle = ( (More) moreListView.getItemAtPosition(position)).getTitle();

                        switch(infoTitle){
                            case "My Account":
                                showMyAccountFragment();
                                break;
                            case "My Purchases":
                                showPurchases();
                                break;
                            case "Watchlist":
                                showWatchlist();
                                break;
                            case "About Us":
                                showAboutUsFragment();
                                break;
                            case "App Settings":
                                showAppSettingsFragment();
                                break;
                            case "Contact Us":
                                showContactUs();
                                break;
                            case "Sign Out":

                                // The sign-out steps run in this order: leave picture-in-picture,
                                // post the sticky first-load reset, clear cached watchlists and
                                // switch to the signed-out entitlement. Only then is the user
                                // logged out and the UI reset. Posting the reset as sticky means
                                // subscribers that register later still receive it.
                                GlobalBus.getBus().post(new BusEvents.ExitPIP());
                                GlobalBus.getBus().postSticky(new BusEvents.ResetFirstLoad());

                                DraraTecPlusApplication.getInstance().removeAllWatchListCourses();
                                DraraTecPlusApplication.getInstance().removeAllWatchListLectures();

                                ((MainActivity) getBaseActivity()).fetchNonSignedGlobalEntitlement();

                                FirebaseAnalyticsTracking.logoutEvent(getContext());
                                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SIGN_OUT_EVENT, null);

                                DraraTecPlusApplication.getInstance().logUserOut();

                                ((MainActivity)requireActivity()).updateHeaderLogoBasedOnSvodType(false);

                                ((MainActivity) requireActivity()).setMainBackground("mainbackground");

                                ((MainActivity) requireActivity()).resetTheme();

                                ((MainActivity) requireActivity()).setSelectedTab(4);

                                // Re-fetch the app config
                                DraraTecPlusApplication.ConfigTask configTask = new DraraTecPlusApplication.ConfigTask();
                                configTask.execute();

                                ((MainActivity) getBaseActivity()).restartApp();

                                // The restart runs once right away and again after 500 ms. The
                                // trial header is re-evaluated after 1500 ms.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    ((MainActivity) getBaseActivity()).restartApp();
                                }, 500);

                                new Handler(Looper.getMainLooper()).postDelayed(MoreFragment.this::showTrialHeader, 1500);

                                // The login screen replaces the whole task (see the flags below),
                                // and this activity is then finished.
                                Context c = getBaseActivity();
                                Intent i = new Intent(c, LoginActivity.class);
                                i.putExtra("FROM_MORE", true);
                                i.putExtra("OPEN", "SPLASH_LANDING");
                                i.putExtra("tab", "EXISTING");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    c.startActivity(i);

                                if (getActivity() != null) {
                                    getActivity().finish();
                                }

                                break;
                        }
                    }
                });
            }
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment is unregistered only when its view is destroyed, so it keeps receiving
        // events while paused or stopped.
        GlobalBus.getBus().unregister(this);
        mRootView = null;
    }

    @Override
    public void onPause(){
        super.onPause();

        ((MainActivity) getBaseActivity()).mToolBar.setBackgroundColor((getBaseActivity().getResources().getColor(R.color.colorBackground, null)));

        ((MainActivity) getBaseActivity()).setMainBackground("mainbackground");
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setTitle("More");

        ((MainActivity) getBaseActivity()).mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent, null));

        ((MainActivity) getBaseActivity()).setMainBackground("mainbackground");

        // Registration happens in both onStart and onResume. The isRegistered check keeps the
        // second call from registering the fragment twice.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }

        // Checks whether a newer version of the app is available
        appUpdateManager = AppUpdateManagerFactory.create(getBaseActivity());

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onAppUpdateInfoAvailable);

        // Rebinding on resume shows any row fields that changed while the fragment was paused.
        if (moreListAdapter != null) {
            moreListAdapter.notifyDataSetChanged();
        }

        // The trial header is re-evaluated 2000 ms after every resume, so entitlement or plan text
        // that changes in that window is picked up.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showTrialHeader();
        }, 2000);
    }

    @Override
    public void onStart(){
        super.onStart();

        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    private void onAppUpdateInfoAvailable(AppUpdateInfo appUpdateInfo) {
        // 2 means an update is available
        if (appUpdateInfo.updateAvailability() == 2) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                adjustUpdateAvailable();
            }
        }
    }

    /**
     * This hides the latest-version text and shows the tappable update label. It is reached both
     * from the store update check and from the UpdateAvailable bus event.
     */
    private void adjustUpdateAvailable() {

        latestVersion.setVisibility(View.GONE);
        updateAvailable.setVisibility(View.VISIBLE);

        // A zero width with a weight lets the LinearLayout parent divide its spare width by
        // weight. If these two are the only weighted children, the 0.8 : 1 split gives the update
        // label about 44% and the version text about 56%.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.weight = 0.8f;

        updateAvailable.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);

        params2.weight = 1;

        appVersiontext.setLayoutParams(params2);
    }

    /**
     * The header is hidden when the user status is 1, or when the "header_signup_button"
     * entitlement is false. That entitlement defaults to true when absent. Otherwise the header is
     * shown and the button label is re-read. The null checks cover delayed calls that can run
     * without a built view.
     */
    private void showTrialHeader() {
        if (ConfigFlagUtil.flag() == 1) {
            if (startFreeTrialSubHeader != null) {
                startFreeTrialSubHeader.setVisibility(View.GONE);
            }
        } else {
            boolean showSignUpButton = DraraTecPlusApplication.getInstance()
                    .getGlobalEntitlementContentBooleanValue("header_signup_button", Boolean.TRUE);
            if (!showSignUpButton) {
                if (startFreeTrialSubHeader != null) {
                    startFreeTrialSubHeader.setVisibility(View.GONE);
                }
            } else if (startFreeTrialSubHeader != null) {
                startFreeTrialSubHeader.setVisibility(View.VISIBLE);
                String signUpButtonLabel = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial");
                mStartFreeTrialButton.setText(signUpButtonLabel);
                mStartFreeTrialButton.invalidate();
            }
        }
    }

    private void showPurchases() {
        ((MainActivity) getBaseActivity()).showPurchasesPage();
    }

    private void showWatchlist() {
        ((MainActivity) getBaseActivity()).showWatchlistPage();
    }

    private void showAboutUsFragment() {
        ((MainActivity) getBaseActivity()).showAboutUsHeader();
        ((MainActivity) getBaseActivity()).setHeaderText("About Us");
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The child back stack lets Back pop the sub-page and return to the list. The visibility
        // flag is set after commit, and commit itself applies asynchronously.
        transaction.addToBackStack(null);
        transaction.replace(R.id.more_layout, AboutUsFragment.newInstance(), null);
        transaction.commit();
        ((MainActivity) getBaseActivity()).moreSubVisible = true;
    }

    /**
     * Opens an email to customer service, the address of the forgot-password page's help link.
     */
    private void showContactUs() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@support.example"));
        startActivity(Intent.createChooser(emailIntent, "Send email to customer service..."));
    }

    private void showMyAccountFragment() {
        ((MainActivity) getBaseActivity()).showMyAccountHeader();
        ((MainActivity) getBaseActivity()).setHeaderText("My Account");
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.more_layout, MyAccountFragment.newInstance(mainViewModel), null);
        transaction.commit();
        ((MainActivity) getBaseActivity()).moreSubVisible = true;
    }

    private void showOfflineMessage() {
        String title = getString(R.string.no_internet_connection);
        String message = getString(R.string.course_details_offline);
        SimpleErrorDialogInfo info = new SimpleErrorDialogInfo();
        info.setTitle(title);
        info.setMessage(message);
        showErrorDialog(info);
    }

    public void showAppSettingsFragment() {
        ((MainActivity) getBaseActivity()).showMoreSubHeader();
        ((MainActivity) getBaseActivity()).setHeaderText("App Settings");
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.more_layout, AppSettingsFragment.newInstance(), "APPSETTINGS");
        transaction.commit();
        ((MainActivity) getBaseActivity()).moreSubVisible = true;
    }

    public void showCourseDetailsfragment(String courseId) {
        // The isAdded check is needed because getChildFragmentManager throws when the fragment is
        // not attached.
        if (isAdded()) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // The "MORECOURSE" tag lets the course page be looked up by tag in the child manager.
            transaction.replace(R.id.more_layout, CourseFragment.newInstance(courseId, null), "MORECOURSE");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.commit();
            ((MainActivity) getBaseActivity()).moreCourseVisible = true;
        }
    }

    public void showSearch() {
        if (isAdded()) {
            // This uses the activity's manager, not the child manager, so more_layout is resolved
            // in the activity's view hierarchy.
            FragmentManager supportFragmentManager = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.more_layout, SearchFragment.newInstance(14, "MORESEARCH"), "MORESEARCH");
            transaction.addToBackStack(null);
            transaction.commit();
            ((MainActivity) getBaseActivity()).moreSearchVisible = true;
        }
    }

    public void showSearch(Fragment searchFragment) {
        if (isAdded()) {
            FragmentManager supportFragmentManager = getBaseActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // show only affects a fragment that is already added and hidden. No back stack entry
            // is added, so Back does not hide it again.
            transaction.show(searchFragment);
            transaction.commit();
            ((MainActivity) getBaseActivity()).moreSearchVisible = true;
        }
    }

    /**
     * Because the subscription is sticky, the last posted UnreadMessages is delivered as soon as
     * this fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setUnreadMessages(BusEvents.UnreadMessages event) {
        BusEvents.UnreadMessages receivedEvent = GlobalBus.getBus().getStickyEvent(BusEvents.UnreadMessages.class);
        if(!ConcatHelper.isUserLoggedIn()) {
            // Index 1 is the second entry built in onCreateView, "Watchlist" in the signed-out
            // list. Reordering that list moves the badge change to another row.
            More _more = (More) moreListAdapter.getItem(1); // TODO - shouldn't hard code index
            _more.setShowCount(false);
            // Setting the same adapter again makes the list rebind its rows, so the changed badge
            // fields are drawn.
            moreListView.setAdapter(moreListAdapter);
        }
        else {

            // Index 3 is the fourth entry of the signed-in list, "App Settings". Inserting or
            // reordering items above it moves the unread badge to a different row.
            if (moreListAdapter != null && moreListAdapter.getItem(3) != null) {
                if(event.getUnreadCount() > 0) {
                    ((More) moreListAdapter.getItem(3)).setShowCount(true);
                    ((More) moreListAdapter.getItem(3)).setCount(event.getUnreadCount());
                    moreListView.setAdapter(moreListAdapter);
                } else {
                    ((More) moreListAdapter.getItem(3)).setShowCount(false);
                    moreListView.setAdapter(moreListAdapter);
                }
            }
        }
        // The sticky copy is removed after handling so it is not delivered again the next time
        // onStart or onResume registers the fragment.
        if (receivedEvent != null) {
            GlobalBus.getBus().removeStickyEvent(receivedEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setUpdateAvailable(BusEvents.UpdateAvailable event) {

        adjustUpdateAvailable();
    }

}
