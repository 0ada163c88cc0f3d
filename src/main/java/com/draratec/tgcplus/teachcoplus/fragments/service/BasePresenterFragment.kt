/*
 * Base fragment for screens that use the network. onCreate reads the URL configuration from the
 * application singleton and builds a LoggingHttpClient that calls back into this fragment through
 * the NetworkCallback methods at the end. setAuthenticationRequest must be called before
 * refreshSessionID, which copies the request's session id into the saved app state.
 */
package com.draratec.tgcplus.teachcoplus.fragments.service

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel

import draratec.com.framework.models.request.AuthenticationRequest

import okhttp3.Call

import unnamed.ConfigFlagUtil
import unnamed.LoggingHttpClient
import unnamed.NetworkCallback
import unnamed.UrlConfig

open class BasePresenterFragment : Fragment(), NetworkCallback {

    /**
     * Gets the tagName.
     *
     * @return the tagName
     */
    val tagName: String
        get() = javaClass.name

    /**
     * Sets the authentication request.
     *
     * @param authenticationRequest the authentication request
     */
    fun setAuthenticationRequest(authenticationRequest: AuthenticationRequest?) {
        mAuthenticationRequest = authenticationRequest
    }

    /**
     * Stays null until setAuthenticationRequest runs; until then refreshSessionID fails and
     * returns false.
     */
    private var mAuthenticationRequest: AuthenticationRequest? = null

    var mainViewModel: MainViewModel? = null

    var networkGateway: LoggingHttpClient? = null

    var url: UrlConfig? = null

    var lifecycleOwner: LifecycleOwner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = DraraTecPlusApplication.getInstance().url

        // requireContext does not throw here because onCreate runs once the fragment is attached;
        // passing this fragment as the callback routes responses to the overrides below.
        networkGateway = LoggingHttpClient(this, requireContext(), DraraTecPlusApplication.getBlockUrlInterceptor())
    }

    /**
     * Refresh session id boolean.
     *
     * @return the boolean
     */
    fun refreshSessionID(): Boolean {
        try {
            val sessionId = DraraTecPlusApplication.getInstance().getAppStateInfo().sessionId
            // Either !! throws when no request was set or the request has no session id, and the
            // catch below turns that into false.
            val newSessionId = mAuthenticationRequest!!.sessionId!!
            // Store the request's session id when it differs from the saved one
            if (sessionId.compareTo(newSessionId) != 0) {
                DraraTecPlusApplication.getInstance().getAppStateInfo().sessionId = newSessionId
                // The app state is saved only when the id changed, so an unchanged id causes no
                // write.
                DraraTecPlusApplication.getInstance().saveAppStateInfo()
            }
        } catch (ex: Exception) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException("refreshSessionID", ex, this)
            return false
        }

        return true
    }

    /*
    ****************************************************************************
                             Gateway Callback Functions
    ****************************************************************************
    */

    override fun onDataReceived(s: String?, i: Int, o: String?) {}

    /**
     * Failures are dropped here unless a subclass overrides this method.
     */
    override fun onCallFailed(call: Call?, exception: Exception?) {}

    override fun onTagResponse(tag: String?, datatype: String?, i: Int, sData: String?) {
        // Every tag response is passed as is to ConfigFlagUtil; the int argument is not passed on.
        ConfigFlagUtil.handleTagResponse(tag, datatype, sData)
    }
}
