/*
 * Watches connectivity broadcasts and keeps the last connected network type in an instance field.
 * When the network returns after a recorded disconnect, or while the downloads screen reports
 * itself visible, it tells a BaseActivity context that the network is back. If ReconnectPolicy
 * allows, it then waits six seconds and requests a bearer token, but only when cached progress
 * analytics exist. A 200 token response is handled on the main thread: it stores the token, marks
 * the user logged in, sends the cached analytics and, two seconds later, posts a sticky refresh
 * event. Losing the network posts a sticky no-network event after one second, once per disconnect.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.analytics.GamificationTracker;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.fragments.ui.DownloadsFragment;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;
import com.draratec.tgcplus.teachcoplus.utils.AuthHelper;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import draratec.com.framework.business.user.UserBusiness;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    // -10 means no network state seen yet, -1 means disconnected
    private int mPreviousConnectedNetworkType = -10;

    /**
     *  Handle a network Connection changed event.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Stays null when the connectivity service is missing, which is handled the same as having
        // no active network.
        NetworkInfo networkInfo = null;

        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null) {
            // Fetch network info
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        if (networkInfo != null) {
            // A network that is present but not connected leaves the stored type unchanged and
            // posts nothing.
            if (networkInfo.isConnected()) {
                // The starting value of -10 means the first connected broadcast is not treated as
                // a reconnect unless the downloads screen is visible.
                if (mPreviousConnectedNetworkType == -1 || DownloadsFragment.Companion.getVisible()) {
                    if (context instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) context;
                        baseActivity.isActiveNetworkConnection(true);
                    }
                    if (ReconnectPolicy.INSTANCE.shouldRefreshToken()) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            fetchTokenIfCached(ConnectionChangeReceiver.this, context);
                        }, 6000);
                    }
                }
                // The type is recorded even when no reconnect work ran, so a later loss of network
                // can be detected.
                mPreviousConnectedNetworkType = networkInfo.getType();
            }
        } else if (mPreviousConnectedNetworkType != -1) {
            // Setting -1 before posting means repeated no-network broadcasts show only one modal,
            // and the next connected broadcast counts as a reconnect.
            mPreviousConnectedNetworkType = -1;
            // When Network is disconnected
            new Handler(Looper.getMainLooper()).postDelayed(ConnectionChangeReceiver::showNoNetworkModal, 1000);
        }
    }

    public static void showNoNetworkModal() {
        GlobalBus.getBus().postSticky(new BusEvents.ShowNoNetworkModal());
    }

    public static void fetchTokenIfCached(ConnectionChangeReceiver connectionChangeReceiver, Context context) {
        try {
            // Any failure here, such as a bad cast, a read error or missing app state, is
            // swallowed, so no token is requested.
            ConcurrentHashMap progressCache = (ConcurrentHashMap) OmnitureTracking.getInstance().progressCacheAnalytics.readObject(DraraTecPlusApplication.getInstance().getApplicationContext(), "ProgressCachedAnalytics");
            if (progressCache != null && !progressCache.isEmpty()) {
                // A token is requested only when there is cached progress to send with it.
                connectionChangeReceiver.fetchBearerToken(context, DraraTecPlusApplication.getInstance().getAppStateInfo().getUserLogin(), DraraTecPlusApplication.getInstance().getAppStateInfo().getUserPassword());
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

    public void fetchBearerToken(Context context, String userLogin, String userPassword) {
        UserBusiness userBusiness = new UserBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        OnTokenRequest onTokenRequest = new OnTokenRequest();
        Call webCall = userBusiness.fetchToken(AuthHelper.INSTANCE.encryptCredentialsPayload(userLogin, userPassword), onTokenRequest);
        // The call is registered with the application under the class name of the context, but
        // only when both the call and the context are present.
        if(webCall != null && context != null) {
            DraraTecPlusApplication.getInstance().addWebCall(webCall, context.getClass().getName());
        }
    }

    public static class OnTokenRequest implements Callback {
        private AppStateInfo appStateInfo;
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            final String body;
            try {
                // This runs on the OkHttp callback thread, so the body is read here and stripped
                // of quotes. If the read fails, the response is dropped without any state change.
                body = response.body().string().replaceAll("\"","");
            } catch (IOException e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {

                    // Responses other than 200 are ignored, so the stored token and login state
                    // keep their earlier values.
                    if(response.code() == 200) {
                        DraraTecPlusApplication.getInstance().setBearerToken(body);
                        appStateInfo = DraraTecPlusApplication.getInstance().getAppStateInfo();
                        appStateInfo.setUserLoggedIn(true);
                        DraraTecPlusApplication.getInstance().saveAppStateInfo();
                        OmnitureTracking.getInstance().sendProgressCachedAnalytics();
                        GamificationTracker.getInstance().sendGamificationCachedAnalytics();
                        new Handler(Looper.getMainLooper()).postDelayed(
                                OnTokenRequest::postRefreshContinueWatching, 2000);
                    }
                }
            });

        }

        public static void postRefreshContinueWatching() {
            GlobalBus.getBus().postSticky(new BusEvents.RefreshContinueWatching());
        }
    }
}
