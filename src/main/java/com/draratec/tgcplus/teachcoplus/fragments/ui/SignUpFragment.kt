package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import com.draratec.tgcplus.teachcoplus.R

/**
 * The sign-up screen for a plan. Written from its callers: newInstance(plan) and id(context),
 * the device id sent with a registration.
 */
class SignUpFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_signup

    companion object {
        @JvmStatic
        fun newInstance(planId: String?): SignUpFragment {
            val fragment = SignUpFragment()
            val bundle = Bundle()
            bundle.putString("planId", planId)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun id(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
