/*
 * Shows one subject's browse page inside the main activity. It reads the subject from the fragment
 * arguments and gets a subject response, either cached on the application object or requested
 * through NetworkHelper. publishSubjectPage turns the response's sorted trays into a jumbotron
 * image, grid trays added to a LinearLayout, and horizontal trays handed to a RecyclerView
 * adapter. The fragment also drives the activity's shared header (icon, subject title, description
 * copy): it sets the header on resume and when a response arrives, and resets it on pause and
 * destroy. Item and view-all taps log tracking and navigate through the activity's NavController,
 * or show an offline dialog, and a lone grid tray is paged by a scroll listener that feeds it the
 * next piece of products each time the scroll view reaches its bottom.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper;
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

import androidx.navigation.NavOptions;
import unnamed.TextFormat;

public class SubjectFragment extends BaseFragment {
    private LayoutInflater layoutInflater;
    private LinearLayout trayContainer;
    private ScrollView subjectScrollView;
    /**
     * Holds the grid of the last grid tray built; read after the tray loop to decide whether the
     * tray RecyclerView is hidden.
     */
    private StaticGridView gridView;
    /**
     * Adapter of the paged single grid tray; the scroll listener pushes each next piece of
     * productLists into it. Grids on multi-tray pages use local adapters and leave this field
     * untouched.
     */
    private SFCListAdapter sfcListAdapter;
    /**
     * The "action" argument; it is lowercased for the subject request and stored as the
     * sub-category on resume.
     */
    private String subject;
    /**
     * Assigned in the horizontal-tray branch when that tray shows view-all, and passed to
     * addTrayItemToContainer with the tray.
     */
    private View.OnClickListener onClickListener;
    private ImageView heroImage;

    private String subjectAction = "";
    private String title;
    private String icon;
    /**
     * Grid views built by the latest publishSubjectPage call, in tray order; the list is recreated
     * on each call.
     */
    private ArrayList<StaticGridView> gridList;
    /**
     * Set to true by both view-all handlers just before they navigate to the child page.
     */
    public boolean viewAllClicked = false;
    /**
     * Pieces of the lone grid tray's products from Tools.partition; null until such a tray is
     * published, and the resume layout listener attaches the scroll listener only when it is
     * non-null.
     */
    private List[] productLists;
    /**
     * Index of the piece last handed to sfcListAdapter; reset to 0 on publish and advanced once
     * per arrival at the bottom.
     */
    private int index;
    private boolean stop = false;
    /**
     * True when the "action" argument equals "moresubjects", ignoring case; that page is requested
     * differently and offers no view-all links.
     */
    private boolean moreSubjects = false;

    /**
     * Description copy for the shared header; its paragraph tags are stripped before display, and
     * it is applied again on resume and after a configuration change.
     */
    private String copy = "";
    private RecyclerView trayRecyclerView;

    private TrayAdapter trayAdapter;

    private Uri uri;
    /**
     * Compares the bottom edge of the scroll view's content child with the viewport's bottom,
     * which is the view height plus the scroll offset. For example, a child bottom of 3000 px, a
     * height of 1000 and a scrollY of 2000 give a total of 3000, which counts as the bottom and
     * moves index from 0 to 1, sending productLists[1] to the adapter. Past the last piece, index
     * keeps growing but nothing more is sent.
     */
    private final ViewTreeObserver.OnScrollChangedListener mObserverOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int offset = subjectScrollView.getChildAt(0).getBottom();
            int height = subjectScrollView.getHeight();
            int ScrollY = subjectScrollView.getScrollY();
            int total = height + ScrollY;
            if (offset <= total) {
                // stop allows only one advance per arrival at the bottom. Only a callback above
                // the bottom clears it.
                if (!stop) {
                    stop = true;
                    index += 1;
                    if(index < productLists.length) {
                        sfcListAdapter.updateItems(productLists[index]);
                    }

                }
            } else {
                stop = false;
            }
        }
    };

    /**
     * Forwards a horizontal tray and its view-all listener to the tray adapter; it does nothing
     * before onViewCreated has created the adapter.
     */
    public void addTrayItemToContainer(TrayItem item, View.OnClickListener listener) {
        if (this.trayAdapter != null) {
            this.trayAdapter.addTray(item, listener);
        }
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject;
    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Sets the header copy again on the activity's shared text view after a configuration
        // change, and only when the copy is non-null and non-empty. Paragraph tags are removed
        // before Html.fromHtml in legacy mode, so the copy renders without paragraph breaks.
        super.onConfigurationChanged(newConfig);
        if (copy != null && (!copy.equalsIgnoreCase("") || copy.length() > 0)) {
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
            copy = copy.replace("<p>", "").replace("</p>", "");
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
        // Returns the activity's shared header to its browse state by hiding the subject icon and
        // setting the categories text back to "Browse". The guard covers the case where the
        // activity is already gone.
        if (getBaseActivity() != null) {
            ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);
            ((MainActivity) getBaseActivity()).mCategoriesText.setText("Browse");
        }
        super.onDestroy();
        // Clears the cached subject response, so the next subject page fetches its own response
        // instead of reusing this one through fetchSubject.
        DraraTecPlusApplication.getInstance().clearSubjectResponse();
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

        // The label of the NavController's current destination decides the header: the subject
        // header is kept when it is the subject child page, and otherwise the normal centre header
        // returns and the copy is emptied and hidden.
        if (!((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getLabel().toString().equalsIgnoreCase("SubjectChildFragment")) {
            ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.GONE);
            ((MainActivity) getBaseActivity()).mCopyText.setText("");
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Applies the shared header on every resume, because onPause and the child pages change
        // it. The screen is tracked with the subject title passed as "category".
        getBaseActivity().setTitle(title);

        HashMap<String, Object> params = new HashMap<>();
        params.put("category", title);
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.SUBJECTS_SCREEN, params);

        // While the category search is visible the centre layout is left alone; otherwise the
        // subject header replaces it.
        if (!((MainActivity) getBaseActivity()).catSearchVisible) {
            ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.INVISIBLE);
            ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.VISIBLE);
        }
        ((MainActivity) getBaseActivity()).mCategoriesText.setText(title);
        ((MainActivity) getBaseActivity()).mCategoriesText.setTextColor(getBaseActivity().getResources().getColor(R.color.white, null));
        ((MainActivity) getBaseActivity()).mSubjectText.setText(title);
        ((MainActivity) getBaseActivity()).mActionText.setText("");

        // The raw action argument becomes the sub-category; the view-all handlers overwrite it
        // with a tray's link before they navigate.
        DraraTecPlusApplication.getInstance().setSubCategory(subject);
        ((MainActivity) getBaseActivity()).showSFCHeader();

        if (subjectScrollView != null) {
            subjectScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Fires once, on the next layout pass after resume, and leaves the paging
                    // scroll listener attached once for a paged tray, then removes itself. A
                    // listener added before that pass, such as one added by publishSubjectPage
                    // from a cached response during onViewCreated, is not added twice.
                    subjectScrollView.getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
                    if (productLists != null) subjectScrollView.getViewTreeObserver().addOnScrollChangedListener(mObserverOnScrollChangedListener);
                    subjectScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // Same copy display as in publishSubjectPage, repeated because onPause empties the text
        // view.
        if (copy != null && (!copy.equalsIgnoreCase("") || copy.length() > 0)) {
            ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
            copy = copy.replace("<p>", "").replace("</p>", "");
            ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        heroImage = view.findViewById(R.id.heroimage);
        trayRecyclerView = (RecyclerView) view.findViewById(R.id.tray_recyclerview);
        // The tray RecyclerView starts with an empty adapter; publishSubjectPage adds jumbotron
        // images and horizontal trays to it as it walks the trays.
        trayAdapter = new TrayAdapter(new ArrayList<>());
        trayRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        trayRecyclerView.setAdapter(trayAdapter);

        trayContainer = (LinearLayout) view.findViewById(R.id.tray_container);

        subjectScrollView = (ScrollView) view.findViewById(R.id.subject_scroll);

       // Arguments are required, since getString is called on them without a null check. "action"
       // is read twice: as the subject key, and as subjectAction, which defaults to empty.
       Bundle args = getArguments();
        subject = args.getString("action");
        title = args.getString("title");
        icon = args.getString("icon", "");

        subjectAction = args.getString("action","");
        moreSubjects = "moresubjects".equalsIgnoreCase(subjectAction);

        // The header icon comes from the "icon" argument: an empty value uses the subject itself,
        // "more" uses "all", and anything else is used as given. Each value goes through
        // Tools.getFormatPNGUrl and is tinted white.
        if (icon.equalsIgnoreCase("")) {
            CoilHelper.INSTANCE.fetchSvg(Tools.getFormatPNGUrl(subject),
                    ((MainActivity) getBaseActivity()).mSubjectIcon,
                    getBaseActivity().getResources().getColor(R.color.white, null));
        } else if (icon.equalsIgnoreCase("more")) {
            CoilHelper.INSTANCE.fetchSvg(Tools.getFormatPNGUrl("all"),
                    ((MainActivity) getBaseActivity()).mSubjectIcon,
                    getBaseActivity().getResources().getColor(R.color.white, null));
        } else {
            CoilHelper.INSTANCE.fetchSvg(Tools.getFormatPNGUrl(icon),
                    ((MainActivity) getBaseActivity()).mSubjectIcon,
                    getBaseActivity().getResources().getColor(R.color.white, null));
        }

        // The more-subjects page is requested with this fragment passed in. Other subjects go
        // through fetchSubject with the lowercased action, and the subject header is shown at
        // once.
        if(moreSubjects) {
            NetworkHelper.API.getMoreSubjectsPage(this);
        }
        else {
            fetchSubject(subject.toLowerCase());
            ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.INVISIBLE);
            ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getBaseActivity()).mCategoriesText.setText(title);
            ((MainActivity) getBaseActivity()).mSubjectText.setText(title);
        }
    }

    /**
     * Uses the response cached on the application object when one exists, publishing it right away
     * during onViewCreated. Otherwise it requests the page over the network with this fragment
     * passed in. publishSubjectPage fills the cache and onDestroy clears it.
     */
    private void fetchSubject(String subject) {

        if (DraraTecPlusApplication.getInstance().getSubjectResponse() != null) {
            publishSubjectPage(DraraTecPlusApplication.getInstance().getSubjectResponse());
        } else {
            NetworkHelper.API.getSubjectPage(subject, this);
        }
    }

    /**
     * Builds the page from a response; a null response leaves the page unchanged. It needs
     * trayContainer, trayAdapter, trayRecyclerView and subjectScrollView from onViewCreated. Each
     * tray is routed first by widgetFunction (Jumbotron, Carousel) and then by displayMode (grid,
     * trays); any other tray is skipped.
     */
    public void publishSubjectPage(SubjectResponse response) {
        if (response != null) {
            layoutInflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Bundle args = getArguments();
            boolean moreSubject = false;
            if (args != null) {
                // The more-subjects flag is read again here and defaults to false when arguments
                // are missing.
                moreSubject = "moresubjects".equalsIgnoreCase(args.getString("action",""));
            }
            gridList = new ArrayList<>();

            // Caches the response so fetchSubject can reuse it until onDestroy clears it.
            DraraTecPlusApplication.setSubjectResponse(getBaseActivity(), response);

            copy = response.getWidgetDescription();
            if (copy != null && (!copy.equalsIgnoreCase("") || copy.length() > 0)) {
                ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
                copy = copy.replace("<p>", "").replace("</p>", "");
                ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
            }

            // Clears grid trays left by an earlier call; this method only ever adds to
            // trayAdapter.
            trayContainer.removeAllViews();


            final List<Tray> trays = response.getTrays();
            // Trays are sorted in place before building, so the tray indexes used by clicks and
            // tracking refer to the sorted order.
            SortHelper.INSTANCE.sortTrays(trays);

            for (int i = 0; i < trays.size(); i++) {
                // Copied to a final local so that each click lambda captures this tray's index,
                // because the loop changes i.
                final int trayIndex = i;
                // Matching ignores case, and a null widgetFunction or displayMode falls through to
                // the next test.
                if (trays.get(i).widgetFunction != null && trays.get(i).widgetFunction.equalsIgnoreCase("Jumbotron")) {
                    displayJumboTron(trays, i);
                }
                else if (trays.get(i).widgetFunction != null && trays.get(i).widgetFunction.equalsIgnoreCase("Carousel")) {

                    // Carousel trays add nothing to the page.
                    int carouselHeight = trays.get(i).products != null ? trays.get(i).products.size() : 0;

                }
                else if (trays.get(i).displayMode != null && trays.get(i).displayMode.equalsIgnoreCase("grid")) {
                    View trayViewLL = layoutInflater.inflate(R.layout.grid_tray_layout, null);

                    LinearLayout productLayout = (LinearLayout) trayViewLL;

                    final TextView trayName = (TextView) productLayout.findViewById(R.id.tray_name);

                    // Hides the title row for an empty tray or a lone tray, but the next test
                    // shows the row again whenever widgetTitle is non-empty; only the name text
                    // then stays invisible. For a single tray titled "History", the row ends up
                    // visible and trayName invisible while holding "History".
                    if (trays.get(i).products.size() == 0 || trays.size() == 1) { //Remove title if only one tray.
                        productLayout.findViewById(R.id.tray_name_row).setVisibility(View.GONE);

                        trayName.setVisibility(View.INVISIBLE);
                    }

                    if (trays.get(i).widgetTitle != null && trays.get(i).widgetTitle.length() > 0 && trays.size() > 0) {
                        productLayout.findViewById(R.id.tray_name_row).setVisibility(View.VISIBLE);
                        trayName.setText(trays.get(i).widgetTitle);

                    } else {
                        productLayout.findViewById(R.id.tray_name_row).setVisibility(View.GONE);

                        trayName.setText("");
                    }
                    final String action = trays.get(i).widgetTitle != null ? trays.get(i).widgetTitle : "";

                    final TextView viewAll = (TextView) productLayout.findViewById(R.id.view_all);

                    // On the more-subjects page no grid tray offers view-all.
                    if (moreSubject) {
                        viewAll.setVisibility(View.GONE);
                    }
                    else {
                        // A null widgetFunction counts as empty. View-all shows only when
                        // widgetViewAll is set and widgetFunction is empty.
                        if (trays.get(i).widgetViewAll != null && !trays.get(i).widgetViewAll.equalsIgnoreCase("") && (trays.get(i).widgetFunction == null || trays.get(i).widgetFunction.isEmpty())) {
                            viewAll.setVisibility(View.VISIBLE);
                            // The tap opens the child subject page for this tray's widgetViewAll
                            // link.
                            viewAll.setOnClickListener(v -> handleGridViewAllClick(trays, trayIndex, trayName, v));
                        }
                        else {

                            viewAll.setVisibility(View.GONE);
                        }
                    }

                    gridView = (StaticGridView) productLayout.findViewById(R.id.grid_list);

                    ArrayList<Product> products = trays.get(i).products;

                    // Sorted in place, so the Tray's own product list is reordered and the
                    // positions passed to the item click handlers index into it.
                    SortHelper.INSTANCE.sortProducts(products);

                    // Each grid tray resets the header copy to the first tray's description,
                    // replacing the response-level description set earlier.
                    copy = trays.get(0).getWidgetDescription();
                    if (copy != null && (!copy.equalsIgnoreCase("") || copy.length() > 0)) {
                        ((MainActivity) getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
                        copy = copy.replace("<p>", "").replace("</p>", "");
                        ((MainActivity) getBaseActivity()).mCopyText.setText(Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY));
                    }

                    // A lone grid tray is paged through productLists. The listener is removed
                    // before it is added, so a repeated publish leaves a single registration on
                    // this observer.
                    if (trays.size() == 1) {

                        productLists = Tools.partition(products, 50);

                        // index restarts at 0, so the next arrival at the bottom moves to piece 1.
                        index = 0;
                       sfcListAdapter = new SFCListAdapter(getBaseActivity(), productLists[(int) index]);

                        gridView.setAdapter(sfcListAdapter);

                        subjectScrollView.getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
                        subjectScrollView.getViewTreeObserver().addOnScrollChangedListener(mObserverOnScrollChangedListener);
                    }
                    else {
                        // A local adapter that shadows the field, so on multi-tray pages the
                        // paging adapter field stays as it was.
                        SFCListAdapter sfcListAdapter = new SFCListAdapter(getBaseActivity(), products);
                        gridView.setAdapter(sfcListAdapter);
                    }

                    // action is the tray's widgetTitle, or empty when it is null, since
                    // handleCertonaTrayItemClick calls replace on it.
                    gridView.setOnItemClickListener((parent, itemView, position, id) -> handleCertonaTrayItemClick(action, trays, trayIndex, parent, itemView, position, id));

                    gridList.add(gridView);

                    // Changes the container's current layout params in place to a zero left
                    // margin, since dpToPx of 0 gives 0.
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) trayContainer.getLayoutParams();
                    layoutParams1.leftMargin = (int) UIUtil.dpToPx(getBaseActivity(), 0);

                    // Each grid tray is appended below the earlier ones, so grid trays appear in
                    // sorted order.
                    trayContainer.addView(trayViewLL);

                } else if (trays.get(i).displayMode != null && trays.get(i).displayMode.equalsIgnoreCase("trays")) {
                    // Create TrayView - Create Tray Layout and Set the data.
                    LinearLayout trayRowLayout = (LinearLayout) layoutInflater.inflate(R.layout.tray_layout, null);

                    // Starts from fixed defaults; the name, view-all flag, function and product
                    // view are filled in below.
                    TrayItem trayItem = new TrayItem("", "", true, false, null);

                    final TextView trayName = (TextView) trayRowLayout.findViewById(R.id.tray_name);

                    // An empty or lone horizontal tray keeps its name invisible. A missing title
                    // hides the title row and leaves "<Tray Name>" as the text, which is then
                    // copied into the TrayItem.
                    if (trays.get(i).products.size() == 0 || trays.size() == 1) {
                        trayName.setVisibility(View.INVISIBLE);
                    }
                    if (trays.get(i).widgetTitle != null && trays.get(i).widgetTitle.length() > 0) {
                        trayName.setText(trays.get(i).widgetTitle);

                    } else {
                        trayRowLayout.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
                        trayName.setText("<Tray Name>");
                    }
                    final TextView viewAll = (TextView) trayRowLayout.findViewById(R.id.view_all);
                    if(moreSubject) {
                        trayItem.setShowViewAll(false);
                        viewAll.setVisibility(View.GONE);
                    }
                    else {
                        if (trays.get(i).widgetViewAll != null && !trays.get(i).widgetViewAll.equalsIgnoreCase("") && (trays.get(i).widgetFunction == null || trays.get(i).widgetFunction.isEmpty())) {
                            trayItem.setShowViewAll(true);
                            viewAll.setVisibility(View.VISIBLE);
                            // Captures this tray for the adapter's view-all listener; the handler
                            // opens the child subject page.
                            onClickListener = v -> handleViewAllTrayClick(trays, trayIndex, trayName, v);
                        }
                        else {
                            trayItem.setShowViewAll(false);
                            viewAll.setVisibility(View.GONE);
                        }
                    }
                    trayItem.setTrayName(trayName.getText().toString());
                    trayItem.setTrayFunction(trays.get(i).widgetFunction);

                    // Get product list for the tray.
                    HorizontalView productList = (HorizontalView) trayRowLayout.findViewById(R.id.product_list);
                    // The horizontal adapter takes its limit from the base URL configuration and
                    // the tray's image type. trayRowLayout itself is never attached; only its
                    // product list view goes to the tray adapter inside the TrayItem.
                    SFCListAdapter sfcListAdapter = new SFCListAdapter(getBaseActivity(), trays.get(i).products, true);
                    sfcListAdapter.setLimit(draratec.com.framework.configs.Configuration.getBaseURLS().getTrayLimit());
                    sfcListAdapter.setImageType(trays.get(i).widgetImageType);

                    productList.setAdapter(sfcListAdapter);

                    // Item taps pass the name view, so tracking uses the text shown, including
                    // "<Tray Name>" when the tray has no title.
                    productList.setOnItemClickListener((parent, itemView, position, id) -> handleCertonaSubjectItemClick(trayName, trays, trayIndex, parent, itemView, position, id));

                    trayItem.setProduct(productList);

                    addTrayItemToContainer(trayItem, onClickListener);
                }
            }

            // Hides the horizontal tray list when the last grid tray built has items.
            if (gridView != null && !gridView.getAdapter().isEmpty()) {
                trayRecyclerView.setVisibility(View.GONE);
            }
            // Returns the scroll view to the top after the content is rebuilt.
            subjectScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Adds a jumbotron image to the tray adapter only when the tray has at most one product.
     * Phones use getImage11Url and tablets or big tablets use getImage41Url, both built from
     * widgetImageName.
     */
    private void displayJumboTron(final List<Tray> trays, final int i) {
        // Add JumboTron Image.
        if(trays.get(i).products.size() <= 1) {
            final Uri uri = !getBaseActivity().isTablet() && !getBaseActivity().isBigTablet() ? Uri.parse(Tools.getImage11Url(trays.get(i).widgetImageName)) : Uri.parse(Tools.getImage41Url(trays.get(i).widgetImageName));

            trayAdapter.addImage(uri.toString(), view -> handleJumboTronClick(trays, i, view));
        }
    }


    /**
     * Handles a tap on a grid item: when online, it logs a tracking event and opens course details
     * for the tapped product's SKU. The tracking key joins, with underscores, the title with
     * spaces turned into '+', widgetId, tray index, widgetSortOrder, position and SKU; the page
     * name replaces spaces with underscores. For example, "World History", widgetId 12, index 2,
     * sort order 3, position 0 and SKU "A1" give "World+History_12_2_3_0_A1" and "World_History".
     */
    private void handleCertonaTrayItemClick(String title, List trays, int i, AdapterView<?> parent, View view, int position, long id) {
        if (NetworkStateUtil.isNetworkOnline()) {
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            String track = title.replace(" ", "+") + "_" + ((Tray) trays.get(i)).widgetId + "_" + i + "_" + ((Tray) trays.get(i)).widgetSortOrder + "_" + position + "_" + ((Tray) trays.get(i)).products.get(position).sku;
            String pageName = title.replace(" ", "_");
            OmnitureTracking.getInstance().trackCertonaEvent(track,
                    pageName);
            showCourseDetailsfragment(((Tray) trays.get(i)).products.get(position).sku);
        }
        else {
            showOfflineMessage();
        }
    }
    /**
     * Opens the child subject page for a horizontal tray's view-all link when online. The link
     * becomes both the sub-category and the "action" argument, and the shown tray name becomes the
     * title. The tray's description goes in as the copy and this page's title as "nav", and the
     * icon is cleared both in the bundle and in the header.
     */
    private void handleViewAllTrayClick(List trays, int i, TextView trayName, View view) {
        if (NetworkStateUtil.isNetworkOnline()) {
            DraraTecPlusApplication.getInstance().setSubCategory(((Tray) trays.get(i)).widgetViewAll);
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            viewAllClicked = true;
            Bundle bundle = new Bundle();
            bundle.putString("action", ((Tray) trays.get(i)).widgetViewAll);
            bundle.putString("title", trayName.getText().toString());
            bundle.putString("copy", ((Tray) trays.get(i)).getWidgetDescription());
            bundle.putString("icon", "");
            bundle.putString("nav", title);

            ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);

            APIHelpers.Watch.safeNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_subjectFragment_to_subjectChildFragment, bundle);
        } else {
            showOfflineMessage();
        }
    }
    /**
     * Same navigation as handleViewAllTrayClick, reached from a grid tray's view-all text.
     */
    private void handleGridViewAllClick(List trays, int i, TextView trayName, View view) {
        if (NetworkStateUtil.isNetworkOnline()) {
            DraraTecPlusApplication.getInstance().setSubCategory(((Tray) trays.get(i)).widgetViewAll);
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            viewAllClicked = true;
            Bundle bundle = new Bundle();
            bundle.putString("action", ((Tray) trays.get(i)).widgetViewAll);
            bundle.putString("title", trayName.getText().toString());
            bundle.putString("copy", ((Tray) trays.get(i)).getWidgetDescription());
            bundle.putString("icon", "");
            bundle.putString("nav", title);

            ((MainActivity) getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);

            APIHelpers.Watch.safeNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_subjectFragment_to_subjectChildFragment, bundle);
        } else {
            showOfflineMessage();
        }
    }
    /**
     * Same tracking and course navigation as the grid item handler, but the title comes from the
     * tray name view's current text.
     */
    private void handleCertonaSubjectItemClick(TextView trayName, List trays, int i, AdapterView<?> parent, View view, int position, long id) {
        if (NetworkStateUtil.isNetworkOnline()) {
            ((MainActivity) getBaseActivity()).setCallingTab(1);
            String track = trayName.getText().toString().replace(" ", "+") + "_" + ((Tray) trays.get(i)).widgetId + "_" + i + "_" + ((Tray) trays.get(i)).widgetSortOrder + "_" + position + "_" + ((Tray) trays.get(i)).products.get(position).sku;
            String pageName = trayName.getText().toString().replace(" ", "_");
            OmnitureTracking.getInstance().trackCertonaEvent(track,
                    pageName);
            showCourseDetailsfragment(((Tray) trays.get(i)).products.get(position).sku);
        }
        else {
            showOfflineMessage();
        }
    }
    /**
     * Opens a collection, format or subject page through an action that starts at the browse
     * destination. The link goes in as "action", and the title-cased name goes in as "title" and
     * becomes the sub-category. The "logo" or "icon" argument is the link with hyphens and spaces
     * removed, so "ancient-history" becomes "ancienthistory"; any other link type does nothing.
     */
    private void handleNavigateJumboTronLink(String widgetLink, String title, String widgetLinkType, NavOptions navOptionsBuilder) {
        Bundle bundle = new Bundle();
        bundle.putString("action", widgetLink);
        bundle.putString("title", title);

        DraraTecPlusApplication.getInstance().setSubCategory(title);

        if (widgetLinkType.equalsIgnoreCase("collection")) {
            bundle.putString("logo", widgetLink.replace("-", "").replace(" ", ""));

            APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_browseFragment_to_collectionsFragment, bundle, navOptionsBuilder);
        } else if (widgetLinkType.equalsIgnoreCase("format")) {
            bundle.putString("icon", widgetLink.replace("-", "").replace(" ", ""));

            APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_browseFragment_to_formatsFragment, bundle, navOptionsBuilder);
        } else if (widgetLinkType.equalsIgnoreCase("subject")) {
            bundle.putString("icon", widgetLink.replace("-", "").replace(" ", ""));

            APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_browseFragment_to_subjectFragment, bundle, navOptionsBuilder);
        }
    }

    /**
     * Follows a jumbotron link when online and both widgetLinkId and widgetLinkType are non-empty.
     * "program" opens course details for the link id, "screen" and "category" do nothing, and
     * collection, format or subject links go through the browse tab. Otherwise, when online, a
     * non-empty widgetViewAll is opened as a course SKU.
     */
    private void navigateJumboTron(List<Tray> trays, int i) {
        if (NetworkStateUtil.isNetworkOnline() && !trays.get(i).widgetLinkId.isEmpty() && !trays.get(i).widgetLinkType.isEmpty()) {
            if (trays.get(i).widgetLinkType.equalsIgnoreCase("program")) {
                ((MainActivity) getBaseActivity()).setCallingTab(1);
                showCourseDetailsfragment(trays.get(i).widgetLinkId);

            } else if (trays.get(i).widgetLinkType.equalsIgnoreCase("screen")) {
                // Screen links are ignored.
            } else if (trays.get(i).widgetLinkType.equalsIgnoreCase("category")) {
                // Category links are ignored.
            } else if (trays.get(i).widgetLinkType.equalsIgnoreCase("collection") || trays.get(i).widgetLinkType.equalsIgnoreCase("format") || trays.get(i).widgetLinkType.equalsIgnoreCase("subject")) {
                final String widgetLinkType = trays.get(i).widgetLinkType;
                // The type segments are stripped, and "/formats" is removed before "/format" so
                // that no stray "s" is left behind. For "world-history/subject" the link becomes
                // "world-history", and the title is built from "world history".
                final String widgetLinkId = TextFormat.toTitleCase(trays.get(i).widgetLinkId.replace("/subject", "").replace("/formats", "").replace("/format", "").replace("/collection", "").replace("-", " "));
                final String widgetLink = trays.get(i).widgetLinkId.replace("/subject", "").replace("/formats", "").replace("/format", "").replace("/collection", "");

                // Navigates back to the graph's start destination, then clicks the second tab.
                APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), ((MainActivity) getBaseActivity()).getNavController().getGraph().getStartDestinationId(),
                        null, new NavOptions(false, false, (((MainActivity) getBaseActivity()).getNavController().getGraph().getStartDestinationId()), true, false, -1, -1, -1, -1));
                ((MainActivity) getBaseActivity()).mTabsList.get(1).getTabView().performClick();

                // The browse-based navigation is posted on the main looper 200 ms after the pop
                // and the tab click have been issued; its options name the browse fragment as the
                // pop-up target.
                final int navDestId = R.id.browseFragment;
                final NavOptions navOptionsBuilder = new NavOptions(false, false, navDestId, false, false, -1, -1, -1, -1);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> handleNavigateJumboTronLink(widgetLink, widgetLinkId, widgetLinkType, navOptionsBuilder), 200);
            }
        } else {
            if (NetworkStateUtil.isNetworkOnline() && trays.get(i).widgetViewAll != null && !trays.get(i).widgetViewAll.isEmpty()) {
                ((MainActivity) getBaseActivity()).setCallingTab(1);
                showCourseDetailsfragment(trays.get(i).widgetViewAll);
            }
        }
    }

    /**
     * A webview link opens in a WebDialogFragment only when the device is online and the link is
     * non-empty and accepted by URLUtil.isValidUrl. Otherwise navigateJumboTron decides, and it
     * does nothing when offline.
     */
    private void handleJumboTronClick(List trays, int i, View view) {
        if (!NetworkStateUtil.isNetworkOnline() || ((Tray) trays.get(i)).getWidgetLinkWebview().isEmpty() || !URLUtil.isValidUrl(((Tray) trays.get(i)).getWidgetLinkWebview())) {
            navigateJumboTron(trays, i);
        }
        else {
            if(!getBaseActivity().isFinishing()) {
                FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                WebDialogFragment webDialogFragment = WebDialogFragment.Companion.newInstance(((Tray) trays.get(i)).getWidgetLinkWebview(), true);
                webDialogFragment.show(fragmentTransaction, "webview");
            }
        }
    }

    /**
     * Shows the error dialog with the no-connection title and the course-details-offline message.
     */
    private void showOfflineMessage() {
        String title = getString(R.string.no_internet_connection);
        String message = getString(R.string.course_details_offline);
        SimpleErrorDialogInfo simpleErrorDialogInfo = new SimpleErrorDialogInfo();
        simpleErrorDialogInfo.setTitle(title);
        simpleErrorDialogInfo.setMessage(message);
        showErrorDialog(simpleErrorDialogInfo);
    }
    /**
     * Opens course details for a SKU only while the fragment is attached, since the activity and
     * its NavController are used. It passes this page's title as "nav" and the tag "CATCOURSE",
     * then marks the course page visible on the activity.
     */
    public void showCourseDetailsfragment(String courseID) {
        if (isAdded()) {

            Bundle myBundle = new Bundle();
            myBundle.putString("nav", title);
            myBundle.putString("productSKU", courseID);
            myBundle.putString("tag", "CATCOURSE");

            APIHelpers.Watch.safeNavigate(((MainActivity) getBaseActivity()).getNavController(), ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(), R.id.action_subjectFragment_to_courseFragment, myBundle);
            ((MainActivity) getBaseActivity()).catCourseVisible = true;
        }
    }


}
