/*
 * Builds a subject page from a subject response. It reads its arguments, then reuses the response
 * cached in the application object or requests it through NetworkHelper, and lays out the trays.
 * Jumbotron images and horizontal trays go into a RecyclerView adapter, while grid trays are
 * inflated into a LinearLayout inside a scroll view. When the response holds exactly one tray and
 * it is a grid, its products are split into pages of 50, and a scroll listener hands the next page
 * to the grid adapter each time the view reaches the bottom. The fragment also drives header and
 * copy-text views owned by MainActivity: it shows them in onViewCreated and onResume and hides or
 * clears them in onPause and onDestroy, depending on the navigation destination. Product clicks
 * log a tracking event and open course details when online, and show an error dialog when offline.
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

import draratec.com.framework.models.response.SubjectResponse;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import unnamed.TextFormat;

public class SubjectSubChildFragment extends BaseFragment {

    /**
     * Filled from the arguments in onViewCreated. subject holds the "action" argument and is the
     * key for fetching the page, and copy has its paragraph tags stripped each time it is shown.
     */
    private String subject, icon, copy, title, nav;
    private Uri uri;
    private ImageView heroImage;
    public boolean viewAllClicked = false;
    private RecyclerView trayRecyclerView;
    private LinearLayout trayContainer;
    private StaticGridView gridView;
    private ArrayList<StaticGridView> gridList;
    private TrayAdapter trayAdapter;
    private ScrollView subjectScrollView;
    /**
     * index is the page of productLists currently given to sfcListAdapter. productLists stays null
     * unless a single grid tray was published, and a non-null value is what makes onResume attach
     * the paging listener.
     */
    private int index;
    private List[] productLists;
    private LayoutInflater layoutInflater;
    private SFCListAdapter sfcListAdapter;
    private View.OnClickListener onClickListener;
    /**
     * Debounce flag for the paging listener: true while the scroll view sits at its bottom.
     */
    private boolean stop = false;
    private NavController controller;

    // Loads the next page of products into the grid once the scroll view reaches its bottom.
    private final ViewTreeObserver.OnScrollChangedListener mObserverOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // For example, a child bottom of 3000, a view height of 1000 and scrollY 2000 give
            // diff 0, which counts as reaching the bottom. Scrolling to 1900 gives 100, which
            // clears stop.
            int bottomDetector = subjectScrollView.getChildAt(0).getBottom();
            int height = subjectScrollView.getHeight();
            int diff = (bottomDetector - (height + subjectScrollView.getScrollY()));
            if (diff <= 0) { //reach bottom of scrollview
                // The stop flag stays set while the view stays at the bottom, so one arrival
                // there advances one page. Scrolling away from the bottom re-arms it.
                if (!stop) {
                    stop = true;
                    // index is raised before the bounds check, so once the pages run out it keeps
                    // growing on each new arrival at the bottom while loading nothing more.
                    index++;
                    if (index < productLists.length) { //dont crash if go beyond end of list
                        sfcListAdapter.updateItems(productLists[index]);
                    }
                }
            } else {
                stop = false;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        // The same layout that onCreateView inflates directly.
        return R.layout.fragment_subject;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // True only for non-null, non-empty copy. Rotation re-applies the copy text to the
        // activity's shared view.
        if (copy != null && (!copy.equalsIgnoreCase("") || copy.length() > 0)) {
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
            // Removing the <p> wrappers keeps Html.fromHtml from adding paragraph line breaks
            // around the copy.
            copy = copy.replace("<p>", "");
            copy = copy.replace("</p>", "");
            ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subject, container, false);
    }

    @Override
    public void onDestroy() {
        try {
            // The shared header pieces are cleared only when navigation has not landed on the
            // destination labelled SubjectChildFragment. A null activity or destination throws
            // here, and the empty catch lets super.onDestroy still run.
            if (!((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getLabel().toString().equalsIgnoreCase("SubjectChildFragment")) {
                if (getBaseActivity() != null) {
                    ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);
                    ((MainActivity) getBaseActivity()).mCopyText.setText("");
                    ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {

        }
        super.onDestroy();
        // Clearing the cached response after destruction makes the next instance of this screen
        // fetch the page again instead of reusing this one.
        DraraTecPlusApplication.getInstance().clearSubjectSubChildResponse();

    }

    @Override
    public void onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, where addViewAllGrid added it.
        if (getActivity() != null) {
            // getActivity() can be null at this point, hence the guard.
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same destination check as onDestroy. The header swap is undone only when not moving to
        // SubjectChildFragment, but the copy text is cleared on every pause.
        if (!((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getLabel().toString().equalsIgnoreCase("SubjectChildFragment")) {
            ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.GONE);
        }
        ((MainActivity) getBaseActivity()).mCopyText.setText("");
        ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-applies the title, the screen-tracking call with the title as category,
        // and the header texts, because onPause and other screens may have changed the shared
        // views.
        getBaseActivity().setTitle(title);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("category", title);
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.SUBJECTS_SCREEN, extras);
        // While the activity's category search is visible, the header layouts are left as they
        // are.
        if (!((MainActivity) getBaseActivity()).catSearchVisible) {
            ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.INVISIBLE);
            ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.VISIBLE);
        }
        ((MainActivity) getBaseActivity()).mCategoriesText.setText(title);
        ((MainActivity) getBaseActivity()).mCategoriesText.setTextColor(getBaseActivity().getResources().getColor(R.color.white, null));
        ((MainActivity) getBaseActivity()).mSubjectText.setText(title);
        ((MainActivity) getBaseActivity()).mActionText.setText("");
        // Records the current subject key in the application object so other code can read the
        // active subcategory.
        DraraTecPlusApplication.getInstance().setSubCategory(subject);
        ((MainActivity) getBaseActivity()).showSFCHeader();

        // Only tablets show the nav argument in the action text; on phones it stays empty from the
        // line above.
        if (getBaseActivity().isTablet() || getBaseActivity().isBigTablet()) {
            ((MainActivity) getBaseActivity()).mActionText.setText(nav);
        }
        if (subjectScrollView != null) {
            // Waits for the next layout so the scroll view is attached before the paging listener
            // is registered on its observer.
            subjectScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // Runs once on the next layout pass. It leaves the paging listener
                            // attached once for a paged tray and then removes itself.
                            subjectScrollView.getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
                            // Removing first and then adding keeps a single registration even if
                            // addViewAllGrid already attached the same listener.
                            if (productLists != null) subjectScrollView.getViewTreeObserver().addOnScrollChangedListener(mObserverOnScrollChangedListener);
                            subjectScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }
        if (copy != null && (!copy.equalsIgnoreCase("") || copy.length() > 0)) {
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
            copy = copy.replace("<p>", "");
            copy = copy.replace("</p>", "");
            ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
        }
        // Re-runs the fetch on resume. With a cached response this republishes synchronously and
        // rebuilds every tray; otherwise it requests the page with the unlowered subject, unlike
        // the lowercase key used in onViewCreated.
        if (subject != null) {
            fetchSubjectChild(subject);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller = ((MainActivity) getBaseActivity()).getNavController();
        heroImage = view.findViewById(R.id.heroimage);
        trayRecyclerView = view.findViewById(R.id.tray_recyclerview);
        // Starts with an empty adapter so the list is valid before any response arrives;
        // publishSubjectPage replaces it.
        ArrayList<TrayRow> trayList = new ArrayList<>();
        trayAdapter = new TrayAdapter(trayList);
        trayRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        trayRecyclerView.setAdapter(trayAdapter);

        trayContainer = view.findViewById(R.id.tray_container);
        subjectScrollView = view.findViewById(R.id.subject_scroll);
        // The arguments bundle must be present, and "action" must be non-null, because toLowerCase
        // below would throw otherwise.
        Bundle bundle = this.getArguments();
        subject = bundle.getString("action");
        // icon and copy default to an empty string when absent; title and nav may be null.
        icon = bundle.getString("icon", "");
        copy = bundle.getString("copy", "");
        title = bundle.getString("title");
        nav = bundle.getString("nav");
        if (copy != null && (!copy.equalsIgnoreCase("") || copy.length() > 0)) {
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
            copy = copy.replace("<p>", "");
            copy = copy.replace("</p>", "");
            ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
        } else {
            ((MainActivity) getBaseActivity()).mCopyText.setText("");
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.GONE);
        }
        ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);
        // If a response is already cached, publishSubjectPage runs right here, before the header
        // views below are set.
        fetchSubjectChild(subject.toLowerCase());
        ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.INVISIBLE);
        ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getBaseActivity()).mCategoriesText.setText(title);
        ((MainActivity) getBaseActivity()).mSubjectText.setText(title);
    }


    public void addTrayItemToContainer(TrayItem trayItem, View.OnClickListener onClickListener) {
        // A null adapter makes this a silent no-op.
        if (trayAdapter != null) {
            trayAdapter.addTray(trayItem, onClickListener);
        }
    }

    /**
     * Receives a response either from the cache in fetchSubjectChild or through NetworkHelper,
     * which is given this fragment. A null response leaves the current page untouched.
     */
    public void publishSubjectPage(SubjectResponse subjectResponse) {
        if (subjectResponse == null) {
            return;
        }
        layoutInflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridList = new ArrayList<>();
        // Caches the response in the application object, so resumes republish it until onDestroy
        // clears it.
        DraraTecPlusApplication.setSubjectSubChildResponse(getBaseActivity(), subjectResponse);

        // Rebuilding from scratch, by emptying the grid container and swapping in a fresh tray
        // adapter, keeps a republish on resume from duplicating trays.
        trayContainer.removeAllViews();
        trayAdapter = new TrayAdapter(new ArrayList<TrayRow>());
        trayRecyclerView.setAdapter(trayAdapter);
        List<Tray> trays = subjectResponse.getTrays();
        // Trays are sorted before layout, so the order on screen follows SortHelper and not the
        // response order.
        SortHelper.INSTANCE.sortTrays(trays);
        // Each tray is routed by widgetFunction first (Jumbotron, Carousel) and only then by
        // displayMode (grid, trays). Carousel trays add no view, and trays matching none of these
        // are skipped.
        for (int indx = 0; indx < trays.size(); indx++) {
            // Jumbotron
            if (trays.get(indx).widgetFunction != null && trays.get(indx).widgetFunction.equalsIgnoreCase("Jumbotron")) {
                displayJumboTron(trays, indx);
            } else if (trays.get(indx).widgetFunction != null && trays.get(indx).widgetFunction.equalsIgnoreCase("Carousel")) {
                int noOfSlides = trays.get(indx).products != null ? trays.get(indx).products.size() : 0;
            } else if (trays.get(indx).displayMode != null && trays.get(indx).displayMode.equalsIgnoreCase("grid")) {
                addViewAllGrid(indx, trays);
            } else if (trays.get(indx).displayMode != null && trays.get(indx).displayMode.equalsIgnoreCase("trays")) {
                addHorizontalGrid(indx, trays);
            }
        }
        // gridView refers to the last grid tray built, and it persists across publishes. Once that
        // grid has items the whole RecyclerView is hidden, including any jumbotron images and
        // horizontal trays.
        if (gridView != null) {
            if (!gridView.getAdapter().isEmpty()) {
                trayRecyclerView.setVisibility(View.GONE);
            }
        }
        // Returns to the top after rebuilding, so a republish does not leave the view scrolled
        // into the old layout.
        subjectScrollView.scrollTo(0, 0);
    }

    /**
     * Builds one horizontally scrolling tray and hands it to the tray adapter. The tray's products
     * list must be non-null, since its size is read directly.
     */
    private void addHorizontalGrid(int indx, List<Tray> trays) {
        LinearLayout tray = (LinearLayout) layoutInflater.inflate(R.layout.tray_layout, null);
        TrayItem trayItem = new TrayItem("", "", Boolean.TRUE, Boolean.FALSE, null);
        TextView trayName = (TextView) tray.findViewById(R.id.tray_name);

        // The title is hidden when the tray is empty or when it is the only tray on the page.
        if ((trays.get(indx).products.size() == 0) || trays.size() == 1) {
            tray.findViewById(R.id.tray_name).setVisibility(View.INVISIBLE);
        }
        if (trays.get(indx).widgetTitle != null && trays.get(indx).widgetTitle.length() > 0) {
            trayName.setText(trays.get(indx).widgetTitle);
        } else {
            tray.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
            // With no widget title, the row is hidden but this placeholder text is still set, and
            // it becomes both the item's tray name and the pool name in tray-click tracking.
            trayName.setText("<Tray Name>");
        }

        TextView viewAll = tray.findViewById(R.id.view_all);
        // View all gets an offline check only when widgetViewAll is set and widgetFunction is
        // empty; a null widgetFunction counts as empty. The item's own view-all flag is false in
        // both branches.
        if ((trays.get(indx).widgetViewAll != null && !trays.get(indx).widgetViewAll.equalsIgnoreCase("")) && (trays.get(indx).widgetFunction == null || trays.get(indx).widgetFunction.isEmpty())) {
            trayItem.setShowViewAll(Boolean.FALSE);
            // When online, the view-all click handler does nothing; it only reports the offline
            // case.
            viewAll.setOnClickListener(view -> onNetworkCheckClick(view));
        } else {
            trayItem.setShowViewAll(Boolean.FALSE);
            viewAll.setVisibility(View.GONE);
        }
        // The item's name comes from the text view, so it is either the widget title or the
        // placeholder.
        trayItem.setTrayName(trayName.getText().toString());
        trayItem.setTrayFunction(trays.get(indx).widgetFunction);

        HorizontalView productHList = tray.findViewById(R.id.product_list);
        SFCListAdapter listAdapter = new SFCListAdapter(getBaseActivity(), trays.get(indx).products, true);
        // The horizontal adapter is capped at the configured tray limit; grid trays get no such
        // cap.
        listAdapter.setLimit(draratec.com.framework.configs.Configuration.getBaseURLS().getTrayLimit());
        listAdapter.setImageType(trays.get(indx).widgetImageType);
        productHList.setAdapter(listAdapter);
        // The click captures the TextView and the tray index so tracking can read the displayed
        // name and the tray's widget fields at click time.
        productHList.setOnItemClickListener((adapterView, view, position, id) ->
                onCertonaTrayClick(trayName, trays, indx, adapterView, view, position, id));
        trayItem.setProduct(productHList);
        // The onClickListener field is never assigned in this class, so the tray is added with
        // whatever that field holds, which is null here.
        addTrayItemToContainer(trayItem, onClickListener);
    }

    /**
     * Inflates a grid tray straight into trayContainer, outside the RecyclerView, so it scrolls
     * with the outer scroll view.
     */
    private void addViewAllGrid(int indx, List<Tray> trays) {
        View trayLayout = layoutInflater.inflate(R.layout.grid_tray_layout, null);
        LinearLayout tray = (LinearLayout) trayLayout;

        TextView trayName = (TextView) tray.findViewById(R.id.tray_name);
        // An empty tray or a lone tray hides the name row. The branch below can still make the row
        // visible, but only when there is more than one tray, so a lone tray never shows a title.
        if ((trays.get(indx).products.size() == 0) || trays.size() == 1) {
            tray.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
            trayName.setVisibility(View.INVISIBLE);
        }
        if (trays.get(indx).widgetTitle != null && trays.get(indx).widgetTitle.length() > 0 && trays.size() > 1) {
            tray.findViewById(R.id.tray_name_row).setVisibility(View.VISIBLE);
            trayName.setText(trays.get(indx).widgetTitle);
        } else {
            tray.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
            trayName.setText("");
        }

        // This title, or an empty string if it is null, is captured for the grid-click tracking
        // ID.
        String trayNameCert = trays.get(indx).widgetTitle != null ? trays.get(indx).widgetTitle : "";

        TextView viewAll = tray.findViewById(R.id.view_all);
        if ((trays.get(indx).widgetViewAll != null && !trays.get(indx).widgetViewAll.equalsIgnoreCase("")) && (trays.get(indx).widgetFunction == null || trays.get(indx).widgetFunction.isEmpty())) {
            viewAll.setOnClickListener(view -> onOfflineCheckClick(view));
        } else {
            viewAll.setVisibility(View.GONE);
        }

        // Overwrites the field on each grid tray, which is why publishSubjectPage later sees only
        // the last grid.
        gridView = tray.findViewById(R.id.grid_list);
        ArrayList<Product> products = trays.get(indx).products;
        // Products are sorted before they are paged or shown, so page boundaries follow the sorted
        // order.
        SortHelper.INSTANCE.sortProducts(products);
        SFCListAdapter listAdapter;
        // add ability to insert products in case more products that tray limit.

        if (trays.size() == 1) {
            // Only a page holding a single tray gets paging: the products are split by
            // Tools.partition into pages of 50, and the adapter starts on the first page. The
            // listener is then attached directly on the scroll view's observer, removed first to
            // avoid a second registration.
            productLists = Tools.partition(products, 50);
            index = 0;
            sfcListAdapter = new SFCListAdapter(getBaseActivity(), productLists[0]);
            gridView.setAdapter(sfcListAdapter);
            subjectScrollView.getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
            subjectScrollView.getViewTreeObserver().addOnScrollChangedListener(mObserverOnScrollChangedListener);
        } else {
            // With several trays, each grid shows its whole product list in one adapter.
            listAdapter = new SFCListAdapter(getBaseActivity(), products);
            gridView.setAdapter(listAdapter);
        }

        // Grid clicks report the position within the grid. productLists and index are not
        // consulted here.
        gridView.setOnItemClickListener((adapterView, view, pos, id) ->
                onCertonaGridClick(trayNameCert, trays, indx, adapterView, view, pos, id));
        // gridList collects every grid built in this publish and is reset at the start of each
        // publish.
        gridList.add(gridView);
        ((LinearLayout.LayoutParams) trayContainer.getLayoutParams()).leftMargin = (int) UIUtil.dpToPx(getBaseActivity(), 0);
        // The container's left margin is set to zero before the tray view is added.
        trayContainer.addView(trayLayout);
    }

    private void displayJumboTron(List<Tray> mtrays2, int indx) {
        // A jumbotron is shown only when the tray has at most one product; trays with more add
        // nothing.
        if (mtrays2.get(indx).products.size() <= 1) {
            Uri uri;
            // Tablets get the tablet image-URL helper and phones get the phone one, both built
            // from the same widgetImageName.
            if (getBaseActivity().isTablet() || getBaseActivity().isBigTablet()) {
                uri = Uri.parse(Tools.getImage41Url(mtrays2.get(indx).widgetImageName));
            } else {
                uri = Uri.parse(Tools.getImage11Url(mtrays2.get(indx).widgetImageName));
            }
            // The click closure captures the tray list and index, so the link fields are read at
            // click time.
            trayAdapter.addImage(uri.toString(), view -> onJumboTronClick(mtrays2, indx, view));
        }
    }

    public void showCourseDetailsfragment(String sku) {
        // Skips navigation if the fragment is detached, because getBaseActivity and the nav
        // controller would be unusable.
        if (isAdded()) {
            Bundle bundle = new Bundle();
            // The course screen receives this page's title as nav, the SKU, and the tag
            // "CATCOURSE".
            bundle.putString("nav", title);
            bundle.putString("productSKU", sku);
            bundle.putString("tag", "CATCOURSE");
            // Navigates with the subjectSubChild-to-course action from the current destination id.
            APIHelpers.Watch.safeNavigate(((MainActivity) getBaseActivity()).getNavController(),
                    ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                    R.id.action_subjectSubChildFragment_to_courseFragment, bundle);
            ((MainActivity) getBaseActivity()).catCourseVisible = true;
        }
    }

    private void fetchSubjectChild(String subject) {
        // A cached response takes priority, so the network is hit only when the cache is empty.
        // The subject argument is ignored in that case.
        if (DraraTecPlusApplication.getInstance().getSubjectSubChildResponse() != null) {
            publishSubjectPage(DraraTecPlusApplication.getInstance().getSubjectSubChildResponse());
        } else {
            NetworkHelper.API.getSubjectPage(subject, this);
        }
    }

    private void onJumboTronClick(List<Tray> mtrays, int indx, View view) {
        // An online click with a valid web URL opens it in a dialog. Anything else falls back to
        // link navigation. getWidgetLinkWebview() must not be null.
        if (NetworkStateUtil.isNetworkOnline() && !mtrays.get(indx).getWidgetLinkWebview().isEmpty() && URLUtil.isValidUrl(mtrays.get(indx).getWidgetLinkWebview())) {
            FragmentManager fm = getBaseActivity().getSupportFragmentManager();
            // Showing the dialog is skipped while the activity is finishing.
            if (!getBaseActivity().isFinishing()) {
                FragmentTransaction ft = fm.beginTransaction();
                WebDialogFragment webDialogFragment = WebDialogFragment.Companion.newInstance(mtrays.get(indx).getWidgetLinkWebview(), true);
                webDialogFragment.show(ft, "webview");
            }
        } else {
            // Offline clicks and clicks with an empty or invalid web link both come here.
            // navigateJumboTron checks the network again, so an offline click does nothing.
            navigateJumboTron(mtrays, indx);
        }
    }

    private void navigateJumboTron(List<Tray> mtrays, int indx) {
        // widgetLinkId and widgetLinkType must be non-null here, since isEmpty is called on them
        // directly.
        if (NetworkStateUtil.isNetworkOnline() && !mtrays.get(indx).widgetLinkId.isEmpty() && !mtrays.get(indx).widgetLinkType.isEmpty()) {
            // "program" links treat widgetLinkId as a product SKU for the course screen.
            if (mtrays.get(indx).widgetLinkType.equalsIgnoreCase("program")) {
                //change calling tab to browse
                ((MainActivity) getBaseActivity()).setCallingTab(1);
                showCourseDetailsfragment(mtrays.get(indx).widgetLinkId);
            } else if (mtrays.get(indx).widgetLinkType.equalsIgnoreCase("screen") || mtrays.get(indx).widgetLinkType.equalsIgnoreCase("category")) {

            } else if (mtrays.get(indx).widgetLinkType.equalsIgnoreCase("collection")
                    || mtrays.get(indx).widgetLinkType.equalsIgnoreCase("format") || mtrays.get(indx).widgetLinkType.equalsIgnoreCase("subject")) {
                // The type is copied into a local before this method's title local is built, and
                // the branches below dispatch on it.
                String widgetLinkType = mtrays.get(indx).widgetLinkType;
                // "/formats" is removed before "/format", so a "/formats" suffix disappears whole
                // instead of leaving a stray "s". For example, "world-history/subject" gives
                // category "world-history" and, before title-casing, the title "world history".
                String title = mtrays.get(indx).widgetLinkId.replace("/subject", "");
                title = title.replace("/formats", "");
                title = title.replace("/format", "");
                title = title.replace("/collection", "");
                title = title.replace("-", " ");
                title = TextFormat.toTitleCase(title);
                String category = mtrays.get(indx).widgetLinkId.replace("/subject", "");
                category = category.replace("/formats", "");
                category = category.replace("/format", "");
                category = category.replace("/collection", "");
                // Pops back to the graph's start destination, inclusive, and navigates to that
                // start destination, so the move to the browse tab begins from a reset stack.
                NavOptions graphOptions = new NavOptions(false, false, ((MainActivity) getBaseActivity()).getNavController().getGraph().getStartDestinationId(), true, false, -1, -1, -1, -1);
                APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                        ((MainActivity) getBaseActivity()).getNavController().getGraph().getStartDestinationId(), null, graphOptions);
                //set browse tab
                ((MainActivity) getBaseActivity()).mTabsList.get(1).getTabView().performClick();
                // After the browse tab's click, later navigation pops back to browseFragment (not
                // inclusive), so the target screen sits directly above browse.
                NavOptions browseOptions = new NavOptions(false, false, R.id.browseFragment, false, false, -1, -1, -1, -1);
                Bundle args = new Bundle();
                args.putString("action", category);
                args.putString("title", title);
                // The application's subcategory is set to the readable title here, whereas
                // onResume stores the raw subject key.
                DraraTecPlusApplication.getInstance().setSubCategory(title);
                if (widgetLinkType.equalsIgnoreCase("collection")) {
                    // Collection, format and subject targets get an image key made from the
                    // category with hyphens and spaces removed, such as "worldhistory";
                    // collections receive it as "logo" and the others as "icon".
                    args.putString("logo", category.replace("-", "").replace(" ", ""));
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                            R.id.action_browseFragment_to_collectionsFragment, args, browseOptions);
                } else if (widgetLinkType.equalsIgnoreCase("format")) {
                    args.putString("icon", category.replace("-", "").replace(" ", ""));
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                            R.id.action_browseFragment_to_formatsFragment, args, browseOptions);
                } else if (widgetLinkType.equalsIgnoreCase("subject")) {
                    args.putString("icon", category.replace("-", "").replace(" ", ""));
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                            R.id.action_browseFragment_to_subjectFragment, args, browseOptions);
                }
            }
        } else if (NetworkStateUtil.isNetworkOnline() && !mtrays.get(indx).widgetViewAll.isEmpty()) {
            //change calling tab to browse
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            // Reached when the link id or type is empty, or when offline. Only online, with a
            // non-empty widgetViewAll, does it open that value as a course SKU; offline the click
            // does nothing.
            showCourseDetailsfragment(mtrays.get(indx).widgetViewAll);
        }
    }

    private void showOfflineMessage() {
        // Shared offline dialog used by every click handler here, built from two string resources
        // and shown through BaseFragment.showErrorDialog.
        String title = getString(R.string.no_internet_connection);
        String message = getString(R.string.course_details_offline);
        SimpleErrorDialogInfo dialogInfo = new SimpleErrorDialogInfo();
        dialogInfo.setTitle(title);
        dialogInfo.setMessage(message);
        showErrorDialog(dialogInfo);
    }


    /**
     * pos indexes the tray's full products list, which addViewAllGrid sorted in place before
     * building the adapter.
     */
    private void onCertonaGridClick(String trayNameCert, List<Tray> mtrays, int indx, AdapterView<?> adapterView, View view, int pos, long id) {
        if (NetworkStateUtil.isNetworkOnline()) {
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            String getPoolName = trayNameCert.replace(' ', '+');
            String getPoolNamePromo = trayNameCert.replace(' ', '_');
            // For example, title "Top Picks", widgetId 7, tray index 2, sort order 3, position 0
            // and SKU "X1" give "Top+Picks_7_2_3_0_X1", and the pool string "Top_Picks".
            String strCertonaTrackingID = getPoolName + "_" + mtrays.get(indx).widgetId + "_" + indx + "_" + mtrays.get(indx).widgetSortOrder + "_" + pos + "_" + mtrays.get(indx).products.get(pos).sku;
            OmnitureTracking.getInstance().trackCertonaEvent(strCertonaTrackingID, getPoolNamePromo);
            showCourseDetailsfragment(mtrays.get(indx).products.get(pos).sku);
        } else {
            showOfflineMessage();
        }

    }

    private void onOfflineCheckClick(View view) {
        // The online branch is empty; only the offline case reacts.
        if (NetworkStateUtil.isNetworkOnline()) {

        } else {
            showOfflineMessage();
        }
    }

    private void onNetworkCheckClick(View view) {
        // Same behaviour as onOfflineCheckClick; only the offline case shows the dialog.
        if (NetworkStateUtil.isNetworkOnline()) {

        } else {
            showOfflineMessage();
        }
    }

    /**
     * Same flow as onCertonaGridClick, except that the pool name is read from the displayed tray
     * title, which may be the placeholder text.
     */
    private void onCertonaTrayClick(TextView trayName, List<Tray> mtrays, int indx, AdapterView<?> adapterView, View view, int position, long id) {
        if (NetworkStateUtil.isNetworkOnline()) {
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            String getPoolName = trayName.getText().toString().replace(' ', '+');
            String getPoolNamePromo = trayName.getText().toString().replace(' ', '_');
            // The position indexes the tray's full product list, so it assumes the horizontal
            // adapter shows products in list order from the first one.
            String strCertonaTrackingID = getPoolName + "_" + mtrays.get(indx).widgetId + "_" + indx + "_" + mtrays.get(indx).widgetSortOrder + "_" + position + "_" + mtrays.get(indx).products.get(position).sku;
            OmnitureTracking.getInstance().trackCertonaEvent(strCertonaTrackingID, getPoolNamePromo);
            showCourseDetailsfragment(mtrays.get(indx).products.get(position).sku);
        } else {
            showOfflineMessage();
        }
    }

}
