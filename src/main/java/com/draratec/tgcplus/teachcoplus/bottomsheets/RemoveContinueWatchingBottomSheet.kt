/*
 * Shows a bottom sheet of actions for one continue-watching product and reports the chosen action
 * to the caller's callback. The sheet picks a portrait or landscape layout from the screen's
 * shape, binds its views into lateinit fields, fills the labels and attaches listeners. The same
 * three steps run again when the orientation changes, so every field must be bound again before it
 * is read. Remove can run straight away or through a small confirmation dialog, depending on a
 * saved preference. The dialog window and the sheet container are set to span the full width, edge
 * to edge.
 */
package com.draratec.tgcplus.teachcoplus.bottomsheets

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView
import com.dorririx.greatcoursesplus.models.Product

import draratec.com.framework.constants.CWActionType

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Continue-watching actions for one product. Each choice is reported through onActionSelected and
 * then closes the sheet. Remove is gated by configuration and an optional confirmation. The
 * defaults give the no-argument constructor the system uses to make the sheet again.
 */
class RemoveContinueWatchingBottomSheet(
    private val product: Product = Product(),
    private val onActionSelected: (Product, CWActionType) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {

    // Bound by initViews from the current layout and bound again after each orientation change;
    // reading one before onViewCreated throws UninitializedPropertyAccessException.
    private lateinit var closeButtonWrapper: View
    private lateinit var actionResume: View
    private lateinit var actionCourseDetails: View
    private lateinit var actionRestart: View
    private lateinit var actionRemove: View
    private lateinit var courseTitle: TextView
    private lateinit var lectureDetail: TextView
    private lateinit var tvResume: TextView
    private lateinit var tvCourseDetails: TextView
    private lateinit var tvRestart: TextView
    private lateinit var tvRemove: TextView

    // Glyph views from the same layout, bound alongside the text fields; only closeButton gets a
    // listener.
    private lateinit var iconResume: FontFaceTextView
    private lateinit var iconCourseDetails: FontFaceTextView
    private lateinit var iconRestart: FontFaceTextView
    private lateinit var iconRemove: FontFaceTextView
    private lateinit var closeButton: FontFaceTextView

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the resources' current configuration and display metrics again before any view
        // is inflated.
        val config = resources.configuration
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A sheet the system makes again has lost its product and callback, so it closes instead.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return null
        }
        val context = activity ?: return null
        // Zero-filled until a display fills it in; if context.display is null, width and height
        // stay 0, 0 > 0 is false, and the portrait layout is used.
        val displayMetrics = DisplayMetrics()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Real metrics include the system bars, so the orientation test uses the whole screen
            // and not just the app window.
            context.display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        // Wider than tall means landscape, so 2400 by 1080 picks the _land layout and 1080 by 2400
        // picks the portrait one.
        val view = if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            LayoutInflater.from(context)
                .inflate(R.layout.bottom_sheet_remove_continue_watching_land, container, false)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.bottom_sheet_remove_continue_watching, container, false)
        }
        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation is taken from the new configuration rather than from measured pixels as
        // onCreateView does.
        val layoutRes = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.layout.bottom_sheet_remove_continue_watching_land
        } else {
            R.layout.bottom_sheet_remove_continue_watching
        }
        val newView = LayoutInflater.from(requireContext())
            .inflate(layoutRes, view?.parent as? ViewGroup, false)
        (this.view as? ViewGroup)?.let {
            // The fragment's root view is kept and its children are swapped, so the dialog keeps
            // the same content view.
            it.removeAllViews()
            it.addView(newView)

            // Re-initialize views from the new layout
            initViews(newView)
            // setupViews and setupClickListeners write through the fields that initViews just
            // rebound, so this order is required.
            setupViews()
            setupClickListeners()
        }
        // Width is set to match the parent again after the swap, because the new layout could
        // change the container's size.
        updateBottomSheetBehavior()
    }

    private fun updateBottomSheetBehavior() {
        dialog?.findViewById<View>(com.dorririx.greatcoursesplus.R.id.design_bottom_sheet)?.apply {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            requestLayout()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.apply {
            // A transparent window background lets the layout's own shape and corners show
            // through.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // With no inset types to fit, the window is not shrunk around the system bars on
                // API 30 and above.
                attributes.setFitInsetsTypes(0)
            }

            // Lets the window extend past the screen decor, which together with the padding reset
            // in onStart draws the sheet edge to edge.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setupViews()
        setupClickListeners()
    }

    private fun initViews(view: View) {
        closeButtonWrapper = view.findViewById(R.id.closeButtonWrapper)
        actionResume = view.findViewById(R.id.actionResume)
        actionCourseDetails = view.findViewById(R.id.actionCourseDetails)
        actionRestart = view.findViewById(R.id.actionRestart)
        actionRemove = view.findViewById(R.id.actionRemove)
        courseTitle = view.findViewById(R.id.courseTitle)
        lectureDetail = view.findViewById(R.id.lectureDetail)
        tvResume = view.findViewById(R.id.tvResume)
        tvCourseDetails = view.findViewById(R.id.tvCourseDetails)
        tvRestart = view.findViewById(R.id.tvRestart)
        tvRemove = view.findViewById(R.id.tvRemove)

        iconResume = view.findViewById(R.id.iconResume)
        iconCourseDetails = view.findViewById(R.id.iconCourseDetails)
        iconRestart = view.findViewById(R.id.iconRestart)
        iconRemove = view.findViewById(R.id.iconRemove)
        closeButton = view.findViewById(R.id.closeButton)
    }

    private fun isContinueWatchingRemovalEnabled(): Boolean {
        // Any chain link that is null gives a null value here, which turns removal off.
        val displayConfig = DraraTecPlusApplication.getConfiguration()
            ?.getContinueWatchingRemovalEnabled()?.getDisplay()

        // Any display string containing "yes" enables removal; null or any other text disables it.
        return displayConfig?.contains("yes") == true
    }

    private fun setupViews() {
        // Keeps the text after the first "L", so "L12" becomes "12"; with no "L" indexOf gives -1,
        // the start becomes 0 and the whole lectureId is kept.
        val lectureValue = product.lectureId.substring(product.lectureId.indexOf("L") + 1)

        courseTitle.text = product.courseName ?: ""
        lectureDetail.text = "$lectureValue: ${product.name ?: ""}"
        tvResume.text = "Resume lecture $lectureValue"
        tvCourseDetails.text = "Course Details"
        tvRestart.text = "Restart"
        tvRemove.text = "Remove"

        val isWatchingRemovalEnabled = isContinueWatchingRemovalEnabled()

        // Show or hide remove action based on configuration
        actionRemove.visibility = if (isWatchingRemovalEnabled) View.VISIBLE else View.GONE
    }

    // Only the three plain actions and the close controls dismiss at once; remove first goes
    // through the confirmation path.
    private fun setupClickListeners() {
        closeButtonWrapper.setOnClickListener { dismissAllowingStateLoss() }
        closeButton.setOnClickListener { dismissAllowingStateLoss() }

        actionResume.setOnClickListener {
            onActionSelected(product, CWActionType.RESUME)
            dismissAllowingStateLoss()
        }

        actionCourseDetails.setOnClickListener {
            onActionSelected(product, CWActionType.DETAILS)
            dismissAllowingStateLoss()
        }

        actionRestart.setOnClickListener {
            onActionSelected(product, CWActionType.RESTART)
            dismissAllowingStateLoss()
        }

        actionRemove.setOnClickListener {
            // The configuration is checked again at tap time, so a later change to it blocks
            // removal even on a sheet that is already showing.
            if (!isContinueWatchingRemovalEnabled()) return@setOnClickListener
            showRemoveConfirmationDialog()
        }
    }

    private fun showRemoveConfirmationDialog() {
        val activity = activity ?: return
        // getPreferences uses a store owned by the host activity, so the "don't show again" choice
        // is kept per activity.
        val prefs = activity.getPreferences(Context.MODE_PRIVATE)

        // The default true means the confirmation appears until the user ticks the checkbox and
        // presses OK once.
        if (!prefs.getBoolean("showremovecwdialogconfirmation", true)) {
            onActionSelected(product, CWActionType.REMOVE)
            dismissAllowingStateLoss()
            return
        }

        // Inflate custom dialog layout
        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_remove_continue_watching, null, false)

        val checkbox: CheckBox = dialogView.findViewById(R.id.checkboxDontShowAgain)
        val btnOk: TextView = dialogView.findViewById(R.id.btnOk)
        val btnCancel: TextView = dialogView.findViewById(R.id.btnCancel)

        // Create dialog
        val dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogView)
            // Back presses and outside taps are ignored, so only OK or Cancel can close the
            // dialog.
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Set click listeners
        btnOk.setOnClickListener {
            if (checkbox.isChecked) {
                // The choice is saved only on OK; cancelling leaves the preference as it was,
                // whatever the checkbox shows.
                prefs.edit().putBoolean("showremovecwdialogconfirmation", false).apply()
            }
            // The callback runs before either window is dismissed, so the caller gets the product
            // while the sheet is still attached.
            onActionSelected(product, CWActionType.REMOVE)
            dialog.dismiss()
            dismissAllowingStateLoss()
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        // The window size is set after show so the fixed size is applied to the window that is now
        // shown.
        dialog.show()

        val widthDp = 251
        val heightDp = 197
        val displayMetrics = resources.displayMetrics

        // Converts dp to pixels at the current density; at density 2.0, 251 dp gives 502 px and
        // 197 dp gives 394 px.
        val widthPx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp.toFloat(), displayMetrics)
                .toInt()

        val heightPx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), displayMetrics)
                .toInt()

        dialog.window?.setLayout(widthPx, heightPx)
        dialog.window?.setGravity(Gravity.CENTER)
    }

    override fun onStart() {
        super.onStart()
        dialog?.findViewById<View>(com.dorririx.greatcoursesplus.R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                // Lifts the Material width cap so MATCH_PARENT can fill wide landscape screens.
                maxWidth = Int.MAX_VALUE
                // Opens fully expanded, skipping the collapsed peek height.
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Dragging the sheet fully down ends in the hidden state, which also
                        // closes the fragment.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismissAllowingStateLoss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }

            bottomSheet.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Clears any inset padding and returns the insets unchanged, so the sheet content
            // reaches the bottom edge.
            ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { view, insets ->
                view.setPadding(0, 0, 0, 0)
                insets
            }
            bottomSheet.requestLayout()
        }
    }

    companion object
}
