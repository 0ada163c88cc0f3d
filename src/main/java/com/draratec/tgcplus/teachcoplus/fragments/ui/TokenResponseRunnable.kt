/*
 * Applies the outcome of a sign-up token request to the owning SignUpFragment. Every branch first
 * hides the LoginActivity loading view and refreshes the observer's app state from the
 * application. A 200 marks the user logged in, stores the credentials and bearer token, starts the
 * token worker and moves on. Any other code marks the user logged out and shows an error dialog.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import kotlin.jvm.internal.Ref
import retrofit2.Response
import java.util.Locale

/**
 * body holds the response text shared by reference and may be null.
 */
internal class TokenResponseRunnable(
    private val response: Response<String>,
    private val fragment: SignUpFragment,
    private val observer: SignUpFragment.OnTokenObserver,
    private val body: Ref.ObjectRef<String?>
) : Runnable {

    override fun run() {
        val info = SimpleErrorDialogInfo()
        // Each branch casts the fragment's base activity to LoginActivity, so any other activity
        // type throws a ClassCastException.
        when (response.code()) {
            200 -> {
                (fragment.baseActivity as LoginActivity).showHideLoadingView(null, false)
                observer.appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                observer.appStateInfo?.userLoggedIn = true
                observer.appStateInfo?.userLogin = fragment.mEmail
                observer.appStateInfo?.userPassword = fragment.mPassword
                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                DraraTecPlusApplication.getInstance().bearerToken = body.element
                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                // Runs after the bearer token has been stored on the application.
                fragment.startTokenWorker()
                // Page 2 goes straight to the main flow; otherwise continue with the chosen plan
                val pageNoFromLandingPage: Int = fragment.baseActivity.intent.getIntExtra("defaultPageNo", 0)
                if (pageNoFromLandingPage == 2) {
                    fragment.loadMainProcess(false)
                } else {
                    fragment.subscribeToPlan(observer.planType)
                }
            }
            // Both 400 and 403 show a message prefixed "Error 403 "; for example, body "denied"
            // gives "Error 403 denied".
            400, 403 -> {
                (fragment.baseActivity as LoginActivity).showHideLoadingView(null, false)
                observer.appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                observer.appStateInfo!!.userLoggedIn = false
                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                info.message = "Error 403 " + body.element
                SignUpFragment.showErrorDialogOnActivity(fragment, info)
            }
            else -> {
                (fragment.baseActivity as LoginActivity).showHideLoadingView(null, false)
                observer.appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                observer.appStateInfo!!.userLoggedIn = false
                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                // No separator is added, so body "x" gives "Errorx".
                info.message = String.format(Locale.US, "Error%s", body.element)
                SignUpFragment.showErrorDialogOnActivity(fragment, info)
            }
        }
    }
}
