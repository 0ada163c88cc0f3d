/*
 * Shows a search screen made of a text box with autocomplete suggestions and a two-page pager of
 * result fragments: page 0 holds courses and page 1 holds lectures. While the user types, a query
 * of three or more characters runs a clear-search on the course page. The search icon or the
 * Enter/Search key sends the query to the current page's fragment. Result counts come back as
 * GlobalBus events, which relabel the tabs and, when positive, add the query to a deduplicated
 * suggestion list stored in shared preferences. The fragment registers with the bus in onStart and
 * when shown again, and unregisters when hidden or when its view is destroyed. Closing removes the
 * fragment and resets the MainActivity flags chosen by the NAME argument.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.SearchListFragmentPagerAdapter;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.interfaces.ISearchBoxEvents;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.FontManager;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.ObjectSerializer;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView;
import com.draratec.tgcplus.teachcoplus.widgets.SearchEditTextLinearLayout;
import com.draratec.tgcplus.teachcoplus.widgets.SmartTabLayoutExt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import draratec.com.framework.constants.BaseEnums;

public class SearchFragment extends BaseFragment implements ISearchBoxEvents {

    /**
     * Taken from the search box widget in onCreateView. Its adapter is cast to ArrayAdapter to
     * hold the suggestion strings.
     */
    public AutoCompleteTextView mSeachEdit;
    private RelativeLayout mNoConnection;
    private SearchEditTextLinearLayout mSearchBox;
    private LinearLayout searchBoxMain;
    private ImageView mCloseButton;
    private FontFaceTextView mSeachIconButton;
    private String fragmentName;
    private RelativeLayout toolbarSearch;
    /**
     * Suggestions shown in the dropdown and written to preferences. The list is rebuilt from
     * suggestionset whenever a query is saved, so its order follows HashSet iteration rather than
     * insertion.
     */
    ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Accumulates every suggestion seen in this instance and is never cleared; it is the
     * deduplication step for the list above.
     */
    HashSet<String> suggestionset = new HashSet<>();

    private SmartTabLayoutExt tabsStrip;
    private View mRootView;
    public ViewPager viewPager;
    public SearchListFragmentPagerAdapter mSearchListFragmentAdapter;
    private Typeface boldface;
    private Typeface regface;

    /**
     * Reads the serialized list stored under "SEARCHES" in the "SUGGESTIONS" preferences. A
     * serialized empty list is the default, so a first run deserializes to an empty list. Any
     * serialization or cast failure is caught and yields a new empty list.
     */
    private ArrayList<String> getSuggestions(){
        SharedPreferences prefs = getBaseActivity().getSharedPreferences("SUGGESTIONS", Context.MODE_PRIVATE);
        ArrayList<String> fav = new ArrayList<>();
        try {
            String strsuggestion = prefs.getString("SEARCHES",
                    ObjectSerializer.serialize(new ArrayList<>()));
            return (ArrayList<String>) ObjectSerializer.deserialize(strsuggestion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fav;
    }

    /**
     * Listens for Search/Enter keys and takes focus right away. The keyboard request is posted on
     * the edit text's queue to run 1000 ms later.
     */
    private void initSearchBox() {
        mSeachEdit.setOnKeyListener(new SearchKeyListener());
        mSeachEdit.requestFocus();
        mSeachEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getBaseActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSeachEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1000);

        mSeachEdit.setDropDownBackgroundResource(R.color.black);
    }

    /** Entry point for ActionRunnable, which cannot reach resetCurrentTab. */
    public static void updateSearchState(SearchFragment fragment, int currentTab) {
        fragment.resetCurrentTab(currentTab);
    }

    /**
     * Moves the pager to the page before currentTab (clamped at 0) and then back, with no
     * animation. For currentTab 1 both calls change the item, so page-selected handling runs for
     * pages 0 and then 1. For currentTab 0 both calls target 0.
     */
    private void resetCurrentTab(final int currentTab) {
        int prevTab = Math.max(currentTab - 1, 0);
        viewPager.setCurrentItem(prevTab, false);
        viewPager.setCurrentItem(currentTab, false);
    }

    /**
     * Uses toggleSoftInput, so gaining focus while the keyboard is already showing would hide it
     * rather than keep it open.
     */
    public class SearchFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * Runs from the edit text's click listener, so the keyboard is requested 1000 ms after each
     * tap.
     */
    private void focusSearchDelayed(View view) {
        // show the keyboard after a short delay
        mSeachEdit.postDelayed(() -> showSearchKeyboard(), 1000);
    }

    private void showSearchKeyboard() {
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSeachEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public class SearchKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-up events reach the search logic, so one press of Search or Enter runs one
            // search.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return false;
            }

            // rtVal is never set to true, so the key event is always passed on to the view's
            // default handling.
            boolean rtVal = false;
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                mSeachEdit.dismissDropDown();
                ((MainActivity) getBaseActivity()).hideKeyboard();
                int length = mSeachEdit.getText().length();
                // Requires at least three characters. For "ab" (length 2) an error dialog is shown
                // and both counts are zeroed. For "abc" the search is sent to the page that
                // matches the pager's current item; any other item index does nothing.
                if (length > 2) {
                    if (viewPager.getCurrentItem() == 0) {
                        ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(0)).performSearchCourse(mSeachEdit
                                .getText().toString());
                    } else if (viewPager.getCurrentItem() == 1) {
                        ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(1)).performSearchLecture(mSeachEdit
                                .getText().toString());
                    }
                } else {
                    SimpleErrorDialogInfo errorDialogInfo = new SimpleErrorDialogInfo();
                    errorDialogInfo.setMessage(getString(R.string.less_than_two_characters_error));
                    showErrorDialog(errorDialogInfo);
                    // These zero-count events reach this fragment's own subscribers, which relabel
                    // both tabs to 0 and skip saving a suggestion because the count is not
                    // positive.
                    GlobalBus.getBus().post(new BusEvents.CoursesCountEvent(0));
                    GlobalBus.getBus().post(new BusEvents.LecturesCountEvent(0));
                }
            }
            return rtVal;
        }

    }

    /**
     * Triggered by the search icon. It follows the same rules as the key listener but also sets
     * the current page's search statement: hidden for a valid query, shown for one that is too
     * short.
     */
    private void performSearch(View view) {
        mSeachEdit.dismissDropDown();
        ((MainActivity) getBaseActivity()).hideKeyboard();
        if (mSeachEdit.getText().length() > 2) {
            ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(viewPager.getCurrentItem()))
                    .hideSearchTextStatement(false);
            if (viewPager.getCurrentItem() == 0) {
                ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(0)).performSearchCourse(mSeachEdit
                        .getText().toString());
            } else if (viewPager.getCurrentItem() == 1) {
                ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(1)).performSearchLecture(mSeachEdit
                        .getText().toString());
            }
        } else {
            ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(viewPager.getCurrentItem()))
                    .hideSearchTextStatement(true);
            SimpleErrorDialogInfo errorDialogInfo = new SimpleErrorDialogInfo();
            errorDialogInfo.setMessage(getString(R.string.less_than_two_characters_error));
            showErrorDialog(errorDialogInfo);
            GlobalBus.getBus().post(new BusEvents.CoursesCountEvent(0));
            GlobalBus.getBus().post(new BusEvents.LecturesCountEvent(0));
        }

    }

    /**
     * Hides the keyboard and clears the app-wide and activity search flags before removing this
     * fragment. commitNow makes the removal finish before the toolbar is shown again. fragmentName
     * is then compared case-insensitively to pick which activity flag to clear. HOMESEARCH also
     * schedules a refresh event, and CATSEARCH refreshes the header and the trial header of pager
     * item 1. Any other name gets only the shared steps.
     */
    private void closeSearch(View view) {
        ((MainActivity) getBaseActivity()).hideKeyboard();
        DraraTecPlusApplication.getInstance().setSearchActive(false);
        ((MainActivity) getBaseActivity()).searchDriven = false;
        // Posting -1 as the calling tab accompanies the cleared search flags above.
        GlobalBus.getBus().post(new BusEvents.SetCallingTab(-1));
        FragmentManager manager = getBaseActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this);
        transaction.commitNow();
        ((MainActivity) getBaseActivity()).mToolBar.setVisibility(View.VISIBLE);
        if (this.fragmentName.equalsIgnoreCase("HOMESEARCH")) {
            ((MainActivity) getBaseActivity()).homeSearchVisible = false;
            // The refresh is posted 500 ms after the fragment is gone.
            new Handler(Looper.getMainLooper()).postDelayed(() -> postRefreshContinueWatching(), 500);

        } else if (this.fragmentName.equalsIgnoreCase("CATSEARCH")) {
            ((MainActivity) getBaseActivity()).catSearchVisible = false;
            String destination = ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getLabel().toString();
            ((MainActivity) getBaseActivity()).toggleHeader(destination);
            CategoriesFragment categoriesFragment = (CategoriesFragment) ((MainActivity) getBaseActivity()).mSectionsPagerAdapter.getItem(1);
            categoriesFragment.showTrialHeader();

        } else if (this.fragmentName.equalsIgnoreCase("WATCHLISTSEARCH")) {
            ((MainActivity) getBaseActivity()).watchSearchVisible = false;
        } else if (this.fragmentName.equalsIgnoreCase("DOWNLOADSSEARCH")) {
            ((MainActivity) getBaseActivity()).downloadsSearchVisible = false;
        } else if (this.fragmentName.equalsIgnoreCase("MORESEARCH")) {
            ((MainActivity) getBaseActivity()).moreSearchVisible = false;
        }
    }

    /**
     * Static, so the delayed runnable holds no reference to the fragment. Posting sticky lets a
     * subscriber that registers later still receive the refresh.
     */
    private static void postRefreshContinueWatching() {
        BusEvents.RefreshContinueWatching refreshContinueWatching = new BusEvents.RefreshContinueWatching();
        GlobalBus.getBus().postSticky(refreshContinueWatching);
    }

    /**
     * TYPE goes to the pager adapter, and NAME becomes fragmentName, which closeSearch uses to
     * decide which activity flag to reset.
     */
    public static SearchFragment newInstance(int type, String tabName) {
        Bundle arguments = new Bundle();
        arguments.putInt("TYPE", type);
        arguments.putString("NAME", tabName);
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(arguments);
        return searchFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search;
    }

    /**
     * Called by the search box when it is cleared. Both tab labels are reset directly here, and a
     * zero course count and a results-clear event are posted to the bus.
     */
    @Override
    public void onClearSearchEvent() {
        TextView textView = (TextView) tabsStrip.getTabAt(0);
        textView.setText("COURSES (" + 0 + ")");
        TextView textView2 = (TextView) tabsStrip.getTabAt(1);
        textView2.setText("LECTURES (" + 0 + ")");
        GlobalBus.getBus().post(new BusEvents.CoursesCountEvent(0));
        GlobalBus.getBus().post(new BusEvents.ClearSearchResults());
    }

    /**
     * Only tablet layouts are handled. The current page is re-selected through resetCurrentTab so
     * the pager and tab fonts refresh after the configuration change. The method returns early
     * when the activity is missing or finishing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getBaseActivity() == null || getBaseActivity().isFinishing()) return;
        if(getBaseActivity().isTablet() || getBaseActivity().isBigTablet()){
            if (viewPager != null){
                final int currenItem = viewPager.getCurrentItem();
                getBaseActivity().runOnUiThread(() -> resetCurrentTab(currenItem));
            }
        }
    }

    /**
     * Serializes the whole list under "SEARCHES". If serialization throws, the editor still
     * commits with that key unchanged. commit writes synchronously on the calling thread.
     */
    private void saveSuggestions(ArrayList<String> suggestions) {// save the suggestion list to prefs
        SharedPreferences prefs = getBaseActivity().getSharedPreferences("SUGGESTIONS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString("SEARCHES", ObjectSerializer.serialize(suggestions));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * Suggestions are loaded here because onCreateView adds them to the dropdown adapter. The
     * activity toolbar is hidden while search is open and shown again in closeSearch.
     * setRetainInstance keeps this instance, and with it mRootView, across activity recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suggestions =  getSuggestions();
        if (getBaseActivity() != null && !getBaseActivity().isFinishing())
            if(((MainActivity) getBaseActivity()).mToolBar != null) {
                ((MainActivity) getBaseActivity()).mToolBar.setVisibility(View.GONE);
            }
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Typefaces are reloaded on every view creation, even when the cached root view is reused.
        boldface = FontManager.getTypeface(getBaseActivity(), R.font.basier_circle_bold);
        regface = FontManager.getTypeface(getBaseActivity(), R.font.basier_circle_regular);

        // The view and all its listeners are built only once per instance. Later calls, such as
        // the detach/attach in onHiddenChanged or a retained instance being re-added, return the
        // same root view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_search, container, false);

            mNoConnection = mRootView.findViewById(R.id.no_connection);

            toolbarSearch = mRootView.findViewById(R.id.toolbar);

            mSearchBox = mRootView.findViewById(R.id.search_box);
            searchBoxMain = mRootView.findViewById(R.id.search_box_main);
            mSeachIconButton = mRootView.findViewById(R.id.search_icon);
            mSeachEdit = mSearchBox.getEditText();
            mSeachEdit.setOnClickListener(v -> focusSearchDelayed(v));
            ((ArrayAdapter) mSeachEdit.getAdapter()).addAll(suggestions);
            mSeachEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // At three or more characters, the current page's statement is hidden and, if
                    // the course page fragment is added, a course clear-search runs with the text
                    // whichever page is selected. Otherwise the statement is shown and both counts
                    // are zeroed. Deleting "abc" back to "ab" therefore resets both tab labels to
                    // 0.
                    final int length = editable.toString().length();
                    if (length > 2) {
                        ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(viewPager.getCurrentItem()))
                                .hideSearchTextStatement(false);
                        if (mSearchListFragmentAdapter.getItem(0).isAdded())
                            ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(0)).performClearSearchCourse(editable.toString());
                    } else {
                        ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(viewPager.getCurrentItem()))
                                .hideSearchTextStatement(true);
                        GlobalBus.getBus().post(new BusEvents.CoursesCountEvent(0));
                        GlobalBus.getBus().post(new BusEvents.LecturesCountEvent(0));
                    }
                }
            });

            mSeachIconButton.setOnClickListener(v -> performSearch(v));
            mCloseButton = mRootView.findViewById(R.id.close_button);
            mCloseButton.setOnClickListener(v -> closeSearch(v));

            initSearchBox();
            mSearchBox.setSearchBoxListener(this);

            // Read only on the first view creation, together with the rest of this block.
            fragmentName = getArguments().getString("NAME");
            viewPager = mRootView.findViewById(R.id.viewPager);
            // The adapter receives this fragment, the activity intent's SEARCHDRIVENTAB extra (0
            // when absent) and the TYPE argument.
            mSearchListFragmentAdapter = new SearchListFragmentPagerAdapter(this,
                    getBaseActivity().getIntent().getIntExtra("SEARCHDRIVENTAB", 0),getArguments().getInt("TYPE"));
            viewPager.setAdapter(mSearchListFragmentAdapter);
            // The pager does not save or restore its own state; the starting page is set
            // explicitly to 0 below.
            viewPager.setSaveEnabled(false);
            tabsStrip = mRootView.findViewById(R.id.tabs);
            tabsStrip.setViewPager(viewPager);
            ((TextView) tabsStrip.getTabAt(0)).setTypeface(boldface);
            ((TextView) tabsStrip.getTabAt(1)).setTypeface(regface);
            // Keeps up to two pages on each side of the current one, so both result pages stay
            // alive together.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(0);
            viewPager.addOnPageChangeListener(new OnPagerPageChange());
        }

        return mRootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onStart.
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, events stop reaching this fragment. When shown again, it re-registers and
        // then detaches and reattaches itself in one transaction to cycle its view lifecycle. Any
        // exception from that transaction, such as committing after state was saved, is swallowed.
        if (hidden){
            GlobalBus.getBus().unregister(this);
        } else {
            if (!GlobalBus.getBus().isRegistered(this)) {
                GlobalBus.getBus().register(this);
            }
            if (getBaseActivity() != null) {
                try {
                    FragmentManager manager = getBaseActivity().getSupportFragmentManager();
                    FragmentTransaction trans = manager.beginTransaction();
                    trans.detach(this);
                    trans.attach(this);
                    trans.commit();
                } catch (Exception e) {

                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Hide keyboard if it's open
        ((MainActivity)getBaseActivity()).hideKeyboard();

        //restore accessibility of all sibling views
        View view = getView();
        // Undoes the changes made in onResume by setting every sibling in the parent container
        // back to automatic accessibility importance.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;

                for (int i=0; i < viewGroup.getChildCount(); i++)
                    viewGroup.getChildAt(i).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // requireView throws if the view is missing. The container and tracking steps below run
        // only when the parent is a ViewGroup.
        View view = requireView();
        ViewParent parent = view.getParent();

        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            //hide all fragments except search
            for (int i=0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child == view)
                    child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                else
                    child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            //fire talkback event on search fragment
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

            // Records a search-screen view each time the fragment resumes.
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.SEARCH_SCREEN, null);

            // The recently viewed courses request runs only when the network is online and the
            // activity's data fragment exists. The results go back to this fragment.
            if (NetworkStateUtil.isNetworkOnline()) {
                if(getBaseActivity() != null) {

                    if(((MainActivity) getBaseActivity()).getDataFragment() != null){
                        ((MainActivity) getBaseActivity()).getDataFragment().
                                getMDLCourses(this, BaseEnums.MDL_SORT.recently_viewed_desc,
                                        1, "", 2);
                    }
                }
            }
        }
    }

    /**
     * Search-box start events need no handling here; searches are triggered by the key listener,
     * the icon and the text watcher.
     */
    @Override
    public void onSearchStarts(final String query) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is guarded because onHiddenChanged may already have registered this
        // fragment.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    /**
     * Relabels the course tab. With a positive count and a query of three or more characters, the
     * query is added, merged into suggestionset, and the list is rebuilt from the set, saved and
     * reloaded into the dropdown. Example: a list of ["java"] plus the query "java" becomes
     * ["java","java"], then the set {"java"}, and the list ends as ["java"].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCourseItemCount(BusEvents.CoursesCountEvent event) {
        TextView textView = (TextView) tabsStrip.getTabAt(0);
        textView.setText("COURSES (" + event.getCourseCount() + ")");
        if (event.getCourseCount() > 0) {
            String text = mSeachEdit.getText().toString();
            if (text.length() >= 3) {
                suggestions.add(text);
                suggestionset.addAll(suggestions);
                suggestions.clear();
                suggestions.addAll(suggestionset);
                saveSuggestions(suggestions);
                ((ArrayAdapter) mSeachEdit.getAdapter()).clear();
                ((ArrayAdapter) mSeachEdit.getAdapter()).addAll(suggestions);
            }
        }
    }

    /**
     * Mirrors the course handler for the lecture tab. When both counts are positive for the same
     * query, the second add is removed by the set merge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLectureItemCount(BusEvents.LecturesCountEvent event) {
        TextView textView = (TextView) tabsStrip.getTabAt(1);
        textView.setText("LECTURES (" + event.getLectureCount() + ")");
        if (event.getLectureCount() > 0) {
            String text = mSeachEdit.getText().toString();
            if (text.length() >= 3) {
                suggestions.add(text);
                suggestionset.addAll(suggestions);
                suggestions.clear();
                suggestions.addAll(suggestionset);
                saveSuggestions(suggestions);
                ((ArrayAdapter) mSeachEdit.getAdapter()).clear();
                ((ArrayAdapter) mSeachEdit.getAdapter()).addAll(suggestions);
            }
        }
    }

    /**
     * Shares its name with the course count handler, but EventBus picks subscribers by parameter
     * type, so only SearchLectures events arrive here. The event's lectures value is searched on
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCourseItemCount(BusEvents.SearchLectures event) {
        ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(1)).performSearchLecture(event.getLectures());
    }

    public class OnPagerPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // do nothing

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // do nothing

        }

        @Override
        public void onPageSelected(int pos) {
            // Typefaces are loaded lazily in case this runs before or without onCreateView setting
            // them.
            if (boldface == null) {
                boldface = FontManager.getTypeface(getBaseActivity(), R.font.basier_circle_bold);
            }
            if (regface == null) {
                regface = FontManager.getTypeface(getBaseActivity(), R.font.basier_circle_regular);
            }

            // Loops over the pager's current child views, which with the offscreen limit is both
            // pages, and bolds the tab whose index equals the current item. Missing tabs are
            // skipped.
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                if (viewPager.getCurrentItem() == i) {
                    if (tabsStrip.getTabAt(i) != null)
                        ((TextView) tabsStrip.getTabAt(i)).setTypeface(boldface);
                } else {
                    if (tabsStrip.getTabAt(i) != null)
                        ((TextView) tabsStrip.getTabAt(i)).setTypeface(regface);
                }
            }
            ((SearchResultsFragment) mSearchListFragmentAdapter.getItem(pos))
                    .hideSearchTextStatement(mSeachEdit.getText().length() <= 2);

        }

    }
}
