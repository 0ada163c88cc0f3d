/*
 * Shows a signed-in user's purchased courses as a paged grid, with sort tabs, a debounced text
 * search, a category filter, and separate empty, anonymous and offline panels. Every reload sets
 * pageNum to 1 and goes through getMDLTrays or getMDLTraysNotRecently, chosen by isRecentlyViewed,
 * which ask the host MainActivity's data fragment for a page with the current sort, search term
 * and category. updateMdlTrays, public and taking the response, then installs or appends the page
 * and picks which panel to show. The isLoading flag blocks new page requests while one is in
 * flight, though search and category resets clear it first, and isLoadedAll stops paging once a
 * short page arrives. A connectivity callback, registered between onStart and onStop, tracks
 * validated networks and may rerun onResume shortly after the device comes back online.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.MdlCourseListAdapter;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.widgets.CircularTextView;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import draratec.com.framework.configs.Configuration;
import draratec.com.framework.constants.BaseEnums;
import draratec.com.framework.models.response.MdlResponse;

import unnamed.ConcatHelper;

/**
 * State is split between view references filled once in onCreateView and paging, sort and filter
 * values that resetMyPurchasesState resets on every onResume.
 */
public class MdlTraysFragment extends BaseFragment {
    private FrameLayout mProgressBar;
    private RelativeLayout mdlRoot, mRecentlyViewedBtn, mRecentlyAddedBtn, mA2ZBtn, mZ2ABtn;
    private CircularTextView searchBtn;
    private LinearLayout mMdlEmptyLayout, mdlAnonymousLayout;
    private RecyclerView mdlCourseList;
    private EditText searchEdit;
    private ImageView clearBtn;

    /**
     * Static, so the loaded course list is shared by every instance of this fragment and outlives
     * its views; page 1 replaces it, later pages append to it, and both paging triggers refuse to
     * fetch while it is null or empty.
     */
    private static ArrayList<MdlResponse.mdlProduct> mdlCourseItems;

    private MdlCourseListAdapter mdlCourseListAdapter;
    private FontFaceTextView mdlAnonymousText, mdlEmptyText, recentlyViewedText, recentlyAddedText, a2ZText, z2AText;
    private FontFaceButton purchasesSignInBtn;
    private ScrollView emptySearchList;
    private ImageView recentlyViewedArrowIcon, recentlyAddedArrowIcon, a2ZArrowIcon, z2AArrowIcon;

    /**
     * 1-based index of the last requested page; the paging paths increment it before fetching and
     * the offline branches of the fetch methods roll it back.
     */
    private int pageNum = 1;
    /**
     * Items requested per page, set in onCreateView; a response shorter than this marks the list
     * as fully loaded.
     */
    private int pageSize;
    private int preLast;
    /**
     * isLoading is set when a request starts and cleared in updateMdlTrays, in the offline branch,
     * or by the search and category resets; isLoadedAll is cleared only by a page-1 request.
     */
    private boolean isLoadedAll = false, isLoading = false;
    /**
     * Chooses the endpoint: true sends requests through getMDLTrays, false through
     * getMDLTraysNotRecently; onSort sets it from the sort type.
     */
    private boolean isRecentlyViewed = true;
    private BaseEnums.MDL_SORT mSortType;
    private LinearLayout categoryButton;
    private TextView categoryText;
    private List<Configuration.PurchaseCategory> purchaseCategories;
    private LinearLayout mCourseListLayout;
    private LinearLayout purchasesHeaderTabsContainer;
    private TextView emptySearchListTitleText;
    private TextView emptySearchListDescText;
    private View mRootView;

    /**
     * Main-looper handler, so the debounced search runs on the UI thread and can be cancelled with
     * removeCallbacks when new text arrives or the view is destroyed.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;
    private final Handler networkHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so onStop can cancel a pending delayed resume with removeCallbacks; a
     * fresh lambda would not match the posted one.
     */
    private final Runnable resumeIfOnlineRunnable = this::resumeIfOnline;
    /**
     * Trimmed search text sent with each request, or null when no search is active;
     * afterTextChanged compares against it to skip repeated searches.
     */
    private String searchTerm = null;
    /**
     * Category filter sent with each request; null means all categories.
     */
    private Integer selectedCategoryId = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mdl_trays;
    }

    /**
     * Networks currently reporting NET_CAPABILITY_VALIDATED; the device counts as online while
     * this set is non-empty.
     */
    private final Set<Network> validatedNetworks = new HashSet<>();
    /**
     * Last online state acted on; starting false means the first validated network is treated as a
     * change and schedules a resume.
     */
    private boolean isNetworkConnected = false;
    private ConnectivityManager connectivityManager;
    /**
     * Receives events for networks matching the request built in onStart, keeps validatedNetworks
     * current, and leaves it to updateNetworkState to act only on online/offline transitions.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            updateNetworkState();
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities caps) {
            // Only validated networks count, so a network that is connected but lacks verified
            // internet access is removed from the set rather than added.
            boolean hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            if (hasInternet) {
                validatedNetworks.add(network);
            } else {
                validatedNetworks.remove(network);
            }
            updateNetworkState();
        }

        @Override
        public void onLost(@NonNull Network network) {
            // A lost network may still be in the set if it was validated, so it is removed before
            // the state is recomputed.
            validatedNetworks.remove(network);
            updateNetworkState();
        }
    };

    /**
     * The bundle is empty, so getArguments() in onCreateView is non-null and its TYPE lookup
     * returns the Bundle default of 0.
     */
    public static MdlTraysFragment newInstance() {
        Bundle args = new Bundle();

        MdlTraysFragment fragment = new MdlTraysFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and wired only on the first call; later calls reuse the same
        // views, listeners and adapter and only recompute pageSize and pageNum below.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mdl_trays, container, false);
            mdlRoot = mRootView.findViewById(R.id.mdl_layout);
            mCourseListLayout = mRootView.findViewById(R.id.course_list_container);
            purchasesHeaderTabsContainer = mRootView.findViewById(R.id.purchases_header_tabs_container);
            // Must follow the lookup of purchasesHeaderTabsContainer just above, since the method
            // returns early while it is null.
            applyPurchasesHeaderTabsWidth(getResources().getConfiguration());
            mdlCourseList = mRootView.findViewById(R.id.course_list);
            mProgressBar = mRootView.findViewById(R.id.progressbar);
            categoryButton = mRootView.findViewById(R.id.category_button);
            emptySearchList = mRootView.findViewById(R.id.empty_search_list);
            categoryText = mRootView.findViewById(R.id.category_text);
            emptySearchListTitleText = mRootView.findViewById(R.id.empty_search_list_title_text);
            emptySearchListDescText = mRootView.findViewById(R.id.empty_search_list_desc_text);

            // Categories are loaded before the click listener is set; when the configuration has
            // none the list is empty and clicks do nothing.
            loadPurchaseCategories();
            // Called after the empty-search views are found, because the method returns early if
            // they are still null.
            updateEmptySearchListMargin(getResources().getConfiguration());
            categoryButton.setOnClickListener(v -> onCategoryButtonClick(v));

            mdlCourseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can reach the end, so upward scrolls skip the position
                    // math.
                    if (dy > 0) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        if (gridLayoutManager != null) {
                            int visibleItemCount = gridLayoutManager.getChildCount();
                            int totalItemCount = gridLayoutManager.getItemCount();
                            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

                            // Loads the next page once the last item is in view. Example with 2
                            // columns: 20 items, first visible position 14 and 6 visible children
                            // give 14 + 6 = 20 >= 20, so page 2 is requested.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && totalItemCount > 0) {
                                // These guards keep a second request from starting while one is in
                                // flight, stop after a short page, and skip paging before page 1
                                // has filled the list.
                                if (!isLoading && !isLoadedAll && mdlCourseItems != null && !mdlCourseItems.isEmpty()) {
                                    // The footer progress bar is shown before the call;
                                    // updateMdlTrays hides it, and for later pages the offline
                                    // branch of the fetch hides it after rolling pageNum back.
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    if (isRecentlyViewed) {
                                        pageNum++;
                                        getMDLTrays(pageNum);

                                    } else {
                                        pageNum++;
                                        getMDLTraysNotRecently(pageNum);
                                    }

                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Second trigger: when scrolling settles and the list cannot move further
                        // down, the next page is requested even if onScrolled did not qualify;
                        // this path does not show the footer progress bar.
                        if (!recyclerView.canScrollVertically(1)) {
                            if (!isLoading && !isLoadedAll && mdlCourseItems != null && !mdlCourseItems.isEmpty()) {
                                if (isRecentlyViewed) {
                                    pageNum++;
                                    getMDLTrays(pageNum);
                                } else {
                                    pageNum++;
                                    getMDLTraysNotRecently(pageNum);
                                }

                            }
                        }
                    }
                }
            });


            // Column count: tablet landscape 6, tablet portrait 4, phone landscape 4, phone
            // portrait 2; onConfigurationChanged repeats this table to update the span count.
            int columns;
            if (getResources().getBoolean(R.bool.isTablet)) {
                columns = (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) ? 6 : 4;
            } else {
                columns = (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) ? 4 : 2;
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), columns);
            mdlCourseList.setLayoutManager(gridLayoutManager);
            // The adapter starts empty; items reach it only through updateMdlTrays.
            mdlCourseListAdapter = new MdlCourseListAdapter(getBaseActivity(), new ArrayList<>(), getArguments().getInt("TYPE"));
            if (DraraTecPlusApplication.getConfiguration() != null) {
                if (DraraTecPlusApplication.getConfiguration().getMdl() != null) {
                    // The image type is passed lower-cased; without an MDL configuration this call
                    // is skipped.
                    mdlCourseListAdapter.setImageType(DraraTecPlusApplication.getConfiguration().getMdl().getTgcMdlImage().toLowerCase());
                }
            }

            // Taps open course details keyed by the item's SKU; onCourseItemClick ignores items
            // without one.
            mdlCourseListAdapter.setOnItemClickListener((courseItem, position) -> onCourseItemClick(courseItem, position));


            mdlCourseList.setAdapter(mdlCourseListAdapter);
            mMdlEmptyLayout = mRootView.findViewById(R.id.mdl_empty_layout);
            mdlAnonymousLayout = mRootView.findViewById(R.id.mdl_anonymous_layout);

            mRecentlyViewedBtn = mRootView.findViewById(R.id.recently_viewed_button);
            mRecentlyAddedBtn = mRootView.findViewById(R.id.recently_added_button);
            mA2ZBtn = mRootView.findViewById(R.id.a2z_button);
            mZ2ABtn = mRootView.findViewById(R.id.z2a_button);

            recentlyViewedText = mRootView.findViewById(R.id.recently_viewed_text);
            recentlyAddedText = mRootView.findViewById(R.id.recently_added_text);
            a2ZText = mRootView.findViewById(R.id.a2z_text);

            recentlyViewedArrowIcon = mRootView.findViewById(R.id.recently_viewed_arrow_icon);
            recentlyAddedArrowIcon = mRootView.findViewById(R.id.recently_added_arrow_icon);
            a2ZArrowIcon = mRootView.findViewById(R.id.a2z_arrow_icon);

            purchasesSignInBtn = mRootView.findViewById(R.id.btn_purchases_sign_in);

            searchEdit = mRootView.findViewById(R.id.search_edit_text);
            clearBtn = mRootView.findViewById(R.id.clear_button);
            searchBtn = mRootView.findViewById(R.id.search_icon_purchases);

            mdlAnonymousText = mRootView.findViewById(R.id.mdl_anonymous_text);
            mdlEmptyText = mRootView.findViewById(R.id.mdl_empty_text);
            // Any missing link in the configuration chain throws here and is caught, leaving the
            // layout's own texts in place.
            try {
                mdlAnonymousText.setText(DraraTecPlusApplication.getConfiguration().getMdl().getMdlMessageText1());
                mdlEmptyText.setText(DraraTecPlusApplication.getConfiguration().getMdl().getMdlMessageText2());
            } catch (Exception e) {
                e.printStackTrace();
            }

            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button follows the raw text, so it shows even for whitespace-only
                    // input that the search ignores after trimming.
                    boolean hasText = s != null && s.length() > 0;
                    clearBtn.setVisibility(hasText ? View.VISIBLE : View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String newTerm = (s != null) ? s.toString().trim() : "";

                    // Each change cancels the search still waiting from the previous keystroke, so
                    // only text left unchanged for 300 ms is searched.
                    if (searchRunnable != null) {
                        searchHandler.removeCallbacks(searchRunnable);
                    }

                    // Emptying the box reloads the unfiltered list only if a search was active;
                    // when searchTerm is already null nothing is requested.
                    if (newTerm.isEmpty()) {
                        if (searchTerm != null) {
                            searchTerm = null;
                            pageNum = 1;
                            isLoading = false;
                            triggerCorrectApi(pageNum);
                            emptySearchList.setVisibility(View.GONE);
                            mdlCourseList.setVisibility(View.VISIBLE);
                        }
                        return;
                    }

                    // Terms under 3 characters do nothing, so deleting from 'abcd' down to 'ab'
                    // leaves the 'abcd' results and searchTerm in place.
                    if (newTerm.length() < 3) return;
                    // Skips re-running a search whose trimmed text matches the active term, e.g.
                    // after only trailing spaces were typed.
                    if (newTerm.equals(searchTerm)) return;

                    // debounce the search request
                    searchRunnable = () -> applySearchText(newTerm);
                    // The lambda captures this keystroke's term, so a pending run always searches
                    // the text it was scheduled for.
                    searchHandler.postDelayed(searchRunnable, 300);
                }

                // Commits the term and restarts from page 1; clearing isLoading lets this request
                // start even while an earlier page is still in flight.
                private void applySearchText(String finalTerm) {
                    searchTerm = finalTerm;
                    pageNum = 1;
                    isLoading = false;
                    triggerCorrectApi(pageNum);
                }
            });

            clearBtn.setOnClickListener(v -> handleClearSearch(v));
            mRecentlyViewedBtn.setOnClickListener(v -> toggleRecentlyViewedSort(v));
            mRecentlyAddedBtn.setOnClickListener(v -> togglePurchaseDateSort(v));
            mA2ZBtn.setOnClickListener(v -> toggleTitleSort(v));
            purchasesSignInBtn.setOnClickListener(v -> onSignInClick(v));

        }

        // Page size comes from configuration, raised to at least 40 on tablets: a configured 20
        // becomes 40 on a tablet and stays 20 on a phone. Without configuration the fallback is 40
        // on tablets and 20 on phones.
        if (DraraTecPlusApplication.getConfiguration() != null && DraraTecPlusApplication.getConfiguration().getMdl() != null) {
            pageSize = DraraTecPlusApplication.getConfiguration().getMdl().getTgcMdlPageSize();
            if (getBaseActivity().isTablet() && pageSize < 40) {
                pageSize = 40;
            }
        } else {
            pageSize = getBaseActivity().isTablet() ? 40 : 20;
        }
        // Runs on every call, including when the cached view is reused.
        pageNum = 1;

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view itself stays cached in mRootView, so only pending search work and paging, sort
        // and filter state are reset; removing the pending search keeps it from running after the
        // view is gone.
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        searchTerm = null;
        selectedCategoryId = null;
        isRecentlyViewed = false;
        mSortType = BaseEnums.MDL_SORT.purchase_date_desc;
        pageNum = 1;
        isLoading = false;
        isLoadedAll = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts from a clean state: no search, no category, purchase date newest
        // first, and a forced reload of page 1.
        resetMyPurchasesState();

        getBaseActivity().setTitle(R.string.mdl_login);

        // Chooses the visible panel: not logged in shows the anonymous layout with its sign-in
        // button; logged in without a token, or while offline, shows the empty layout; otherwise
        // the course list.
        if (!DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn()) {
            mdlAnonymousLayout.setVisibility(View.VISIBLE);
            mCourseListLayout.setVisibility(View.GONE);
            mMdlEmptyLayout.setVisibility(View.GONE);
            ((MainActivity) getBaseActivity()).showHideLoadingView(getBaseActivity().getString(R.string.loading), false);
        } else {
            String token = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
            if (token == null || token.isEmpty()) {
                mdlAnonymousLayout.setVisibility(View.GONE);
                mCourseListLayout.setVisibility(View.GONE);
                mMdlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mdlAnonymousLayout.setVisibility(View.GONE);
                // This only decides visibility; the request was already issued by
                // resetMyPurchasesState, and the fetch methods send nothing while offline.
                if (NetworkStateUtil.isNetworkOnline()) {
                    mCourseListLayout.setVisibility(View.VISIBLE);
                    mMdlEmptyLayout.setVisibility(View.GONE);
                } else {
                    mCourseListLayout.setVisibility(View.GONE);
                    mMdlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    @Override
    public void onStart() {
        super.onStart();

        // Registered on each start and unregistered in onStop, so events arrive only while the
        // fragment is started.
        connectivityManager =
                (ConnectivityManager) DraraTecPlusApplication.getInstance()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Matches networks that claim internet access; whether that access is verified is checked
        // separately through NET_CAPABILITY_VALIDATED in onCapabilitiesChanged.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also cancels a delayed resume so it cannot run after the fragment stops.
        connectivityManager.unregisterNetworkCallback(networkCallback);
        networkHandler.removeCallbacks(resumeIfOnlineRunnable);
    }


    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // Recomputes the columns from the new orientation with the same table as onCreateView and
        // changes the span count on the existing manager, keeping the adapter and loaded items.
        int columns;
        if (getResources().getBoolean(R.bool.isTablet)) {
            columns = (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) ? 6 : 4;
        } else {
            columns = (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) ? 4 : 2;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) mdlCourseList.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setSpanCount(columns);
            mdlCourseList.requestLayout();
        }
        // Header width and empty-search sizing depend on orientation too, so both are reapplied.
        applyPurchasesHeaderTabsWidth(newConfig);
        updateEmptySearchListMargin(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    private void applyPurchasesHeaderTabsWidth(android.content.res.Configuration config) {
        // Returns early until onCreateView has found the container.
        if (purchasesHeaderTabsContainer == null) return;
        boolean isTablet = getBaseActivity().isTablet();
        boolean isLandscape = config.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;

        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) purchasesHeaderTabsContainer.getLayoutParams();

        // Landscape caps the tab row at 394 dp and centres it; portrait stretches it to full width
        // and clears the gravity landscape set.
        if (isLandscape) {
            lp.width = dpToPx(394);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            purchasesHeaderTabsContainer.setLayoutParams(lp);
            purchasesHeaderTabsContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.NO_GRAVITY;
            purchasesHeaderTabsContainer.setLayoutParams(lp);
            purchasesHeaderTabsContainer.setGravity(Gravity.NO_GRAVITY);
        }
    }
    private void handleClearSearch(View v) {
        // Setting empty text goes through the search watcher, which reloads the unfiltered list
        // when a search was active.
        searchEdit.setText("");

        emptySearchList.setVisibility(View.GONE);
        mdlCourseList.setVisibility(View.VISIBLE);
    }

    private void toggleRecentlyViewedSort(View v) {

        // Tapping the tab while descending flips it to ascending; any other state, including
        // ascending or a different tab, selects descending.
        if (mSortType == BaseEnums.MDL_SORT.recently_viewed_desc) {

            onSort(BaseEnums.MDL_SORT.recently_viewed_asc, false);
        } else {

            onSort(BaseEnums.MDL_SORT.recently_viewed_desc, false);
        }
    }

    private void togglePurchaseDateSort(View v) {

        // Same toggle as recently viewed: from descending to ascending, and from anything else to
        // descending.
        if (mSortType == BaseEnums.MDL_SORT.purchase_date_desc) {
            onSort(BaseEnums.MDL_SORT.purchase_date_asc, false);

        } else {
            onSort(BaseEnums.MDL_SORT.purchase_date_desc, false);
        }
    }

    private void toggleTitleSort(View v) {
        // The title toggle starts ascending: title_asc flips to title_desc, anything else selects
        // title_asc.
        if (mSortType == BaseEnums.MDL_SORT.title_asc) {
            onSort(BaseEnums.MDL_SORT.title_desc, false);

        } else {
            onSort(BaseEnums.MDL_SORT.title_asc, false);
        }

    }

    private void onCourseItemClick(MdlResponse.mdlProduct courseItem, int position) {
        // Items without a SKU are ignored, because the details screen is keyed by SKU.
        if (courseItem != null && courseItem.getProductSKU() != null) {
            showCourseDetailsfragment(courseItem.getProductSKU());
        }
    }

    private void onCategoryButtonClick(View v) {
        // Does nothing when the configuration supplied no categories.
        if (purchaseCategories != null && !purchaseCategories.isEmpty()) {
            showCategoryDropdown();
        }
    }

    private void onSignInClick(View v) {
        // Starts LoginActivity in a new, cleared task and finishes the current activity, so back
        // does not return here.
        Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
        intent.putExtra("FROM_MORE", true);
        intent.putExtra("OPEN", "SPLASH_LANDING");
        intent.putExtra("tab", "EXISTING");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    private boolean onCategoryMenuItem(MenuItem item) {
        // Menu item ids are category ids, so the first category with a matching id is applied and
        // a duplicate id later in the list is never chosen. Returning true marks the click as
        // handled.
        for (Configuration.PurchaseCategory category : purchaseCategories) {
            if (category.getItemCategory() == item.getItemId()) {
                onCategorySelected(category);
                break;
            }
        }
        return true;
    }

    private void resumeIfOnline() {
        // Skips when the view was never built (no adapter) or ConcatHelper.canRefresh() refuses;
        // otherwise reruns onResume, which resets state and reloads page 1.
        if (mdlCourseListAdapter != null && ConcatHelper.canRefresh()) {
            onResume();
        }
    }

    private void showOfflineLayout() {
        // Only swaps the panels; loaded items stay in the adapter.
        mCourseListLayout.setVisibility(View.GONE);
        mMdlEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void loadPurchaseCategories() {
        // Falls back to an empty list so callers can check isEmpty and the dropdown stays closed.
        Configuration configuration = DraraTecPlusApplication.getConfiguration();
        if (configuration != null
                && configuration.getPurchaseScreen() != null
                && configuration.getPurchaseScreen().getCategories() != null) {
            purchaseCategories = configuration.getPurchaseScreen().getCategories();
        } else {
            purchaseCategories = new ArrayList<>();
        }
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 394 dp at density 2.75 gives 1083.5 + 0.5 = 1084 px; 10 dp
        // at density 1.5 gives 15.5, truncated to 15 px.
        return (int) (dp * density + 0.5f);
    }

    private void triggerCorrectApi(int page) {
        // Routes a reload to the endpoint of the current sort family.
        if (isRecentlyViewed) {
            getMDLTrays(page);
        } else {
            getMDLTraysNotRecently(page);
        }
    }

    private boolean isAllCategories(Configuration.PurchaseCategory category) {
        // Matched by title, case-insensitively, so this entry's id is never used as a filter.
        return category != null && "All Categories".equalsIgnoreCase(category.getItemTitle());
    }

    private void onCategorySelected(Configuration.PurchaseCategory category) {
        if (category == null) return;

        // All Categories clears the filter so requests carry a null category; any other entry
        // filters by its id.
        if (isAllCategories(category)) {
            selectedCategoryId = null;
            categoryText.setText("Show: All Categories");
        } else {
            selectedCategoryId = category.getItemCategory();
            categoryText.setText("Show: " + category.getItemTitle());
        }

        Log.d("PurchaseCategory", "Selected category: " + category.getItemTitle() + " id: " + selectedCategoryId);

        // Restarts from page 1; clearing isLoading lets the new filter's request start even while
        // an earlier page is loading.
        pageNum = 1;
        isLoading = false;
        triggerCorrectApi(pageNum);
    }

    private void showCategoryDropdown() {
        // Needs an attached context for the popup and at least one category.
        if (getContext() == null || purchaseCategories == null || purchaseCategories.isEmpty()) return;

        PopupMenu popupMenu = new PopupMenu(requireContext(), categoryButton);

        // Each item uses the category id as its menu id and the list index as its order, so the
        // menu keeps the configuration order.
        for (int i = 0; i < purchaseCategories.size(); i++) {
            Configuration.PurchaseCategory category = purchaseCategories.get(i);
            popupMenu.getMenu().add(
                    Menu.NONE,
                    category.getItemCategory(),
                    i,
                    category.getItemTitle()
            );
        }

        popupMenu.setOnMenuItemClickListener(this::onCategoryMenuItem);
        popupMenu.show();
    }

    private void updateEmptySearchListMargin(android.content.res.Configuration config) {
        // Returns early until onCreateView has found these views; called again on every
        // configuration change.
        if (emptySearchList == null || emptySearchListTitleText == null) return;
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        boolean isLandscape = config.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) emptySearchList.getLayoutParams();

        // Top margin: 180 dp on tablets and in phone portrait, 10 dp in phone landscape.
        if (isTablet) {
            lp.topMargin = dpToPx(180);
        } else {
            lp.topMargin = isLandscape ? dpToPx(10) : dpToPx(180);
        }

        emptySearchList.setLayoutParams(lp);

        // title text size

        ViewGroup.MarginLayoutParams titleLp =
                (ViewGroup.MarginLayoutParams) emptySearchListTitleText.getLayoutParams();

        // tablet portrait landscape = 24sp
        // phone landscape = 20sp
        // phone port = 24sp
        if (isTablet) {
            // The title is 24 sp everywhere except phone landscape, which gets 20 sp.
            emptySearchListTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else if (isLandscape) {
            emptySearchListTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            emptySearchListTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }


        emptySearchListTitleText.setLayoutParams(titleLp);

        ViewGroup.MarginLayoutParams descLp =
                (ViewGroup.MarginLayoutParams) emptySearchListDescText.getLayoutParams();


        // The description follows the same split: 12 dp margin and 18 sp, except phone landscape
        // with 8 dp and 14 sp.
        if (isTablet) {
            descLp.topMargin = dpToPx(12);
            emptySearchListDescText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            if (isLandscape) {
                descLp.topMargin = dpToPx(8);
                emptySearchListDescText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                descLp.topMargin = dpToPx(12);
                emptySearchListDescText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }

        emptySearchListDescText.setLayoutParams(descLp);


    }

    private void resetMyPurchasesState() {
        // searchTerm is nulled before the text box is cleared, so the search watcher sees no
        // active search and does not start a second reload.
        searchTerm = null;
        selectedCategoryId = null;
        isRecentlyViewed = false;
        mSortType = BaseEnums.MDL_SORT.purchase_date_desc;
        pageNum = 1;

        if (searchEdit != null) searchEdit.setText("");
        if (clearBtn != null) clearBtn.setVisibility(View.GONE);
        if (categoryText != null) categoryText.setText("Show: All Categories");

        // Forced so the reload happens even when purchase date descending is already the sort.
        // Because mSortType was set above, onSort's first switch clears only the recently-added
        // tab; the recently viewed and A-Z tabs are reset by hand below. If a request is in
        // flight, onSort returns at once and no reload starts.
        onSort(BaseEnums.MDL_SORT.purchase_date_desc, true);

        // reset selected states
        mRecentlyViewedBtn.setSelected(false);
        mRecentlyViewedBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_left_off));
        recentlyViewedText.setTextColor(Color.WHITE);
        recentlyViewedText.setTypeface(null, Typeface.NORMAL);
        recentlyViewedArrowIcon.setVisibility(View.GONE);

        mA2ZBtn.setSelected(false);
        mA2ZBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_right_off));
        a2ZText.setTextColor(Color.WHITE);
        a2ZText.setTypeface(null, Typeface.NORMAL);
        a2ZArrowIcon.setVisibility(View.GONE);
        a2ZText.setText("A-Z");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showCourseDetailsfragment(String productSKU) {
        // Only runs while attached. The child fragment manager puts the details screen into this
        // fragment's own mdl_layout container and back pops it; the host's mdlCourseVisible flag
        // is set to match.
        if (isAdded()) {
            FragmentManager childFragment = getChildFragmentManager();
            FragmentTransaction transaction = childFragment.beginTransaction();
            transaction.replace(R.id.mdl_layout, CourseFragment.newInstance(productSKU, null), "MDLCOURSE");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.commit();
            ((MainActivity) getBaseActivity()).mdlCourseVisible = true;
        }

    }

    public void showMdlLogin() {
        if (isAdded()) {
            // Unlike course details, this goes through the activity's fragment manager into
            // mdl_layout, marks mdlLoginVisible on the host, then hides the loading view.
            FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.mdl_layout, MdlLoginFragment.newInstance(3, "MDLLOGIN"), "MDLLOGIN");
            transaction.addToBackStack(null);
            transaction.commit();
            ((MainActivity) getBaseActivity()).mdlLoginVisible = true;
            ((MainActivity) getBaseActivity()).showHideLoadingView(getBaseActivity().getString(R.string.loading), false);
        }
    }

    public void showSearch() {
        if (isAdded()) {
            FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
            // Also uses the activity's fragment manager and marks mdlSearchVisible on the host.
            transaction.replace(R.id.mdl_layout, SearchFragment.newInstance(3, "MDLSEARCH"), "MDLSEARCH");
            transaction.addToBackStack(null);
            transaction.commit();
            ((MainActivity) getBaseActivity()).mdlSearchVisible = true;
        }
    }

    public void getMDLTrays(int pageNum) {
        // Returns at once while another request is open. A page-1 request clears isLoadedAll so a
        // new sort, search or filter can page again.
        if (isLoading) return;
        isLoading = true;
        if (pageNum == 1) {
            isLoadedAll = false;
        }
        // Online: page 1 shows the full-screen loading view, later pages rely on the footer bar,
        // and the request carries the sort, page size, page, search term and category. Offline:
        // isLoading is released and, for pages after 1, pageNum rolls back; a scroll that bumped 3
        // to 4 restores 3, so the next trigger asks for page 4 again.
        if (NetworkStateUtil.isNetworkOnline()) {
            if (pageNum == 1) {
                ((MainActivity) getBaseActivity()).showHideLoadingView(getBaseActivity().getString(R.string.loading), true);
            }
            ((MainActivity) getBaseActivity()).getDataFragment().getMdlTray(this, mSortType, pageSize, pageNum, 1, searchTerm, selectedCategoryId);
        } else {
            isLoading = false;
            if (pageNum > 1) {
                this.pageNum = pageNum - 1;
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as getMDLTrays but requests through getMdlTrayNotRecently; used for the
     * purchase-date and title sorts.
     */
    public void getMDLTraysNotRecently(int pageNum) {
        if (isLoading) return;
        isLoading = true;
        if (pageNum == 1) {
            isLoadedAll = false;
        }
        if (NetworkStateUtil.isNetworkOnline()) {
            if (pageNum == 1) {
                ((MainActivity) getBaseActivity()).showHideLoadingView(getBaseActivity().getString(R.string.loading), true);
            }
            ((MainActivity) getBaseActivity()).getDataFragment().getMdlTrayNotRecently(this, mSortType, pageSize, pageNum, 1, searchTerm, selectedCategoryId);
        }else {
            isLoading = false;
            if (pageNum > 1) {
                this.pageNum = pageNum - 1;
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }


    public void updateMdlTrays(MdlResponse mdlResponse) {
        // Released first so paging can resume whichever branch runs below.
        isLoading = false;

        // Without a bearer token the response is not applied: only the loading view is hidden, and
        // the footer bar and pagination check below are skipped.
        if (DraraTecPlusApplication.getInstance().getBearerToken() != null) {
            //success
            if (mdlResponse.getCourses().size() < pageSize) {
                // A page shorter than pageSize is the last: with pageSize 20, a page of 13 stops
                // further requests; a full page of 20 lets paging continue, and an empty next page
                // then ends it.
                isLoadedAll = true;
            }

            // Page 1 replaces both the shared list and the adapter contents; later pages append to
            // both.
            if (pageNum == 1) {
                mdlCourseItems = (ArrayList<MdlResponse.mdlProduct>) mdlResponse.getCourses();
                mdlCourseListAdapter.setItems(mdlCourseItems);
            } else {
                mdlCourseItems.addAll(mdlResponse.getCourses());
                mdlCourseListAdapter.addItems((ArrayList<MdlResponse.mdlProduct>) mdlResponse.getCourses());
            }

            // Emptiness is judged from the adapter, and filtering from the raw text box and the
            // category, so even one or two typed characters count as a search here.
            boolean isListEmpty = mdlCourseListAdapter.getItemCount() <= 0;
            CharSequence currentSearch = searchEdit.getText();
            boolean hasSearchText = currentSearch != null && currentSearch.length() > 0;
            boolean hasFilter = selectedCategoryId != null;
            boolean isFilteredSearch = hasSearchText || hasFilter;

            // An empty filtered result keeps the list layout and shows the no-results panel
            // instead of the grid: with text it reads, e.g., 0 results for 'abc'; with only a
            // category both texts are hidden.
            if (isListEmpty && isFilteredSearch) {
                mMdlEmptyLayout.setVisibility(View.GONE);
                mCourseListLayout.setVisibility(View.VISIBLE);

                emptySearchList.setVisibility(View.VISIBLE);
                mdlCourseList.setVisibility(View.GONE);

                if (hasSearchText) {
                    emptySearchListTitleText.setVisibility(View.VISIBLE);
                    emptySearchListDescText.setVisibility(View.VISIBLE);
                    emptySearchListTitleText.setText("0 results for '" + currentSearch + "'");
                } else {
                    // category-only search -> keep it blank
                    emptySearchListTitleText.setVisibility(View.GONE);
                    emptySearchListDescText.setVisibility(View.GONE);
                }
            } else {
                // toggle empty layout
                mMdlEmptyLayout.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);

                // if empty, hide course list and hide empty search list
                emptySearchList.setVisibility(View.GONE);
                // Unfiltered: an empty list shows the general empty layout, otherwise the grid;
                // the no-results panel is hidden and the grid restored for the next filtered
                // search.
                mCourseListLayout.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
                mdlCourseList.setVisibility(View.VISIBLE);
            }

            ((MainActivity) getBaseActivity()).showHideLoadingView(getBaseActivity().getString(R.string.view_loading_text), false);
        } else {
            ((MainActivity) getBaseActivity()).showHideLoadingView(getBaseActivity().getString(R.string.view_loading_text), false);
            return;
        }

        mProgressBar.setVisibility(View.GONE);
        // A page may not fill the screen, in which case no scroll event can fire; this check asks
        // for the next page at once.
        checkPaginationAfterLoad();
    }

    private void checkPaginationAfterLoad() {
        RecyclerView.LayoutManager layoutManager = mdlCourseList.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

            // Nothing loaded, nothing to extend.
            if (totalItemCount == 0) return;

            boolean cannotScrollMore = !mdlCourseList.canScrollVertically(1);
            boolean reachedVisibleEnd = (visibleItemCount + firstVisibleItemPosition) >= totalItemCount;

            // Requests the next page if the grid cannot scroll further or its last item is already
            // visible; e.g. a full page of 20 that fits a 4-column grid without scrolling asks for
            // page 2 right away, while a short page has already set isLoadedAll and stops below.
            if (!(cannotScrollMore || reachedVisibleEnd)) return;
            if (isLoading || isLoadedAll) return;
            if (mdlCourseItems == null || mdlCourseItems.isEmpty()) return;

            if (isRecentlyViewed) {
                pageNum++;
                getMDLTrays(pageNum);
            } else {
                pageNum++;
                getMDLTraysNotRecently(pageNum);
            }
        }
    }

    private void setArrow(ImageView arrowIcon, boolean ascending) {
        // Ascending shows the up arrow, descending the down arrow; the title sorts pass the
        // opposite flag, so title_asc shows down and title_desc up.
        arrowIcon.setVisibility(View.VISIBLE);
        arrowIcon.setImageResource(
                ascending
                        ? R.drawable.sort_arrow_up
                        : R.drawable.sort_arrow_down
        );
    }


    private void onSort(BaseEnums.MDL_SORT sort, boolean force) {
        // Ignored while a request is open, so a tab tap during loading changes neither the
        // highlight nor the sort. Without force, re-selecting the current sort does nothing.
        if (isLoading) return;
        if (!force && mSortType == sort) return;

        // First clears the highlight of the tab that owned the previous sort, then highlights the
        // new tab, sets the endpoint flag and reloads from page 1.
        switch (mSortType) {
            case recently_viewed_asc:
            case recently_viewed_desc:
                mRecentlyViewedBtn.setSelected(false);
                mRecentlyViewedBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_left_off));
                recentlyViewedText.setTextColor(Color.WHITE);
                recentlyViewedText.setTypeface(null, Typeface.NORMAL);
                recentlyViewedArrowIcon.setVisibility(View.GONE);
                break;

            case purchase_date_desc:
            case purchase_date_asc:
                mRecentlyAddedBtn.setSelected(false);
                mRecentlyAddedBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_left_off));
                recentlyAddedText.setTextColor(Color.WHITE);
                recentlyAddedText.setTypeface(null, Typeface.NORMAL);
                recentlyAddedArrowIcon.setVisibility(View.GONE);
                break;

            case title_asc:
            case title_desc:
                mA2ZBtn.setSelected(false);
                mA2ZBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_right_off));
                a2ZText.setTextColor(Color.WHITE);
                a2ZText.setTypeface(null, Typeface.NORMAL);
                a2ZArrowIcon.setVisibility(View.GONE);
                a2ZText.setText("A-Z");
                break;
        }

        mSortType = sort;

        switch (mSortType) {
            case recently_viewed_desc:
                // Recently viewed sorts use getMDLTrays; all other sorts use
                // getMDLTraysNotRecently.
                isRecentlyViewed = true;
                mRecentlyViewedBtn.setSelected(true);
                mRecentlyViewedBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_left_on));
                recentlyViewedText.setTextColor(Color.BLACK);
                recentlyViewedText.setTypeface(null, Typeface.BOLD);
                setArrow(recentlyViewedArrowIcon, false);
                pageNum = 1;
                getMDLTrays(pageNum);
                break;

            case recently_viewed_asc:
                isRecentlyViewed = true;
                mRecentlyViewedBtn.setSelected(true);
                mRecentlyViewedBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_left_on));
                recentlyViewedText.setTextColor(Color.BLACK);
                recentlyViewedText.setTypeface(null, Typeface.BOLD);
                setArrow(recentlyViewedArrowIcon, true);
                pageNum = 1;
                getMDLTrays(pageNum);
                break;

            case purchase_date_desc:
                isRecentlyViewed = false;
                mRecentlyAddedBtn.setSelected(true);
                mRecentlyAddedBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_center_on));
                recentlyAddedText.setTextColor(Color.BLACK);
                recentlyAddedText.setTypeface(null, Typeface.BOLD);
                setArrow(recentlyAddedArrowIcon, false);
                pageNum = 1;
                getMDLTraysNotRecently(pageNum);
                break;

            case purchase_date_asc:
                isRecentlyViewed = false;
                mRecentlyAddedBtn.setSelected(true);
                mRecentlyAddedBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_center_on));
                recentlyAddedText.setTextColor(Color.BLACK);
                recentlyAddedText.setTypeface(null, Typeface.BOLD);
                setArrow(recentlyAddedArrowIcon, true);
                pageNum = 1;
                getMDLTraysNotRecently(pageNum);
                break;

            case title_asc:
                isRecentlyViewed = false;
                mA2ZBtn.setSelected(true);
                mA2ZBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_right_on));
                a2ZText.setText("A-Z");
                a2ZText.setTextColor(Color.BLACK);
                a2ZText.setTypeface(null, Typeface.BOLD);
                setArrow(a2ZArrowIcon, false);
                pageNum = 1;
                getMDLTraysNotRecently(pageNum);
                break;

            case title_desc:
                isRecentlyViewed = false;
                mA2ZBtn.setSelected(true);
                mA2ZBtn.setBackground(getBaseActivity().getDrawable(R.drawable.segmented_right_on));
                a2ZText.setText("A-Z");
                a2ZText.setTextColor(Color.BLACK);
                a2ZText.setTypeface(null, Typeface.BOLD);
                setArrow(a2ZArrowIcon, true);
                pageNum = 1;
                getMDLTraysNotRecently(pageNum);
                break;
        }
    }

    private void updateNetworkState() {
        // Online means at least one validated network; events that do not change this are ignored.
        boolean hasInternet = !validatedNetworks.isEmpty();
        if (hasInternet == isNetworkConnected) {
            return;
        }

        isNetworkConnected = hasInternet;

        if (hasInternet) {
            Log.v("", "TOTAL NETWORK AVAILABLE");
            // Resumes 3 s after going online; onStop cancels it if it is still pending.
            networkHandler.postDelayed(resumeIfOnlineRunnable, 3_000);
        } else {
            Log.v("", "TOTAL NETWORK LOST");
            // Network callbacks are delivered off the main thread, so the panel switch is posted
            // to the main looper.
            new Handler(Looper.getMainLooper())
                    .post(this::showOfflineLayout);
        }
    }

}
