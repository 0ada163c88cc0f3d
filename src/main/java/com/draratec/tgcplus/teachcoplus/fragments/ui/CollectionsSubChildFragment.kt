/*
 * Shows one sub-collection screen: it reads its arguments, fills the shared header in
 * MainActivity, and builds a stack of trays from a CollectionResponse. The response comes either
 * from the application-wide cache or from NetworkHelper, and publishCollectionPage caches it,
 * clears the container and adds one view per tray according to its widget function or display
 * mode. A lone grid tray is paged in blocks of 50, and a scroll listener on the scroll view's
 * observer hands the next block to the adapter. Jumbotron trays load an image with Coil and, when
 * tapped, open a web dialog or navigate through the browse tab. Lifecycle callbacks depend on
 * onViewCreated having set controller and the arguments before onResume, onPause or onDestroy run.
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

import java.util.HashMap
import java.util.Locale

import kotlin.math.roundToInt

import draratec.com.framework.models.response.CollectionResponse

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import unnamed.TextFormat

class CollectionsSubChildFragment : BaseFragment() {
    /**
     * Raw "action" argument; onViewCreated rewrites "health-mindfulness" inside it, and it is
     * lower-cased on every fetch and stored as the sub-category in onResume.
     */
    private var child: String? = null
    /**
     * Collection slug from the arguments; it must be non-null once onViewCreated runs, and it also
     * picks the activity background in onResume.
     */
    private var collection: String? = null
    private var title: String? = null
    /**
     * Optional intro text from the arguments, shown in the activity's mCopyText after its
     * paragraph tags are stripped.
     */
    private var copy: String? = null
    private var trayContainer: LinearLayout? = null
    private var collectionScrollView: ScrollView? = null
    private var heroImage: ImageView? = null
    /**
     * Latch for the paging scroll listener: true while the scroll view sits at its bottom, so that
     * one arrival loads only one page.
     */
    private var stop = false
    private var uri: Uri? = null
    /**
     * Rebuilt on every publish and filled with one StaticGridView for each grid tray added.
     */
    private var gridList: ArrayList<StaticGridView?>? = null
    private var gridView: StaticGridView? = null
    /**
     * Pages of products for a lone grid tray, in blocks of 50; it stays null unless such a tray
     * was published, and onResume checks it before it attaches the scroll listener.
     */
    private var productLists: Array<MutableList<Product>>? = null
    /**
     * Adapter of the paged grid; onCollectionScrolled passes it the next page.
     */
    private var sfcListAdapter: SFCListAdapter? = null
    /**
     * Index of the page shown last in productLists; reset to 0 on each paged publish.
     */
    private var index = 0
    private var icon: String? = null
    var viewAllClicked = false
    private var controller: NavController? = null
    /**
     * Navigation text from the arguments, shown in mActionText only on tablets.
     */
    private var nav: String? = null
    override fun getLayoutResId(): Int =
        R.layout.fragment_collections

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Inflates the same layout that getLayoutResId reports, and does not attach it to the
     * container.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collections, container, false)
    }

    /**
     * Hides the subject icon and copy text unless the nav controller is already on a destination
     * whose label starts with "CollectionsFragment", then drops the cached response so the next
     * instance fetches again.
     */
    override fun onDestroy() {
        // controller is set in onViewCreated, so this throws if the view was never created;
        // currentDestination must also be non-null.
        if (!controller!!.currentDestination!!.label
                .toString()
                .startsWith("CollectionsFragment")
        ) {
            (baseActivity as MainActivity).mSubjectIcon.visibility = View.GONE
            (baseActivity as MainActivity).mCopyText.text = ""
            (baseActivity as MainActivity).mCopyText.visibility = View.GONE
        }
        super.onDestroy()
        // Clearing after super means no later onResume of this instance can reuse the stale
        // response.
        DraraTecPlusApplication.getInstance().clearCollectionSubChildResponse()
    }

    override fun onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, where publishCollectionPage added it.
        activity?.window?.decorView?.viewTreeObserver
            ?.removeOnScrollChangedListener(mObserverOnScrollChangedListener)
        super.onDestroyView()
    }

    /**
     * Restores the centre header and hides the subject header unless the next destination's label
     * starts with "CollectionsChildFragment"; the copy text is always cleared and hidden.
     */
    override fun onPause() {
        super.onPause()


        //if the fragment does not equal CollectionChildFragment then we show the header
            if (!controller!!.currentDestination!!.label
                    .toString()
                    .startsWith("CollectionsChildFragment")
            ) {
            if(baseActivity!= null) {
                (baseActivity as MainActivity).mHeaderCenterLayout.visibility = View.VISIBLE
                (baseActivity as MainActivity).mSubjectHeaderLayout.visibility = View.GONE
            }
        }
        (baseActivity as MainActivity).mCopyText.text = ""
        (baseActivity as MainActivity).mCopyText.visibility = View.GONE
    }

    /**
     * Tracks the screen view, repaints the shared header with title, and reloads the page each
     * time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        //screen tracking
        val data: HashMap<String, Any?> = HashMap()
        // The title argument is sent as the "category" value with the collections screen event.
        data["category"] = title
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.COLLECTIONS_SCREEN, data)
        if (!(baseActivity as MainActivity).catSearchVisible) {
            (baseActivity as MainActivity).mHeaderCenterLayout.visibility = View.INVISIBLE
            (baseActivity as MainActivity).mSubjectHeaderLayout.visibility = View.VISIBLE
        }
        (baseActivity as MainActivity).mCategoriesText.text = title
        (baseActivity as MainActivity).mCategoriesText.setTextColor(
            baseActivity.resources.getColor(
                R.color.white,
                null
            )
        )
        (baseActivity as MainActivity).mSubjectText.text = title
        (baseActivity as MainActivity).mActionText.text = ""
        // The child slug is stored as it stands, before any lower-casing.
        DraraTecPlusApplication.getInstance().setSubCategory(child)
        (baseActivity as MainActivity).showSFCHeader()

        //on tablets we show the nav text in actionText
        if (baseActivity.isTablet || baseActivity.isBigTablet) {
            (baseActivity as MainActivity).mActionText.text = nav
        }
        // Deferring to the next layout pass lets a publish that ran synchronously during
        // fetchCollectionChild below set productLists first.
        collectionScrollView?.viewTreeObserver
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs once on the next layout pass. It leaves the paging scroll listener
                // attached once for a paged tray and then unregisters itself.
                override fun onGlobalLayout() {
                    collectionScrollView!!.viewTreeObserver
                        .removeOnScrollChangedListener(mObserverOnScrollChangedListener)
                    // Removing before adding keeps the scroll listener registered only once, even
                    // though publishCollectionPage also adds it.
                    if (productLists != null) collectionScrollView!!.viewTreeObserver
                        .addOnScrollChangedListener(mObserverOnScrollChangedListener)
                    collectionScrollView!!.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            })
        // Both slugs are lower-cased with the default locale; once a response is cached this
        // republishes it without a network call.
        if (child != null && collection != null) {
            fetchCollectionChild(child!!.lowercase(Locale.getDefault()), collection!!.lowercase(Locale.getDefault()))
        }
        // Hyphens are removed to form the background key, so "great-minds" becomes "greatminds".
        if (collection != null) {
            (baseActivity as MainActivity).setBackground(collection!!.lowercase(Locale.getDefault()).replace("-", ""))
        }
    }

    /**
     * Reads the arguments, sets up the header and starts the first fetch; onResume then runs and
     * fetches again, which uses the cache if the first response has arrived.
     */
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Cached here so that onPause and onDestroy can read the destination label; they throw if
        // this line never ran.
        controller = (baseActivity as MainActivity).navController
        heroImage = view.findViewById(R.id.heroimage)
        trayContainer = view.findViewById(R.id.tray_container)
        collectionScrollView = view.findViewById(R.id.collection_scroll)
        val getArgs = arguments
        // Arguments are required; "action" and "collection" must also be present, because the code
        // below dereferences both with !!.
        child = getArgs!!.getString("action")
        collection = getArgs.getString("collection")
        title = getArgs.getString("title")
        copy = getArgs.getString("copy", "")
        icon = getArgs.getString("icon", "")
        nav = getArgs.getString("nav")
        if (copy != null && !(copy!!.startsWith("") && copy!!.length <= 0)) {
            (baseActivity as MainActivity).mCopyText.visibility = View.VISIBLE
            // Paragraph tags are removed before Html.fromHtml so that they add no block spacing;
            // flag 0 is the legacy HTML mode.
            copy = copy!!.replace("<p>", "").replace("</p>", "")
            (baseActivity as MainActivity).mCopyText.text =
                Html.fromHtml(copy, 0)
        } else {
            (baseActivity as MainActivity).mCopyText.text = ""
            (baseActivity as MainActivity).mCopyText.visibility = View.GONE
        }
        // For example "health-mindfulness" becomes "health-and-mindfulness" before it is fetched
        // or stored.
        if (child!!.contains("health-mindfulness")) {
            child = child!!.replace(
                "health-mindfulness",
                "health-and-mindfulness"
            )
        }
        (baseActivity as MainActivity).mSubjectIcon.visibility = View.GONE
        fetchCollectionChild(child!!.lowercase(Locale.getDefault()), collection!!.lowercase(Locale.getDefault()))
        (baseActivity as MainActivity).mHeaderCenterLayout.visibility = View.INVISIBLE
        (baseActivity as MainActivity).mSubjectHeaderLayout.visibility = View.VISIBLE
        (baseActivity as MainActivity).mCategoriesText.text = title
        (baseActivity as MainActivity).mSubjectText.text = title
    }

    /**
     * Uses the response cached in DraraTecPlusApplication when there is one, so repeat calls
     * rebuild the trays without a request.
     */
    private fun fetchCollectionChild(action: String, collection: String) {
        if (DraraTecPlusApplication.getInstance()
                .getCollectionSubChildResponse() != null
        ) {
            publishCollectionPage(
                DraraTecPlusApplication.getInstance()
                    .getCollectionSubChildResponse()
            )
        } else {
            // With no cached response, the request goes to NetworkHelper with this fragment passed
            // along; nothing is drawn until a response is published.
            NetworkHelper.API.getCollectionPage(action, collection, this)
        }
    }

    /**
     * A null response changes nothing. Otherwise the response is cached, the old trays are
     * removed, the trays are sorted, and each one is rendered in order before the scroll view
     * returns to the top.
     */
    fun publishCollectionPage(
        collectionResponse: CollectionResponse?
    ) {
        if (collectionResponse != null) {
            gridList = ArrayList()
            // Caching here is what lets fetchCollectionChild skip the network on the next
            // onResume.
            DraraTecPlusApplication.setCollectionSubChildResponse(
                baseActivity,
                collectionResponse
            )
            // Every publish rebuilds from scratch, so republishing the cached response does not
            // duplicate trays.
            trayContainer!!.removeAllViews()
            val trays = collectionResponse.trays
            SortHelper.sortTrays(trays)
            for (i in trays.indices) {
                // The widget function is checked before the display mode, so a Jumbotron or
                // Carousel tray is never drawn as a grid or a row; trays matching none of these
                // prefixes add nothing.
                if (trays[i].widgetFunction != null && trays[i].widgetFunction!!
                        .startsWith("Jumbotron")
                ) {
                    displayJumboTron(trays, i)
                } else if (trays[i].widgetFunction != null && trays[i].widgetFunction!!
                        .startsWith("Carousel")
                ) {
                    val certonaSize = trays[i].products?.size ?: 0
                } else if (trays[i].displayMode != null && trays[i].displayMode!!
                        .startsWith("grid")
                ) {
                    // Inflated without a parent, so the layout params come from the root and the
                    // view is attached later with addView.
                    val newTray =
                        (baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                            R.layout.grid_tray_layout,
                            null
                        ) as LinearLayout
                    val trayTitle =
                        newTray.findViewById<TextView>(R.id.tray_name)
                    val products = trays[i].products
                    // This reads as (products non-null and empty) or (only one tray): a lone tray
                    // never shows its title row, whatever its products are.
                    if (products != null && products.size == 0 || trays.size == 1) {
                        newTray.findViewById<View>(R.id.tray_name_row).visibility =
                            View.GONE
                        trayTitle.visibility = View.INVISIBLE
                    }
                    // A non-empty widgetTitle shows the title row only when there are several
                    // trays; in every other case the row is hidden and the text cleared.
                    if (trays[i].widgetTitle != null && trays[i].widgetTitle!!.length > 0) {
                        if (trays.size > 1) {
                            newTray.findViewById<View>(R.id.tray_name_row).visibility =
                                View.VISIBLE
                            trayTitle.text = trays[i].widgetTitle
                        } else {
                            newTray.findViewById<View>(R.id.tray_name_row).visibility =
                                View.GONE
                            trayTitle.text = ""
                        }
                    } else {
                        newTray.findViewById<View>(R.id.tray_name_row).visibility =
                            View.GONE
                        trayTitle.text = ""
                    }
                    val widgetTitle = trays[i].widgetTitle
                    val view_all =
                        newTray.findViewById<TextView>(R.id.view_all)
                    val widgetFunction = trays[i].widgetFunction
                    if (trays[i].widgetViewAll != null && !trays[i].widgetViewAll!!
                            .startsWith("") && widgetFunction != null && widgetFunction.length == 0
                    ) {
                        view_all.visibility = View.VISIBLE
                        view_all.setOnClickListener(View.OnClickListener {
                            if (!NetworkStateUtil.isNetworkOnline()) {
                                showOfflineMessage()
                            }
                        })
                    } else {
                        view_all.visibility = View.GONE
                    }
                    gridView =
                        newTray.findViewById(R.id.grid_list)

                    // products is force-unwrapped here, so a grid tray with null products throws;
                    // the sort reorders the tray's own list in place.
                    val products2 = trays[i].products
                    //sort products
                    SortHelper.sortProducts(products2!!)
                    // Only a lone grid tray is paged. For example 120 products become pages of 50,
                    // 50 and 20, the first is shown, and the scroll listener adds the others.
                    if (trays.size == 1) {
                        val productLists = Tools.partition(products2, 50)
                        this.productLists =
                            productLists.filterIsInstance<MutableList<Product>>()
                                .toTypedArray()
                        // A new publish starts the paging again at the first page.
                        index = 0
                        sfcListAdapter = SFCListAdapter(
                            baseActivity,
                            this.productLists!![0]
                        )
                        gridView?.adapter = sfcListAdapter
                        // Remove then add, so that republishing does not register the listener
                        // twice.
                        collectionScrollView!!.viewTreeObserver
                            .removeOnScrollChangedListener(mObserverOnScrollChangedListener)
                        collectionScrollView!!.viewTreeObserver
                            .addOnScrollChangedListener(mObserverOnScrollChangedListener)
                    } else {
                        // With several trays, each grid shows its whole sorted list at once and
                        // has no paging.
                        val adapter =
                            SFCListAdapter(baseActivity, products2)
                        gridView?.adapter = adapter
                    }

                    //Product Click Listener..
                    gridView?.onItemClickListener =
                        AdapterView.OnItemClickListener { adapterView, itemView, position, id ->
                            if (NetworkStateUtil.isNetworkOnline()) {
                                (baseActivity as MainActivity).setCallingTab(1)
                                // The click id joins these parts with underscores. For example
                                // title "New Courses", widgetId w1, tray 2, sort 3, position 4 and
                                // sku ABC give "New+Courses_w1_2_3_4_ABC".
                                val replace = widgetTitle?.replace(" ", "+")
                                val omnitureName = widgetTitle?.replace(" ", "_")
                                val widgetId = trays[i].widgetId
                                val widgetSort = trays[i].widgetSortOrder
                                val prodList = trays[i].products
                                // position indexes the tray's product list, which was sorted in
                                // place above, so it matches the order the adapter shows.
                                val sku = prodList!![position].sku
                                val certoneaClick = ("${replace}_$widgetId" + "_" + i + "_" + widgetSort + "_" + position
                                        + "_" + sku)
                                OmnitureTracking.getInstance()
                                    .trackCertonaEvent(certoneaClick, omnitureName)
                                showCourseDetailsfragment(trays[i].products!![position].sku)
                            } else {
                                showOfflineMessage()
                            }
                        }
                    // gridView is a field that each grid tray overwrites; the list keeps a
                    // reference to every grid.
                    gridList!!.add(gridView)
                    val layoutParams =
                        trayContainer!!.layoutParams as LinearLayout.LayoutParams
                    layoutParams.leftMargin = UIUtil.dpToPx(baseActivity, 0f).toInt()
                    trayContainer!!.addView(newTray)
                } else if (trays[i].displayMode != null && trays[i].displayMode!!
                        .startsWith("trays")
                ) {
                    // Horizontal row tray: its adapter is built with the flag true and capped at
                    // the configured tray limit.
                    val newTray =
                        (baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                            R.layout.tray_layout,
                            null
                        ) as LinearLayout
                    // count is the number of direct children of the inflated tray; the body below
                    // runs once for each child and binds the same views each pass.
                    val count = newTray.childCount
                    var k = 0
                    while (k < count) {
                        val trayTitle =
                            newTray.findViewById<TextView>(R.id.tray_name)
                        val products = trays[i].products
                        // Same precedence as in the grid branch: a lone tray or an empty product
                        // list hides the title, but it still takes up its space.
                        if (products != null && products.size == 0 || trays.size == 1) {
                            trayTitle.visibility = View.INVISIBLE
                        }
                        if (trays[i].widgetTitle != null && trays[i].widgetTitle!!.length > 0) {
                            trayTitle.text = trays[i].widgetTitle
                        } else {
                            trayTitle.text = ""
                        }
                        var view_all =
                            newTray.findViewById<TextView>(R.id.view_all)
                        val widgetFunction = trays[i].widgetFunction
                        if (trays[i].widgetViewAll != null && !trays[i].widgetViewAll!!
                                .startsWith("") && widgetFunction != null && widgetFunction.length == 0
                        ) {
                            view_all.visibility = View.VISIBLE
                            view_all.setOnClickListener(View.OnClickListener {
                                if (!NetworkStateUtil.isNetworkOnline()) {
                                    showOfflineMessage()
                                }
                            })
                        } else {
                            view_all.visibility = View.GONE
                        }
                        val productList =
                            newTray.findViewById<HorizontalView>(R.id.product_list)
                        val adapter = SFCListAdapter(
                            baseActivity,
                            trays[i].products, true
                        )
                        // The row shows at most the trayLimit value from the base URL
                        // configuration.
                        adapter.setLimit(
                            draratec.com.framework.configs.Configuration.getBaseURLS().trayLimit)
                        adapter.imageType = trays[i].widgetImageType
                        productList.adapter = adapter

                        //Product Click Listener...
                        productList.onItemClickListener =
                            AdapterView.OnItemClickListener { adapterView, itemView, position, id ->
                                if (NetworkStateUtil.isNetworkOnline()) {
                                    (baseActivity as MainActivity).setCallingTab(1)
                                    // The click id here is built from the displayed title text, so
                                    // a tray with no title gives an empty first part, for example
                                    // "_w1_0_2_5_ABC".
                                    val replace = trayTitle.text.toString().replace(" ", "+")
                                    val omnitureName = trayTitle.text.toString().replace(" ", "_")
                                    val widgetId = trays[i].widgetId
                                    val widgetSort = trays[i].widgetSortOrder
                                    val prodList = trays[i].products
                                    val sku = prodList!![position].sku
                                    val certoneaClick = ("${replace}_$widgetId" + "_" + i + "_" + widgetSort + "_" + position
                                            + "_" + sku)
                                    OmnitureTracking.getInstance()
                                        .trackCertonaEvent(certoneaClick, omnitureName)
                                    showCourseDetailsfragment(trays[i].products!![position].sku)
                                } else {
                                    showOfflineMessage()
                                }
                            }
                        k++
                    }
                    trayContainer!!.addView(newTray)
                }
            }
            // After a rebuild the page opens at the top, whatever the previous scroll position
            // was.
            collectionScrollView!!.scrollTo(0, 0)
        }
    }

    // loads the next page of products once the grid is scrolled to its bottom
    private fun onCollectionScrolled() {
        // diff is the distance left between the content's bottom and the viewport's bottom. For
        // example bottom 3000, height 1000 and scrollY 2000 give 0, which counts as reaching the
        // end.
        val view: View = collectionScrollView!!.getChildAt(0)
        val diff: Int = (view.bottom - (collectionScrollView!!.height + collectionScrollView!!.scrollY))
        if (diff <= 0) {
            // Events at the bottom load one page: the first sets stop and advances, and stop clears
            // only once an event comes from above the bottom.
            if (!stop) {
                stop = true
                // index still advances past the last page, but the bounds check means the adapter
                // is then left unchanged.
                index++
                if (productLists != null && index < productLists!!.size) {
                    sfcListAdapter!!.updateItems(productLists!![index])
                }
            }
        } else {
            stop = false
        }
    }

    /**
     * Does nothing unless the fragment is attached. Otherwise it opens the course screen with the
     * sku, passes this collection's title as "nav", and marks catCourseVisible.
     */
    fun showCourseDetailsfragment(sku: String?) {
        if (isAdded) {
            val catCourse = Bundle()
            catCourse.putString("nav", title)
            catCourse.putString("productSKU", sku)
            catCourse.putString("tag", "CATCOURSE")
            val controller = (baseActivity as MainActivity).navController
            // The current destination id is passed as the source, so safeNavigate can check the
            // action against where the controller is.
            val viewId = controller.currentDestination!!.id
            controller.safeNavigate(
                viewId,
                R.id.action_collectionsSubChildFragment_to_courseFragment,
                catCourse
            )
            (baseActivity as MainActivity).catCourseVisible = true
        }
    }

    /**
     * Draws a jumbotron only for trays with zero or one product. Trays with more draw nothing, and
     * an unusable image URL also adds nothing.
     */
    private fun displayJumboTron(trays: MutableList<Tray>, index: Int) {
        val tray: Tray = trays[index]
        val productsSize: Int =
            if (tray.products != null) {
                tray.products!!.size
            } else {
                0
            }
        if (productsSize <= 1) {
            // True on any tablet, so both tablet sizes use the wide image and the 4:1 starting
            // ratio.
            val isBigTablet = baseActivity.isTablet || baseActivity.isBigTablet
            val widgetImageName: String? = tray.widgetImageName
            val imageUrl: String? =
                if (isBigTablet) {
                    Tools.getImage41Url(widgetImageName)
                } else {
                    Tools.getImage11Url(widgetImageName)
                }
            // Returns before inflating, so a missing or blocked image leaves no empty slot in the
            // container.
            if (imageUrl === null || imageUrl.isEmpty() || Tools.isBlockedUrl((imageUrl))) {
                return
            }
            // Inflated against trayContainer for its layout params, but attached by the addView
            // call below.
            val jumboPic =
                LayoutInflater.from(baseActivity)
                    .inflate(R.layout.jumbotron_layout, trayContainer, false) as ImageView
            // Sizes the slot before the image loads, for example 1200 px wide at ratio 4 gives a
            // 300 px tall view.
            val defaultRatio = if (isBigTablet) 4f else 1f
            setJumboViewAspectRatio(jumboPic, defaultRatio)
            trayContainer?.addView(jumboPic)
            try {
                val request: ImageRequest =
                    ImageRequest.Builder(jumboPic.context).apply {
                        data(imageUrl)
                        target(jumboPic)
                        listener(object : ImageRequest.Listener {
                            // Once loaded, the real image's ratio replaces the default, for
                            // example 800x400 in a 1200 px view gives 600 px.
                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                val width = result.image.width
                                val height = result.image.height
                                if (width > 0 && height > 0) {
                                    setJumboViewAspectRatio(jumboPic, width.toFloat() / height)
                                }
                                // The click handler is set only after a successful load, so an
                                // image that fails or is hidden cannot be tapped.
                                jumboPic.setOnClickListener(View.OnClickListener {
                                    val widgetLink = tray.widgetLinkWebview
                                    val isOnline = NetworkStateUtil.isNetworkOnline()
                                    // An online tap with a valid web URL opens the web dialog; any
                                    // other tap falls through to navigateJumboTron, which itself
                                    // does nothing while offline.
                                    if (isOnline && widgetLink != null && widgetLink.isNotEmpty() && URLUtil.isValidUrl(
                                            widgetLink
                                        )
                                    ) {
                                        // Avoids showing the dialog on an activity that is already
                                        // finishing.
                                        if (!baseActivity.isFinishing()) {
                                            val dialogFragment = WebDialogFragment.newInstance(widgetLink, true)
                                            val fm = baseActivity.supportFragmentManager
                                            dialogFragment.show(fm.beginTransaction(), "webview")
                                        }
                                    } else {
                                        navigateJumboTron(trays, index)
                                    }
                                })
                            }

                            override fun onCancel(request: ImageRequest) = Unit
                            // A failed load hides the view, so the tray takes no space.
                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                jumboPic.visibility = View.GONE
                            }

                            override fun onStart(request: ImageRequest) = Unit
                        })
                    }.build()
                // Requests are run by the application's shared image loader; an exception while
                // building or enqueueing hides the view.
                DraraTecPlusApplication.imageLoaderHelper.enqueue(request)
            } catch (e: Exception) {
                jumboPic.visibility = View.GONE
                e.printStackTrace()
            }
        }
    }

    /**
     * Ignores a ratio of zero or less. Otherwise it defers the resize until the view has been laid
     * out and has a width.
     */
    private fun setJumboViewAspectRatio(view: ImageView, defaultRatio: Float) {
        if (defaultRatio <= 0f) {
            return
        }
        // The post runs after layout, so the width is measured by the time applyJumboAspectRatio
        // reads it.
        view.post {
            applyJumboAspectRatio(view, this, defaultRatio)
        }
    }

    companion object {
        /**
         * Width comes from the view, or from trayContainer if the view is not yet measured; if
         * neither has a width it returns and leaves the size unchanged.
         */
        private fun applyJumboAspectRatio(
            view: ImageView,
            fragment: CollectionsSubChildFragment,
            defaultRatio: Float
        ) {
            val imageWidth =
                when {
                    view.width > 0 -> view.width
                    fragment.trayContainer?.width?.let { it > 0 } == true -> fragment.trayContainer!!.width
                    else -> return
                }
            val layoutParams = view.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height is rounded to the nearest pixel, for example 1000 / 3 gives 333.
            layoutParams.height = (imageWidth / defaultRatio).roundToInt()
            view.layoutParams = layoutParams
        }
    }

    /**
     * Routes a jumbotron tap by widgetLinkType when online: "program" opens course details, and
     * collection, format or subject pops to the start destination, switches to the second tab and
     * opens the matching screen. Only when the link id or type is empty does it fall back to
     * widgetViewAll.
     */
    internal fun navigateJumboTron(trays: MutableList<Tray>, index: Int) {
        if (NetworkStateUtil.isNetworkOnline()) {
            val widgetLinkID = trays[index].widgetLinkId
            if (widgetLinkID != null && widgetLinkID.length > 0) {
                val widgetLinkType = trays[index].widgetLinkType
                if (widgetLinkType != null && widgetLinkType.length > 0) {
                    // A program link treats widgetLinkId as the course sku.
                    if (trays[index].widgetLinkType!!.startsWith("program")) {
                        (baseActivity as MainActivity).setCallingTab(1)
                        showCourseDetailsfragment(trays[index].widgetLinkId)
                    } else if (!trays[index].widgetLinkType!!.startsWith("screen") && !trays[index].widgetLinkType!!.startsWith(
                            "category"
                        ) &&
                        (trays[index].widgetLinkType!!.startsWith("collection") || trays[index].widgetLinkType!!.startsWith(
                            "format"
                        ) || trays[index].widgetLinkType!!.startsWith("subject"))
                    ) {
                        val linkType = trays[index].widgetLinkType!!
                        var linkID = trays[index].widgetLinkId
                        // "/formats" is removed before "/format", so "x/formats" becomes "x"
                        // rather than "xs"; hyphens then become spaces for the title, for example
                        // "great-minds/collection" becomes "great minds".
                        linkID = if (linkID != null) linkID.replace("/subject", "") else null
                        linkID = if (linkID != null) linkID.replace("/formats", "") else null
                        linkID = if (linkID != null) linkID.replace("/format", "") else null
                        linkID = if (linkID != null) linkID.replace("/collection", "") else null
                        linkID = if (linkID != null) linkID.replace("-", " ") else null
                        val description = TextFormat.toTitleCase(linkID)
                        // The same suffixes are stripped but hyphens are kept, so the navigation
                        // action is, for example, "great-minds".
                        var subCategoryID = trays[index].widgetLinkId
                        subCategoryID =
                            if (subCategoryID != null) subCategoryID.replace("/subject", "") else null
                        subCategoryID =
                            if (subCategoryID != null) subCategoryID.replace("/formats", "") else null
                        subCategoryID =
                            if (subCategoryID != null) subCategoryID.replace("/format", "") else null
                        subCategoryID =
                            if (subCategoryID != null) subCategoryID.replace("/collection", "") else null

                        val controller = (baseActivity as MainActivity).navController
                        val viewId = controller.currentDestination!!.id
                        // Both this and destViewId are the graph's start destination, so the first
                        // navigation goes back to the start and pops everything above it.
                        val currentViewId =
                            (baseActivity as MainActivity).navController.graph.startDestinationId
                        val destViewId = controller.graph.startDestinationId
                        // The -1 animation values and popUpTo with inclusive true clear the back
                        // stack down to the start destination with no transition.
                        val navOptionMain = NavOptions.Builder().apply {
                            setLaunchSingleTop(false)
                            setPopUpTo(destViewId, true)
                            setEnterAnim(-1)
                            setExitAnim(-1)
                            setPopEnterAnim(-1)
                            setPopExitAnim(-1)
                        }.build()
                        // The tab click after this depends on the controller already being at the
                        // start destination.
                        controller.safeOptionsNavigate(
                            viewId,
                            currentViewId,
                            null,
                            navOptionMain
                        )
                        (baseActivity as MainActivity).mTabsList[1].tabView.performClick()
                        val navAction = R.id.browseFragment
                        // popUpTo the browse destination, not inclusive, keeps browse on the stack
                        // beneath the screen opened next.
                        val navOption = NavOptions.Builder().apply {
                            setLaunchSingleTop(false)
                            setPopUpTo(navAction, false)
                            setEnterAnim(-1)
                            setExitAnim(-1)
                            setPopEnterAnim(-1)
                            setPopExitAnim(-1)
                        }.build()
                        val navData = Bundle()
                        navData.putString("action", subCategoryID)
                        navData.putString("title", description)
                        // The title-cased description, not the slug, is stored as the
                        // sub-category.
                        DraraTecPlusApplication.getInstance().setSubCategory(description)
                        // Collections pass "logo", while formats and subjects pass "icon"; all
                        // three are the slug with hyphens and spaces removed, for example
                        // "great-minds" becomes "greatminds".
                        if (!linkType.startsWith("collection")) {
                            if (!linkType.startsWith("format")) {
                                if (linkType.startsWith("subject")) {
                                    val icon = subCategoryID?.replace("-", "")?.replace(" ", "")
                                    navData.putString("icon", icon)
                                    controller.safeOptionsNavigate(
                                        controller.currentDestination!!.id,
                                        R.id.action_browseFragment_to_subjectFragment,
                                        navData,
                                        navOption
                                    )
                                }
                            } else {
                                val icon = subCategoryID?.replace("-", "")?.replace(" ", "")
                                navData.putString("icon", icon)
                                controller.safeOptionsNavigate(
                                    controller.currentDestination!!.id,
                                    R.id.action_browseFragment_to_formatsFragment,
                                    navData,
                                    navOption
                                )
                            }
                        } else {
                            val logo = subCategoryID?.replace("-", "")?.replace(" ", "")
                            navData.putString("logo", logo)
                            controller.safeOptionsNavigate(
                                controller.currentDestination!!.id,
                                R.id.action_browseFragment_to_collectionsFragment,
                                navData,
                                navOption
                            )
                        }
                    }
                    // Returns whenever both link id and link type are set, even when no branch
                    // above matched, so widgetViewAll is tried only when one of them is empty.
                    return
                }
            }
        }
        // widgetViewAll is treated as a course sku here.
        if (NetworkStateUtil.isNetworkOnline()) {
            val widgetLinkID = trays[index].widgetViewAll
            if (widgetLinkID != null && widgetLinkID.length > 0) {
                (baseActivity as MainActivity).setCallingTab(1)
                showCourseDetailsfragment(trays[index].widgetViewAll)
            }
        }
    }

    /**
     * One stored instance, so every remove call finds the same listener that was added.
     */
    private val mObserverOnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onCollectionScrolled() }

    /**
     * Builds the error dialog from the no-internet title and the offline message strings, then
     * shows it through the base fragment's showErrorDialog.
     */
    private fun showOfflineMessage() {
        val noInternetText = getString(R.string.no_internet_connection)
        val noInternet = getString(R.string.course_details_offline)
        val error = SimpleErrorDialogInfo()
        error.title = noInternetText
        error.message = noInternet
        showErrorDialog(error)
        return
    }
}
