/*
 * A dialog that shows an optional image and an OK button with custom text, both taken from the
 * arguments built by newInstance. onResume reads the arguments and loads the image through the
 * application's image loader. On success it sizes the image and the dialog window to the full
 * screen width, keeping the aspect ratio. On failure it hides the image. Dismissing the dialog
 * writes the timestamp argument to the "Preferences" SharedPreferences, so the time of the last
 * shown message is kept after the dialog closes.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.models.MessageUser
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import kotlin.math.roundToInt
import coil3.request.ErrorResult as ImageLoadError
import coil3.request.ImageRequest
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.request.ImageRequest.Listener as ImageRequestListener
import coil3.request.SuccessResult as ImageResult
import coil3.request.target

class MessageDialogFragment : BaseDialogFragment() {
    private var mDialogImageView: ImageView? = null
    private var mOkButton: FontFaceButton? = null
    /**
     * onResume sets this and onDismiss saves it. It stays null if the dialog is dismissed before
     * onResume has read the arguments.
     */
    private var timestamp: String? = null

    /**
     * The image is scaled to the screen width while keeping its aspect ratio. For example, a
     * 400x300 image on a 1080-pixel-wide screen gives a height of 300 * 1080 / 400 = 810.
     */
    private fun resizeDialogForImage(imageView: ImageView, imageWidth: Int, imageHeight: Int) {
        // Zero or negative sizes return early, which also prevents division by zero below.
        if (imageWidth <= 0 || imageHeight <= 0) return

        val screenWidth: Int = resources.displayMetrics.widthPixels
        // The calculation is done in floating point and then rounded, so fractional heights round
        // to the nearest pixel instead of being truncated.
        val scaledHeight = (imageHeight.toFloat() * screenWidth / imageWidth).roundToInt()

        val params = imageView.layoutParams
        params.width = screenWidth
        params.height = scaledHeight
        imageView.layoutParams = params

        // The dialog window is given the same size as the ImageView, so the window does not clip
        // the enlarged image.
        dialog?.window?.let { window ->
            val lp = window.attributes
            lp.width = screenWidth
            lp.height = scaledHeight
            window.attributes = lp
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_message_dialog, container, false)
        mDialogImageView = view.findViewById<View>(R.id.message_image) as ImageView
        mOkButton = view.findViewById(R.id.ok_button)
        mOkButton?.setOnClickListener(DialogListener())

        return view
    }

    override fun onDestroyView() {
        val dialog: Dialog? = dialog
        // With a retained instance, clearing the dismiss listener keeps the dialog's teardown with
        // the view from running onDismiss, which would save the timestamp.
        if (dialog != null && retainInstance) dialog.setOnDismissListener(null)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Store timestamp in SharedPreferences
        val prefEditor: SharedPreferences.Editor =
            DraraTecPlusApplication.getInstance().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                .edit()
        prefEditor.putString("timestamp", timestamp)
        // apply commits asynchronously, so the dismiss is not held up by the disk write.
        prefEditor.apply()
    }

    override fun onResume() {
        super.onResume()

        val args = arguments
        if (args != null) {
            // A missing timestamp argument becomes an empty string.
            timestamp = args.getString(TIMESTAMP, "")
            // Process image
            val url: String? = args.getString(IMAGE)
            // Null, empty or blocked URLs skip image loading, and the ImageView keeps its layout
            // state.
            if (url != null && !url.isEmpty() && !Tools.isBlockedUrl(url)) {
                // The image only loads when the view was created, because mDialogImageView is set
                // in onCreateView.
                mDialogImageView?.let { imageView ->
                    val request = imageView.context.let { ImageRequestBuilder(it) }
                                    .data(url)
                                    .target(imageView)
                                    .listener(object : ImageRequestListener {
                                        override fun onStart(request: ImageRequest) {}
                                        override fun onSuccess(request: ImageRequest, result: ImageResult) {
                                            val drawable = result.image
                                            val imageWidth = drawable.width
                                            val imageHeight = drawable.height
                                            // Sizes come from the loaded image. A non-positive
                                            // dimension leaves the layout unchanged.
                                            if (imageWidth > 0 && imageHeight > 0) {
                                                resizeDialogForImage(imageView, imageWidth, imageHeight)
                                            }
                                        }
                                        override fun onCancel(request: ImageRequest) {}
                                        override fun onError(request: ImageRequest, result: ImageLoadError) {
                                            // On a load failure the image is hidden, so the dialog
                                            // shows only the button.
                                            imageView.visibility = View.GONE
                                        }
                                    }).build()

                    // The request runs asynchronously, and the listener callbacks fire after it
                    // completes.
                    DraraTecPlusApplication.imageLoaderHelper.enqueue(request)
                }
            }
            // Process button
            val okButtonText: String? = args.getString(BUTTON)
            // A null or empty button argument keeps the text defined in the layout.
            if (okButtonText != null && !okButtonText.isEmpty()) {
                mOkButton?.text = okButtonText
            }
        }
    }

    /**
     * Dismisses the dialog only when the click comes from the OK button.
     */
    inner class DialogListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.id == R.id.ok_button) {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * These are the argument keys that newInstance writes and onResume reads.
         */
        const val TIMESTAMP = "TIMESTAMP"
        const val IMAGE = "IMAGE"
        const val BUTTON = "BUTTON"

        /**
         * Creates a new instance of this dialog given a [MessageUser] that
         * contains the related information for displaying a message to the
         * current user.
         *
         * @param messageUser User context
         * @return              An instance of [MessageDialogFragment]
         */
        fun newInstance(messageUser: MessageUser): MessageDialogFragment {
            val f = MessageDialogFragment()

            val args = Bundle()
            args.putString(TIMESTAMP, messageUser.timestamp)
            args.putString(IMAGE, messageUser.image)
            args.putString(BUTTON, messageUser.button)

            // A freshly constructed fragment has no arguments, so the first branch runs. The else
            // branch would replace any existing arguments with the new ones.
            if (f.arguments == null) {
                f.arguments = args
            } else {
                f.arguments?.clear()
                f.arguments?.putAll(args)
            }
            return f
        }
    }
}
