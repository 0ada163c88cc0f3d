package com.draratec.tgcplus.teachcoplus.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.adapters.MainActivitySectionsAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CategoriesFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CoursePresenterFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.DigitalLibraryFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MainPresenterFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MdlTraysFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MoreFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchlistFragment;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;
import com.draratec.tgcplus.teachcoplus.models.CustomTab;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.Dialogs;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.dorririx.greatcoursesplus.models.Course;
import com.dorririx.greatcoursesplus.models.entitlement.TTCEntitlement;
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource;
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;
import unnamed.ConfigFlagUtil;

/**
 * The main screen: a tab bar over a pager of the five tab fragments (Home, Browse, My purchases,
 * Watchlist, More), a header that the fragments set up, and two headless data fragments.
 */
public class MainActivity extends BaseActivity {
    private static final String DATA_TAG = "MainPresenterFragment";
    private static final String COURSE_TAG = "CoursePresenterFragment";

    public List<CustomTab> mTabsList = new ArrayList<>();
    public ViewPager mViewPager;
    public MainActivitySectionsAdapter mSectionsPagerAdapter;
    public View mToolBar, mMainLayout, mMainContent;
    public LinearLayout mHeaderCenterLayout, mSubjectHeaderLayout;
    public TextView mCopyText, mCategoriesText, mActionText, mSubjectText, mOptionsMenuText;
    /** Set while the message center is open. */
    public static boolean bMessageCenter;
    public ImageView mHeaderLogo, mCollectionLogo, mSubjectIcon, mShareIcon, mAccountIcon, mBackArrow, mBackIcon, mSearchIcon;
    public boolean catSearchVisible, catCourseVisible, homeSearchVisible, homeCourseVisible, watchSearchVisible,
            watchCourseVisible, downloadsSearchVisible, downloadsCourseVisible, moreSubVisible, moreSearchVisible,
            moreCourseVisible, mdlLoginVisible, mdlCourseVisible, mdlSearchVisible, searchDriven;

    private MainPresenterFragment dataFragment;
    private CoursePresenterFragment coursePresenterFragment;
    private View retryContainer, progressContainer;
    private int callingTab;
    private boolean showHomeSubCategory;
    // Per tab: the title its first page set, and the header's title when the tab was left.
    private final CharSequence[] tabTitles = new CharSequence[5], headerTexts = new CharSequence[5];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        mMainLayout = findViewById(R.id.main_layout);
        mMainContent = mViewPager = findViewById(R.id.main_content);
        mToolBar = findViewById(R.id.toolbar);
        mHeaderLogo = findViewById(R.id.header_logo);
        mBackArrow = mBackIcon = findViewById(R.id.back_arrow);
        mHeaderCenterLayout = findViewById(R.id.header_center_layout);
        mCategoriesText = findViewById(R.id.categories_text);
        mCollectionLogo = findViewById(R.id.collection_logo);
        mSubjectHeaderLayout = findViewById(R.id.subject_header_layout);
        mSubjectIcon = findViewById(R.id.subject_icon);
        mSubjectText = findViewById(R.id.subject_text);
        mActionText = mOptionsMenuText = findViewById(R.id.action_text);
        mShareIcon = findViewById(R.id.share_icon);
        mAccountIcon = findViewById(R.id.account_icon);
        mSearchIcon = findViewById(R.id.search_icon);
        mCopyText = findViewById(R.id.copy_text);
        retryContainer = findViewById(R.id.retry_container);
        progressContainer = findViewById(R.id.progress_container);
        mBackArrow.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        mSearchIcon.setOnClickListener(v -> openSearch());

        Fragment data = getSupportFragmentManager().findFragmentByTag(DATA_TAG);
        dataFragment = data instanceof MainPresenterFragment ? (MainPresenterFragment) data : MainPresenterFragment.newInstance(mainViewModel);
        Fragment course = getSupportFragmentManager().findFragmentByTag(COURSE_TAG);
        coursePresenterFragment = course instanceof CoursePresenterFragment ? (CoursePresenterFragment) course : CoursePresenterFragment.newInstance();
        if (data == null) getSupportFragmentManager().beginTransaction().add(dataFragment, DATA_TAG).add(coursePresenterFragment, COURSE_TAG).commitNow();

        // Back to a tab's first page (from About Us, a course, the purchases sign-in) shows that page's header again: the
        // pages set it up only in onResume, which a pop doesn't call.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                int tab = mViewPager.getCurrentItem();
                Fragment page = mTabsList.get(tab).getFragment();
                boolean inPage = f.getParentFragment() == page || f.getParentFragment() == null && page.getView() != null && page.getView().findViewById(f.getId()) != null;
                if (f.isRemoving() && inPage && page.isResumed() && !over(page) && tabTitles[tab] != null) setTitle(tabTitles[tab]);
            }
        }, true);

        int[] tabIds = {R.id.home_button, R.id.browse_button, R.id.purchases_button, R.id.watchlist_button, R.id.more_button};
        Fragment[] pages = {DigitalLibraryFragment.newInstance(), CategoriesFragment.newInstance(), MdlTraysFragment.newInstance(),
                WatchlistFragment.Companion.newInstance(), MoreFragment.newInstance()};
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            View tabView = findViewById(tabIds[i]);
            tabView.setOnClickListener(v -> { if (index == 2) showPurchasesPage(); else setSelectedTab(index); });
            mTabsList.add(new CustomTab(tabView, pages[i]));
        }
        mSectionsPagerAdapter = new MainActivitySectionsAdapter(getSupportFragmentManager());
        mSectionsPagerAdapter.setTabsList(mTabsList);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        setSelectedTab(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GlobalBus.getBus().unregister(this);
    }

    /** A phone's course screen posts its watchlist icon: the shown course goes on or off the watchlist, as a tablet's course screen does itself. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRemoveWatchlist(BusEvents.AddRemoveWatchlist event) {
        TextView icon = event.watchlistIcon;
        Course course = coursePresenterFragment.getCourseDetails();
        if (icon.getContext() != this || !ConfigFlagUtil.isSignedIn() || course == null) return;
        if (!NetworkStateUtil.isNetworkOnline()) Dialogs.showNoNetworkWatchlistManagement(this);
        else if (!"ADD".equals(String.valueOf(icon.getTag()))) {
            GlobalBus.getBus().postSticky(new BusEvents.RemoveCourseFromWatchlist(course));
            icon.setText(R.string.fa_plus_circle_solid);
            icon.setTag("ADD");
        } else if (!"Lecture".equals(course.getContentClassification())) {
            String text = ((TextView) icon.getRootView().findViewById(R.id.hero_play_button)).getText().toString();
            GlobalBus.getBus().postSticky(new BusEvents.AddCourseToWatchlist(course, text, text.substring(text.indexOf(" "))));
            icon.setText(R.string.fa_minus_circle_solid);
            icon.setTag("REMOVE");
        }
    }

    /** The navigation of the Browse tab, whose page holds the nav host. */
    public NavController getNavController() {
        return Navigation.findNavController(this, R.id.browse_nav_host);
    }

    public MainPresenterFragment getDataFragment() {
        return dataFragment;
    }

    public CoursePresenterFragment getCoursePresenterFragment() {
        return coursePresenterFragment;
    }

    public MainActivitySectionsAdapter getSectionsPagerAdapter() {
        return mSectionsPagerAdapter;
    }

    public TextView getCategoriesText() {
        return mCategoriesText;
    }

    public View getRetryContainer() {
        return retryContainer;
    }

    public View getProgressContainer() {
        return progressContainer;
    }

    public int getCallingTab() {
        return callingTab;
    }

    /** The tab a course or lecture page was opened from; pages use it to decide where back leads. */
    public void setCallingTab(int callingTab) {
        this.callingTab = callingTab;
    }

    /** The course on screen, which the application keeps (the course page's guidebook and lecture rows read it there). */
    public Course getCurrentCourse() {
        return DraraTecPlusApplication.getInstance().getCurrentCourse();
    }

    public void setCurrentCourse(Course currentCourse) {
        DraraTecPlusApplication.getInstance().setCurrentCourse(currentCourse);
    }

    public boolean showHomeSubCategory() {
        return showHomeSubCategory;
    }

    public void setShowHomeSubCategory(boolean show) {
        showHomeSubCategory = show;
    }

    /** The header's search icon: the current tab's page opens the search screen over itself. */
    public void openSearch() {
        Fragment page = mTabsList.get(mViewPager.getCurrentItem()).getFragment();
        if (page instanceof DigitalLibraryFragment) ((DigitalLibraryFragment) page).showSearch();
        else if (page instanceof CategoriesFragment) ((CategoriesFragment) page).showSearch();
        else if (page instanceof MdlTraysFragment) ((MdlTraysFragment) page).showSearch();
        else if (page instanceof WatchlistFragment) ((WatchlistFragment) page).showSearch();
        else if (page instanceof MoreFragment) ((MoreFragment) page).showSearch();
    }

    /** Shows the page of the tab at index and marks its tab view selected. */
    public void setSelectedTab(int index) {
        if (index < 0 || index >= mTabsList.size()) index = 0;
        for (int i = 0; i < mTabsList.size(); i++) mTabsList.get(i).getTabView().setSelected(i == index);
        headerTexts[mViewPager.getCurrentItem()] = mCategoriesText.getText();
        mViewPager.setCurrentItem(index, false);
        // A page left open over the tab's first page (e.g. App Settings) gets back the title it had.
        if (over(mTabsList.get(index).getFragment()) && headerTexts[index] != null) mCategoriesText.setText(headerTexts[index]);
        contentBelowHeader();
        // The shown page's own back stack (e.g. More's sub-pages) takes the back press first.
        Fragment page = mTabsList.get(index).getFragment();
        if (page.isAdded()) getSupportFragmentManager().beginTransaction().setPrimaryNavigationFragment(page).commitAllowingStateLoss();
    }

    public static void setSelectedTab2(MainActivity activity, int index) {
        activity.setSelectedTab(index);
    }

    /** My Purchases: signed in without a linked purchases account, the page opens the purchases sign-in over its list. */
    public void showPurchasesPage() {
        setSelectedTab(2);
        String tgcToken = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
        if (ConfigFlagUtil.isSignedIn() && (tgcToken == null || tgcToken.isEmpty())) ((MdlTraysFragment) mTabsList.get(2).getFragment()).showMdlLogin();
    }

    public void showWatchlistPage() {
        setSelectedTab(3);
    }

    /** After an account change: closes the pages opened over the tabs (e.g. the purchases sign-in), rebuilds the tab pages and opens the given tab. */
    public void onReload(String userId, int tab) {
        getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mdlLoginVisible = false;
        mSectionsPagerAdapter.notifyDataSetChanged();
        setSelectedTab(tab);
    }

    /** Starts the main screen anew, on its first tab. */
    public void restartApp() {
        if (isFinishing()) return;
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void resetTheme() {
        mToolBar.setBackgroundColor(getResources().getColor(R.color.colorBackground, null));
        setMainBackground("mainbackground");
    }

    /** Sets the drawable of that name (e.g. "mainbackground") behind the main screen, or the plain background colour. */
    public void setMainBackground(String name) {
        int id = name == null ? 0 : getResources().getIdentifier(name, "drawable", getPackageName());
        if (id != 0) mMainLayout.setBackgroundResource(id);
        else mMainLayout.setBackgroundColor(getResources().getColor(R.color.colorBackground, null));
    }

    /** A collection's own background, named after the collection. */
    public void setBackground(String name) {
        setMainBackground(name);
    }

    public void updateHeaderLogoBasedOnSvodType(boolean show) {
        mHeaderLogo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setHeaderText(String text) {
        mCategoriesText.setText(text);
    }

    public void setHomeHeaderText(String text) {
        mCategoriesText.setText(text);
    }

    public void setCategoryText(String text) {
        mCategoriesText.setText(text);
    }

    /** True while a page that the tab page put on its back stack (About Us, a course, ...) is over its first page. */
    private static boolean over(Fragment page) {
        return page.isAdded() && page.getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * Each page names itself in its onResume (setTitle). A tab's first page gets that tab's header: Home its logo, the
     * others their title; a page over it gets the back arrow, with its title and search icon as that page set them.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTabsList.isEmpty()) return;
        int tab = mViewPager.getCurrentItem();
        if (over(mTabsList.get(tab).getFragment())) {
            int titleShown = mCategoriesText.getVisibility(), searchShown = mSearchIcon.getVisibility();
            header(false, true, true, false);
            mCategoriesText.setVisibility(titleShown);
            mSearchIcon.setVisibility(searchShown);
            return;
        }
        tabTitles[tab] = title;
        header(tab == 0, false, tab != 0, false);
        mCategoriesText.setText(title);
    }

    // Header layouts: each shows one set of header parts, with the title and the search icon, and hides the rest.
    private void header(boolean logo, boolean back, boolean center, boolean subject) {
        mHeaderLogo.setVisibility(logo ? View.VISIBLE : View.GONE);
        mCategoriesText.setVisibility(View.VISIBLE);
        mSearchIcon.setVisibility(View.VISIBLE);
        mBackArrow.setVisibility(back ? View.VISIBLE : View.GONE);
        mHeaderCenterLayout.setVisibility(center ? View.VISIBLE : View.INVISIBLE);
        // A course page makes the title transparent over its image and, having emptied it, never makes it white again
        // (its onPause does so only for a title that isn't empty): a header that shows the title shows it white.
        if (center) mCategoriesText.setTextColor(getResources().getColor(R.color.white, null));
        mSubjectHeaderLayout.setVisibility(subject ? View.VISIBLE : View.GONE);
        mCollectionLogo.setVisibility(View.GONE);
        mShareIcon.setVisibility(View.GONE);
        mToolBar.setVisibility(View.VISIBLE);
        contentBelowHeader();
    }

    // A course page takes the content's BELOW rule away to run its image under the header; on phones it never puts it
    // back, so each header and each tab puts the content below the header again (a course page then takes it again).
    private void contentBelowHeader() {
        ((RelativeLayout.LayoutParams) mMainContent.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.copy_text);
        mMainContent.requestLayout();
    }

    public void showBrowseHeader() {
        header(false, false, true, false);
        mCategoriesText.setText("Browse");
    }

    public void showSFCHeader() {
        header(false, true, false, true);
    }

    public void showSubCategoryHeader() {
        header(false, true, true, false);
    }

    public void showCourseDetailsHeader() {
        header(false, true, false, false);
        mShareIcon.setVisibility(View.VISIBLE);
    }

    public void showCourseToggleHeader() {
        header(false, true, false, false);
    }

    public void showAboutUsHeader() {
        header(false, true, true, false);
    }

    public void showMyAccountHeader() {
        header(false, true, true, false);
    }

    public void showMoreSubHeader() {
        header(false, true, true, false);
    }

    public void showMdlLoginHeader() {
        header(false, true, true, false);
    }

    public void showMdlForgotPwdHeader() {
        header(false, true, true, false);
    }

    /** Search closed: restores the header of the page it was opened from (a destination label). */
    public void toggleHeader(String destination) {
        if ("SubjectFragment".equalsIgnoreCase(destination) || "CollectionsFragment".equalsIgnoreCase(destination)
                || "FormatsFragment".equalsIgnoreCase(destination)) showSFCHeader();
        else showBrowseHeader();
    }

    public void closeDownloadPreferences() {
        getSupportFragmentManager().popBackStack();
    }

    /** The toolbar's text action (e.g. "Edit"), shown with that text. */
    public void showOptionsMenuToolbar(String text) {
        mOptionsMenuText.setText(text);
        mOptionsMenuText.setVisibility(View.VISIBLE);
    }

    public void cleanOptionsMenuToolbar() {
        mOptionsMenuText.setText("");
        mOptionsMenuText.setVisibility(View.GONE);
    }

    /** The Browse tab shows a subcategory when its navigation is away from its start page. */
    public boolean showCatSubCategory() {
        NavController nav = getNavController();
        return nav.getCurrentDestination() != null && nav.getCurrentDestination().getId() != nav.getGraph().getStartDestinationId();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows or hides the loading overlay with its text; hiding also hides the progress container. Some callers answer on a
     * network thread (CoursePresenterFragment's course library answer), so the views change on the UI thread.
     */
    public void showHideLoadingView(String text, boolean show) {
        runOnUiThread(() -> {
            TextView label = findViewById(R.id.loading_text);
            label.setText(text == null || text.isEmpty() ? getString(R.string.loading) : text);
            findViewById(R.id.loading_view).setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) progressContainer.setVisibility(View.GONE);
        });
    }

    private void message(int textId) {
        SimpleErrorDialogInfo info = new SimpleErrorDialogInfo();
        info.setMessage(getString(textId));
        showErrorDialog(info);
    }

    public void noCategoryFoundMessage() {
        message(R.string.no_category_found_text);
    }

    public void noCourseFoundMessage() {
        message(R.string.no_course_found_text);
    }

    public void noNetworkMessage() {
        message(R.string.no_network_text);
    }

    /** After sign-out: the entitlement of a signed-out user, kept in the app state. */
    public void fetchNonSignedGlobalEntitlement() {
        mainViewModel.getNonLoggedInGlobalEntitlement().observe(this, this::storeEntitlement);
    }

    /** The entitlement of the user with that id and the stored sub access code (type 1), else of a signed-out user. */
    public void fetchGlobalEntitlement(String uniqueId, int entitlementType) {
        if (entitlementType != 1) {
            fetchNonSignedGlobalEntitlement();
            return;
        }
        String code = DraraTecPlusApplication.getInstance().getAppStateInfo().getSubAccessCode();
        mainViewModel.getGlobalEntitlement(uniqueId, code == null ? "" : code).observe(this, this::storeEntitlement);
    }

    private void storeEntitlement(TTCNetworkResource<?> resource) {
        if (resource.getStatus() != TTCNetworkStatus.SUCCESS || !(resource.getData() instanceof Response)) return;
        Object body = ((Response<?>) resource.getData()).body();
        if (!(body instanceof TTCEntitlement) || ((TTCEntitlement) body).getUser() == null) return;
        TTCEntitlement entitlement = (TTCEntitlement) body;
        AppStateInfo state = DraraTecPlusApplication.getInstance().getAppStateInfo();
        Integer global = entitlement.getUser().getGlobalEntitlement(), own = entitlement.getUser().getEntitlement();
        state.setGlobalEntitlement(global == null ? 0 : global);
        state.setEntitlement(own == null ? 0 : own);
        DraraTecPlusApplication.getInstance().saveAppStateInfo();
        GlobalBus.getBus().postSticky(new BusEvents.RefreshTrialHeader());
    }
}
