/*
 * Builds the child page of a collection inside MainActivity. It reads the child and collection
 * keys from the fragment arguments, then gets the page from the response cached on the application
 * object or, when nothing is cached, from NetworkHelper. Each sorted tray becomes a jumbotron
 * banner, a vertical grid or a horizontal row in trayContainer. publishCollectionPage stores the
 * response in that cache and onDestroy clears it, so onResume rebuilds the page from the cache
 * instead of fetching again. When the page has exactly one grid tray, its products are split into
 * pages, and each arrival at the scroll bottom passes the next page to the adapter. Clicks on
 * items, view-all links and banners navigate through the activity's NavController, and the
 * fragment also sets and resets MainActivity's shared header views.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.SFCListAdapter
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers.Watch.safeNavigate
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers.Watch.safeOptionsNavigate
import com.draratec.tgcplus.teachcoplus.utils.NetworkHelper
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.SortHelper
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView
import com.draratec.tgcplus.teachcoplus.widgets.StaticGridView
import com.dorririx.greatcoursesplus.models.Product
import com.dorririx.greatcoursesplus.models.Tray
import draratec.com.framework.models.response.CollectionResponse
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import unnamed.TextFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * CollectionsChildFragment shows the child detail page of a collection
 */
class CollectionsChildFragment : BaseFragment() {

    private var controller: NavController? = null
    private var gridView: StaticGridView? = null
    private var copy: String? = null
    private var heroImage: ImageView? = null
    private var trayContainer: LinearLayout? = null
    /**
     * Grid views built by the latest publishCollectionPage, in tray order; the list is replaced at
     * the start of every publish.
     */
    private var gridList: ArrayList<StaticGridView>? = null
    private var child: String? = null
    private var uri: Uri? = null
    private var title: String? = null
    private var icon: String? = null
    private var collection: String? = null
    private var nav: String? = null
    private var collectionScrollView: ScrollView? = null
    /**
     * Position in productLists of the page last given to sfcListAdapter; publishCollectionPage
     * resets it to 0 and onCollectionScrolled moves it forward.
     */
    private var index = 0
    /**
     * Pages of the single grid tray, filled only when the response has exactly one tray; it stays
     * null otherwise, and onResume uses that null to decide whether to attach the scroll listener.
     */
    private var productLists: Array<List<Product>>? = null
    /**
     * Adapter of the paged single-tray grid, kept so onCollectionScrolled can hand it later pages.
     */
    private var sfcListAdapter: SFCListAdapter? = null
    /**
     * True after a bottom-of-scroll event has already loaded a page; see onCollectionScrolled.
     */
    private var stop = false

    /**
     * This is kept as a field so the same listener instance can be added in publishCollectionPage
     * and removed again in onResume and onDestroyView.
     */
    private val mObserverOnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onCollectionScrolled() }

    /**
     * Set to true by both view-all handlers just before they navigate to the sub-child page.
     */
    var viewAllClicked = false


    /**
     * Runs on every scroll change of the observed tree and pages the single-tray grid once the
     * content's bottom edge is reached.
     */
    private fun onCollectionScrolled() {
        // At the bottom when the first child's bottom is no lower than the visible height plus the
        // scroll offset: for example bottom 3000, height 1200 and scrollY 1800 gives 3000 <= 3000.
        if (collectionScrollView!!.getChildAt(0).bottom <= collectionScrollView!!.height + collectionScrollView!!.scrollY) {
            if (!stop) {
                // The first scroll event at the bottom loads one page and sets stop. Only an event
                // away from the bottom clears it, so a single arrival at the end does not pass
                // several pages in a row.
                stop = true

                // index keeps growing past the last page, so the size check below guards the
                // lookup. With 3 pages, the first three bottom arrivals move index to 1, 2 and 3,
                // and only the first two of them update the adapter.
                index++
                if (productLists != null && index < productLists!!.size) {
                    sfcListAdapter!!.updateItems(productLists!![index])

                }
            }
        } else
            stop = false
    }

    /**
     * Names the same layout that onCreateView inflates.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_collections
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Inflated without attaching to the container, which is what the fragment framework
        // expects from onCreateView.
        return inflater.inflate(R.layout.fragment_collections, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The casts to MainActivity here and below throw if the fragment is hosted by any other
        // activity.
        controller = (baseActivity as MainActivity).navController
        heroImage = view.findViewById<View>(R.id.heroimage) as ImageView
        trayContainer = view.findViewById<View>(R.id.tray_container) as LinearLayout
        collectionScrollView = view.findViewById<View>(R.id.collection_scroll) as ScrollView

        // The arguments bundle must exist and must hold "action" and "collection"; the non-null
        // assertions further down throw otherwise.
        val args = arguments
        child = args!!.getString("action")
        collection = args.getString("collection")
        title = args.getString("title")
        // Bundle.getString with a default returns "" for a missing or null entry, so copy and icon
        // are never null at this point.
        copy = args.getString("copy", "")
        icon = args.getString("icon", "")
        nav = args.getString("nav")

        // Non-empty copy is shown as HTML in the activity's copy text view; empty copy hides that
        // view and clears its text.
        if (copy != null && copy!!.isNotEmpty()) {

            (baseActivity as MainActivity).mCopyText.visibility = View.VISIBLE
            // Paragraph tags are stripped before parsing, so the copy is not wrapped in paragraph
            // spacing.
            copy = copy!!.replace("<p>", "").replace("</p>", "")
            (baseActivity as MainActivity).mCopyText.text = Html.fromHtml(copy, Html.FROM_HTML_MODE_LEGACY)
        } else {
            (baseActivity as MainActivity).mCopyText.text = ""
            (baseActivity as MainActivity).mCopyText.visibility = View.GONE
        }

        // Rewrites the slug inside any longer key, e.g. "x-health-mindfulness" becomes
        // "x-health-and-mindfulness". The rewritten form no longer contains the searched text, so
        // a second pass changes nothing.
        if (child!!.contains("health-mindfulness")) {
            child = child!!.replace("health-mindfulness", "health-and-mindfulness")
        }

        (baseActivity as MainActivity).mSubjectIcon.visibility = View.GONE

        // Both keys are lowercased with the default locale before the lookup; onResume repeats the
        // same call.
        fetchCollectionChild(child!!.lowercase(Locale.getDefault()), collection!!.lowercase(Locale.getDefault()))

        (baseActivity as MainActivity).run {
            // Swaps the centre header for the subject header and puts the page title in both
            // header text views.
            mHeaderCenterLayout.visibility = View.INVISIBLE
            mSubjectHeaderLayout.visibility = View.VISIBLE
            mCategoriesText.text = this@CollectionsChildFragment.title
            mSubjectText.text = this@CollectionsChildFragment.title
        }
    }


    /**
     * Resets the copy text and subject icon unless the destination now current is labelled as a
     * CollectionsFragment.
     */
    override fun onDestroy() {
        try {
            val navController = (baseActivity as MainActivity).navController
            // A null controller or destination throws here, and the catch below swallows it, so
            // the cleanup is skipped in that case; a null label becomes the text "null" and does
            // not start with the prefix.
            val destinationLabel: CharSequence? = navController!!.currentDestination!!.label
            if (!destinationLabel.toString().startsWith("CollectionsFragment")) {
                if (baseActivity != null) {
                    (baseActivity as MainActivity).mSubjectIcon.visibility = View.GONE
                    (baseActivity as MainActivity).mCopyText.text = ""
                    (baseActivity as MainActivity).mCopyText.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            //do nothing.
        }

        // The cached response is cleared last, so the next instance of this page fetches its data
        // again.
        super.onDestroy()
        DraraTecPlusApplication.getInstance().clearCollectionChildResponse()
    }

    override fun onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, where publishCollectionPage added it.
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(mObserverOnScrollChangedListener)
        // Left to the base class after the listener is gone, so no scroll event reaches this
        // fragment once its views are torn down.
        super.onDestroyView()
    }

    /**
     * Restores the main header when leaving for a screen that has no subject header, and always
     * hides the copy text.
     */
    override fun onPause() {
        super.onPause()
        val navController = (baseActivity as MainActivity).navController
        // Both labels come from the destination that is current when onPause runs. The header is
        // restored only when that label starts with neither "CollectionsFragment" nor
        // "CollectionsSubChildFragment", and a null label counts as "null".
        val destinationLabel: CharSequence? = navController!!.currentDestination!!.label
        val nextDestinationLabel: CharSequence? = navController.currentDestination!!.label
        if (!destinationLabel.toString().startsWith("CollectionsFragment") && !nextDestinationLabel.toString().startsWith("CollectionsSubChildFragment")) {
            (baseActivity as MainActivity).mHeaderCenterLayout.visibility = View.VISIBLE
            (baseActivity as MainActivity).mSubjectHeaderLayout.visibility = View.GONE
        }
        (baseActivity as MainActivity).mCopyText.text = ""
        (baseActivity as MainActivity).mCopyText.visibility = View.GONE
    }

    /**
     * Re-applies the header state that onPause may have reset, sends a screen-tracking event with
     * the title as category, and republishes the page.
     */
    override fun onResume() {
        super.onResume()
        val meta = HashMap<String, Any?>()
        meta["category"] = title
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.COLLECTIONS_SCREEN, meta)
        (baseActivity as MainActivity).run {
            // While the category search is showing, the header layouts are left as they are.
            if (!catSearchVisible) {
                mHeaderCenterLayout.visibility = View.INVISIBLE
                mSubjectHeaderLayout.visibility = View.VISIBLE
            }

            mCategoriesText.text = this@CollectionsChildFragment.title
            mCategoriesText.setTextColor(baseActivity.resources.getColor(R.color.white, null))

            mSubjectText.text = this@CollectionsChildFragment.title
            mActionText.text = ""
            // The application-wide subCategory is set to the raw child key from the arguments,
            // which the view-all and jumbotron handlers overwrite when they navigate.
            DraraTecPlusApplication.getInstance().subCategory = child
            showSFCHeader()

            // Only tablets show the previous screen's name from the "nav" argument in the action
            // text; other devices keep it empty.
            if (baseActivity.isTablet || baseActivity.isBigTablet)
                mActionText.text = nav
        }

        if (collectionScrollView != null) {
            // Leaves the paging scroll listener attached once, for a paged tray, at the first
            // layout pass after resume. The listener then unregisters itself, so it runs only once
            // per resume.
            collectionScrollView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing first means the scroll listener is never registered twice, even
                    // when publishCollectionPage has already added it.
                    collectionScrollView!!.viewTreeObserver.removeOnScrollChangedListener(mObserverOnScrollChangedListener)
                    // Checks productLists as it stands at layout time, so a single-tray response
                    // already published by then gets the paging listener back after a resume.
                    if (productLists != null) collectionScrollView!!.viewTreeObserver.addOnScrollChangedListener(mObserverOnScrollChangedListener)
                    // Unregisters this listener so the re-attach runs only on the first layout
                    // after each resume.
                    collectionScrollView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        if (child != null && collection != null)
            // On a page's first appearance this repeats the fetch from onViewCreated; once a
            // response is cached, it rebuilds the trays from the cache instead.
            fetchCollectionChild(child!!.lowercase(Locale.getDefault()), collection!!.lowercase(Locale.getDefault()))

        //Show background Image on Collection Page Header.
        if (collection != null)
            (baseActivity as MainActivity).setBackground(collection!!
                    .lowercase(Locale.getDefault()).replace("-", ""))
    }

    /**
     * Publishes straight from the application's cached response when one exists; otherwise it asks
     * NetworkHelper.API.getCollectionPage for the child and collection and passes this fragment
     * along with the request.
     */
    private fun fetchCollectionChild(child: String, collection: String) {
        if (DraraTecPlusApplication.getInstance().collectionChildResponse != null) {
            publishCollectionPage(DraraTecPlusApplication.getInstance().collectionChildResponse)
        } else {
            NetworkHelper.API.getCollectionPage(child, collection, this)
        }
    }

    /**
     * Function to display jumbotron widget
     *
     * @param trays
     * @param index
     */
    private fun displayJumboTron(trays: List<Tray>, index: Int) {
        // Despite the name, this is the tray at the given index, not necessarily the first tray.
        val firstTray = trays[index]
        // A banner is built only for a tray with null products or at most one product; a jumbotron
        // tray with 3 products adds nothing.
        if (firstTray.products == null || firstTray.products!!.size <= 1) {
            // Tablets request the image through getImage41Url and start with an aspect ratio of 4;
            // phones use getImage11Url and a ratio of 1.
            val filterDecorations = baseActivity.isTablet || baseActivity.isBigTablet
            val imageUrl: String?
            imageUrl = if (filterDecorations) {
                Tools.getImage41Url(firstTray.widgetImageName)
            } else {
                Tools.getImage11Url(firstTray.widgetImageName)
            }

            // An empty or blocked image URL means no banner view is added at all.
            if (!imageUrl.isNullOrEmpty() && !Tools.isBlockedUrl(imageUrl)) {
                val inflater = LayoutInflater.from(baseActivity)
                val photoView = inflater.inflate(R.layout.jumbotron_layout, trayContainer, false) as ImageView
                // Reserves height from the default ratio before the image loads, so the banner
                // takes space at once.
                setJumboViewAspectRatio(photoView, if (filterDecorations) 4.0f else 1.0f)
                photoView.setOnClickListener {
                    val widgetLinkWebview = firstTray.widgetLinkWebview
                    // A valid web link opens in a WebDialogFragment when online, unless the
                    // activity is finishing. Otherwise the click falls through to
                    // navigateJumboTron, which checks the network itself and does nothing when
                    // offline.
                    if (NetworkStateUtil.isNetworkOnline() &&
                            !widgetLinkWebview.isNullOrEmpty() && URLUtil.isValidUrl(widgetLinkWebview)) {
                        if (!baseActivity.isFinishing) {
                            val dialog = WebDialogFragment.newInstance(widgetLinkWebview, true)
                            dialog.show(baseActivity.supportFragmentManager.beginTransaction(), "webview")
                        }
                    } else {
                        navigateJumboTron(trays, index)
                    }
                }
                // Added to the container in tray order, so the banner sits between the views of
                // the neighbouring trays.
                trayContainer?.addView(photoView)
                val imageRequestBuilder = ImageRequest.Builder(photoView.context)
                imageRequestBuilder.data(imageUrl)
                imageRequestBuilder.target(photoView)
                imageRequestBuilder.listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {

                    }

                    override fun onCancel(request: ImageRequest) {

                    }

                    // A failed load removes the banner from the layout instead of leaving an empty
                    // box.
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        photoView.visibility = View.GONE
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        val drawable = result.image
                        val width = drawable.width
                        val height = drawable.height
                        // The ratio is taken from the loaded image's real size, and the guard
                        // keeps a zero height from causing a division by zero; for example 1200 by
                        // 800 gives 1.5.
                        if (width > 0 && height > 0) {
                            setJumboViewAspectRatio(photoView, width.toFloat() / height)
                        }
                    }
                })
                val imageRequest = imageRequestBuilder.build()
                // The request goes through the application's shared image loader, and the listener
                // above resizes or hides the banner when the request finishes.
                DraraTecPlusApplication.imageLoaderHelper.enqueue(imageRequest)
            }
        }
    }

    /**
     * Rebuilds the whole tray area from a response and caches that response on the application
     * object; a null response leaves the page unchanged.
     */
    fun publishCollectionPage(collectionResponse: CollectionResponse?) {
        if (collectionResponse == null) return
        gridList = ArrayList()
        DraraTecPlusApplication.setCollectionChildResponse(baseActivity, collectionResponse)

        // Clearing first keeps repeated publishes, such as the one from onResume, from stacking a
        // second copy of the trays.
        trayContainer!!.removeAllViews()
        val trays = collectionResponse.trays
        // Trays are sorted before the loop, so the tray positions passed to click handlers and
        // tracking refer to the sorted order.
        SortHelper.sortTrays(trays)

        // The response must carry a tray list; a null list throws here.
        val trayCount = trays!!.size
        for (i in 0 until trayCount) {
            if ((trays[i].widgetFunction != null) && trays[i].widgetFunction!!.startsWith("Jumbotron")) {
                displayJumboTron(trays, i)
            } else if (trays[i].widgetFunction != null && trays[i].widgetFunction!!.startsWith("Carousel")) {
                // Carousel trays build no tray views here
                trays[i].products?.size
            } else {

                // Grid trays get a vertical StaticGridView, and "trays" mode gets a horizontal
                // row; any other display mode adds nothing.
                if (trays[i].displayMode != null && trays[i].displayMode!!.startsWith("grid")) {
                    val inflater = baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = inflater.inflate(R.layout.grid_tray_layout, null) as LinearLayout
                    val trayName = layout.findViewById<View>(R.id.tray_name) as TextView
                    val trayProducts = trays[i].products
                    // Read as (products empty) or (only one tray): either case hides the title
                    // row, and a null product list alone does not.
                    if (trayProducts != null && trayProducts.size == 0 || trays.size == 1) {
                        layout.findViewById<View>(R.id.tray_name_row).visibility = View.GONE
                        trayName.visibility = View.INVISIBLE
                    }
                    val tray_name = trays[i].widgetTitle
                    // A title shows only when there is more than one tray; the else branch hides
                    // the row again even if the check above left it visible.
                    if (tray_name != null && tray_name.isNotEmpty() && trays.size > 1) {
                        layout.findViewById<View>(R.id.tray_name_row).visibility = View.VISIBLE
                        trayName.text = trays[i].widgetTitle
                    } else {
                        layout.findViewById<View>(R.id.tray_name_row).visibility = View.GONE
                        trayName.text = ""
                    }

                    val trayFullName = trays[i].widgetTitle
                    // The view-all link appears only when widgetViewAll is non-empty and
                    // widgetFunction is non-null but empty. It then forces the title row visible,
                    // even on a single-tray page where the title text was cleared.
                    if (!(trays[i].widgetViewAll == null || trays[i].widgetViewAll!!.isEmpty())) {
                        val function = trays[i].widgetFunction
                        if (function != null && function.isEmpty()) {
                            layout.findViewById<View>(R.id.tray_name_row).visibility = View.VISIBLE
                            val viewAll = layout.findViewById<View>(R.id.view_all) as TextView
                            trayName.visibility = View.VISIBLE
                            viewAll.visibility = View.VISIBLE
                            viewAll.setOnClickListener { onViewAllClickedGrid(trays, i, trayName) }

                        }
                    }

                    gridView = layout.findViewById<View>(R.id.grid_list) as StaticGridView


                    val products = trays[i].products
                    // The grid tray must have a product list; sorting a null list throws.
                    SortHelper.sortProducts(products!!)
                    // Paging applies only when the whole response is this one grid tray; grids on
                    // multi-tray pages show all their products at once.
                    if (trays.size == 1) {
                        // Products are split with a size of 50, and each piece that is a List
                        // becomes one page, so the first page is shown and later pages wait for
                        // scroll events.
                        val partitions = Tools.partition(products, 50)

                        val productArrayList = ArrayList<List<Product>>()
                        for (product in partitions) {
                            if (product is List<*>) {
                                @Suppress("UNCHECKED_CAST")
                                productArrayList.add(product as List<Product>)
                            }
                        }

                        productLists = productArrayList.toTypedArray()

                        index = 0
                        // Starts at page 0; an empty partition result would make this lookup
                        // throw.
                        sfcListAdapter = SFCListAdapter(baseActivity, productLists!![0])

                        gridView?.adapter = sfcListAdapter

                        // This is attached once on every publish of a single-tray grid. Removal
                        // happens in onDestroyView.
                        collectionScrollView!!.viewTreeObserver
                                .removeOnScrollChangedListener(mObserverOnScrollChangedListener)
                        collectionScrollView!!.viewTreeObserver
                                .addOnScrollChangedListener(mObserverOnScrollChangedListener)

                    } else {
                        val adapter = SFCListAdapter(baseActivity, products)

                        gridView?.adapter = adapter
                    }

                    // Clicks report this tray's title and its position in the sorted list along
                    // with the item position.
                    gridView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                        onGridItemClicked(trayFullName, trays, i, position)
                    }

                    gridList!!.add(gridView!!)

                    val autoParams = trayContainer!!.layoutParams as LinearLayout.LayoutParams
                    // Sets the tray container's own left margin, not the grid's, to 0 dp on every
                    // grid tray.
                    autoParams.leftMargin = UIUtil.dpToPx(baseActivity, 0f).toInt()
                    trayContainer!!.addView(layout)
                } else if (trays[i].displayMode != null && trays[i].displayMode!!.startsWith("trays")) {
                    val inflater = baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = inflater.inflate(R.layout.tray_layout, null) as LinearLayout

                    // The loop body never reads childPos; each pass finds the same views by id and
                    // sets them again. A layout with no children is added without any title, link
                    // or adapter set.
                    for (childPos in 0 until layout.childCount) {
                        val trayName = layout.findViewById<View>(R.id.tray_name) as TextView
                        val trayProducts = trays[i].products
                        // Same rule as in the grid branch: an empty product list or a single-tray
                        // page makes the title invisible, although its text is still set below.
                        if (trayProducts != null && trayProducts.size == 0 || trays.size == 1)
                            trayName.visibility = View.INVISIBLE
                        val tray_name = trays[i].widgetTitle
                        if (tray_name != null && tray_name.isNotEmpty())
                            trayName.text = trays[i].widgetTitle
                        else
                            trayName.text = ""

                        val viewAll = layout.findViewById<View>(R.id.view_all) as TextView

                        val widgetFunction = trays[i].widgetFunction
                        if (trays[i].widgetViewAll != null && !trays[i].widgetViewAll!!.isEmpty() && widgetFunction != null && widgetFunction.isEmpty()) {
                            viewAll.visibility = View.VISIBLE
                            viewAll.setOnClickListener { onTrayViewAllClicked(trays, i, trayName) }
                        } else
                            viewAll.visibility = View.GONE

                        val trayList = layout.findViewById<HorizontalView>(R.id.product_list)
                        val sfcListAdapter = SFCListAdapter(baseActivity, trays[i].products, true)
                        // The row adapter is capped by the trayLimit from the framework
                        // configuration and uses the tray's own image type.
                        sfcListAdapter.setLimit(draratec.com.framework.configs.Configuration.getBaseURLS().trayLimit)
                        sfcListAdapter.setImageType(trays[i].widgetImageType)
                        trayList.adapter = sfcListAdapter
                        trayList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onTrayItemClicked(trayName, trays, i, position) }
                    }
                    // Added once per tray after the loop, so each "trays" tray contributes exactly
                    // one row layout.
                    trayContainer!!.addView(layout)
                }
            }
        }
        // Returns to the top after each rebuild, so a republish does not leave the view at an old
        // offset.
        collectionScrollView!!.scrollTo(0, 0)
    }

    /**
     * Opens the sub-child page for a grid tray's view-all link, or shows the offline dialog.
     */
    private fun onViewAllClickedGrid(trays: List<Tray>, position: Int, trayName: TextView) {
        if (NetworkStateUtil.isNetworkOnline()) {
            // The sub-child key comes from widgetViewAll, and the title from the tray's title
            // TextView as currently displayed.
            DraraTecPlusApplication.getInstance().subCategory = trays[position].widgetViewAll
            val meta = HashMap<String, Any?>()
            meta["category"] = trays[position].widgetViewAll
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.COLLECTIONS_SCREEN, meta)
            (baseActivity as MainActivity).setCallingTab(1)
            viewAllClicked = true

            val args = Bundle()
            args.putString("action", trays[position].widgetViewAll)
            args.putString("collection", collection)
            args.putString("title", trayName.text.toString())
            // The grid variant passes the tray description as the next page's copy, while the
            // tray-row variant sends no copy.
            args.putString("copy", trays[position].widgetDescription)
            args.putString("icon", "")
            args.putString("nav", title)
            (baseActivity as MainActivity).mSubjectIcon.visibility = View.GONE
            val controller = (baseActivity as MainActivity).navController
            // The action id belongs to this fragment, so navigation starts from the current
            // destination through safeNavigate.
            controller!!.safeNavigate(controller.currentDestination!!.id, R.id.action_collectionsChildFragment_to_collectionsSubChildFragment, args)

        } else
            showOfflineMessage()

    }

    /**
     * Same as onViewAllClickedGrid but for horizontal rows, and without the "copy" argument.
     */
    private fun onTrayViewAllClicked(trays: List<Tray>, position: Int, trayName: TextView) {
        if (NetworkStateUtil.isNetworkOnline()) {
            DraraTecPlusApplication.getInstance().subCategory = trays[position].widgetViewAll
            val meta = HashMap<String, Any?>()
            meta["category"] = trays[position].widgetViewAll
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.COLLECTIONS_SCREEN, meta)
            (baseActivity as MainActivity).setCallingTab(1)
            viewAllClicked = true

            val args = Bundle()
            args.putString("action", trays[position].widgetViewAll)
            args.putString("collection", collection)
            args.putString("title", trayName.text.toString())
            args.putString("icon", "")
            args.putString("nav", title)
            (baseActivity as MainActivity).mSubjectIcon.visibility = View.GONE
            val controller = (baseActivity as MainActivity).navController
            controller!!.safeNavigate(controller.currentDestination!!.id, R.id.action_collectionsChildFragment_to_collectionsSubChildFragment, args)
        } else
            showOfflineMessage()
    }

    /**
     * Sizes a banner to a width-to-height ratio once layout is known; a ratio of zero or below is
     * ignored.
     */
    fun setJumboViewAspectRatio(view: ImageView, aspectRatio: Float) {
        if (aspectRatio <= 0) return
        // Posted so the view has been measured: its own width is used first, then the container's,
        // and when both are still 0 nothing changes.
        view.post {
            val width: Int
            if (view.width > 0) {
                width = view.width
            } else {
                if ((trayContainer?.width ?: 0) <= 0) return@post
                width = trayContainer!!.width
            }
            val layoutParams = view.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Height is width divided by the ratio, rounded to the nearest pixel: width 1080 at
            // ratio 4 gives 270, and at ratio 1.5 it gives 720.
            layoutParams.height = (width / aspectRatio).roundToInt()
            view.layoutParams = layoutParams
        }
    }

    /**
     * Navigates to the course, collection, format or subject linked by a jumbotron tray
     *
     * @param trays
     * @param position
     */
    private fun navigateJumboTron(trays: List<Tray>, position: Int) {
        // Requires a network connection and a non-empty widgetLinkId; without a link id it falls
        // back to opening widgetViewAll as a course SKU, and when offline it does nothing.
        if (NetworkStateUtil.isNetworkOnline() && !trays[position].widgetLinkId.isNullOrEmpty() && trays[position].widgetLinkId!!.length > 0) {
            if (!trays[position].widgetLinkType.isNullOrEmpty() && trays[position].widgetLinkType!!.length > 0) {
                // "program" links open the course page with widgetLinkId as the SKU, and "screen"
                // and "category" links are ignored.
                if (trays[position].widgetLinkType!!.startsWith("program")) {
                    (baseActivity as MainActivity).setCallingTab(1)
                    showCourseDetailsfragment(trays[position].widgetLinkId)

                } else if (trays[position].widgetLinkType!!.startsWith("screen") || trays[position].widgetLinkType!!.startsWith("category")) {
                    // screen and category links are not opened from here
                } else if (trays[position].widgetLinkType!!.startsWith("collection") || trays[position].widgetLinkType!!.startsWith("format") || trays[position].widgetLinkType!!.startsWith("subject")) {
                    val key = trays[position].widgetLinkType
                    // Suffixes are stripped in this order so "/formats" is removed before
                    // "/format" and leaves no stray "s". For example "ancient-history/subject"
                    // gives subCategory "ancient history" and category "ancient-history".
                    val subCategory = trays[position].widgetLinkId?.replace("/subject", "")
                            ?.replace("/formats", "")?.replace("/format", "")
                            ?.replace("/collection", "")?.replace("-", " ")
                    val logoSubcategory = TextFormat.toTitleCase(subCategory)

                    val category = trays[position].widgetLinkId?.replace("/subject", "")?.replace("/formats", "")
                            ?.replace("/format", "")?.replace("/collection", "")
                    val controller = (baseActivity as MainActivity).navController
                    // First resets the back stack to the graph's start destination with no
                    // animations (-1), then switches to tab 1 by clicking it.
                    controller!!.safeOptionsNavigate(controller.currentDestination!!.id,
                            controller.graph.startDestinationId, null, NavOptions.Builder().apply {
                        setLaunchSingleTop(false)
                        setPopUpTo(controller.graph.startDestinationId, true)
                        setEnterAnim(-1)
                        setExitAnim(-1)
                        setPopEnterAnim(-1)
                        setPopExitAnim(-1)
                    }.build())
                    (baseActivity as MainActivity).mTabsList.get(1).tabView.performClick()
                    // The following actions start from browseFragment, so this step expects the
                    // tab click to have made browseFragment current; popping up to it keeps
                    // browseFragment itself on the stack.
                    val navOptionsBuilder = NavOptions.Builder().apply {
                        setLaunchSingleTop(false)
                        setPopUpTo(R.id.browseFragment, false)
                        setEnterAnim(-1)
                        setExitAnim(-1)
                        setPopEnterAnim(-1)
                        setPopExitAnim(-1)
                    }.build()

                    val args = Bundle()
                    args.putString("action", category)
                    args.putString("title", logoSubcategory)
                    DraraTecPlusApplication.getInstance().subCategory = logoSubcategory

                    // The icon or logo key is the category with hyphens and spaces removed, e.g.
                    // "ancient-history" becomes "ancienthistory"; a link type outside the three
                    // prefixes was already excluded above.
                    when {
                        key!!.startsWith("collection") -> {
                            val collection = category?.replace("-", "")?.replace(" ", "")
                            args.putString("logo", collection)
                            controller.safeOptionsNavigate(controller.currentDestination!!.id,
                                    R.id.action_browseFragment_to_collectionsFragment, args, navOptionsBuilder)
                        }
                        key.startsWith("format") -> {
                            val formats = category?.replace("-", "")?.replace(" ", "")
                            args.putString("icon", formats)
                            controller.safeOptionsNavigate(controller.currentDestination!!.id,
                                    R.id.action_browseFragment_to_formatsFragment, args, navOptionsBuilder)
                        }
                        key.startsWith("subject") -> {
                            val subjects = category?.replace("-", "")?.replace(" ", "")
                            args.putString("icon", subjects)
                            controller.safeOptionsNavigate(controller.currentDestination!!.id,
                                    R.id.action_browseFragment_to_subjectFragment, args, navOptionsBuilder)
                        }
                    }
                }
            } else {
                // With a link id but an empty link type, the tray's widgetViewAll is opened as a
                // course SKU when it is non-empty.
                if (!trays[position].widgetViewAll.isNullOrEmpty()) {
                    if (NetworkStateUtil.isNetworkOnline()) {
                        (baseActivity as MainActivity).setCallingTab(1)
                        showCourseDetailsfragment(trays[position].widgetViewAll)

                    }
                }

            }

        } else if (NetworkStateUtil.isNetworkOnline() && !trays[position].widgetViewAll.isNullOrEmpty()) {
            if (NetworkStateUtil.isNetworkOnline()) {
                (baseActivity as MainActivity).setCallingTab(1)
                showCourseDetailsfragment(trays[position].widgetViewAll)
            }
        }
    }

    /**
     * Tracks the click with a composite action string, then opens the course for the clicked
     * product's SKU.
     */
    private fun onGridItemClicked(rowName: String?, trays: List<Tray>, position: Int, itemPosition: Int) {
        if (NetworkStateUtil.isNetworkOnline()) {
            (baseActivity as MainActivity).setCallingTab(1)
            val action = StringBuilder()
            val rowNameVal = rowName?.replace(" ", "+")
            val actionName = rowName?.replace(" ", "_")
            // For title "Top Picks", widgetId 12, tray 3, sort order 2 and item 5, the action is
            // "Top+Picks_12_3_2_5", and the SKU is appended below. A null title is appended as
            // "null".
            action.append(rowNameVal).append("_").append(trays[position].widgetId).append("_").append(position).append("_").append(trays[position].widgetSortOrder).append("_").append(itemPosition)

            // The item position indexes the tray's product list directly, so it must match the
            // adapter's order; a null product list throws.
            OmnitureTracking.getInstance().trackCertonaEvent(action.append("_").append(trays[position].products!![itemPosition].sku).toString(), actionName)

            showCourseDetailsfragment(trays[position].products!![itemPosition].sku)
        } else
            showOfflineMessage()
    }

    /**
     * Same as onGridItemClicked, but the row name is the title TextView's displayed text, which
     * may be "" when the tray has no title.
     */
    private fun onTrayItemClicked(rowName: TextView, trays: List<Tray>, position: Int, itemPosition: Int) {
        if (NetworkStateUtil.isNetworkOnline()) {
            (baseActivity as MainActivity).setCallingTab(1)
            val action = StringBuilder()
            val rowNameVal = rowName.text.toString().replace(" ", "+")
            val actionName = rowName.text.toString().replace(" ", "_")
            action.append(rowNameVal).append("_").append(trays[position].widgetId)
                    .append("_").append(position).append("_").append(trays[position].widgetSortOrder)
                    .append("_").append(itemPosition)

            OmnitureTracking.getInstance().trackCertonaEvent(action.append("_").append(trays[position].products!![itemPosition].sku).toString(), actionName)
            showCourseDetailsfragment(trays[position].products!![itemPosition].sku)
        } else
            showOfflineMessage()
    }

    /**
     * Does nothing once the fragment is detached, which avoids navigating from a stale click.
     */
    fun showCourseDetailsfragment(productSKU: String?) {
        if (isAdded) {
            val args = Bundle()
            args.putString("nav", title)
            args.putString("productSKU", productSKU)
            // The "CATCOURSE" tag and the catCourseVisible flag are both set for the course page
            // that this opens.
            args.putString("tag", "CATCOURSE")
            val controller = (baseActivity as MainActivity).navController
            controller!!.safeNavigate(controller.currentDestination!!.id, R.id.action_collectionsChildFragment_to_courseFragment, args)
            (baseActivity as MainActivity).catCourseVisible = true
        }
    }

    /**
     * Shows the no-internet dialog that every click handler here uses when the network check
     * fails.
     */
    private fun showOfflineMessage() {
        val title = getString(R.string.no_internet_connection)
        val message = getString(R.string.course_details_offline)
        val dialogInfo = SimpleErrorDialogInfo()
        dialogInfo.title = title
        dialogInfo.message = message
        showErrorDialog(dialogInfo)
    }
}
