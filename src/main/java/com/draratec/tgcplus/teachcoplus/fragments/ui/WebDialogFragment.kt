package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.draratec.tgcplus.teachcoplus.R

/**
 * A dialog showing one web page (web_dialog_layout), closed by its close button. Written from its
 * callers; the boolean of newInstance is kept in the arguments and read by nothing here.
 */
class WebDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.web_dialog_layout, container, false)
        view.findViewById<WebView>(R.id.web_view).loadUrl(requireArguments().getString("url") ?: "")
        view.findViewById<View>(R.id.close_button).setOnClickListener { onDialogViewClick(this, it) }
        return view
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(url: String?, flag: Boolean = false): WebDialogFragment {
            val fragment = WebDialogFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("flag", flag)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun onDialogViewClick(fragment: WebDialogFragment, v: View?) {
            fragment.dismiss()
        }
    }
}
