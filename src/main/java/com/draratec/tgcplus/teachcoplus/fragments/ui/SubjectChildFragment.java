/*
 * Shows one subject's page of product trays and sends taps on them to course details, sub-subject
 * pages, a web dialog or the browse screens. onViewCreated reads the navigation arguments (action,
 * title, copy, icon, nav), sets up the activity's shared header views and calls fetchSubjectChild.
 * That method either republishes the response cached in the application singleton or asks
 * NetworkHelper for the page, passing this fragment along. publishSubjectPage caches the response
 * and builds grid trays into a LinearLayout, and horizontal trays and jumbotron images into a
 * RecyclerView adapter. onDestroy clears the cache, so a new instance fetches again.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.SFCListAdapter;
import com.draratec.tgcplus.teachcoplus.adapters.TrayAdapter;
import com.draratec.tgcplus.teachcoplus.adapters.TrayItem;
import com.draratec.tgcplus.teachcoplus.adapters.TrayRow;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers;
import com.draratec.tgcplus.teachcoplus.utils.NetworkHelper;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.SortHelper;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView;
import com.draratec.tgcplus.teachcoplus.widgets.StaticGridView;
import com.dorririx.greatcoursesplus.models.Product;
import com.dorririx.greatcoursesplus.models.Tray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import draratec.com.framework.models.response.SubjectResponse;

import androidx.navigation.NavController;
import unnamed.JumboTronClickListener;
import unnamed.SubjectClickListener;
import androidx.navigation.NavOptions;
import unnamed.TextFormat;

/**
 * Changes the activity's header and copy views in several lifecycle methods. Every such call casts
 * getBaseActivity() to MainActivity, so this fragment only works when hosted there.
 */
public class SubjectChildFragment extends BaseFragment {
    /**
     * Set while building "trays" display mode rows and passed with each row to
     * addTrayItemToContainer as its View All handler.
     */
    private View.OnClickListener onClickListener;
    private Uri uri;
    /**
     * Latch for the paging scroll listener, so that resting at the bottom, which fires many scroll
     * events, advances only one page.
     */
    private boolean stop = false;
    private NavController controller;
    private String subject;
    private String title;
    private String copy;
    private String icon;
    private String nav;
    /**
     * Set to true by both View All handlers just before they navigate to the sub-subject page.
     */
    public boolean viewAllClicked = false;
    private ScrollView subjectScrollView;
    private TrayAdapter trayAdapter;
    private RecyclerView trayRecyclerView;

    //methods
    public static void onProductItemClick(SubjectChildFragment subjectChildFragment, String subject, List trays, int index, AdapterView parent, View view, int position, long id) {
        subjectChildFragment.handleProductItemClick(subject, trays, index, parent, view, position, id);
    }

    public static void onTitledProductItemClick(SubjectChildFragment subjectChildFragment, TextView trayName, List trays, int index, AdapterView parent, View view, int position, long id) {
        subjectChildFragment.handleTitledProductItemClick(trayName, trays, index, parent, view, position, id);
    }

    public static void onGridViewAllClick(SubjectChildFragment subjectChildFragment, List trays, int index, TextView trayName, View view) {
        subjectChildFragment.handleViewAll(trays, index, trayName, view);
    }

    public static void onJumboTronClick(SubjectChildFragment subjectChildFragment, List trays, int index, View view) {
        subjectChildFragment.handleJumboTronClick(trays, index, view);
    }

    public static void onTrayViewAllClick(SubjectChildFragment subjectChildFragment, List trays, int index, TextView trayName, View view) {
        subjectChildFragment.handleTrayViewAll(trays, index, trayName, view);
    }

    /**
     * Holds the inflated grid trays. Horizontal trays and jumbotron images go to trayAdapter
     * instead.
     */
    private LinearLayout trayContainer;

    private LayoutInflater vi;
    /**
     * Rebuilt on each publish, and each grid tray's StaticGridView is added to it. gridView keeps
     * only the last grid built, which publishSubjectPage checks at the end.
     */
    private ArrayList<StaticGridView> gridList;
    private StaticGridView gridView;
    private SFCListAdapter sfcListAdapter;
    /**
     * Pages of a single grid tray's products, used only when the response has exactly one tray.
     * index is the page now shown by sfcListAdapter.
     */
    private List[] productLists;

    //UI int variables
    private int index;


    //UI image variables
    private ImageView heroImage;

    // Loads the next page of products once the scroll view reaches its bottom
    private final ViewTreeObserver.OnScrollChangedListener mObserverOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        // The page counts as at the bottom when the content child's bottom is no lower than the
        // visible height plus the scroll offset. For example, a bottom of 3000, a height of 1000
        // and scrollY 2000 gives 3000 <= 3000, so the next page loads.
        public void onScrollChanged() {
            View view = subjectScrollView.getChildAt(0);
            int measuredHeight = view.getBottom();
            int measuredHeight2 = subjectScrollView.getHeight();
            int scrollY = subjectScrollView.getScrollY();
            int i = measuredHeight2 + scrollY;
            if (measuredHeight <= i) {
                // stop lets one bottom event advance one page. Only scrolling away from the bottom
                // clears it.
                if (!stop) {
                    stop = true;
                    index++;
                    // Past the last partition, index keeps growing but nothing more is loaded.
                    // updateItems is given the whole next partition.
                    if (index < productLists.length) {
                        sfcListAdapter.updateItems(productLists[index]);
                        return;
                    }
                    return;
                }
            } else {
                stop = false;
            }
        }


    };

    /**
     * Does nothing until onViewCreated has created trayAdapter. publishSubjectPage replaces the
     * adapter before it adds any rows.
     */
    public void addTrayItemToContainer(TrayItem trayView, View.OnClickListener viewAllListener) {
        if (trayAdapter != null) {
            trayAdapter.addTray(trayView, viewAllListener);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Renders the subject copy again into the activity's shared text view after a
        // configuration change. The <p> tags are stripped so Html.fromHtml does not add paragraph
        // spacing around the text.
        if(copy != null) {

            // True only for a non-empty string; both tests agree.
            if(!copy.equalsIgnoreCase("") || copy.length() > 0) {
                ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
                copy = copy.replace("<p>", "");
                copy = copy.replace("</p>", "");
                ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the same layout that getLayoutResId reports, without attaching it to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_subject, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        try {
            // Clears the subject icon and copy only when navigation has moved to a destination
            // other than SubjectFragment. A null activity, destination or label throws inside the
            // try and is ignored, so super.onDestroy still runs.
            if (!((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getLabel().toString().equalsIgnoreCase("SubjectFragment") && getBaseActivity() != null) {
                ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);
                ((MainActivity) getBaseActivity()).mCopyText.setText("");
                ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }

        super.onDestroy();
        // Dropping the cached response after super means the next SubjectChildFragment requests
        // its page from the network again.
        DraraTecPlusApplication.getInstance().clearSubjectChildResponse();
    }

    @Override
    public void onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, where publishSubjectPage added it.
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        NavController fragmentController =
                ((MainActivity) getBaseActivity()).getNavController();
        // The default header comes back only when leaving for a screen other than the two subject
        // screens. Those screens keep the subject header.
        if (!fragmentController.getCurrentDestination().getLabel().toString().equalsIgnoreCase("SubjectFragment") && !fragmentController.getCurrentDestination().getLabel().toString().equalsIgnoreCase("SubjectSubChildFragment")) {

            ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.GONE);
        }
        ((MainActivity) getBaseActivity()).mCopyText.setText("");
        ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title also serves as the "category" value for the subjects screen analytics event.
        getBaseActivity().setTitle(title);
        HashMap<String, Object> data = new HashMap<>();
        data.put("category", title);
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.SUBJECTS_SCREEN, data);


        // The subject header replaces the center header unless the activity reports that category
        // search is visible.
        if (!((MainActivity) getBaseActivity()).catSearchVisible) {
            ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.INVISIBLE);
            ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.VISIBLE);
        }
        ((MainActivity) getBaseActivity()).mCategoriesText.setText(title);
        ((MainActivity) getBaseActivity()).mCategoriesText.setTextColor(getBaseActivity().getResources().getColor(R.color.white,null));
        ((MainActivity) getBaseActivity()).mSubjectText.setText(title);
        ((MainActivity) getBaseActivity()).mActionText.setText("");
        // Records the current subject on the application singleton. The View All handlers and
        // navigateJumboTron overwrite it before they navigate away.
        DraraTecPlusApplication.getInstance().setSubCategory(subject);
        ((MainActivity)getBaseActivity()).showSFCHeader();

        if (getBaseActivity().isTablet() || getBaseActivity().isBigTablet()) { // tablets also show the navigation text

            ((MainActivity) getBaseActivity()).mActionText.setText(nav);

        }

        // The scroll view exists only after onViewCreated. The listener is attached only when
        // productLists was set, which means a single-grid response has been published.
        if (subjectScrollView != null) {
            // After the next layout, the paging scroll listener is left attached once for a
            // paged tray and this one-shot listener removes itself.
            subjectScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            subjectScrollView.getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
                            if (productLists != null) subjectScrollView.getViewTreeObserver().addOnScrollChangedListener(mObserverOnScrollChangedListener);
                            subjectScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );

        }
        // Same rendering as in onConfigurationChanged, which restores the copy that onPause
        // cleared.
        if(copy != null) {

            if(!copy.equalsIgnoreCase("") || copy.length() > 0) {
                ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
                copy = copy.replace("<p>", "");
                copy = copy.replace("</p>", "");
                ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
            }
        }
        // Once publishSubjectPage has cached the response, this republishes from the cache instead
        // of calling the network. publishSubjectPage resets the containers first, so trays are not
        // duplicated.
        if (subject != null) {
            fetchSubjectChild(subject);
        }
    }

    /**
     * The tray adapter is created before the arguments are read, so trays can be added as soon as
     * a response is published.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller = ((MainActivity) getBaseActivity()).getNavController();
        heroImage = view.findViewById(R.id.heroimage);
        trayRecyclerView = view.findViewById(R.id.tray_recyclerview);
        trayAdapter = new TrayAdapter(new ArrayList<TrayRow>());
        trayRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        trayRecyclerView.setAdapter(trayAdapter);
        trayContainer = view.findViewById(R.id.tray_container);
        subjectScrollView = view.findViewById(R.id.subject_scroll);

        Bundle arguments = getArguments();
        subject = arguments.getString("action");
        title = arguments.getString("title");
        // Bundle.getString with a default returns "" when the key is missing or mapped to null, so
        // copy is never null here.
        copy = arguments.getString("copy","");
        icon = arguments.getString("icon", "");
        nav = arguments.getString("nav");
        if (copy != null && (!copy.equalsIgnoreCase("") || copy.length() > 0)) {
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
            copy = copy.replace("<p>", "");
            copy = copy.replace("</p>", "");
            ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
        } else {
            ((MainActivity) getBaseActivity()).mCopyText.setText("");
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.GONE);
        }

        // Replaces icon only for this one subject action.
        if (subject.equalsIgnoreCase("health-mindfulness")) {
            icon = "health-and-mindfulness";
        }
        ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);
        // The first fetch uses the lower-cased action. The fetch in onResume passes subject as
        // stored.
        fetchSubjectChild(subject.toLowerCase());
        ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.INVISIBLE);
        ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getBaseActivity()).mCategoriesText.setText(title);
        ((MainActivity) getBaseActivity()).mSubjectText.setText(title);
    }

    /**
     * Does nothing for a null response. Otherwise it caches the response, empties both containers,
     * sorts the trays and handles each tray by widgetFunction first and then by displayMode. A
     * tray matching none of the branches is skipped.
     */
    public void publishSubjectPage(SubjectResponse subjectResponse) {
        View trayView;
        if (subjectResponse != null) {
            /****Inflate the tray using layout inflater****/
            vi = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridList = new ArrayList<StaticGridView>();
            DraraTecPlusApplication.setSubjectChildResponse(getBaseActivity(), subjectResponse);
            // Both containers are cleared and the adapter is replaced, so republishing rebuilds
            // the page from scratch.
            trayContainer.removeAllViews();
            trayAdapter = new TrayAdapter(new ArrayList<TrayRow>());
            trayRecyclerView.setAdapter(trayAdapter);
            List<Tray> trays = subjectResponse.getTrays();
            SortHelper.INSTANCE.sortTrays(trays);

            /****Create the tray****/
            for (int i = 0; i < trays.size(); i++) {


                // Jumbotron and Carousel are matched on widgetFunction before displayMode is
                // looked at, so such a tray never becomes a grid or a horizontal tray.
                if (trays.get(i).widgetFunction != null && trays.get(i).widgetFunction.equalsIgnoreCase("Jumbotron")) {
                    displayJumboTron(trays, i);
                } else if (trays.get(i).widgetFunction != null && trays.get(i).widgetFunction.equalsIgnoreCase("Carousel")) {
                    int heroSize = trays.get(i).products != null ? trays.get(i).products.size() : 0;
                }

                else if (trays.get(i).displayMode != null && trays.get(i).displayMode.equalsIgnoreCase("grid")) {
                    trayView = (LinearLayout) vi.inflate(R.layout.grid_tray_layout, null);
                    TextView trayName = trayView.findViewById(R.id.tray_name);
                    // With an empty tray or a single tray, the header row is hidden first. The
                    // check below then decides the final row visibility: it shows only with a
                    // non-empty title and more than one tray. For example, an empty but titled
                    // tray among two trays ends up with its row visible.
                    if (trays.get(i).products.size() == 0 || trays.size() == 1) {
                        trayView.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
                        trayName.setVisibility(View.INVISIBLE);
                    }

                    if (trays.get(i).widgetTitle != null && trays.get(i).widgetTitle.length() > 0 && trays.size() > 1) {
                        trayView.findViewById(R.id.tray_name_row).setVisibility(View.VISIBLE);
                        trayName.setText(trays.get(i).widgetTitle);
                    } else {
                        trayView.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
                        trayName.setText("");
                    }
                    // The tray's title goes to handleProductItemClick as its subject, for the
                    // analytics strings.
                    String action = trays.get(i).widgetTitle;
                    TextView viewAll = trayView.findViewById(R.id.view_all);

                    // View All appears only when widgetViewAll is set and widgetFunction is empty.
                    // A null widgetFunction counts as empty.
                    if (trays.get(i).widgetViewAll != null && !trays.get(i).widgetViewAll.equalsIgnoreCase("") && (trays.get(i).widgetFunction == null || trays.get(i).widgetFunction.isEmpty())) {
                        viewAll.setVisibility(View.VISIBLE);
                        viewAll.setOnClickListener(new SubjectClickListener(this, trays, i, trayName, 0));
                    } else {
                        viewAll.setVisibility(View.GONE);
                    }


                    // Assigns the field rather than a local. After the loop it refers to the last
                    // grid tray built.
                    gridView = trayView.findViewById(R.id.grid_list);
                    ArrayList<Product> products = trays.get(i).products;
                    SortHelper.INSTANCE.sortProducts(products);
                    // A lone grid tray is split by Tools.partition with size 50. Only the first
                    // list is shown at first, and the scroll listener hands the adapter later
                    // lists as the user reaches the bottom.
                    if (trays.size() == 1) {
                        productLists = Tools.partition(products, 50);
                        index = 0;
                        sfcListAdapter = new SFCListAdapter(getBaseActivity(), productLists[0]);
                        gridView.setAdapter(sfcListAdapter);
                        // Removing before adding keeps the listener registered only once when the
                        // page is published again.
                        subjectScrollView.getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
                        subjectScrollView.getViewTreeObserver().addOnScrollChangedListener(mObserverOnScrollChangedListener);
                    } else {
                        SFCListAdapter adapter = new SFCListAdapter(getBaseActivity(), products);
                        gridView.setAdapter(adapter);
                    }
                    // The lambda below needs a final copy of the loop counter.
                    final int index = i;
                    gridView.setOnItemClickListener((parent, item, position, id) -> onProductItemClick(this, action, trays, index, parent, item, position, id));
                    gridList.add(gridView);
                    // set margin for Trays to Zero.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) trayContainer.getLayoutParams();
                    // Sets the tray container's left margin to 0 dp on its existing layout params.
                    params.leftMargin = (int) UIUtil.dpToPx(getBaseActivity(), 0.0F);
                    trayContainer.addView(trayView);

                } else if (trays.get(i).displayMode != null && trays.get(i).displayMode.equalsIgnoreCase("trays")) {
                    trayView = (LinearLayout) vi.inflate(R.layout.tray_layout, null);
                    TrayItem trayViewItem = new TrayItem("", "", Boolean.TRUE, Boolean.FALSE, null);

                    TextView trayName = trayView.findViewById(R.id.tray_name);
                    if (trays.get(i).products.size() == 0 || trays.size() == 1) {
                        trayName.setVisibility(View.INVISIBLE);
                    }
                    // Without a title, the row is hidden and the name is set to a placeholder.
                    // That placeholder is also copied into the TrayItem below.
                    if (trays.get(i).widgetTitle != null && trays.get(i).widgetTitle.length() > 0) {
                        trayName.setText(trays.get(i).widgetTitle);
                    } else {
                        trayView.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
                        trayName.setText("<Tray Name>");
                    }

                    TextView viewAll = trayView.findViewById(R.id.view_all);
                    if (trays.get(i).widgetViewAll != null && !trays.get(i).widgetViewAll.equalsIgnoreCase("") && (trays.get(i).widgetFunction == null || trays.get(i).widgetFunction.isEmpty())) {
                        trayViewItem.setShowViewAll(Boolean.TRUE);
                        viewAll.setVisibility(View.VISIBLE);
                        // Mode 1 here, where grid trays pass 0, and the listener goes to the
                        // adapter with the row rather than onto the view.
                        onClickListener = new SubjectClickListener(this, trays, i, trayName, 1);
                    } else {
                        trayViewItem.setShowViewAll(Boolean.FALSE);
                        viewAll.setVisibility(View.GONE);
                    }
                    // Copies the name after the placeholder step, so trayViewItem gets either the
                    // widget title or the placeholder.
                    trayViewItem.setTrayName(trayName.getText().toString());
                    trayViewItem.setTrayFunction(trays.get(i).widgetFunction);

                    HorizontalView courseList = trayView.findViewById(R.id.product_list);
                    SFCListAdapter sfcListAdapterTray = new SFCListAdapter(getBaseActivity(), trays.get(i).products, true);
                    // Each horizontal tray shows at most the tray limit from the framework's base
                    // URL configuration, with its own image type.
                    sfcListAdapterTray.setLimit(draratec.com.framework.configs.Configuration.getBaseURLS().getTrayLimit());
                    sfcListAdapterTray.setImageType(trays.get(i).widgetImageType);
                    courseList.setAdapter(sfcListAdapterTray);
                    final int index = i;
                    courseList.setOnItemClickListener((parent, item, position, id) -> onTitledProductItemClick(this, trayName, trays, index, parent, item, position, id));
                    trayViewItem.setProduct(courseList);
                    addTrayItemToContainer(trayViewItem, onClickListener);

                }
            }
            // When the last grid tray has products, the RecyclerView of horizontal trays and
            // jumbotrons is hidden. Only the grid layout then shows.
            if (gridView != null) {
                if (!gridView.getAdapter().isEmpty()) {
                    trayRecyclerView.setVisibility(View.GONE);
                }
            }
            // Puts each newly published page at the top, which also resets the paging check in the
            // scroll listener.
            subjectScrollView.scrollTo(0, 0);
        }
    }

    private void fetchSubjectChild(String subject) {

        if (DraraTecPlusApplication.getInstance().getSubjectChildResponse() != null) {
            // Do not make the call again.
            publishSubjectPage(DraraTecPlusApplication.getInstance().getSubjectChildResponse());
        } else {
            // Passes this fragment to the API call along with the subject action.
            NetworkHelper.API.getSubjectPage(subject, this);
        }
    }

    /**
     * Adds the image only when the jumbotron has at most one product. Phones get the URL from
     * getImage11Url and tablets from getImage41Url, both built from widgetImageName.
     */
    private void displayJumboTron(List<Tray> trays, int index) {
        /****this is for Jumbotron****/
        if (trays.get(index).products.size() <= 1) {
            Uri uri;
            if (!getBaseActivity().isTablet() && !getBaseActivity().isBigTablet()) {
                uri = Uri.parse(Tools.getImage11Url(trays.get(index).widgetImageName));
            } else {
                uri = Uri.parse(Tools.getImage41Url(trays.get(index).widgetImageName));
            }

            trayAdapter.addImage(uri.toString(), new JumboTronClickListener(this, trays, index, 5));
        }
    }

    private void handleJumboTronClick(List<Tray> trays, int index, View view) {
        // A jumbotron with a valid web link opens that link in a WebDialogFragment, and only while
        // online. Any other case, including offline, falls through to navigateJumboTron, which
        // also checks the network.
        if (NetworkStateUtil.isNetworkOnline() && !trays.get(index).getWidgetLinkWebview().isEmpty() && URLUtil.isValidUrl(trays.get(index).getWidgetLinkWebview())) {
            // Skips showing the dialog while the activity is finishing.
            if (!getBaseActivity().isFinishing()) {
                FragmentManager supportFragmentManager = getBaseActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                WebDialogFragment webFragment = WebDialogFragment.Companion.newInstance(trays.get(index).getWidgetLinkWebview(), true);
                webFragment.show(transaction, "webview");
            }

            return;
        }
        navigateJumboTron(trays, index);
    }

    /**
     * Opens the tray's widgetViewAll action as a sub-subject page. The tray's name is its title,
     * its description is the copy, and this page's title is passed as "nav" for the tablet header.
     */
    private void handleViewAll(List<Tray> trays, int index, TextView finalTrayName, View view) {
        if (NetworkStateUtil.isNetworkOnline()) {
            DraraTecPlusApplication.getInstance().setSubCategory(trays.get(index).widgetViewAll);
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            viewAllClicked = true;
            Bundle bundle = new Bundle();
            bundle.putString("action", trays.get(index).widgetViewAll);
            bundle.putString("title", finalTrayName.getText().toString());
            bundle.putString("copy", trays.get(index).getWidgetDescription());
            bundle.putString("icon", "");
            bundle.putString("nav", title);
            ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);
            // Navigates from the current destination's id, through APIHelpers.Watch.safeNavigate,
            // using the sub-subject action.
            APIHelpers.Watch.safeNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                    R.id.action_subjectChildFragment_to_subjectSubChildFragment, bundle);

        } else {
            showOfflineMessage();
        }
    }

    private void handleProductItemClick(String subject, List<Tray> trays, int index, AdapterView
            parent, View view, int position, long id) {
        if (NetworkStateUtil.isNetworkOnline()) {
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            // Builds the analytics name from the subject, widget id, tray index, sort order, tap
            // position and SKU. For example, subject "World History", widget 12, tray 2, sort 3,
            // position 0 and SKU "X1" give "World+History_12_2_3_0_X1", with property
            // "World_History".
            String subjectOmniture = subject == null ? "" : subject.replace(" ", "+");
            String subjectProperty = subject == null ? "" : subject.replace(" ", "_");
            String dataName = subjectOmniture + "_" + trays.get(index).widgetId + "_" + index + "_" + trays.get(index).widgetSortOrder + "_" + position + "_" + trays.get(index).products.get(position).sku;
            OmnitureTracking.getInstance().trackCertonaEvent(dataName, subjectProperty);
            showCourseDetailsfragment(trays.get(index).products.get(position).sku);
        } else {
            showOfflineMessage();
        }
    }

    private void handleTitledProductItemClick(TextView trayName, List<Tray> trays, int index, AdapterView parent, View view, int position, long id) {

        if (NetworkStateUtil.isNetworkOnline()) {
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            // Same event as handleProductItemClick, but the subject is the tray name's text, which
            // may be the placeholder.
            String subjectOmniture = trayName.getText().toString().replace(" ", "+");
            String subjectProperty = trayName.getText().toString().replace(" ", "_");
            String dataName = subjectOmniture + "_" + trays.get(index).widgetId + "_" + index + "_" + trays.get(index).widgetSortOrder + "_" + position + "_" + trays.get(index).products.get(position).sku;
            OmnitureTracking.getInstance().trackCertonaEvent(dataName, subjectProperty);
            showCourseDetailsfragment(trays.get(index).products.get(position).sku);
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Identical to handleViewAll. It is kept as a separate entry point for the horizontal tray
     * rows.
     */
    private void handleTrayViewAll(List<Tray> trays, int index, TextView finalTrayName, View view) {
        if (NetworkStateUtil.isNetworkOnline()) {
            DraraTecPlusApplication.getInstance().setSubCategory(trays.get(index).widgetViewAll);
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            viewAllClicked = true;
            Bundle bundle = new Bundle();
            bundle.putString("action", trays.get(index).widgetViewAll);
            bundle.putString("title", finalTrayName.getText().toString());
            bundle.putString("copy", trays.get(index).getWidgetDescription());
            bundle.putString("icon", "");
            bundle.putString("nav", title);
            ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);
            APIHelpers.Watch.safeNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                                         R.id.action_subjectChildFragment_to_subjectSubChildFragment, bundle);

        } else {
            showOfflineMessage();
        }
    }


    private void navigateJumboTron(List<Tray> trays, int index) {
        // A "program" link opens course details. A collection, format or subject link resets
        // navigation, switches tabs and opens the matching browse screen. Screen and category
        // links do nothing. With no link id or type, a non-empty widgetViewAll is opened as a
        // course SKU.
        if (NetworkStateUtil.isNetworkOnline() && !trays.get(index).widgetLinkId.isEmpty() && !trays.get(index).widgetLinkType.isEmpty()) {
            if (trays.get(index).widgetLinkType.equalsIgnoreCase("program")) {
                ((MainActivity) getBaseActivity()).setCallingTab(1);
                showCourseDetailsfragment(trays.get(index).widgetLinkId);
            } else if (!trays.get(index).widgetLinkType.equalsIgnoreCase("screen") && !trays.get(index).widgetLinkType.equalsIgnoreCase("category") && (trays.get(index).widgetLinkType.equalsIgnoreCase("collection") || trays.get(index).widgetLinkType.equalsIgnoreCase("format") || trays.get(index).widgetLinkType.equalsIgnoreCase("subject"))) {
                String linkType = trays.get(index).widgetLinkType;
                // Removes the path segments, then turns hyphens into spaces for the title. For
                // example, the link id "ancient-history" gives a title cased from "ancient
                // history", and linkId stays "ancient-history".
                String tableTitle = TextFormat.toTitleCase(trays.get(index).widgetLinkId.replace("/subject", "").replace("/formats", "").replace("/format", "").replace("/collection", "").replace("-", " "));
                String linkId = trays.get(index).widgetLinkId.replace("/subject", "").replace("/formats", "").replace("/format", "").replace("/collection", "");
                NavController navController = ((MainActivity) getBaseActivity()).getNavController();
                int currentId = ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId();
                int startId = ((MainActivity) getBaseActivity()).getNavController().getGraph().getStartDestinationId();
                int popUpToId = ((MainActivity) getBaseActivity()).getNavController().getGraph().getStartDestinationId();
                // The options use the graph's start destination as their pop target, and the
                // navigation goes to that start destination before the tab switch.
                NavOptions navOptionsBuilder = new NavOptions(false, false, popUpToId, true, false, -1, -1, -1, -1);
                APIHelpers.Watch.safeOptionsNavigate(navController, currentId, startId, null, navOptionsBuilder);
                ((MainActivity) getBaseActivity()).mTabsList.get(1).getTabView().performClick();
                int browseFragmentId = R.id.browseFragment;
                // These options name browseFragment as their pop target, and all three branches
                // below use them.
                NavOptions navOptionsBuilder2 = new NavOptions(false, false, browseFragmentId, false, false, -1, -1, -1, -1);
                Bundle bundle2 = new Bundle();
                bundle2.putString("action", linkId);
                bundle2.putString("title", tableTitle);
                DraraTecPlusApplication.getInstance().setSubCategory(tableTitle);
                // Hyphens and spaces are removed for the logo or icon key. For example,
                // "ancient-history" as a subject link gives the icon "ancienthistory".
                if (linkType.equalsIgnoreCase("collection")) {
                    linkId = linkId.replace("-", "");
                    bundle2.putString("logo", linkId.replace(" ", ""));
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_browseFragment_to_collectionsFragment, bundle2, navOptionsBuilder2);
                } else if (linkType.equalsIgnoreCase("format")) {
                    linkId = linkId.replace("-", "");
                    bundle2.putString("icon", linkId.replace(" ", ""));
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_browseFragment_to_formatsFragment, bundle2, navOptionsBuilder2);
                } else if (linkType.equalsIgnoreCase("subject")) {
                    linkId = linkId.replace("-", "");
                    bundle2.putString("icon", linkId.replace(" ", ""));
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_browseFragment_to_subjectFragment, bundle2, navOptionsBuilder2);
                }
            }
        } else if (NetworkStateUtil.isNetworkOnline() && !trays.get(index).widgetViewAll.isEmpty()) {
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            showCourseDetailsfragment(trays.get(index).widgetViewAll);
        }
    }

    /**
     * Shows the standard no-connection dialog through BaseFragment's showErrorDialog. Every click
     * handler falls back to it when offline, except the jumbotron handlers.
     */
    private void showOfflineMessage() {
        String noNetworkTitle = getString(R.string.no_internet_connection);
        String noNetworkMessage = getString(R.string.course_details_offline);
        SimpleErrorDialogInfo simpleErrorDialogInfo = new SimpleErrorDialogInfo();
        simpleErrorDialogInfo.setTitle(noNetworkTitle);
        simpleErrorDialogInfo.setMessage(noNetworkMessage);
        showErrorDialog(simpleErrorDialogInfo);
    }

    /**
     * Does nothing when the fragment is not attached, because navigation needs the hosting
     * activity. The "CATCOURSE" tag and this page's title go along, and the activity's
     * catCourseVisible flag is set after the navigation call.
     */
    public void showCourseDetailsfragment(String productSku) {
        if (isAdded()) {
            Bundle data = new Bundle();
            data.putString("nav", this.title);
            data.putString("productSKU", productSku);
            data.putString("tag", "CATCOURSE");
            APIHelpers.Watch.safeNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                    R.id.action_subjectChildFragment_to_courseFragment, data);
            ((MainActivity) getBaseActivity()).catCourseVisible = true;
        }
    }
}
