/*
 * Shows a collection page built from a CollectionResponse, taken from the application cache when
 * present and otherwise requested through NetworkHelper. publishCollectionPage turns each sorted
 * tray into one of three views inside trayContainer: a jumbotron image, a vertical grid or a
 * horizontal product row. onViewCreated and onResume switch MainActivity's header widgets into
 * collection mode, onPause switches them back, and onDestroy clears the cached response. When the
 * response has a single grid tray, its products are split into chunks, and onCollectionScrolled
 * feeds the next chunk whenever the scroll view reaches its bottom, using the shared state in
 * productLists, index and stop. Taps on tiles, view-all labels and the jumbotron lead to course
 * details, a child collection, a web dialog or another browse page.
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
import androidx.navigation.navOptions
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.SFCListAdapter
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers.Watch.safeNavigate
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers.Watch.safeOptionsNavigate
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.NetworkHelper
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.SortHelper
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView
import com.draratec.tgcplus.teachcoplus.widgets.StaticGridView
import com.dorririx.greatcoursesplus.models.Product
import com.dorririx.greatcoursesplus.models.Tray
import kotlin.math.roundToInt
import draratec.com.framework.models.response.CollectionResponse
import unnamed.TextFormat
import java.util.Locale

/**
 * Arguments must be set before onViewCreated, and the action argument must be non-null, because
 * both are dereferenced with !!. The companion click handlers reach back into this instance for
 * collection, title and showOfflineMessage.
 */
class CollectionsFragment : BaseFragment() {
    /**
     * Logo key from the arguments. It selects the activity background and the header logo PNG URL,
     * and is compared case-insensitively against fixed names.
     */
    private var logo: String? = null
    /**
     * Collection slug from the action argument. It is fetched in lower case, published as the
     * app-wide subCategory in onResume and forwarded to child pages.
     */
    private var collection: String? = null
    /**
     * Page title shown in the header. It is sent as the category attribute of screen tracking and
     * as nav to course and child pages.
     */
    private var title: String? = null
    private var uri: Uri? = null
    /**
     * Points at the grid of the most recently built grid tray, since it is reassigned on every
     * grid tray of a publish.
     */
    private var gridView: StaticGridView? = null
    /**
     * Assigned only in the single-grid-tray path, where onCollectionScrolled feeds it later
     * chunks.
     */
    private var sfcListAdapter: SFCListAdapter? = null
    private var heroImage: ImageView? = null
    private var trayContainer: LinearLayout? = null
    private var collectionScrollView: ScrollView? = null
    /**
     * Replaced by a new list at the start of each publish, then receives every grid view built
     * during that publish.
     */
    private var gridList: ArrayList<StaticGridView?>? = null
    /**
     * Chunks of the single grid tray's products. Being non-null is what makes onResume re-register
     * the scroll listener.
     */
    private var productLists: Array<List<Product?>?>? = null
    /**
     * True while the scroll view rests at its bottom, so one arrival at the bottom loads one chunk
     * only.
     */
    private var stop = false
    /**
     * Index of the chunk last handed to sfcListAdapter. It is reset to 0 at publish, when the
     * first chunk is shown.
     */
    private var index = 0
    /**
     * A single listener instance, so the same object can be removed and re-added without creating
     * duplicate registrations.
     */
    private val mObserverOnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener { onCollectionScrolled() }
    /**
     * Set true just before a view-all tap navigates to the child collection page.
     */
    var viewAllClicked = false
    override fun getLayoutResId(): Int {
        return R.layout.fragment_collections
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Inflated without attaching, because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_collections, container, false)
    }

    /**
     * Hides and empties the activity's shared description text that publishCollectionPage filled.
     * It then drops the cached response, so the next fetchCollection requests the page again.
     */
    override fun onDestroy() {
        if (baseActivity != null) {
            (baseActivity as MainActivity)!!.mCopyText.text = ""
            (baseActivity as MainActivity)!!.mCopyText.visibility = View.GONE
        }
        super.onDestroy()
        DraraTecPlusApplication.getInstance().clearCollectionResponse()
    }

    override fun onDestroyView() {
        // The view is already out of the window here, so the listener is removed from the
        // window's observer, where publishCollectionPage and onResume added it.
        activity?.window?.decorView?.viewTreeObserver
                ?.removeOnScrollChangedListener(mObserverOnScrollChangedListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Label of the destination that is current at pause time, which must be non-null. If that
        // destination is the child collection page, the collection header layout is left in place;
        // otherwise the default header is restored.
        val prevsrc = (baseActivity as MainActivity)!!.navController.currentDestination!!.label.toString()
        if (!prevsrc.equals("CollectionsChildFragment", ignoreCase = true)) {
            (baseActivity as MainActivity)!!.mHeaderCenterLayout.visibility = View.VISIBLE
            (baseActivity as MainActivity)!!.mSubjectText.visibility = View.VISIBLE
            (baseActivity as MainActivity)!!.mCollectionLogo.visibility = View.GONE
            (baseActivity as MainActivity)!!.mSubjectHeaderLayout.visibility = View.GONE
        }
        (baseActivity as MainActivity)!!.mSubjectIcon.visibility = View.VISIBLE
        (baseActivity as MainActivity)!!.mSubjectText.visibility = View.VISIBLE
        (baseActivity as MainActivity)!!.mCollectionLogo.visibility = View.GONE
    }

    /**
     * Re-applies the collection header every time the fragment returns, for example after onPause
     * restored the default header. It also records a screen view with the title as its category.
     */
    override fun onResume() {
        super.onResume()
        val attributes = HashMap<String, Any?>()
        attributes["category"] = title
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.COLLECTIONS_SCREEN, attributes)
        // While category search is visible, the center and subject header layouts are left
        // untouched.
        if (!(baseActivity as MainActivity)!!.catSearchVisible) {
            (baseActivity as MainActivity)!!.mHeaderCenterLayout.visibility = View.INVISIBLE
            (baseActivity as MainActivity)!!.mSubjectHeaderLayout.visibility = View.VISIBLE
        }
        (baseActivity as MainActivity)!!.mSubjectIcon.visibility = View.GONE
        (baseActivity as MainActivity)!!.mSubjectText.visibility = View.GONE
        (baseActivity as MainActivity)!!.mCollectionLogo.visibility = View.VISIBLE
        (baseActivity as MainActivity)!!.mCategoriesText.text = title
        (baseActivity as MainActivity)!!.mCategoriesText.setTextColor(baseActivity!!.getResources().getColor(R.color.white, null))
        (baseActivity as MainActivity)!!.mActionText.text = ""
        // Resets the app-wide subCategory to this collection, because view-all taps overwrite it
        // with a tray's link.
        DraraTecPlusApplication.getInstance().subCategory = collection
        (baseActivity as MainActivity)!!.showSFCHeader()
        (baseActivity as MainActivity)!!.setBackground(logo)
        // heroImage must already have been found in onViewCreated, since onResume dereferences it
        // with !!.
        heroImage!!.visibility = View.GONE
        if (collectionScrollView != null) {
            val vto = collectionScrollView!!.viewTreeObserver
            // Waits for the next layout pass and re-registers the scroll listener only when
            // chunked loading is active. Removing it first keeps a single registration, and the
            // layout listener removes itself, so this runs once per resume.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    collectionScrollView!!.viewTreeObserver
                            .removeOnScrollChangedListener(mObserverOnScrollChangedListener)
                    if (productLists != null) collectionScrollView!!.viewTreeObserver
                            .addOnScrollChangedListener(mObserverOnScrollChangedListener)
                    collectionScrollView!!.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        heroImage = view.findViewById(R.id.heroimage)
        trayContainer = view.findViewById(R.id.tray_container)
        collectionScrollView = view.findViewById(R.id.collection_scroll)

        // Reads the three arguments that navigateJumboTron and other callers put in the bundle:
        // action, title and logo.
        collection = arguments!!.getString("action")
        title = arguments!!.getString("title")
        logo = arguments!!.getString("logo")
        // The slug is lower-cased with the default locale before fetching; for example,
        // "Art-History" becomes "art-history".
        fetchCollection(collection!!.lowercase(Locale.getDefault()))
        (baseActivity as MainActivity)!!.setBackground(logo)
        (baseActivity as MainActivity)!!.mHeaderCenterLayout.visibility = View.INVISIBLE
        (baseActivity as MainActivity)!!.mSubjectHeaderLayout.visibility = View.VISIBLE
        (baseActivity as MainActivity)!!.mSubjectIcon.visibility = View.GONE
        (baseActivity as MainActivity)!!.mSubjectText.visibility = View.GONE
        (baseActivity as MainActivity)!!.mCollectionLogo.visibility = View.VISIBLE
        (baseActivity as MainActivity)!!.mCategoriesText.text = title
        // One logo key uses the white PNG URL. Every other key, including the three named in the
        // next condition, uses the reversed PNG URL.
        if (logo.equals("kinolorber", ignoreCase = true)) {
            CoilHelper.fetchPng(Tools.getCollectionWhitePNGUrl(logo), (baseActivity as MainActivity)!!.mCollectionLogo)
        } else if (logo.equals("thegreatcourses", ignoreCase = true) || logo.equals("magellantv", ignoreCase = true) || logo.equals("wondrium", ignoreCase = true)) {
            CoilHelper.fetchPng(Tools.getCollectionReversedPNGUrl(logo), (baseActivity as MainActivity)!!.mCollectionLogo)
        } else {
            CoilHelper.fetchPng(Tools.getCollectionReversedPNGUrl(logo), (baseActivity as MainActivity)!!.mCollectionLogo)
        }
    }

    /**
     * Reuses the response cached in the application when one exists, so returning to this page
     * does not request it again. Otherwise NetworkHelper requests the page, with this fragment
     * passed along.
     */
    private fun fetchCollection(collection: String) {
        if (DraraTecPlusApplication.getInstance().collectionResponse != null) {
            publishCollectionPage(DraraTecPlusApplication.getInstance().collectionResponse)
        } else {
            NetworkHelper.API.getCollectionPage(collection, this)
        }
    }

    /**
     * Rebuilds every tray view from the response, and a null response leaves the page as it is.
     * The response is cached in the application first, which is the value fetchCollection reads on
     * its next call.
     */
    fun publishCollectionPage(collectionResponse: CollectionResponse?) {
        if (collectionResponse != null) {
            gridList = ArrayList()
            DraraTecPlusApplication.setCollectionResponse(baseActivity, collectionResponse)
            val strCopyText = collectionResponse.widgetDescription
            // The description is shown only when it is non-null and non-empty. The <p> and </p>
            // tags are stripped before HTML parsing, so "<p>Hi <b>x</b></p>" renders as "Hi x"
            // with x in bold.
            if (strCopyText != null && (!strCopyText.equals("", ignoreCase = true) || strCopyText.isNotEmpty())) {
                (baseActivity as MainActivity)!!.mCopyText.visibility = View.VISIBLE
                val strCopyCleaned = strCopyText.replace("<p>", "").replace("</p>", "")
                (baseActivity as MainActivity)!!.mCopyText.text = Html.fromHtml(strCopyCleaned, 0)
            }
            // Removes views left by an earlier publish, so a second call replaces the trays rather
            // than appending to them.
            trayContainer!!.removeAllViews()
            val trays = collectionResponse.trays
            // Trays are sorted in place, so the loop index i passed to click handlers and to
            // tracking refers to the sorted order.
            SortHelper.sortTrays(trays)
            for (i in 0 until trays.size) {
                // A Jumbotron tray becomes an image. Other trays are laid out by displayMode, and
                // displayMode values other than grid and trays add no view.
                if (trays[i]!!.widgetFunction != null && trays[i]!!.widgetFunction.equals("Jumbotron", ignoreCase = true)) {
                    displayJumboTron(trays, i)
                } else if (trays[i]!!.widgetFunction != null && trays[i]!!.widgetFunction.equals("Carousel", ignoreCase = true)) {
                    val productCount = trays[i]!!.products?.size ?: 0
                } else {
                    if (trays[i]!!.displayMode != null && trays[i]!!.displayMode.equals("grid", ignoreCase = true)) {
                        val inflater = baseActivity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val objectView = inflater.inflate(R.layout.grid_tray_layout, null) as LinearLayout
                        val tvGridViewTitle = objectView.findViewById<TextView>(R.id.tray_name)
                        // The title row is hidden when the tray has an empty product list or is
                        // the only tray. The following check makes it visible again only when
                        // there is a title and more than one tray.
                        if (trays[i]!!.products != null && trays[i]!!.products!!.size == 0 || trays.size == 1) {
                            objectView.findViewById<View>(R.id.tray_name_row).visibility = View.GONE
                            tvGridViewTitle.visibility = View.INVISIBLE
                        }
                        if (trays[i]!!.widgetTitle != null && !trays[i]!!.widgetTitle!!.isEmpty() && trays.size > 1) {
                            objectView.findViewById<View>(R.id.tray_name_row).visibility = View.VISIBLE
                            tvGridViewTitle.text = trays[i]!!.widgetTitle
                        } else {
                            objectView.findViewById<View>(R.id.tray_name_row).visibility = View.GONE
                            tvGridViewTitle.text = ""
                        }
                        val strTitle = trays[i]!!.widgetTitle
                        val textViewAll = objectView.findViewById<TextView>(R.id.view_all)
                        val strWidgetFunction = trays[i]!!.widgetFunction
                        // View all is shown only when widgetViewAll is non-empty and
                        // widgetFunction is non-null and empty; a non-empty widgetFunction hides
                        // it.
                        if (trays[i]!!.widgetViewAll == null || trays[i]!!.widgetViewAll.equals("", ignoreCase = true) || strWidgetFunction == null || !strWidgetFunction.isEmpty()) {
                            textViewAll.visibility = View.GONE
                        } else {
                            textViewAll.visibility = View.VISIBLE
                            // Each iteration captures its own i, so every label opens its own
                            // tray.
                            textViewAll.setOnClickListener { v -> onTrayViewAllTextClick(trays, i, this, tvGridViewTitle, v) }
                        }
                        gridView = objectView.findViewById(R.id.grid_list)
                        val products = trays[i]!!.products
                        // products must be non-null here, and it is sorted in place before being
                        // partitioned or adapted.
                        SortHelper.sortProducts(products!!)
                        // The description comes from the first tray rather than the current one.
                        // It replaces the text set from the response above.
                        val strCopyText1 = trays[0]!!.widgetDescription
                        if (strCopyText1 != null && (!strCopyText1.equals("", ignoreCase = true) || strCopyText1.isNotEmpty())) {
                            (baseActivity as MainActivity)!!.mCopyText.visibility = View.VISIBLE
                            val strCopyCleaned = strCopyText1.replace("<p>", "").replace("</p>", "")
                            (baseActivity as MainActivity)!!.mCopyText.text = Html.fromHtml(strCopyCleaned, 0)
                        }
                        if (trays.size == 1) {
                            // A single tray is shown in chunks of 50 products, loaded while scrolling
                            val productsPartitions: Array<List<Product?>?> = Tools.partition(products, 50) as Array<List<Product?>?>
                            val finalProductsPartitions: MutableList<List<Product?>?> = ArrayList()
                            for (chunk in productsPartitions) {
                                if (chunk != null) {
                                    finalProductsPartitions.add(chunk)
                                }
                            }
                            productLists = finalProductsPartitions.toTypedArray<List<Product?>?>()
                            // index starts at the chunk already given to the adapter, because
                            // onCollectionScrolled increments it before loading.
                            index = 0
                            // The adapter starts with only the first chunk; later chunks arrive
                            // through updateItems.
                            if (productLists != null) sfcListAdapter = SFCListAdapter(baseActivity, productLists!![0])
                            if (gridView != null) gridView?.adapter = sfcListAdapter

                            // Chunked loading depends on this listener, which is added once, only
                            // for a single grid tray.
                            collectionScrollView!!.viewTreeObserver
                                    .removeOnScrollChangedListener(mObserverOnScrollChangedListener)
                            collectionScrollView!!.viewTreeObserver
                                    .addOnScrollChangedListener(mObserverOnScrollChangedListener)
                        } else {
                            // With several trays, the whole product list goes to the adapter at
                            // once, and no chunking or scroll listener is set up.
                            val mProductSFCAdapter = SFCListAdapter(baseActivity, products)
                            if (gridView != null) gridView!!.adapter = mProductSFCAdapter
                        }
                        // strTitle and i are captured here, so tracking and detail navigation
                        // refer to this tray.
                        if (gridView != null) gridView!!.setOnItemClickListener { parent, view, position, id ->
                            onCertonaItemClick(this, strTitle, trays, i, parent, view, position, id)
                        }
                        gridList!!.add(gridView)
                        var lp = trayContainer!!.layoutParams as LinearLayout.LayoutParams
                        lp.leftMargin = UIUtil.dpToPx(baseActivity, 0f).toInt()
                        trayContainer!!.addView(objectView)
                    } else if (trays[i]!!.displayMode != null && trays[i]!!.displayMode.equals("trays", ignoreCase = true)) {
                        val inflater = baseActivity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val objectView = inflater.inflate(R.layout.tray_layout, null) as LinearLayout
                        var i1 = 0
                        val ii = objectView.childCount
                        // The binding below runs once for each child of the inflated layout. Each
                        // pass finds the same views by id, so the last pass decides their final
                        // state.
                        while (i1 < ii) {
                            val tv = objectView.findViewById<TextView>(R.id.tray_name)
                            if (trays[i]!!.products != null && trays[i]!!.products!!.size == 0 || trays.size == 1) {
                                tv.visibility = View.INVISIBLE
                            }
                            // Without a title, the row is hidden and the text gets a placeholder;
                            // the click handlers later read that text as the tray title.
                            if (trays[i]!!.widgetTitle != null && !trays[i]!!.widgetTitle!!.isEmpty()) tv.text = trays[i]!!.widgetTitle else {
                                objectView.findViewById<View>(R.id.tray_name_row).visibility = View.GONE
                                tv.text = "<Tray Name>"
                            }

                            val tvViewAll = objectView.findViewById<TextView>(R.id.view_all)
                            val strWidgetFunction = trays[i]!!.widgetFunction
                            // This uses the same view-all rule as the grid branch: widgetViewAll
                            // must be non-empty and widgetFunction must be non-null and empty.
                            if (trays[i]!!.widgetViewAll == null || trays[i]!!.widgetViewAll.equals("", ignoreCase = true) || strWidgetFunction == null || !strWidgetFunction.isEmpty()) {
                                tvViewAll.visibility = View.GONE
                            } else {
                                tvViewAll.visibility = View.VISIBLE
                                tvViewAll.setOnClickListener { v -> onTrayViewAllClick(trays, i, this, tv, v) }
                            }
                            val gridView = objectView.findViewById<HorizontalView>(R.id.product_list)
                            val adapter = SFCListAdapter(baseActivity, trays[i]!!.products, true)
                            // The row adapter is capped at the tray limit from the framework
                            // configuration and renders the tray's image type.
                            adapter.setLimit(draratec.com.framework.configs.Configuration.getBaseURLS().getTrayLimit())
                            adapter.setImageType(trays[i]!!.widgetImageType)
                            gridView.adapter = adapter
                            // Taps here read the title from the TextView rather than from the
                            // tray, so the text shown is the text that gets tracked.
                            gridView.setOnItemClickListener { parent, view, position, id ->
                                onCertonaTextItemClick(this, tv, trays, i, parent, view, position, id)
                            }
                            i1++
                        }
                        trayContainer!!.addView(objectView)
                    }
                }
            }
            collectionScrollView!!.scrollTo(0, 0) //scroll to top of the SV
        }
    }

    /**
     * Adds an image only for a tray with no product list or at most one product, and only when the
     * resolved URL is non-empty and not blocked. Tablets and big tablets use the 4:1 image URL;
     * other devices use the 1:1 URL.
     */
    private fun displayJumboTron(trays: MutableList<Tray?>, i: Int) {
        val tray = trays[i]
        if (tray!!.products == null || tray.products!!.size <= 1) {
            val isWideScreen =
                baseActivity!!.isTablet() || baseActivity!!.isBigTablet()
            val imageName = tray.widgetImageName
            val imageUrl =
                if (isWideScreen) Tools.getImage41Url(imageName) else Tools.getImage11Url(
                    imageName
                )
            if (imageUrl != null && !imageUrl.isEmpty() && !Tools.isBlockedUrl(imageUrl)) {
                val jumboView =
                    LayoutInflater.from(baseActivity)
                        .inflate(R.layout.jumbotron_layout, trayContainer, false) as ImageView
                // A provisional height is set from the expected ratio before the image arrives;
                // for example, a 1200 px wide container at ratio 4 gives a height of 300 px.
                setJumboViewAspectRatio(jumboView, if (isWideScreen) 4f else 1f)
                // The view is added to the container before loading, so it keeps its place in tray
                // order whenever the image finishes.
                trayContainer?.addView(jumboView)
                try {
                    val request = ImageRequest.Builder(jumboView.context).apply {
                        data(imageUrl)
                        target(jumboView)
                        listener(object : ImageRequest.Listener {
                            override fun onStart(request: ImageRequest) {}
                            override fun onSuccess(
                                request: ImageRequest,
                                result: SuccessResult
                            ) {
                                //set custom image aspect ratio
                                val h = result.image.height
                                val w = result.image.width
                                // The guard avoids dividing by a zero height. A 1600 by 400 image
                                // gives a ratio of 4.0 and replaces the provisional one.
                                if (w > 0 && h > 0) {
                                    val aspectRatio = w.toFloat() / h.toFloat()
                                    setJumboViewAspectRatio(
                                        jumboView,
                                        aspectRatio
                                    )
                                }

                                //set click listener
                                jumboView.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        // The click listener is attached only after a successful
                                        // load. When online with a valid URL, the tap opens the
                                        // link in a WebDialogFragment; otherwise it falls back to
                                        // navigateJumboTron.
                                        val url = tray.widgetLinkWebview
                                        if (!NetworkStateUtil.isNetworkOnline() || url == null || url.isEmpty() || !URLUtil.isValidUrl(
                                                url
                                            )
                                        ) {
                                            navigateJumboTron(trays, i)
                                        } else {
                                            // The dialog is not shown while the activity is
                                            // finishing.
                                            if (!baseActivity!!.isFinishing) {
                                                val webDialogFragment =
                                                    WebDialogFragment.newInstance(url, true)
                                                val manager = baseActivity!!.supportFragmentManager
                                                webDialogFragment.show(manager.beginTransaction(), "webview")
                                            }
                                        }
                                    }
                                })
                            }

                            override fun onCancel(request: ImageRequest) {}
                            override fun onError(
                                request: ImageRequest,
                                result: ErrorResult
                            ) {
                                // A failed load hides the view so it leaves no empty space among
                                // the trays.
                                jumboView.visibility = View.GONE
                            }
                        })
                    }
                    // Enqueued on the application's shared image loader, whose callbacks update
                    // jumboView.
                    DraraTecPlusApplication.imageLoaderHelper.enqueue(request.build())
                } catch (e: Exception) {
                    // Any exception while building or enqueueing the request also hides the view.
                    jumboView.visibility = View.GONE
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Routes a jumbotron tap when the device is online and both the link id and link type are
     * non-empty. A program link opens course details with the link id as SKU, while collection,
     * format and subject links reset to the start destination, select the second tab and open the
     * matching page. Otherwise, when online, a non-empty widgetViewAll is opened as the SKU;
     * offline, nothing happens.
     */
    internal fun navigateJumboTron(trays: MutableList<Tray?>, i: Int) {
        if (NetworkStateUtil.isNetworkOnline() &&
                trays[i]!!.widgetLinkId != null && !trays[i]!!.widgetLinkId!!.isEmpty() &&
                trays[i]!!.widgetLinkType != null && !trays[i]!!.widgetLinkType!!.isEmpty()) {
            if (trays[i]!!.widgetLinkType.equals("program", ignoreCase = true)) {
                (baseActivity as MainActivity)!!.callingTab = 1
                showCourseDetailsfragment(trays[i]!!.widgetLinkId)
            } else if (!trays[i]!!.widgetLinkType.equals("screen", ignoreCase = true) &&
                    !trays[i]!!.widgetLinkType.equals("category", ignoreCase = true) &&
                    (trays[i]!!.widgetLinkType.equals("collection", ignoreCase = true) ||
                            trays[i]!!.widgetLinkType.equals("format", ignoreCase = true) ||
                            trays[i]!!.widgetLinkType.equals("subject", ignoreCase = true))
            ) {
                val strWidgetLinkType = trays[i]!!.widgetLinkType
                val widgetLink = trays[i]!!.widgetLinkId
                // Strips the path suffixes and turns hyphens into spaces for the title; for
                // example, "art-history/subject" becomes "art history" before
                // TextFormat.toTitleCase runs.
                var category: String? =
                        widgetLink!!.replace("/subject", "").replace("/formats", "").replace("/format", "").replace("/collection", "").replace("-", " ")
                category = TextFormat.toTitleCase(category)
                // Removing "/formats" before "/format" keeps an "s" from being left behind.
                // Without hyphen replacement, the result is the action slug, such as
                // "art-history".
                val formatted =
                        widgetLink.replace("/subject", "").replace("/formats", "").replace("/format", "").replace("/collection", "")
                val navController =
                    (baseActivity as MainActivity).navController
                // Navigates to the graph's start destination, with that destination popped
                // inclusively from the back stack, before the target page opens.
                navController.safeOptionsNavigate(
                        navController.currentDestination!!.id,
                        navController.graph.startDestinationId,
                        null,
                        navOptions {
                            popUpTo(
                                    (baseActivity as MainActivity)
                                            .navController.graph
                                            .startDestinationId
                            ) {
                                inclusive = true
                            }
                        }
                )
                (baseActivity as MainActivity).mTabsList!![1].tabView.performClick()
                // The bundle carries the keys that onViewCreated of this fragment reads: action,
                // title and logo.
                val bundle = Bundle()
                bundle.putString("action", formatted)
                bundle.putString("title", category)
                DraraTecPlusApplication.getInstance().subCategory = category
                if (strWidgetLinkType.equals("collection", ignoreCase = true)) {
                    // Hyphens and spaces are removed for the logo key, so "art-history" becomes
                    // "arthistory".
                    bundle.putString("logo", formatted.replace("-", "").replace(" ", ""))
                    navController.safeOptionsNavigate(
                            navController.currentDestination!!.id,
                            R.id.action_browseFragment_to_collectionsFragment,
                            bundle,
                            navOptions {
                                // browseFragment stays on the back stack, so Back returns to
                                // browse.
                                popUpTo(R.id.browseFragment) {
                                    inclusive = false
                                }
                            }
                    )
                } else if (strWidgetLinkType.equals("format", ignoreCase = true)) {
                    // The icon key is built the same way as the collection logo key.
                    bundle.putString("icon", formatted.replace("-", "").replace(" ", ""))
                    navController.safeOptionsNavigate(
                            navController.currentDestination!!.id,
                            R.id.action_browseFragment_to_formatsFragment,
                            bundle,
                            navOptions {
                                popUpTo(R.id.browseFragment) {
                                    inclusive = false
                                }
                            }
                    )
                } else if (strWidgetLinkType.equals("subject", ignoreCase = true)) {
                    bundle.putString("icon", formatted.replace("-", "").replace(" ", ""))
                    navController.safeOptionsNavigate(
                            navController.currentDestination!!.id,
                            R.id.action_browseFragment_to_subjectFragment,
                            bundle,
                            navOptions {
                                popUpTo(R.id.browseFragment) {
                                    inclusive = false
                                }
                            }
                    )
                }
            }
        } else if (NetworkStateUtil.isNetworkOnline() && trays[i]!!.widgetViewAll != null && !trays[i]!!.widgetViewAll!!.isEmpty()) {
            (baseActivity as MainActivity)!!.callingTab = 1
            showCourseDetailsfragment(trays[i]!!.widgetViewAll)
        }
    }

    /**
     * Each tray click handler in the companion calls this when the network is offline. The
     * jumbotron path does not call it.
     */
    private fun showOfflineMessage() {
        val title: String
        val message: String
        title = getString(R.string.no_internet_connection)
        message = getString(R.string.course_details_offline)
        val error = SimpleErrorDialogInfo()
        error.title = title
        error.message = message
        showErrorDialog(error)
    }

    // Shows the next chunk of products once the scroll view reaches its bottom
    private fun onCollectionScrolled() {
        // Fires on every scroll event. diff is how far the content's bottom edge sits below the
        // visible bottom edge. For example, content bottom 3000, view height 1200 and scrollY 1800
        // give diff 0, so the bottom has been reached. The first event at the bottom sets stop and
        // advances index by one; stop clears only once the view leaves the bottom. A single scroll
        // that lands on the bottom therefore loads one chunk.
        val view = collectionScrollView!!.getChildAt(0) as View
        val diff = view.bottom - (collectionScrollView!!.height + collectionScrollView!!.scrollY)
        if (diff <= 0) {
            if (!stop) {
                stop = true
                // index grows even past the last chunk, so later arrivals at the bottom keep
                // incrementing it but load nothing.
                index++
                if (productLists != null && index < productLists!!.size) {
                    sfcListAdapter!!.updateItems(productLists!![index])
                }
            }
        } else {
            stop = false
        }
    }

    fun showCourseDetailsfragment(productSKU: String?) {
        // Does nothing when the fragment is not added, which keeps navigation away from a detached
        // fragment. Otherwise it passes the page title as nav and CATCOURSE as tag, then marks
        // catCourseVisible on the activity.
        if (isAdded) {
            val `as` = Bundle()
            `as`.putString("nav", title)
            `as`.putString("productSKU", productSKU)
            `as`.putString("tag", "CATCOURSE")
            (baseActivity as MainActivity).navController.safeNavigate(
                    (baseActivity as MainActivity).navController.currentDestination!!.id,
                    R.id.action_collectionsFragment_to_courseFragment,
                    `as`
            )
            (baseActivity as MainActivity).catCourseVisible = true
        }
    }

    internal fun setJumboViewAspectRatio(jumboImgView: ImageView, aspectRatio: Float) {
        // Non-positive ratios are ignored, so the division below never uses zero or a negative
        // value.
        if (aspectRatio <= 0f) return
        // Measured after layout, when the view or its container has a width
        jumboImgView.post {
            var jumboWidth = 0
            // Falls back to the container width while the image view is unmeasured. If neither
            // view has a width yet, the height stays as it is.
            if (jumboImgView.width > 0) {
                jumboWidth = jumboImgView.width
            } else {
                if ((trayContainer?.width ?: 0) <= 0) return@post

                jumboWidth = trayContainer!!.width
            }
            val params = jumboImgView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Height is the width divided by the ratio, rounded; a 1080 px width gives 1080 at
            // ratio 1.0 and 270 at ratio 4.0.
            params.height = (jumboWidth / aspectRatio).roundToInt()

            jumboImgView.layoutParams = params
        }
    }

    /**
     * These handlers take the fragment as an argument and read its collection, title and activity
     * through it.
     */
    companion object {
        /**
         * Opens the child collection page for a grid tray's view-all label. The tray's
         * widgetViewAll becomes both the app subCategory and the action argument. The parent slug,
         * the displayed title, the tray description and the page title travel as collection,
         * title, copy and nav.
         */
        private fun onTrayViewAllTextClick(trays: MutableList<Tray?>?, index: Int, ctx: CollectionsFragment, tvGridViewTitle: TextView, v: View?) {
            if (NetworkStateUtil.isNetworkOnline()) {
                DraraTecPlusApplication.getInstance().subCategory = trays!![index]!!.widgetViewAll
                (ctx.baseActivity as MainActivity)!!.callingTab = 1
                ctx.viewAllClicked = true
                val bundle = Bundle()
                bundle.putString("action", trays[index]!!.widgetViewAll)
                bundle.putString("collection", ctx.collection)
                bundle.putString("title", tvGridViewTitle.text.toString())
                bundle.putString("copy", trays[index]!!.widgetDescription)
                bundle.putString("icon", "")
                bundle.putString("nav", ctx.title)
                (ctx.baseActivity as MainActivity).mSubjectIcon.visibility = View.GONE
                (ctx.baseActivity as MainActivity).navController.safeNavigate(
                        (ctx.baseActivity as MainActivity).navController.currentDestination!!.id,
                        R.id.action_collectionsFragment_to_collectionsChildFragment,
                        bundle
                )
            } else {
                ctx.showOfflineMessage()
            }
        }

        /**
         * Performs the same navigation for horizontal trays. The title comes from the row's
         * TextView, which can hold the placeholder text.
         */
        private fun onTrayViewAllClick(trays: MutableList<Tray?>?, index: Int, ctx: CollectionsFragment, tvGridViewTitle: TextView, v: View?) {
            if (NetworkStateUtil.isNetworkOnline()) {
                DraraTecPlusApplication.getInstance().subCategory = trays!![index]!!.widgetViewAll
                (ctx.baseActivity as MainActivity)!!.callingTab = 1
                ctx.viewAllClicked = true
                val bundle = Bundle()
                bundle.putString("action", trays[index]!!.widgetViewAll)
                bundle.putString("collection", ctx.collection)
                bundle.putString("title", tvGridViewTitle.text.toString())
                bundle.putString("copy", trays[index]!!.widgetDescription)
                bundle.putString("icon", "")
                bundle.putString("nav", ctx.title)
                (ctx.baseActivity as MainActivity).mSubjectIcon.visibility = View.GONE
                (ctx.baseActivity as MainActivity).navController.safeNavigate(
                        (ctx.baseActivity as MainActivity).navController.currentDestination!!.id,
                        R.id.action_collectionsFragment_to_collectionsChildFragment,
                        bundle
                )
            } else {
                ctx.showOfflineMessage()
            }
        }

        /**
         * Tracks the tap, then opens the tapped product's course page. The event joins these parts
         * with underscores: the title with spaces turned to plus signs, the widget id, the tray
         * index, the sort order, the position and the SKU. For example, title "New Courses", id 7,
         * tray 2, sort 3, position 0 and SKU "A1" give "New+Courses_7_2_3_0_A1", tracked with
         * "New_Courses"; a null title appears as "null".
         */
        private fun onCertonaItemClick(fragment: CollectionsFragment, strTitle: String?, trays: List<Tray?>?, i: Int, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (NetworkStateUtil.isNetworkOnline()) {
                (fragment.baseActivity as MainActivity)!!.callingTab = 1
                val strTitlePlus = strTitle?.replace(" ", "+")
                val strTitle_ = strTitle?.replace(" ", "_")
                val strWidgetID = trays!![i]!!.widgetId
                val strWidgetSortOrder = trays[i]!!.widgetSortOrder
                val strSKU = trays[i]!!.products!![position]!!.sku
                val strEvent = "${strTitlePlus}_${strWidgetID}_${i}_${strWidgetSortOrder}_${position}_${strSKU}"
                OmnitureTracking.getInstance().trackCertonaEvent(strEvent, strTitle_)
                fragment.showCourseDetailsfragment(trays[i]!!.products!![position]!!.sku)
            } else {
                fragment.showOfflineMessage()
            }
        }

        /**
         * Works like onCertonaItemClick, except the title is read from the row's TextView, so the
         * event carries whatever text the row shows.
         */
        private fun onCertonaTextItemClick(fragment: CollectionsFragment, tvGridViewTitle: TextView, trays: List<Tray?>?, i: Int, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (NetworkStateUtil.isNetworkOnline()) {
                (fragment.baseActivity as MainActivity)!!.callingTab = 1
                val strTitlePlus = tvGridViewTitle.text.toString().replace(" ", "+")
                val strTitle_ = tvGridViewTitle.text.toString().replace(" ", "_")
                val strWidgetID = trays!![i]!!.widgetId
                val strWidgetSortOrder = trays[i]!!.widgetSortOrder
                val strSKU = trays[i]!!.products!![position]!!.sku
                val strEvent = "${strTitlePlus}_${strWidgetID}_${i}_${strWidgetSortOrder}_${position}_${strSKU}"
                OmnitureTracking.getInstance().trackCertonaEvent(strEvent, strTitle_)
                fragment.showCourseDetailsfragment(trays[i]!!.products!![position]!!.sku)
            } else {
                fragment.showOfflineMessage()
            }
        }
    }
}
