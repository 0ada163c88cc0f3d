/*
 * Shows a format page, a screen of trays built from one FormatResponse. onViewCreated reads the
 * "action", "icon" and "title" arguments, fills the activity's shared header and loads the
 * response from the application's cache or the API. publishFormatPage turns each sorted tray into
 * a jumbotron image, a grid or a horizontal list inside trayContainer. A grid in the last tray
 * position is paged: productLists, index, stop and sfcListAdapter are shared with a scroll
 * listener that appends the next chunk whenever the scroll view reaches its bottom. Clicks check
 * connectivity, send analytics and navigate through the activity's NavController, and onDestroy
 * clears the cached response.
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

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.SFCListAdapter;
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

import draratec.com.framework.models.response.FormatResponse;

import androidx.navigation.NavOptions;

import coil3.request.ErrorResult;
import coil3.request.ImageRequest;
import coil3.request.SuccessResult;
import coil3.target.ImageViewTarget;

import unnamed.TextFormat;

public class FormatsFragment extends BaseFragment {

    /**
     * The "action" argument: lowercased for the fetch, used raw to derive the header icon name,
     * and stored as the sub-category on every resume.
     */
    private String format;
    /**
     * Set to true by both view-all handlers and never reset inside this class.
     */
    public boolean viewAllClicked = false;
    private LinearLayout trayContainer;
    /**
     * Latch for the paging listener, so that one arrival at the bottom adds only one chunk; it is
     * cleared once the view scrolls back above the bottom.
     */
    private boolean stop = false;
    /**
     * Chunks of the paged grid's products. It stays null until a grid tray in the last position is
     * published, and onResume checks that before it attaches the scroll listener.
     */
    private List[] productLists;
    /**
     * Position of the newest chunk given to the paged adapter. It starts at 0 on each publish and
     * keeps growing on later bottom arrivals, even past the last chunk.
     */
    private int index;
    /**
     * Adapter of the paged grid; the scroll listener feeds it further chunks through updateItems.
     */
    private SFCListAdapter sfcListAdapter;
    /**
     * Rebuilt on each publish and collects every grid view that is inflated.
     */
    private ArrayList<StaticGridView> gridList;
    private ImageView heroImage;
    /**
     * Optional "icon" argument with a default of empty; when it is empty the icon name comes from
     * format instead.
     */
    private String icon;
    private String title;
    /**
     * Holds the most recently inflated grid and is overwritten for each grid tray.
     */
    private StaticGridView gridView;
    private Uri uri;
    private ScrollView formatScrollView;



    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_format;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_format, container, false);
    }

    /**
     * Hides the subject icon and the description text on the activity header, then clears the
     * cached response. fetchFormat prefers that cache, so the clear is what makes the next format
     * screen request its own page.
     */
    @Override
    public void onDestroy() {
        if (getBaseActivity() != null) {
            ((MainActivity)getBaseActivity()).mSubjectIcon.setVisibility(View.GONE);
            ((MainActivity)getBaseActivity()).mCopyText.setText("");
            ((MainActivity)getBaseActivity()).mCopyText.setVisibility(View.GONE);
        }
        super.onDestroy();
        DraraTecPlusApplication.getInstance().clearFormatResponse();
    }

    @Override
    public void onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, where publishFormatPage added it.
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
        }
        super.onDestroyView();
    }

    /**
     * Puts the shared activity header back into its browse state: the centre layout is visible,
     * the subject header is hidden, the label reads "Browse" and the description is emptied.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity)getBaseActivity()).mHeaderCenterLayout.setVisibility(View.VISIBLE);
        ((MainActivity)getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.GONE);
        ((MainActivity)getBaseActivity()).mCategoriesText.setText("Browse");
        ((MainActivity)getBaseActivity()).mCopyText.setText("");
        ((MainActivity)getBaseActivity()).mCopyText.setVisibility(View.GONE);
    }

    /**
     * Re-applies the title, the header and the sub-category each time the screen returns, because
     * onPause reset them, and tracks the screen with the title as its category.
     */
    @Override
    public void onResume() {
        super.onResume();

        getBaseActivity().setTitle(title);
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put("category", title);
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.FORMATS_SCREEN, contextData);
        // While the activity's category search is visible, the header layouts are left as the
        // search set them; only the texts are updated.
        if(!((MainActivity)getBaseActivity()).catSearchVisible) {
            ((MainActivity) getBaseActivity()).mHeaderCenterLayout.setVisibility(View.INVISIBLE);
            ((MainActivity) getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.VISIBLE);
        }
        ((MainActivity)getBaseActivity()).mCategoriesText.setText(title);
        ((MainActivity)getBaseActivity()).mCategoriesText.setTextColor(getBaseActivity().getResources().getColor(R.color.white, null));

        ((MainActivity)getBaseActivity()).mSubjectText.setText(title);
        ((MainActivity)getBaseActivity()).mActionText.setText("");
        DraraTecPlusApplication.getInstance().setSubCategory(format);
        ((MainActivity)getBaseActivity()).showSFCHeader();
        heroImage.setVisibility(View.GONE);
        // After a rebuild the listener is re-attached here only when a paged grid exists
        // (productLists is non-null). Removing it first keeps it from being registered twice.
        if(formatScrollView != null) {
            // This fires once after the next layout pass. It then leaves the paging scroll
            // listener attached once, for a paged tray, and removes itself, so it never runs twice.
            formatScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    formatScrollView.getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
                    if (productLists != null) formatScrollView.getViewTreeObserver().addOnScrollChangedListener(mObserverOnScrollChangedListener);
                    formatScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Binds the views before anything else, because fetchFormat can publish synchronously. The
     * arguments must hold "action"; a missing bundle or a missing action throws before the screen
     * shows anything.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        heroImage = view.findViewById(R.id.heroimage);
        trayContainer = view.findViewById(R.id.tray_container);
        formatScrollView = view.findViewById(R.id.format_scroll);
        Bundle bundle = getArguments();
        format = bundle.getString("action");
        icon = bundle.getString("icon", "");
        title = bundle.getString("title");
        // On a cache hit publishFormatPage runs right here, so trayContainer and formatScrollView
        // have to be bound already, as they are by the lines above.
        fetchFormat(format.toLowerCase());
        String url;
        String iconName;
        // Without an icon argument the name is the format with hyphens removed; for example
        // "lecture-series" becomes "lectureseries" before it is passed to Tools.getFormatSVGUrl.
        if(icon.equalsIgnoreCase("")){
            iconName = format.replace("-","");
            url = Tools.getFormatSVGUrl(iconName);
        } else {
            url = Tools.getFormatSVGUrl(icon);
        }
        // Loads the SVG icon straight into the activity's subject icon view.
        CoilHelper.INSTANCE.fetchSvg(url, ((MainActivity)getBaseActivity()).mSubjectIcon);
        ((MainActivity)getBaseActivity()).mHeaderCenterLayout.setVisibility(View.INVISIBLE);
        ((MainActivity)getBaseActivity()).mSubjectHeaderLayout.setVisibility(View.VISIBLE);
        ((MainActivity)getBaseActivity()).mCategoriesText.setText(title);
        ((MainActivity)getBaseActivity()).mSubjectText.setText(title);
    }


    /**
     * Loads the format page from the cached response or from the API
     *
     * @param action format page id
     */
    private void fetchFormat(String action) {
        // A cached response is published at once and no request is made; otherwise the request is
        // started with this fragment handed to the API helper.
        if(DraraTecPlusApplication.getInstance().getFormatResponse() != null) {
            publishFormatPage(DraraTecPlusApplication.getInstance().getFormatResponse());
        } else {
            NetworkHelper.API.getFormatPage(action, this);
        }
    }

    /**
     * Publish the response retrieved from the API Call
     *
     * @param formatResponse
     */
    public void publishFormatPage(FormatResponse formatResponse) {
        // A null response leaves the screen as it is. A non-null one is cached first, so a later
        // fetchFormat reuses it instead of calling the API again.
        if (formatResponse != null) {
            gridList = new ArrayList<>();
            DraraTecPlusApplication.setFormatResponse(getBaseActivity(),formatResponse);

            String trayDescription;

            trayDescription = formatResponse.getWidgetDescription();
            // The header description is shown only when it is non-null and non-empty. Paragraph
            // tags are stripped and the rest is rendered as legacy HTML.
            if (trayDescription != null && (!trayDescription.equalsIgnoreCase("") || trayDescription.length() > 0)) {
                ((MainActivity)getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
                final String trayDescHtml = trayDescription.replace("<p>", "").replace("</p>","");
                ((MainActivity)getBaseActivity()).mCopyText.setText(Html.fromHtml(trayDescHtml,Html.FROM_HTML_MODE_LEGACY));

            }

            // Clears earlier tray views so that publishing again does not duplicate them.
            trayContainer.removeAllViews();
            LayoutInflater inflater;
            List<Tray> trays = formatResponse.getTrays();
            // The trays are sorted before the loop, so every trayIndex captured by a listener
            // refers to the sorted order that the click handlers index into.
            SortHelper.INSTANCE.sortTrays(trays);

            for (int i = 0; i < trays.size(); i++) {
                // A final copy of i for the click lambdas.
                final int trayIndex = i;
                // widgetFunction is checked before displayMode, so a jumbotron or carousel tray
                // never becomes a grid or list. A tray that matches no branch adds no view.
                if (trays.get(i).widgetFunction != null && trays.get(i).widgetFunction.equalsIgnoreCase("Jumbotron")) {
                    displayJumboTron(trays, i);
                } else if (trays.get(i).widgetFunction != null && trays.get(i).widgetFunction.equalsIgnoreCase("Carousel")) {
                    int itemCount = trays.get(i).products != null ? trays.get(i).products.size() : 0;
                } else if (trays.get(i).displayMode != null && trays.get(i).displayMode.equalsIgnoreCase("grid")) { // grid layout
                    inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout tray = (LinearLayout) inflater.inflate(R.layout.grid_tray_layout, null);
                    TextView trayName = tray.findViewById(R.id.tray_name);
                    // Example: with a single tray the title row is hidden, whatever the title.
                    // With two trays and a non-empty title it is shown by the check below.
                    if (trays.get(i).products.size() == 0 || trays.size() == 1) {
                        tray.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
                        trayName.setVisibility(View.INVISIBLE);
                    }
                    if (trays.get(i).widgetTitle != null
                            && trays.get(i).widgetTitle.length() > 0 && trays.size() > 1) {

                        tray.findViewById(R.id.tray_name_row).setVisibility(View.VISIBLE);
                        trayName.setText(trays.get(i).widgetTitle);
                    } else {
                        tray.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
                        trayName.setText("");
                    }
                    String title = trays.get(i).widgetTitle != null ? trays.get(i).widgetTitle : "";
                    TextView viewAll = tray.findViewById(R.id.view_all);
                    // View-all appears only when widgetViewAll is non-empty and the tray has no
                    // widgetFunction.
                    if (trays.get(i).widgetViewAll != null
                            && !trays.get(i).widgetViewAll.equalsIgnoreCase("")
                            && (trays.get(i).widgetFunction == null || trays.get(i).widgetFunction.isEmpty())) {
                        viewAll.setVisibility(View.VISIBLE);
                        viewAll.setOnClickListener(v -> onTrayViewAllClick(trays, trayIndex, trayName, v));
                    } else {
                        viewAll.setVisibility(View.GONE);
                    }

                    gridView=tray.findViewById(R.id.grid_list);
                    ArrayList<Product> products = trays.get(i).products;

                    // Sorts the tray's own list in place. The click handler reads
                    // trays.get(i).products by position, so it sees the same order as the adapter.
                    SortHelper.INSTANCE.sortProducts(products);

                    // Reads the first tray's description whatever i is, so each grid tray
                    // re-applies that same header text.
                    trayDescription = trays.get(0).getWidgetDescription();
                    if (trayDescription != null && (!trayDescription.equalsIgnoreCase("") || trayDescription.length() > 0)) {
                        ((MainActivity)getBaseActivity()).mCopyText.setVisibility(View.VISIBLE);
                        final String trayDescHtml = trayDescription.replace("<p>", "").replace("</p>","");
                        ((MainActivity)getBaseActivity()).mCopyText.setText(Html.fromHtml(trayDescHtml,Html.FROM_HTML_MODE_LEGACY));
                    }
                    // Paging applies only when this grid is the last tray. If partition splits
                    // into runs of 50, then 120 products give chunks of 50, 50 and 20: chunk 0 is
                    // shown now and the scroll listener adds the others.
                    if (trays.size() == 1 || i == trays.size() - 1) {
                        productLists = Tools.partition(products, 50);
                        index = 0;
                        sfcListAdapter = new SFCListAdapter(getBaseActivity(), productLists[index]);
                        gridView.setAdapter(sfcListAdapter);

                        // Attached once on every publish. Removal happens in onDestroyView.
                        formatScrollView.getViewTreeObserver().removeOnScrollChangedListener(mObserverOnScrollChangedListener);
                        formatScrollView.getViewTreeObserver().addOnScrollChangedListener(mObserverOnScrollChangedListener);

                    } else {
                        // A grid that is not last gets all of its products at once, with no
                        // paging.
                        SFCListAdapter gridViewAdapter = new SFCListAdapter(getBaseActivity(), products);
                        gridView.setAdapter(gridViewAdapter);
                    }

                    gridView.setOnItemClickListener((parent, itemView, position, id) ->
                            onTrayProductClick(title, trays, trayIndex, parent, itemView, position, id));
                    gridList.add(gridView);


                    ((LinearLayout.LayoutParams)trayContainer.getLayoutParams()).leftMargin = (int)UIUtil.dpToPx(getBaseActivity(), (float)0);
                    trayContainer.addView(tray);
                } else if (trays.get(i).displayMode != null && trays.get(i).displayMode.equalsIgnoreCase("trays")) { //display trays
                    inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout tray = (LinearLayout) inflater.inflate(R.layout.tray_layout, null);
                    // Every pass finds the same views by id and gives them the same state. The
                    // tray itself is added once, after the loop.
                    for (int j = 0; j < tray.getChildCount(); j++) {
                        TextView trayName = (TextView) tray.findViewById(R.id.tray_name);
                        // The name is hidden for an empty tray or a single tray, but its text is
                        // still set below and read by the click handler.
                        if (trays.get(i).products.size() == 0 || trays.size() == 1) {
                            trayName.setVisibility(View.INVISIBLE);
                        }
                        if (trays.get(i).widgetTitle != null
                                && trays.get(i).widgetTitle.length() > 0) {
                            trayName.setText(trays.get(i).widgetTitle);
                        } else {
                            tray.findViewById(R.id.tray_name_row).setVisibility(View.GONE);
                            // With no title the row is hidden and the text becomes "<Tray Name>".
                            // That placeholder is what onTrayTitleProductClick sends to analytics
                            // for such a tray.
                            trayName.setText("<Tray Name>");
                        }
                        TextView viewAll = (TextView) tray.findViewById(R.id.view_all);
                        if (trays.get(i).widgetViewAll != null
                                && !trays.get(i).widgetViewAll.equalsIgnoreCase("")
                                && (trays.get(i).widgetFunction == null || trays.get(i).widgetFunction.isEmpty())) {
                            viewAll.setVisibility(View.VISIBLE);
                            viewAll.setOnClickListener(v -> onTrayViewAllLabelClick(trays, trayIndex, trayName, v));


                        } else {
                            viewAll.setVisibility(View.GONE);
                        }
                        HorizontalView hList = (HorizontalView) tray.findViewById(R.id.product_list);
                        SFCListAdapter hListAdapter = new SFCListAdapter(getBaseActivity(), trays.get(i).products, true);
                        // The horizontal list is capped by the configured tray limit and uses the
                        // tray's image type.
                        hListAdapter.setLimit(draratec.com.framework.configs.Configuration.getBaseURLS().getTrayLimit());
                        hListAdapter.setImageType(trays.get(i).widgetImageType);
                        hList.setAdapter(hListAdapter);

                        hList.setOnItemClickListener((parent, itemView, position, id) ->
                                onTrayTitleProductClick(trayName, trays, trayIndex, parent, itemView, position, id));

                    }
                    trayContainer.addView(tray);
                }

            }
            // Returns to the top after a rebuild, so a republished page does not open mid-scroll.
            formatScrollView.scrollTo(0,0);

        }

    }



    /**
     * Builds a jumbotron only when the tray has at most one product; products must be non-null.
     * Tablets load the 4:1 image at a starting ratio of 4, and phones load the 1:1 image at a
     * ratio of 1. The view is added before the image arrives. A successful load replaces the ratio
     * with the image's real one, and an error hides the view.
     */
    private void displayJumboTron(List<Tray> trays, int i) {
        int itemCount = trays.get(i).products.size();
        if (itemCount <= 1) {
            Tray tray = trays.get(i);
            final ImageView imageView;
            boolean aspectRatio41 = false;

            int tabletFlag = 0;
            if (getBaseActivity().isTablet() || getBaseActivity().isBigTablet()) {
                aspectRatio41 = true;
                tabletFlag = 1;
            }
            String imageFileName = tray.widgetImageName;
            String jumboItem;

            if (aspectRatio41) {
                jumboItem = Tools.getImage41Url(imageFileName);
            } else {
                jumboItem = Tools.getImage11Url(imageFileName);
            }
            // An empty or blocked URL returns before any view is added, so the tray leaves no
            // space.
            if (jumboItem == null || jumboItem.isEmpty() || Tools.isBlockedUrl(jumboItem)) return;
            imageView = (ImageView) LayoutInflater.from(getBaseActivity()).inflate(R.layout.jumbotron_layout, trayContainer, false);
            // Example: on a tablet with a 1200 px wide container the view starts 300 px tall; on a
            // 1080 px phone it starts 1080 px tall.
            setImageViewAspectRatio(imageView, (tabletFlag != 0) ? 4F : 1F);
            imageView.setOnClickListener(view -> onJumbotronClick(tray, trays, i, view));

            trayContainer.addView(imageView);
            try {
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext());
                requestBuilder.data(jumboItem);
                requestBuilder.target(new ImageViewTarget(imageView));
                requestBuilder.listener(new ImageRequest.Listener() {
                    @Override
                    public void onCancel(ImageRequest request) {}
                    @Override
                    public void onError(ImageRequest request, ErrorResult error) {
                        imageView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onStart(ImageRequest request) {}
                    @Override
                    public void onSuccess(ImageRequest request, SuccessResult result) {
                        // If the loaded image is 1600x500, the ratio becomes 3.2 and a 1200 px
                        // width gives 375 px of height.
                        int width  = result.getImage().getWidth();
                        int height = result.getImage().getHeight();

                        if (width > 0 && height > 0) {
                            setImageViewAspectRatio(imageView,
                                    (float) width / (float) height);
                        }
                    }
                });
                ImageRequest request = requestBuilder.build();

                (DraraTecPlusApplication.imageLoaderHelper).enqueue(request);
            } catch (Exception ex) {
                // Any failure while building or enqueuing the request hides the view, so no empty
                // frame is left.
                imageView.setVisibility(View.GONE);
                ex.printStackTrace();
            }
        }

    }

    /**
     * Posting defers the sizing until after layout, when the width is known. Height is round(width
     * / ratio); for example 1080 / 2.5 gives 432. A ratio of zero or less is ignored.
     */
    private void setImageViewAspectRatio(final ImageView imageView, final float aspectRatio) {
        if (aspectRatio <= 0F) return;

        // sizes the view once it has been laid out, falling back to the container width
        imageView.post(() -> {
            int width = imageView.getWidth();
            if (width <= 0) {
                width = trayContainer.getWidth();
            }
            // If neither the view nor the container has been measured, the size is left as it is.
            if (width <= 0) return;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = Math.round(width / aspectRatio);
            imageView.setLayoutParams(layoutParams);
        });

    }

    /**
     * Does nothing while the fragment is detached. The bundle carries this screen's title as
     * "nav", the SKU and the tag "CATCOURSE", and navigation starts from the controller's current
     * destination.
     */
    public void showCourseDetailsfragment(String prodSKU) {
        if(isAdded()) {
            Bundle courseDetailsBundle = new Bundle();
            courseDetailsBundle.putString("nav", title);
            courseDetailsBundle.putString("productSKU", prodSKU);
            courseDetailsBundle.putString("tag", "CATCOURSE");
                APIHelpers.Watch.safeNavigate(((MainActivity) getBaseActivity()).getNavController(),
                        ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                        R.id.action_formatsFragment_to_courseFragment, courseDetailsBundle);
            ((MainActivity) getBaseActivity()).catCourseVisible = true;
        }

    }

    /**
     * Example: a content bottom of 3000, a view height of 1800 and scrollY 1200 give 3000 <= 3000,
     * so stop is set, index goes to 1 and chunk 1 is handed to the adapter. Further events at the
     * bottom add nothing until scrolling back up clears stop. Once index passes the last chunk, no
     * update happens.
     */
    private final ViewTreeObserver.OnScrollChangedListener mObserverOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {

            int scrollViewHeight = formatScrollView.getChildAt(0).getBottom();
            int height = formatScrollView.getHeight();
            int scrollViewY = formatScrollView.getScrollY();
            if (scrollViewHeight <= (height + scrollViewY)) {
                if (!stop) {
                    stop = true;
                    index++;
                    if (index < productLists.length) {
                        sfcListAdapter.updateItems(productLists[index]);
                    }
                }
            } else
                stop = false;
        }
    };


    /**
     * Used by horizontal trays. The tracking string is the tray name with spaces as "+", then
     * widget id, tray index, sort order, position and SKU, joined by "_". For example, tray "New
     * Courses" at index 2, position 3 gives "New+Courses_<id>_2_<order>_3_<sku>".
     */
    private void onTrayTitleProductClick(TextView trayName, List<Tray> trays, int i, AdapterView<?> parent, View view, int position, long id) {
        if (NetworkStateUtil.isNetworkOnline()) {
            ((MainActivity)getBaseActivity()).setCallingTab(1);
            String productName = trayName.getText().toString().replace(" ", "+");
            String omnitureName = trayName.getText().toString().replace(" ", "_");
            Product product = trays.get(i).products.get(position);
            String CertonaCT = productName + "_" + trays.get(i).widgetId + "_" + i + "_" + trays.get(i).widgetSortOrder + "_" + position + "_" + product.sku;
            OmnitureTracking.getInstance().trackCertonaEvent(CertonaCT, omnitureName);
            String titleProductSKU = trays.get(i).products.get(position).sku;

            showCourseDetailsfragment(titleProductSKU);
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Stores widgetViewAll as both the sub-category and the product name, tracks it as a category,
     * and sets the activity's category text to the tray name. It starts no navigation itself.
     */
    private void onTrayViewAllClick(final List<Tray> trays, int i, TextView trayName, View view) {
        if (NetworkStateUtil.isNetworkOnline()) {
            DraraTecPlusApplication.getInstance().setSubCategory(trays.get(i).widgetViewAll);
            HashMap<String, Object> contextData = new HashMap<String, Object>();
            contextData.put("category", trays.get(i).widgetViewAll);
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.FORMATS_SCREEN, contextData);
            ((MainActivity)getBaseActivity()).setCallingTab(1);
            viewAllClicked = true;
            DraraTecPlusApplication.getInstance().setProductName(trays.get(i).widgetViewAll);
            ((MainActivity)getBaseActivity()).setCategoryText(trayName.getText().toString());
            trayContainer.setVisibility(View.VISIBLE);
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Works like onTrayTitleProductClick, but uses the title captured when the grid was built,
     * which is empty when the tray had none.
     */
    private void onTrayProductClick(String title, List<Tray> trays, int i, AdapterView<?> parent, View view, int position, long id) {
        if (NetworkStateUtil.isNetworkOnline()) {
            ((MainActivity)getBaseActivity()).setCallingTab(1);
            String productName = title.replace(" ", "+");
            String omnitureName = title.replace(" ", "_");
            Product product = trays.get(i).products.get(position);
            String CertonaCT = productName + "_" + trays.get(i).widgetId + "_" + i + "_" + trays.get(i).widgetSortOrder + "_" + position + "_" + product.sku;
            OmnitureTracking.getInstance().trackCertonaEvent(CertonaCT, omnitureName);
            String productSKU = trays.get(i).products.get(position).sku;
            showCourseDetailsfragment(productSKU);
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Same steps as onTrayViewAllClick, wired from the view-all label of horizontal trays.
     */
    private void onTrayViewAllLabelClick(final List<Tray> trays, int i, TextView trayName, View view) {
        if (NetworkStateUtil.isNetworkOnline()) {
            DraraTecPlusApplication.getInstance().setSubCategory(trays.get(i).widgetViewAll);
            HashMap<String, Object> contextData = new HashMap<String, Object>();
            contextData.put("category", trays.get(i).widgetViewAll);
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.FORMATS_SCREEN, contextData);
            ((MainActivity)getBaseActivity()).setCallingTab(1);
            viewAllClicked = true;
            DraraTecPlusApplication.getInstance().setProductName(trays.get(i).widgetViewAll);
            ((MainActivity)getBaseActivity()).setCategoryText(trayName.getText().toString());
            trayContainer.setVisibility(View.VISIBLE);
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Builds the offline dialog from string resources and shows it through the base fragment.
     */
    private void showOfflineMessage() {
        String dialogTitle = getString(R.string.no_internet_connection);
        String errorMessage = getString(R.string.course_details_offline);
        SimpleErrorDialogInfo dialogInfo = new SimpleErrorDialogInfo();
        dialogInfo.setTitle(dialogTitle);
        dialogInfo.setMessage(errorMessage);
        showErrorDialog(dialogInfo);
    }

    /**
     * A web dialog opens only when the device is online and the webview link is a valid URL.
     * Otherwise, offline included, control passes to navigateJumboTron, which checks connectivity
     * again.
     */
    private void onJumbotronClick(Tray tray, List<Tray> trays, int i, View view) {
        String check = tray.getWidgetLinkWebview();
        if (NetworkStateUtil.isNetworkOnline() && check != null && !check.isEmpty() && URLUtil.isValidUrl(check)) {
            // show popup of webview
            if (!getBaseActivity().isFinishing()) {
                FragmentManager fm = getBaseActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();

                WebDialogFragment.Companion.newInstance(check, true).show(transaction, "webview");
            }
        } else {
            navigateJumboTron(trays, i);
        }
    }

    private void navigateJumboTron(List<Tray> trays, int i) {
        // widgetLinkId and widgetLinkType must be non-null here, because isEmpty is called on
        // both. "screen" and "category" links match a branch but do nothing.
        if (NetworkStateUtil.isNetworkOnline() && (!trays.get(i).widgetLinkId.isEmpty()) && (!trays.get(i).widgetLinkType.isEmpty())) {
            if (trays.get(i).widgetLinkType.equalsIgnoreCase("program")) {
                ((MainActivity)getBaseActivity()).setCallingTab(1);
                showCourseDetailsfragment(trays.get(i).widgetLinkId);
            } else if (trays.get(i).widgetLinkType.equalsIgnoreCase("screen") || trays.get(i).widgetLinkType.equalsIgnoreCase("category")) {
                // screen and category links are not handled here
            } else if (trays.get(i).widgetLinkType.equalsIgnoreCase("collection") || trays.get(i).widgetLinkType.equalsIgnoreCase("format") || trays.get(i).widgetLinkType.equalsIgnoreCase("subject")) {
                String linkType = trays.get(i).widgetLinkType;
                // "/formats" is stripped before "/format", since the other order would turn
                // "/formats/x" into "s/x". Example: "/format/lecture-series" gives the page id
                // "lecture-series" and a title made by TextFormat from "lecture series".
                String heroTitle = TextFormat.toTitleCase(trays.get(i).widgetLinkId.replace("/subject", "").replace("/formats", "").replace("/format", "").replace("/collection", "").replace("-", " "));
                String pageID = trays.get(i).widgetLinkId.replace("/subject", "").replace("/formats", "").replace("/format", "").replace("/collection", "");
                // Options that pop back to the graph's start destination before the tab switch.
                NavOptions popToStartOptions = new NavOptions(false, false, ((MainActivity) getBaseActivity()).getNavController().getGraph().getStartDestinationId(), true, false, -1, -1, -1, -1);
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(),
                            ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                            ((MainActivity) getBaseActivity()).getNavController().getGraph().getStartDestinationId(),
                            null, popToStartOptions
                    );
                ((MainActivity)getBaseActivity()).mTabsList.get(1).getTabView().performClick();
                int navBrowseFragID = R.id.browseFragment;
                // Options that pop back to browseFragment and keep it on the stack, so the new
                // page opens above it.
                NavOptions navBrowseOptions = new NavOptions(false, false, navBrowseFragID, false, false, -1, -1, -1, -1);
                Bundle b = new Bundle();
                b.putString("action", pageID);
                b.putString("title", heroTitle);
                DraraTecPlusApplication.getInstance().setSubCategory(heroTitle);
                if (linkType.equalsIgnoreCase("collection")) {
                    // Collections get their name under "logo"; formats and subjects get it under
                    // "icon". Hyphens and spaces are removed in each case, so "lecture-series"
                    // becomes "lectureseries".
                    String icon = pageID.replace("-","").replace(" ","");
                    b.putString("logo", icon);
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(),
                            ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                            R.id.action_browseFragment_to_collectionsFragment,  b,
                            navBrowseOptions);
                } else if (linkType.equalsIgnoreCase("format")) {
                    String icon = pageID.replace("-","").replace(" ","");
                    b.putString("icon", icon);
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(),
                            ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                            R.id.action_browseFragment_to_formatsFragment,  b,
                            navBrowseOptions);
                } else if (linkType.equalsIgnoreCase("subject")) {
                    String icon = pageID.replace("-","").replace(" ","");
                    b.putString("icon",icon );
                    APIHelpers.Watch.safeOptionsNavigate(((MainActivity) getBaseActivity()).getNavController(),
                            ((MainActivity) getBaseActivity()).getNavController().getCurrentDestination().getId(),
                            R.id.action_browseFragment_to_subjectFragment,  b,
                            navBrowseOptions);
                }

            }
        } else {
            // Reached when the device is offline or a link field is empty. Online with a non-empty
            // widgetViewAll, that value is opened as a course SKU; offline, the click does nothing
            // and shows no dialog.
            if (NetworkStateUtil.isNetworkOnline() && !trays.get(i).widgetViewAll.isEmpty()) {
                ((MainActivity)getBaseActivity()).setCallingTab(1);
                showCourseDetailsfragment(trays.get(i).widgetViewAll);
            }
        }
    }
}
