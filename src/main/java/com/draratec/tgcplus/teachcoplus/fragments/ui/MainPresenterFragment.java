/*
 * Headless, retained fragment that runs the main screen's network requests and sends each result
 * back to the fragment or activity that asked for it. Event-bus handlers, registered in onResume
 * and removed in onDestroy, start login through the MainViewModel. A successful login stores the
 * bearer token and marks the user logged in, then either fetches global entitlement or flushes
 * cached analytics, depending on which observer handled it. The other public methods each build a
 * request, through a business class or AndroidNetworking, and pass a callback, usually an inner
 * class that keeps the requesting fragment. Callbacks check that an activity is still attached and
 * post UI work to the main looper.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.analytics.GamificationTracker;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.fragments.service.BasePresenterFragment;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.SvodUrlResolver;
import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel;
import com.dorririx.greatcoursesplus.models.Tray;
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource;
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkStatus;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;

import draratec.com.framework.business.category.CategoryBusiness;
import draratec.com.framework.business.home.MdlBusiness;
import draratec.com.framework.business.home.RecommendationBusiness;
import draratec.com.framework.business.professor.ProfessorCourseBusiness;
import draratec.com.framework.business.user.UserBusiness;
import draratec.com.framework.configs.Configuration;
import draratec.com.framework.constants.BaseEnums;
import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.CategoryResponse;
import draratec.com.framework.models.response.GlobalEntitlementResponse;
import draratec.com.framework.models.response.HomeResponse;
import draratec.com.framework.models.response.MdlResponse;
import draratec.com.framework.models.response.ProfessorCourseResponse;
import draratec.com.framework.models.response.RecommendationResponse;

import okhttp3.Call;
import okhttp3.Callback;
import unnamed.CommonUtils;
import unnamed.ConfigFlagUtil;
import org.greenrobot.eventbus.Subscribe;

public class MainPresenterFragment extends BasePresenterFragment {

    /**
     * Starts false and is only cleared in this class. When it is true, the next successful
     * fetchGlobalEntitlement response clears it and then calls MainActivity.onReload with the
     * server user id and 2, so one flagged login produces one reload.
     */
    private boolean isMdlLoginRefresh = false;
    /**
     * Last subcategory passed to getCategoryPage. OnCategoryRequest's field initializer reads it
     * while the callback is being constructed, which is why getCategoryPage assigns it before
     * building the callback.
     */
    private String mSubcategory;

    /**
     * Static accessors taking the instance explicitly. The inner callbacks use these helpers
     * instead of reading the fields directly.
     */
    public static boolean isMdlLoginRefresh(MainPresenterFragment mainPresenterFragment) {
        return mainPresenterFragment.isMdlLoginRefresh;
    }

    public static String getSubcategory(MainPresenterFragment mainPresenterFragment) {
        return mainPresenterFragment.mSubcategory;
    }

    public static void clearMdlLoginRefresh(MainPresenterFragment mainPresenterFragment) {
        mainPresenterFragment.isMdlLoginRefresh = false;
    }

    /**
     * Observer for the LiveData that fetchBearerToken gets from MainViewModel.postLogin. On a
     * successful response it stores the token, persists the logged-in state and starts the
     * entitlement fetch. It needs a MainActivity host, because onChanged casts getActivity() to
     * it.
     */
    public class OnTokenObserver implements Observer<TTCNetworkResource<Response<String>>> {
        private void handleTokenResponse(Response retrofitResp, String guid, AppStateInfo appState) {
            // Any status other than 200 leaves the token and app state as they were. For example,
            // a 401 returns here, the user stays logged out and no entitlement request is made.
            if (retrofitResp.code() != 200) {
                // Fatal error - Bearer Token can't be obtained
                return;
            }

            // The raw response body string is used as the bearer token. It is null when reading
            // the body threw in onChanged, because that exception is only printed.
            DraraTecPlusApplication.getInstance().setBearerToken(guid);

            // The logged-in flag is saved before the entitlement request starts, so the stored
            // state records the login whatever the entitlement result.
            appState.setUserLoggedIn(true);
            DraraTecPlusApplication.getInstance().saveAppStateInfo();
            // Passing 1 allows one retry. A failed or cancelled first attempt calls
            // fetchGlobalEntitlement(0), and a second failure stops there.
            fetchGlobalEntitlement(1);
        }

        @Override
        public void onChanged(TTCNetworkResource<Response<String>> networkResource) {
            // App state is read up front and captured by the posted runnable, so the runnable
            // works on this same AppStateInfo instance.
            final AppStateInfo appState = DraraTecPlusApplication.getInstance().getAppStateInfo();
            final MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                // The loading view is hidden for every emission while an activity is attached,
                // before the status is checked. Loading or error emissions therefore end here with
                // the loader hidden and nothing else done.
                mainActivity.showHideLoadingView("Loading...", false);
                // Only SUCCESS with non-null data goes on; any other status or empty data is
                // ignored.
                if(networkResource.getStatus() == TTCNetworkStatus.SUCCESS && networkResource.getData() != null) {
                    final Response<String> retrofitResp = networkResource.getData();
                    if(getActivity() != null) {
                        String guid = null;
                        // Reading the body is guarded. On any exception guid stays null, and
                        // handleTokenResponse later stores that null as the token if the code is
                        // 200.
                        try {
                            guid = retrofitResp.body();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String localGuid = guid;
                        if(getActivity() != null) {
                            // Token handling is posted to the main looper instead of run inline,
                            // so it executes after this onChanged call has returned.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable runDispatchMethod = new Runnable() {
                                @Override
                                public void run() {
                                    handleTokenResponse(retrofitResp, localGuid, appState);
                                }
                            };
                            mainHandler.post(runDispatchMethod);
                        }

                    }
                }
            }
        }
    }

    /**
     * Same login handling as OnTokenObserver, used by fetchBearerTokenConnectivity, which the
     * RefreshToken bus event calls. After a 200 it stores the token and saves state but does not
     * fetch entitlement. Instead it sends cached progress and gamification analytics and later
     * posts a continue-watching refresh.
     */
    public class OnTokenConnectivityObserver implements Observer<TTCNetworkResource<Response<String>>> {
        private void handleTokenResponse(final Response retrofitResp, String guid, final AppStateInfo appState) {
            if (retrofitResp.code() != 200) {
                // Fatal error - Bearer Token can't be obtained
                return;
            }

            DraraTecPlusApplication.getInstance().setBearerToken(guid);

            appState.setUserLoggedIn(true);
            DraraTecPlusApplication.getInstance().saveAppStateInfo();
            // Cached analytics are sent only after the new token and logged-in state are in place.
            // Reordering these steps would send them before the token is updated.
            OmnitureTracking.getInstance().sendProgressCachedAnalytics();

            // send cached gamification tracking events
            GamificationTracker.getInstance().sendGamificationCachedAnalytics();
            Handler mHandler = new Handler(Looper.getMainLooper());
            // The refresh event is posted 2000 ms later on the main looper. Because it is posted
            // as sticky, subscribers that register after the delay still receive the latest
            // RefreshContinueWatching.
            mHandler.postDelayed(OnTokenConnectivityObserver::postRefreshContinueWatching, 2000);

        }
        /**
         * Uses postSticky, so EventBus keeps this event as the current RefreshContinueWatching for
         * late subscribers until it is removed or replaced.
         */
        public static void postRefreshContinueWatching() {
            GlobalBus.getBus().postSticky(new BusEvents.RefreshContinueWatching());
        }

        /**
         * Dispatch is identical to OnTokenObserver.onChanged: hide the loader, accept only SUCCESS
         * with data, read the body guarded, then post to the main looper. Only handleTokenResponse
         * differs.
         */
        @Override
        public void onChanged(TTCNetworkResource<Response<String>> networkResource) {
            final AppStateInfo appState = DraraTecPlusApplication.getInstance().getAppStateInfo();
            final MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.showHideLoadingView("Loading...", false);
                if(networkResource.getStatus() == TTCNetworkStatus.SUCCESS && networkResource.getData() != null) {
                    final Response<String> retrofitResp = networkResource.getData();
                    if(getActivity() != null) {
                        String guid = null;
                        try {
                            guid = retrofitResp.body();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String localGuid = guid;
                        if(getActivity() != null) {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable runDispatchMethod = new Runnable() {
                                @Override
                                public void run() {
                                    handleTokenResponse(retrofitResp, localGuid, appState);
                                }
                            };
                            mainHandler.post(runDispatchMethod);
                        }

                    }
                }
            }
        }
    }

    /**
     * Factory that attaches the given MainViewModel through setMainViewModel plus an empty
     * argument bundle. The view model is held on the instance, not in the bundle, so it is kept
     * only as long as this instance is.
     */
    public static MainPresenterFragment newInstance(MainViewModel mViewModel) {
        Bundle args = new Bundle();
        MainPresenterFragment fragment = new MainPresenterFragment();
        fragment.setMainViewModel(mViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the same instance, its view model reference
        // and its bus registration survive activity recreation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns no view, so the fragment has no layout and serves only as a request host and bus
        // subscriber.
        return null;
    }

    /**
     * Runs on the main thread for each RefreshToken event and logs in with the credentials carried
     * by the event, through the OnTokenConnectivityObserver path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshToken(BusEvents.RefreshToken refreshToken) {
        fetchBearerTokenConnectivity(refreshToken.getUserLogin(), refreshToken.getUserPassword());
    }

    /**
     * Logs in with the credentials stored in AppStateInfo instead of any carried by the event,
     * through the OnTokenObserver path that continues to the entitlement fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fetchToken(BusEvents.RequestToken requestToken) {
        fetchBearerToken(DraraTecPlusApplication.getInstance().getAppStateInfo().getUserLogin(),
                DraraTecPlusApplication.getInstance().getAppStateInfo().getUserPassword());
    }

    // do login
    public void fetchBearerToken(String userLogin, String userPassword) {
        OnTokenObserver onTokenObserver = new OnTokenObserver();
        MainViewModel mainViewModel = getMainViewModel();
        // Without a view model no request is made and only an error is logged. The fragment is
        // then left with no login outcome.
        if (mainViewModel == null) {
            Log.e("Login", "getMainViewModel() returned null");
            return;
        }
        // The observer is bound to this fragment's lifecycle, so it stops receiving updates after
        // the fragment is destroyed. Each call adds a new observer object.
        mainViewModel.postLogin(userLogin, userPassword).observe(this, onTokenObserver);
    }

    /**
     * Connectivity variant of fetchBearerToken with the same null check and observation; only the
     * observer type differs.
     */
    public void fetchBearerTokenConnectivity(String userLogin, String userPassword) {
        OnTokenConnectivityObserver onTokenConnectivityObserver = new OnTokenConnectivityObserver();
        MainViewModel mainViewModel = getMainViewModel();
        if (mainViewModel == null) {
            Log.e("Login", "getMainViewModel() returned null");
            return;
        }
        mainViewModel.postLogin(userLogin, userPassword).observe(this, onTokenConnectivityObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription. With a retained instance onDestroy runs on final removal,
        // not on rotation, so events keep arriving across configuration changes.
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, and EventBus does not allow the same subscriber to register
        // twice, so registration is skipped when it already exists.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    /**
     * Sends a forgot-password request for the email to the configured MDL URL. Only a BaseFragment
     * caller gets a request; any other Fragment, or null, makes the method do nothing, because
     * instanceof is false.
     */
    public void doMdlForgotPassword(String email, Fragment fragment) {
        MdlBusiness mdlBusiness = new MdlBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        String tgcMdlUrl = DraraTecPlusApplication.getConfiguration().getMdl().getTgcMdlUrl();
        OnForgotPwdRequest onForgotPwdRequest;
        if (fragment instanceof BaseFragment) {
            onForgotPwdRequest = new OnForgotPwdRequest((BaseFragment) fragment);
            Call progressUpdate = mdlBusiness.requestForgotPwd(
                    onForgotPwdRequest, tgcMdlUrl, email);

            if (progressUpdate != null && getActivity() != null) {
                // The call is registered with the application under the current activity's class
                // name. When no activity is attached the request still runs but is not registered.
                DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName());
            }
        }
    }

    /**
     * OkHttp callback for the forgot-password request. It keeps the requesting fragment until the
     * confirmation is shown, then drops the reference.
     */
    public class OnForgotPwdRequest implements Callback {

        private BaseFragment mFragment;

        public OnForgotPwdRequest(BaseFragment fragment) {
            mFragment = fragment;
        }

        public static BaseFragment getFragment(OnForgotPwdRequest onForgotPwdRequest) {
            return onForgotPwdRequest.mFragment;
        }

        public static void clearFragment(OnForgotPwdRequest onForgotPwdRequest) {
            onForgotPwdRequest.mFragment = null;
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            // The body is read on the callback thread before the activity check. An OkHttp body
            // can be consumed only once, so the string is captured for the posted runnable.
            String jsonmsg = response.body().string();
            final MainActivity mainActivity = (MainActivity) getActivity();
            final String jsonmsgLocal = jsonmsg;
            if (mainActivity == null) {
                return;
            }

            // The response is dispatched to the main looper because the error dialog and the
            // fragment confirmation touch views.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            final okhttp3.Response responseLocal = response;
            Runnable runDispatchMethod = new Runnable() {
                @Override
                public void run() {
                    mainActivity.showHideLoadingView("Loading...", false);
                    SimpleErrorDialogInfo sedi = new SimpleErrorDialogInfo();
                    // For a non-200 response the body must be JSON with a top-level message
                    // string, which becomes the dialog text. If parsing fails the exception is
                    // printed and no dialog appears.
                    if (responseLocal.code() != 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonmsgLocal);
                            String message = jsonObject.getString("message");
                            sedi.setMessage(message);
                            // This already runs on the main thread, so runOnUiThread executes the
                            // dialog call immediately instead of queueing it.
                            mainActivity.runOnUiThread(() -> mainActivity.showErrorDialog(sedi));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonmsgLocal);
                            // A 200 body must contain data.forgotPassword.status. Any value other
                            // than password_reset_link_sent, compared without case, is reported as
                            // an incorrect email. A missing key throws and is only printed.
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject forgotPwd = data.getJSONObject("forgotPassword");
                            if (!forgotPwd.getString("status").equalsIgnoreCase("password_reset_link_sent")) {
                                sedi.setMessage("Incorrect Email Address");
                                mainActivity.runOnUiThread(() -> mainActivity.showErrorDialog(sedi));
                            } else {
                                // Only an MdlLoginFragment caller gets the confirmation screen.
                                // Any other BaseFragment gets nothing on success, and the fragment
                                // reference is then cleared.
                                if (getFragment(OnForgotPwdRequest.this) instanceof MdlLoginFragment) {
                                    ((MdlLoginFragment) getFragment(OnForgotPwdRequest.this)).showForgotPwdEmailConfirm();
                                    clearFragment(OnForgotPwdRequest.this);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mainHandler.post(runDispatchMethod);
        }
    }

    /**
     * Unlinks the TGC account, sending the current bearer token and stored user link id. The
     * fragment is cast to BaseFragment without a check, so callers must pass one. The loader is
     * shown only when a Call was created and an activity is attached.
     */
    public void doTgcLogout(Fragment fragment) {
        UserBusiness userBusiness = new UserBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        String tgcToken = DraraTecPlusApplication.getInstance().getBearerToken();
        String userLinkId = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserLinkId();
        OnTgcLogoutRequest onTgcLogoutRequest = new OnTgcLogoutRequest((BaseFragment) fragment);
        Call progressUpdate = userBusiness.requestTgcLogout(
                tgcToken, userLinkId, onTgcLogoutRequest);
        if (progressUpdate != null && getActivity() != null) {
            ((MainActivity) getActivity()).showHideLoadingView(null, true);
            DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName());
        }
    }

    public class OnTgcLogoutRequest implements Callback {

        private final BaseFragment mFragment;

        /**
         * Keeps the caller so a successful unlink can update it. onResponse later casts this
         * reference to MyAccountFragment.
         */
        public OnTgcLogoutRequest(BaseFragment fragment) {
            mFragment = fragment;
        }

        public static BaseFragment getFragment(OnTgcLogoutRequest onTgcLogoutRequest) {
            return onTgcLogoutRequest.mFragment;
        }

        /**
         * A transport failure only hides the loader. The stored TGC token and MDL trays are left
         * unchanged.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity == null) {
                return;
            }
            mainActivity.showHideLoadingView(null, false);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            // The body string is captured on the callback thread so the posted runnable can parse
            // it.
            String jsonmsg = response.body().string();
            final MainActivity mainActivity = (MainActivity) getActivity();
            final String jsonmsgLocal = jsonmsg;
            if (mainActivity == null) {
                return;
            }
            Handler mainHandler = new Handler(Looper.getMainLooper());
            final okhttp3.Response responseLocal = response;
            Runnable runDispatchMethod = new Runnable() {
                @Override
                public void run() {
                    mainActivity.showHideLoadingView(null, false);
                    // State is cleared only for a 200 whose JSON has errors set to false. A 200
                    // with errors true, or with no errors key (which throws and is printed),
                    // leaves the account linked.
                    if (responseLocal.code() == 200) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonmsgLocal);
                            boolean errors = jsonObject.getBoolean("errors");
                            if (!errors) {
                                // if errors is false => remove saved token in profile
                                DraraTecPlusApplication.getInstance().getAppStateInfo().setUserTgcToken(null);
                                // delete mdl trays
                                DraraTecPlusApplication.getInstance().removeMdlTrays();
                                // Saved after the token is cleared and the trays are removed, so
                                // the unlinked state persists. The next step casts the stored
                                // fragment to MyAccountFragment, so this logout must be started
                                // from that screen.
                                DraraTecPlusApplication.getInstance().saveAppStateInfo();
                                // update UI
                                ((MyAccountFragment) getFragment(OnTgcLogoutRequest.this)).showMdlUnlinkAccountDialog(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mainHandler.post(runDispatchMethod);
        }
    }

    /**
     * Fetches entitlement for the stored web user and sub access code and writes the result into
     * AppStateInfo. retryNumber limits repeat attempts: 1 allows one more request, 0 none.
     * Entitlement is requested from the OnTokenObserver login path with 1.
     */
    public void fetchGlobalEntitlement(final int retryNumber) {
        final AppStateInfo appState = DraraTecPlusApplication.getInstance().getAppStateInfo();
        String webUserID = appState.getWebUserID();
        String subUserId = appState.getSubAccessCodeCustomerInfo();

        final StringBuilder urlBuilder = new StringBuilder();
        // The URL is the V2 entitlement endpoint followed by web_user_id, platform and
        // sub_access_code query parameters, with the values inserted as they are.
        ConfigFlagUtil.appendAll(urlBuilder, DraratecServiceConstants.DRARATEC_PLUS_GLOBALENTITLEMENT_V2_URL,
                "?web_user_id=",
                webUserID,
                "&platform=GooglePlay&sub_access_code=");
        // StringBuilder.append writes the text null when subUserId is null.
        urlBuilder.append(subUserId);

        // DO GET
        ANRequest.Builder builder = AndroidNetworking.get(urlBuilder.toString());
        // Marked HIGH priority in the AndroidNetworking queue.
        builder.setPriority(Priority.HIGH);
        ANRequest request = builder.build();
        request.getAsOkHttpResponseAndParsed(new TypeToken<GlobalEntitlementResponse>() {
        }, new OkHttpResponseAndParsedRequestListener<GlobalEntitlementResponse>() {

            @Override
            public void onError(ANError error) {
                // Only error code 0 whose message contains socket closed or Canceled is retried.
                // Any other error, such as an HTTP status error, is dropped with no UI change or
                // state update.
                if (error.getErrorCode() == 0 && error.getMessage() != null && (error.getMessage().contains("socket closed") || error.getMessage().contains("Canceled"))) { // CANCELLED
                    // try again
                    if (retryNumber > 0) {
                        // Each retry is a fresh request with the counter lowered by one. Starting
                        // at 1, one retry runs with 0, and a further failure stops there.
                        fetchGlobalEntitlement(retryNumber - 1);
                    }
                }
            }

            @Override
            public void onResponse(okhttp3.Response apiResponse, GlobalEntitlementResponse draratecResponse) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Nothing is stored when no activity is attached, even for a successful response,
                // so a detached fragment loses the result.
                if (mainActivity != null) {
                    // Non-2xx responses retry by the same counter rule as onError.
                    if (apiResponse.isSuccessful()) {
                        // Both entitlement values come from the returned user object. The server's
                        // user id then replaces the stored web user id and is also set as the
                        // analytics user id.
                        appState.setGlobalEntitlement(draratecResponse.getUser().getGlobalEntitlement());
                        int entitlement = draratecResponse.getUser().getEntitlement();
                        appState.setEntitlement(entitlement);

                        // set webuserid from global entitlement
                        appState.setWebUserID(draratecResponse.getUser().getUserId());

                        // Entitled is true only when global entitlement equals exactly 1. For
                        // example, 0 or 2 both store false.
                        if (draratecResponse != null && draratecResponse.getUser() != null && draratecResponse.getUser().getGlobalEntitlement() == 1) {
                            appState.setEntitled(true);
                        } else {
                            appState.setEntitled(false);
                        }

                        // Signature collection is reset to false on every successful fetch.
                        appState.setSignatureCollection(false);
                        CommonUtils.setAnalyticsUserId(draratecResponse.getUser().getUserId());
                        // All updated fields are persisted together before the optional reload.
                        DraraTecPlusApplication.getInstance().saveAppStateInfo();
                        // The flag is cleared before onReload, so only this fetch triggers the
                        // reload and later fetches do not repeat it.
                        if (isMdlLoginRefresh(MainPresenterFragment.this)) {
                            clearMdlLoginRefresh(MainPresenterFragment.this);
                            mainActivity.onReload(draratecResponse.getUser().getUserId(), 2);
                        }
                    } else {
                        // try again
                        if (retryNumber > 0) {
                            fetchGlobalEntitlement(retryNumber - 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests either the top-level category list or one subcategory page and returns the Call,
     * which may be null, so the caller can cancel it. Only CategoriesFragment and
     * DigitalLibraryFragment get a callback object; any other fragment passes a null callback to
     * the business class.
     */
    public Call getCategoryPage(BaseFragment baseFragment, String subCategory, Boolean clearListItems) {
        // Must be assigned before OnCategoryRequest is constructed, because the callback copies
        // this field during construction.
        mSubcategory = subCategory;

        CategoryBusiness categoryBusiness = new CategoryBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        OnCategoryRequest onCategoryRequest = null;
        if (baseFragment instanceof CategoriesFragment) {
            onCategoryRequest = new OnCategoryRequest((CategoriesFragment) baseFragment, clearListItems);
        } else if (baseFragment instanceof DigitalLibraryFragment) {
            onCategoryRequest = new OnCategoryRequest((DigitalLibraryFragment) baseFragment, clearListItems);
        }

        Call progressUpdate;
        // An empty string selects the all-categories request, and for example history selects the
        // subcategory request. A null subCategory throws NullPointerException here.
        if (subCategory.equalsIgnoreCase("")) {
            progressUpdate = categoryBusiness.requestCategoriesPage(onCategoryRequest);
        } else {
            progressUpdate = categoryBusiness.requestSubCategoriesPage(subCategory, onCategoryRequest);
        }
        // Registered under the activity class name only when a Call exists and an activity is
        // attached.
        if (progressUpdate != null && getActivity() != null) {
            DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName());
        }
        return progressUpdate;
    }

    /**
     * Fetches the home tray order. limitCall picks the limited-order URL as it is, otherwise the
     * full URL after SvodUrlResolver resolves it. A null limitCall throws on unboxing. A success
     * saves the order and passes it to the fragment, which must be a DigitalLibraryFragment.
     */
    public void getHomeTraysOrder(BaseFragment baseFragment, Boolean limitCall) {
        final String urlBuilder = limitCall ? DraratecServiceConstants.DRARATEC_PLUS_TRAYS_LIMITED_ORDER_URL : SvodUrlResolver.INSTANCE.getResolvedUrl(DraratecServiceConstants.DRARATEC_PLUS_TRAYS_ORDER_URL);

        ANRequest.Builder builder = AndroidNetworking.get(urlBuilder);
        builder.setPriority(Priority.HIGH);
        ANRequest request = builder.build();
        request.getAsOkHttpResponseAndParsed(new TypeToken<HomeResponse>() {
        }, new OkHttpResponseAndParsedRequestListener<HomeResponse>() {
            @Override
            public void onError(ANError error) {
                final MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity == null) {
                    return;
                }

                // The loader is hidden here and again by the posted runnable when online. The
                // network state is checked once, at error time.
                mainActivity.showHideLoadingView("", false);
                // check network available
                final boolean isOnline = NetworkStateUtil.isNetworkOnline();

                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runDispatchMethod = () -> {
                    // Online errors only hide the loader. Offline errors set the network error
                    // text on the loading view and show a default error dialog.
                    if (isOnline) {
                        mainActivity.showHideLoadingView("", false);
                    } else {
                        mainActivity.showHideLoadingView(getString(R.string.data_network_error), false);
                        SimpleErrorDialogInfo sedi = new SimpleErrorDialogInfo();
                        sedi.setMessage(getString(R.string.em_default));
                        ((BaseActivity) getActivity()).showErrorDialog(sedi);
                    }
                };
                mainHandler.post(runDispatchMethod);
            }

            @Override
            public void onResponse(okhttp3.Response apiResponse, HomeResponse resp) {
                final MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity == null) {
                    return;
                } else if (resp != null && apiResponse.code() == 200) {
                    // Scans the trays for one whose widgetFunction is continue-watching, ignoring
                    // case. For example, trays featured then Continue-Watching give true, and a
                    // null tray list gives false. The flag is saved before the tray order is
                    // stored.
                    boolean hasContinueWatching = false;
                    if (resp.getTrays() != null) {
                        for (Tray tray : resp.getTrays()) {
                            if ("continue-watching".equalsIgnoreCase(tray.widgetFunction)) {
                                hasContinueWatching = true;
                                break;
                            }
                        }
                    }
                    DraraTecPlusApplication.getInstance().getAppStateInfo().setHasContinueWatching(hasContinueWatching);
                    DraraTecPlusApplication.getInstance().saveAppStateInfo();

                    // The whole response is serialized with Gson and stored as the tray order
                    // before the fragment is updated, so the stored copy exists even if that
                    // update fails.
                    Gson gson = new Gson();
                    final String json = gson.toJson(resp);
                    DraraTecPlusApplication.getInstance().storeTraysOrder(json);

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    final HomeResponse localResp = resp;
                    // The captured baseFragment is cast to DigitalLibraryFragment when the
                    // runnable runs, so a caller of any other type would throw ClassCastException.
                    Runnable runDispatchMethod = new Runnable() {
                        @Override
                        public void run() {
                            ((DigitalLibraryFragment) baseFragment).updateHomeTraysOrder(localResp);
                        }
                    };
                    mainHandler.post(runDispatchMethod);
                } else {
                    mainActivity.showHideLoadingView("", false);
                }
            }
        });
    }

    /**
     * Callback for getCategoryPage. Exactly one of the two fragment fields is set, by whichever
     * constructor was used. The parsed result comes from the CustomCallbackModel base through
     * getItem.
     */
    public class OnCategoryRequest extends CustomCallbackModel<CategoryResponse> implements Callback {

        /**
         * When true the fragment replaces its page; when false a DigitalLibraryFragment receives
         * an incremental subcategory update.
         */
        private final boolean mClearItems;
        private CategoriesFragment mCategoriesFragment;
        private DigitalLibraryFragment mDigitalLibraryFragment;
        private final String mRequestSubcategory = getSubcategory(MainPresenterFragment.this);

        public OnCategoryRequest(CategoriesFragment categoriesFragment, boolean clearItems) {
            mClearItems = clearItems;
            mCategoriesFragment = categoriesFragment;
        }

        public static CategoriesFragment getCategoriesFragment(OnCategoryRequest onCategoryRequest) {
            return onCategoryRequest.mCategoriesFragment;
        }

        public static boolean isClearItems(OnCategoryRequest onCategoryRequest) {
            return onCategoryRequest.mClearItems;
        }

        public static DigitalLibraryFragment getDigitalLibraryFragment(OnCategoryRequest onCategoryRequest) {
            return onCategoryRequest.mDigitalLibraryFragment;
        }

        public OnCategoryRequest(DigitalLibraryFragment digitalLibraryFragment, boolean clearItems) {
            mClearItems = clearItems;
            mDigitalLibraryFragment = digitalLibraryFragment;
        }

        /**
         * A cancelled call changes nothing in the UI. Otherwise the outcome depends on network
         * state checked at failure time.
         */
        @Override
        public void onFailure(Call call, IOException e) {

            // check if the call was canceled
            if (!call.isCanceled()) {
                final MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity == null) {
                    return;
                }

                // check network available
                final boolean isOnline = NetworkStateUtil.isNetworkOnline();

                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runDispatchMethod = new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.showHideLoadingView("", false);
                        // An online failure is treated as a missing category: the activity
                        // navigates back and shows the no-category message. Offline shows the
                        // no-network message and stays on the page.
                        if (isOnline) {
                            mainActivity.getOnBackPressedDispatcher().onBackPressed();
                            mainActivity.noCategoryFoundMessage();
                        } else {
                            mainActivity.noNetworkMessage();
                        }
                    }
                };
                mainHandler.post(runDispatchMethod);
            }
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            // check if the call was canceled
            if (!call.isCanceled()) {
                final MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity == null) {
                    return;
                } else if (response.code() != 200) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mainActivity.showHideLoadingView("", false);
                        mainActivity.getOnBackPressedDispatcher().onBackPressed();
                        mainActivity.noCategoryFoundMessage();
                    });

                } else {
                    // The parsed response held by the base class is serialized back to JSON for
                    // the all-categories cache.
                    final CategoryResponse resp = (CategoryResponse) getItem();
                    final String json;
                    Gson gson = new Gson();
                    json = gson.toJson(resp);
                    // The subcategory is the one captured when this callback was created for its
                    // request. Only the top-level list (empty subcategory) is cached as all
                    // categories.
                    if (mRequestSubcategory.equalsIgnoreCase("")) {
                        DraraTecPlusApplication.getInstance().storeAllCategories(json);
                    }

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable runDispatchMethod = new Runnable() {
                        @Override
                        public void run() {
                            // An empty or missing tray list counts as a failed lookup: back
                            // navigation plus the no-category message, and neither fragment is
                            // updated. The loader is not hidden on this path.
                            if (resp.getTrays() == null || resp.getTrays().isEmpty()) {
                                requireActivity().getOnBackPressedDispatcher().onBackPressed();
                                ((MainActivity) getActivity()).noCategoryFoundMessage();
                                return;
                            }
                            // Without clearItems only a DigitalLibraryFragment gets the
                            // incremental subcategory update. A CategoriesFragment caller receives
                            // nothing in this branch.
                            if (!isClearItems(OnCategoryRequest.this)) {
                                if (getDigitalLibraryFragment(OnCategoryRequest.this) != null) {
                                    getDigitalLibraryFragment(OnCategoryRequest.this).updateSubCategoryPage(resp);
                                }

                            } else {
                                // With clearItems the page is replaced on whichever fragment was
                                // supplied, checking DigitalLibraryFragment first.
                                if (getDigitalLibraryFragment(OnCategoryRequest.this) != null) {
                                    getDigitalLibraryFragment(OnCategoryRequest.this).clearUpdateCategoryPage(resp);
                                } else {
                                    getCategoriesFragment(OnCategoryRequest.this).clearUpdateCategoryPage(resp);
                                }
                            }
                        }
                    };
                    mainHandler.post(runDispatchMethod);
                }
            }
        }
    }

    /**
     * Callback for getProfessor. It holds either a CourseOverviewFragment or a ProfessorFragment,
     * set by the matching constructor, and updates whichever one is non-null.
     */
    public class OnProfessorCourseRequest extends CustomCallbackModel<ProfessorCourseResponse> implements Callback {

        private final boolean mClearItems;
        private CourseOverviewFragment mCourseOverviewFragment;
        private ProfessorFragment mProfessorFragment;

        public OnProfessorCourseRequest(CourseOverviewFragment courseOverviewFragment, boolean clearItems) {
            mClearItems = clearItems;
            mCourseOverviewFragment = courseOverviewFragment;
        }

        public static boolean isClearItems(OnProfessorCourseRequest onProfessorCourseRequest) {
            return onProfessorCourseRequest.mClearItems;
        }

        public static CourseOverviewFragment getCourseOverviewFragment(OnProfessorCourseRequest onProfessorCourseRequest) {
            return onProfessorCourseRequest.mCourseOverviewFragment;
        }

        public static ProfessorFragment getProfessorFragment(OnProfessorCourseRequest onProfessorCourseRequest) {
            return onProfessorCourseRequest.mProfessorFragment;
        }

        public OnProfessorCourseRequest(ProfessorFragment professorFragment, boolean clearItems) {
            mClearItems = clearItems;
            mProfessorFragment = professorFragment;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // check if the call was canceled
            if (call.isCanceled()) {
                return;
            }

            // The activity check comes after the cancel check, so a cancelled call returns before
            // the activity is read.
            final MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity == null) {
                return;
            }

            // check network available
            final boolean isOnline = NetworkStateUtil.isNetworkOnline();

            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable runDispatchMethod = new Runnable() {
                @Override
                public void run() {
                    // Offline shows a default error dialog. An online failure clears the professor
                    // section by passing null to clearUpdateCourseProfessor on the set fragment.
                    if (!isOnline) {
                        SimpleErrorDialogInfo sedi = new SimpleErrorDialogInfo();
                        sedi.setMessage(getString(R.string.em_default));
                        ((BaseActivity) getActivity()).showErrorDialog(sedi);
                    } else {
                        if (getCourseOverviewFragment(OnProfessorCourseRequest.this) != null) {
                            getCourseOverviewFragment(OnProfessorCourseRequest.this).clearUpdateCourseProfessor(null);
                        }

                        if (getProfessorFragment(OnProfessorCourseRequest.this) != null) {
                            getProfessorFragment(OnProfessorCourseRequest.this).clearUpdateCourseProfessor(null);
                        }
                    }
                }
            };
            mainHandler.post(runDispatchMethod);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            // check if the call was canceled
            if (!call.isCanceled()) {
                final MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity == null) {
                    return;
                } else if (response.code() != 200) {
                    mainActivity.showHideLoadingView("", false);
                } else {
                    // The parsed response comes from the base class. It is handed as it is to the
                    // fragment methods, which receive whatever getItem returned.
                    final ProfessorCourseResponse resp = (ProfessorCourseResponse) getItem();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable runDispatchMethod = new Runnable() {
                        @Override
                        public void run() {
                            // clearItems chooses between clearUpdateCourseProfessor (replace) and
                            // updateCourseProfessor (append or merge). The same response goes to
                            // each non-null fragment field.
                            if (getCourseOverviewFragment(OnProfessorCourseRequest.this) != null) {
                                if (!isClearItems(OnProfessorCourseRequest.this)) {
                                    getCourseOverviewFragment(OnProfessorCourseRequest.this).updateCourseProfessor(resp);
                                } else {
                                    getCourseOverviewFragment(OnProfessorCourseRequest.this).clearUpdateCourseProfessor(resp);
                                }
                            }

                            if (getProfessorFragment(OnProfessorCourseRequest.this) != null) {
                                if (!isClearItems(OnProfessorCourseRequest.this)) {
                                    getProfessorFragment(OnProfessorCourseRequest.this).updateCourseProfessor(resp);
                                } else {
                                    getProfessorFragment(OnProfessorCourseRequest.this).clearUpdateCourseProfessor(resp);
                                }
                            }
                        }
                    };
                    mainHandler.post(runDispatchMethod);
                }
            }
        }
    }

    /**
     * Starts a professor lookup by URL name and returns its Call. It returns null, without sending
     * anything, when the fragment is neither a CourseOverviewFragment nor a ProfessorFragment.
     */
    public Call getProfessor(BaseFragment baseFragment, boolean clearItems, String profUrlName) {
        ProfessorCourseBusiness professorCourseBusiness = new ProfessorCourseBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        OnProfessorCourseRequest onProfessorCourseRequest = null;
        if (baseFragment instanceof CourseOverviewFragment) {
            onProfessorCourseRequest = new OnProfessorCourseRequest((CourseOverviewFragment) baseFragment, clearItems);
            Call progressUpdate = professorCourseBusiness.getProfessor(
                    onProfessorCourseRequest, profUrlName);

            // Registered under the activity class name only when a Call exists and an activity is
            // attached; the same rule applies in the ProfessorFragment branch.
            if (progressUpdate != null && getActivity() != null) {
                DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName());
            }
            return progressUpdate;
        } else if (baseFragment instanceof ProfessorFragment) {
            onProfessorCourseRequest = new OnProfessorCourseRequest((ProfessorFragment) baseFragment, clearItems);
            Call progressUpdate = professorCourseBusiness.getProfessor(
                    onProfessorCourseRequest, profUrlName);

            if (progressUpdate != null && getActivity() != null) {
                DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName());
            }
            return progressUpdate;
        }
        return null;
    }

    /**
     * Deletes watchlist item itemId using the bearer token, then updates the watchlist fragment
     * and may show a removal dialog whose title and message are formatted with contentType.
     */
    public void deleteWatchlistCourseLecture(BaseFragment baseFragment, int itemId, String contentType, boolean clearItems, Boolean isForLecutre) {
        // DELETE CALL
        ANRequest.Builder builder = AndroidNetworking.delete(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_V1_URL + "/"+itemId);
        // The header value is built by concatenation, so a null bearer token produces the text
        // Bearer null.
        builder.addHeaders("Authorization", "Bearer " + DraraTecPlusApplication.getInstance().getBearerToken());
        builder.setPriority(Priority.HIGH);
        ANRequest request = builder.build();
        StringRequestListener listener = new StringRequestListener() {
            @Override
            public void onError(ANError error) {
                // Errors are reported only when offline, with a default error dialog. Errors while
                // online are silent, and the watchlist is not refreshed.
                if ((MainActivity) getActivity() == null) {
                    return;
                }
                // check network available
                final boolean isOnline = NetworkStateUtil.isNetworkOnline();

                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runDispatchMethod = new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnline) {
                            SimpleErrorDialogInfo sedi = new SimpleErrorDialogInfo();
                            sedi.setMessage(getString(R.string.em_default));
                            ((BaseActivity) getActivity()).showErrorDialog(sedi);
                        }
                    }
                };
                mainHandler.post(runDispatchMethod);
            }

            @Override
            public void onResponse(String response) {
                // baseFragment is cast to WatchlistFragment, so callers must pass one or null. A
                // null fragment skips the list refresh.
                WatchlistFragment watchlistFragment = (WatchlistFragment) baseFragment;
                // clearItems true replaces the list through clearRefreshWatchlistItems and never
                // shows a dialog. false refreshes the list with the response and may show a
                // confirmation.
                if (!clearItems) {
                    if (watchlistFragment != null) {
                        watchlistFragment.refreshWatchlistItems(response);
                    }
                    // isForLecutre has three states: null shows no dialog, true the lecture
                    // dialog, false the course dialog.
                    if (isForLecutre != null) {
                        final Dialog dialog = new Dialog(baseFragment.getBaseActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog cannot be cancelled, so only the OK button closes it.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.custom_watchlist_layout);

                        if (isForLecutre) {
                            SharedPreferences sPrefs = baseFragment.getBaseActivity().getPreferences(Context.MODE_PRIVATE);
                            // The preference defaults to true, so the dialog keeps appearing until
                            // the user ticks don't-show and presses OK. It is stored in the host
                            // activity's private preferences, so other activities do not share it.
                            boolean showRemoveLectureDialog = sPrefs.getBoolean("showremovelectureconfirm", true);
                            if (showRemoveLectureDialog) {
                                TextView titleTxt = (TextView) dialog.findViewById(R.id.title);
                                titleTxt.setText(String.format(getResources().getString(R.string.lecture_type_removed_from_watchlist), contentType));
                                TextView messageTxt = (TextView) dialog.findViewById(R.id.message);
                                messageTxt.setText(String.format(getResources().getString(R.string.lecture_type_removed_from_your_watchlist), contentType));
                                CheckBox dontShowCheckBox = (CheckBox) dialog.findViewById(R.id.dont_show_check);
                                Button okBtn = (Button) dialog.findViewById(R.id.ok_button);
                                okBtn.setOnClickListener(v -> {
                                    // false is stored only if the box is ticked when OK is
                                    // pressed. apply writes the change asynchronously.
                                    if (dontShowCheckBox.isChecked()) {
                                        SharedPreferences.Editor editor = sPrefs.edit();
                                        editor.putBoolean("showremovelectureconfirm", false);
                                        editor.apply();
                                    }
                                    dialog.dismiss();
                                });
                                dialog.show();
                            }
                        } else {
                            SharedPreferences sPrefs = baseFragment.getBaseActivity().getPreferences(Context.MODE_PRIVATE);
                            boolean showRemoveCourseDialog = sPrefs.getBoolean("showremovecourseconfirm", true);
                            if (showRemoveCourseDialog) {
                                // MDL content is shown as a program
                                TextView titleTxt = (TextView) dialog.findViewById(R.id.title);
                                // A content type of MDL, in any case, is shown as Program. For
                                // example, mdl gives Program and Course stays Course. Both title
                                // and message use the same mapping.
                                titleTxt.setText(String.format(getResources().getString(R.string.course_type_removed_from_watchlist), contentType.equalsIgnoreCase("MDL") ? "Program" : contentType));
                                TextView messageTxt = (TextView) dialog.findViewById(R.id.message);
                                messageTxt.setText(String.format(getResources().getString(R.string.course_type_removed_from_your_watchlist), contentType.equalsIgnoreCase("MDL") ? "Program" : contentType));
                                CheckBox dontShowCheckBox = (CheckBox) dialog.findViewById(R.id.dont_show_check);
                                Button okBtn = (Button) dialog.findViewById(R.id.ok_button);
                                okBtn.setOnClickListener(v -> {
                                    if (dontShowCheckBox.isChecked()) {
                                        SharedPreferences.Editor editor = sPrefs.edit();
                                        editor.putBoolean("showremovecourseconfirm", false);
                                        editor.apply();
                                    }
                                    dialog.dismiss();
                                });
                                dialog.show();
                            }
                        }
                    }
                } else {
                    if (watchlistFragment != null) {
                        watchlistFragment.clearRefreshWatchlistItems(response);
                    }
                }
            }
        };
        request.getAsString(listener);
    }

    /**
     * Same delete, error and dialog flow as the overload taking contentType, except that the
     * dialog text comes from fixed string resources instead of formatted ones.
     */
    public void deleteWatchlistCourseLecture(BaseFragment baseFragment, int itemId, boolean clearItems, Boolean isForLecutre) {
        // DELETE CALL
        ANRequest.Builder builder = AndroidNetworking.delete(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_V1_URL + "/"+itemId);
        // Same header construction as the other overload; a null token gives Bearer null.
        builder.addHeaders("Authorization", "Bearer " + DraraTecPlusApplication.getInstance().getBearerToken());
        builder.setPriority(Priority.HIGH);
        ANRequest request = builder.build();
        StringRequestListener listener = new StringRequestListener() {
            @Override
            public void onError(ANError error) {
                // As in the other overload, only offline errors produce a dialog.
                if ((MainActivity) getActivity() == null) {
                    return;
                }
                // check network available
                final boolean isOnline = NetworkStateUtil.isNetworkOnline();

                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runDispatchMethod = new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnline) {
                            SimpleErrorDialogInfo sedi = new SimpleErrorDialogInfo();
                            sedi.setMessage(getString(R.string.em_default));
                            ((BaseActivity) getActivity()).showErrorDialog(sedi);
                        }
                    }
                };
                mainHandler.post(runDispatchMethod);
            }

            @Override
            public void onResponse(String response) {
                WatchlistFragment watchlistFragment = (WatchlistFragment) baseFragment;
                if (!clearItems) {
                    if (watchlistFragment != null) {
                        watchlistFragment.refreshWatchlistItems(response);
                    }
                    if (isForLecutre != null) {
                        final Dialog dialog = new Dialog(baseFragment.getBaseActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.custom_watchlist_layout);

                        // Lecture removals use the lecture preference key and course removals the
                        // course key, so the two confirmations are suppressed separately.
                        if (isForLecutre) {
                            SharedPreferences sPrefs = baseFragment.getBaseActivity().getPreferences(Context.MODE_PRIVATE);
                            boolean showRemoveLectureDialog = sPrefs.getBoolean("showremovelectureconfirm", true);
                            if (showRemoveLectureDialog) {
                                TextView titleTxt = (TextView) dialog.findViewById(R.id.title);
                                titleTxt.setText(R.string.lecture_removed_from_watchlist);
                                TextView messageTxt = (TextView) dialog.findViewById(R.id.message);
                                messageTxt.setText(R.string.lecture_removed_from_your_watchlist);
                                CheckBox dontShowCheckBox = (CheckBox) dialog.findViewById(R.id.dont_show_check);
                                Button okBtn = (Button) dialog.findViewById(R.id.ok_button);
                                okBtn.setOnClickListener(v -> {
                                    if (dontShowCheckBox.isChecked()) {
                                        SharedPreferences.Editor editor = sPrefs.edit();
                                        editor.putBoolean("showremovelectureconfirm", false);
                                        editor.apply();
                                    }
                                    dialog.dismiss();
                                });
                                dialog.show();
                            }
                        } else {
                            SharedPreferences sPrefs = baseFragment.getBaseActivity().getPreferences(Context.MODE_PRIVATE);
                            boolean showRemoveCourseDialog = sPrefs.getBoolean("showremovecourseconfirm", true);
                            if (showRemoveCourseDialog) {
                                TextView titleTxt = (TextView) dialog.findViewById(R.id.title);
                                titleTxt.setText(R.string.course_removed_from_watchlist);
                                TextView messageTxt = (TextView) dialog.findViewById(R.id.message);
                                messageTxt.setText(R.string.course_removed_from_your_watchlist);
                                CheckBox dontShowCheckBox = (CheckBox) dialog.findViewById(R.id.dont_show_check);
                                Button okBtn = (Button) dialog.findViewById(R.id.ok_button);
                                okBtn.setOnClickListener(v -> {
                                    if (dontShowCheckBox.isChecked()) {
                                        SharedPreferences.Editor editor = sPrefs.edit();
                                        editor.putBoolean("showremovecourseconfirm", false);
                                        editor.apply();
                                    }
                                    dialog.dismiss();
                                });
                                dialog.show();
                            }
                        }
                    }
                } else {
                    if (watchlistFragment != null) {
                        watchlistFragment.clearRefreshWatchlistItems(response);
                    }
                }
            }
        };
        request.getAsString(listener);
    }

    // for Digital library Trays
    public Call getRecommendationsTray(BaseFragment baseFragment) {
        // Reads the widget id, endpoint, query id and enabled flag from the personal
        // recommendation config. Gson's get returns null for a missing key, and the following
        // getAs call then throws. The config is read even when the tray is disabled.
        RecommendationBusiness recommendationBusiness = new RecommendationBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        JsonObject personalConfig = DraraTecPlusApplication.getInstance().getRecommendations().getPersonal1();
        String recoWidgetId = personalConfig.get("widget_id").getAsString();
        String recoEndpoint = personalConfig.get("endpoint").getAsString();
        String recoQueryId = personalConfig.get("query_id").getAsString();
        String userId = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();
        boolean isRecommendationTrayEnabled = personalConfig.get("enabled").getAsBoolean();
        // A request is sent only when the personal tray is enabled and the caller is a
        // DigitalLibraryFragment; otherwise the method returns null.
        if (isRecommendationTrayEnabled) {
            if (baseFragment instanceof DigitalLibraryFragment) {
                OnRecommendationRequest onRecommendationRequest = new OnRecommendationRequest((DigitalLibraryFragment) baseFragment, false);

                Call progressUpdate = recommendationBusiness.requestRecommendation(
                        onRecommendationRequest, userId, recoEndpoint, recoWidgetId, recoQueryId, false);

                if (progressUpdate != null && getActivity() != null) {
                    // Registered under the activity class name plus #RECO_PERSONAL, a key distinct
                    // from the cohort request's.
                    DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName() + "#RECO_PERSONAL");
                }
                return progressUpdate;
            }
        }
        return null;
    }

    /**
     * Cohort counterpart of getRecommendationsTray. It reads the same keys from getCohort1 and
     * flags the callback as try-something-different, which also stops failure chaining.
     */
    public Call getTrySomethingDifferentTray(BaseFragment baseFragment) {
        RecommendationBusiness recommendationBusiness = new RecommendationBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        JsonObject tryDifferent = DraraTecPlusApplication.getInstance().getRecommendations().getCohort1();
        String trySomethingWidgetId = tryDifferent.get("widget_id").getAsString();
        String trySomethingDifferentEndpoint = tryDifferent.get("endpoint").getAsString();
        String trySomethingQueryId = tryDifferent.get("query_id").getAsString();
        String trySomethingUserId = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();
        boolean isCohortRecommendationTrayEnabled = tryDifferent.get("enabled").getAsBoolean();
        if (isCohortRecommendationTrayEnabled) {
            if (baseFragment instanceof DigitalLibraryFragment) {
                OnRecommendationRequest onRecommendationRequest = new OnRecommendationRequest((DigitalLibraryFragment) baseFragment, true);

                Call progressUpdate = recommendationBusiness.requestRecommendation(
                        onRecommendationRequest, trySomethingUserId, trySomethingDifferentEndpoint, trySomethingWidgetId, trySomethingQueryId, true);

                if (progressUpdate != null && getActivity() != null) {
                    // Registered under the activity class name plus #RECO_COHORT.
                    DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName() + "#RECO_COHORT");
                }
                return progressUpdate;
            }
        }
        return null;
    }

    /**
     * Callback shared by the personal and cohort recommendation requests. isGetTryDifferentTrays
     * decides which application store and which fragment update receive the result.
     */
    public class OnRecommendationRequest extends CustomCallbackModel<RecommendationResponse> implements Callback {

        private DigitalLibraryFragment mDigitalLibraryFragment;
        private final boolean isGetTryDifferentTrays;

        public OnRecommendationRequest(DigitalLibraryFragment digitalLibraryFragment, boolean isForSomethingDifferent) {
            mDigitalLibraryFragment = digitalLibraryFragment;
            isGetTryDifferentTrays = isForSomethingDifferent;
        }

        public static boolean isGetTryDifferentTrays(OnRecommendationRequest onRecommendationRequest) {
            return onRecommendationRequest.isGetTryDifferentTrays;
        }

        public static DigitalLibraryFragment getDigitalLibraryFragment(OnRecommendationRequest onRecommendationRequest) {
            return onRecommendationRequest.mDigitalLibraryFragment;
        }

        public static void clearDigitalLibraryFragment(OnRecommendationRequest onRecommendationRequest) {
            onRecommendationRequest.mDigitalLibraryFragment = null;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            final MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity == null) {
                return;
            }
            // A failed personal request still starts the cohort request, and it does so before the
            // cancel check, so the cohort tray is tried even when the personal call was cancelled.
            // A failed cohort request does not chain further.
            if (!isGetTryDifferentTrays) {
                // get for try something different
                getTrySomethingDifferentTray(mDigitalLibraryFragment);
            }
            // check if the call was canceled
            if (call.isCanceled()) {
                mainActivity.showHideLoadingView("Loading...", false);
                return;
            }

            // check network available
            final boolean isOnline = NetworkStateUtil.isNetworkOnline();

            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable runDispatchMethod = new Runnable() {
                @Override
                public void run() {
                    // Only an offline failure shows the default error dialog. An online,
                    // non-cancelled failure has no visible effect.
                    if (!isOnline) {
                        SimpleErrorDialogInfo sedi = new SimpleErrorDialogInfo();
                        sedi.setMessage(getActivity().getString(R.string.em_default));
                        ((BaseActivity) getActivity()).showErrorDialog(sedi);
                    }
                }
            };
            mainHandler.post(runDispatchMethod);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            final MainActivity mainActivity = (MainActivity) getActivity();
            // check if the call was canceled
            if (mainActivity != null) {
                // A cancelled call and a non-200 response only hide the loader; the text argument
                // differs between the two.
                if (call.isCanceled()) {
                    mainActivity.showHideLoadingView("Loading...", false);
                    return;
                }
                if (response.code() != 200) {
                    mainActivity.showHideLoadingView("", false);
                    return;
                }

                // The parsed result comes from the base class and is stored before any fragment
                // check.
                final RecommendationResponse resp = (RecommendationResponse) getItem();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runDispatchMethod = new Runnable() {
                    @Override
                    public void run() {
                        // The result is stored on the application first, so it is kept even when
                        // the fragment reference is null. The fragment reference is cleared after
                        // one update, so a reused callback would not update it again.
                        if (isGetTryDifferentTrays(OnRecommendationRequest.this)) {
                            // get cohort trays
                            DraraTecPlusApplication.getInstance().storeRecommendationCohortTrays(resp);
                            if (getDigitalLibraryFragment(OnRecommendationRequest.this) != null) {
                                getDigitalLibraryFragment(OnRecommendationRequest.this).updateRecommendationCohortTrays(resp);
                                clearDigitalLibraryFragment(OnRecommendationRequest.this);
                            }
                        } else {
                            // update personal trays
                            DraraTecPlusApplication.getInstance().storeRecommendationPersonalTrays(resp);
                            if (getDigitalLibraryFragment(OnRecommendationRequest.this) != null) {
                                getDigitalLibraryFragment(OnRecommendationRequest.this).updateRecommendationPersonalTrays(resp);
                                clearDigitalLibraryFragment(OnRecommendationRequest.this);
                            }
                        }
                    }
                };
                mainHandler.post(runDispatchMethod);
            }
        }
    }

    /**
     * Requests all MDL courses using the ids page size from config. It returns null without a
     * request when the TGC token is null or empty or the fragment is null. The callback is built
     * with isGetAll true and page 1.
     */
    public Call getMDLCourses(BaseFragment baseFragment, BaseEnums.MDL_SORT sortType, int retryNumber, String searchTerm, int searchContentType) {
        MdlBusiness mdlBusiness = new MdlBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        Configuration.MDL mdlConfig = DraraTecPlusApplication.getConfiguration().getMdl();
        String baseUrl = mdlConfig.getTgcMdlUrl();
        int pageSize = mdlConfig.getTgcMdlIdsPageSize();
        String userTgcToken = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
        if (userTgcToken == null || userTgcToken.isEmpty() || baseFragment == null)
            return null;
        // isGetAll true sends the response to the get-all branch of OnMdlRequest, which stores it
        // on the application.
        Call progressUpdate = mdlBusiness.requestMdlCourses(
                new OnMdlRequest(baseFragment, true, sortType, pageSize, 1, retryNumber, searchTerm, searchContentType),
                baseUrl, userTgcToken, pageSize);

        if (progressUpdate != null && getActivity() != null) {
            // Registered under the fixed key getAllMdlCourses instead of an activity name, though
            // an attached activity is still required.
            DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, "getAllMdlCourses");
        }
        return progressUpdate;
    }

    /**
     * Fetches one page of MDL trays. A pageSize of 0 means the configured MDL page size: 0 becomes
     * getTgcMdlPageSize() and 20 stays 20. It returns quietly when the token is missing or empty
     * or the fragment is null.
     */
    public void getMdlTray(BaseFragment baseFragment, BaseEnums.MDL_SORT sortType, int pageSize, int pageNumber, int retryNumber, String searchTerm, Integer searchContentType) {
        MdlBusiness mdlBusiness = new MdlBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        Configuration.MDL mdlConfig = DraraTecPlusApplication.getConfiguration().getMdl();
        String baseUrl = mdlConfig.getTgcMdlUrl();
        if (pageSize == 0) {
            pageSize = mdlConfig.getTgcMdlPageSize();
        }
        String userTgcToken = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
        String userWebId = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();
        if (userTgcToken == null || userTgcToken.isEmpty() || baseFragment == null)
            return;

        // The caller's sort is sent only for an MdlTraysFragment; any other fragment always sorts
        // by purchase_date_desc. The callback keeps the original sortType, which a retry passes
        // back in.
        Call progressUpdate = mdlBusiness.requestMdlTrays(
                new OnMdlRequest(baseFragment, false, sortType, pageSize, pageNumber, retryNumber, searchTerm, searchContentType),
                baseUrl, userWebId, userTgcToken, pageSize, pageNumber, (baseFragment instanceof MdlTraysFragment ? sortType : BaseEnums.MDL_SORT.purchase_date_desc), searchTerm, searchContentType);

        if (progressUpdate != null && getActivity() != null) {
            DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName());
        }
    }

    /**
     * Requests a page through requestMdlCourses with page and sort arguments. Without a token it
     * only hides the loader. Its callback has isGetAll false, so a retry after cancellation goes
     * through getMdlTray, not this method.
     */
    public void getMdlTrayNotRecently(BaseFragment baseFragment, BaseEnums.MDL_SORT sortType, int pageSize, int pageNumber, int retryCount, String searchTerm, Integer searchContentType) {
        MdlBusiness mdlBusiness = new MdlBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        Configuration.MDL mdlConfig = DraraTecPlusApplication.getConfiguration().getMdl();
        String baseUrl = mdlConfig.getTgcMdlUrl();
        if (pageSize == 0) {
            pageSize = mdlConfig.getTgcMdlPageSize();
        }
        String userTgcToken = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
        if (userTgcToken == null || userTgcToken.isEmpty()) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.showHideLoadingView("Loading...", false);
            }
        } else {
            // With a token present but no fragment, nothing is sent and the loader is left as it
            // is.
            if (baseFragment == null) return;

            Call progressUpdate = mdlBusiness.requestMdlCourses(
                    new OnMdlRequest(baseFragment, false, sortType, pageSize, pageNumber, retryCount, searchTerm, searchContentType),
                    baseUrl, userTgcToken, pageSize, pageNumber, (baseFragment instanceof MdlTraysFragment ? sortType : BaseEnums.MDL_SORT.purchase_date_desc), searchTerm, searchContentType);

            if (progressUpdate != null && getActivity() != null) {
                DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName());
            }
        }
    }

    /**
     * Callback for the three MDL requests. It keeps the request parameters so a cancelled call can
     * be reissued with one fewer retry, and it drops its fragment reference after one successful
     * dispatch.
     */
    public class OnMdlRequest extends CustomCallbackModel<MdlResponse> implements Callback {

        private final boolean isGetAll;
        private BaseFragment mDigitalLibraryFragment;
        private final BaseEnums.MDL_SORT sortType;
        private int pageSize;
        private final int pageNum;
        private final int mRetryNumber;
        private final String searchTerm;
        /**
         * Holds the searchContentType the request was made with and passes it back unchanged on
         * retries.
         */
        private final Integer categoryId;

        public OnMdlRequest(BaseFragment digitalLibraryFragment, boolean isGetAllTray, BaseEnums.MDL_SORT sort, int size, int num, int retryNumber, String isSearch, Integer isSearchContentType) {
            mDigitalLibraryFragment = digitalLibraryFragment;
            isGetAll = isGetAllTray;
            sortType = sort;
            pageSize = size;
            pageNum = num;
            mRetryNumber = retryNumber;
            searchTerm = isSearch;
            categoryId = isSearchContentType;
        }

        /**
         * isGetAll selects getMDLCourses, otherwise getMdlTray. Both receive the retry count minus
         * one, so 2 becomes 1. getMDLCourses takes an int, so a null categoryId would fail on
         * unboxing in that branch.
         */
        private void retryMdlRequest() {
            if (isGetAll) {
                getMDLCourses(mDigitalLibraryFragment, sortType, mRetryNumber - 1, searchTerm, categoryId);
            } else {
                getMdlTray(mDigitalLibraryFragment, sortType, pageSize, pageNum, mRetryNumber - 1, searchTerm, categoryId);
            }
        }

        public static boolean isGetAll(OnMdlRequest onMdlRequest) {
            return onMdlRequest.isGetAll;
        }

        public static BaseFragment getDigitalLibraryFragment(OnMdlRequest onMdlRequest) {
            return onMdlRequest.mDigitalLibraryFragment;
        }

        public static void clearDigitalLibraryFragment(OnMdlRequest onMdlRequest) {
            onMdlRequest.mDigitalLibraryFragment = null;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            final MainActivity mainActivity = (MainActivity) getActivity();
            // check if the call was canceled
            if (mainActivity != null) {
                mainActivity.showHideLoadingView("Loading...", false);
                // Only cancelled calls are retried, after 1000 ms on the main looper, while
                // retries remain. For example, mRetryNumber 1 retries once with 0, and that call
                // cannot retry again. Other IO failures only hide the loader.
                if (call.isCanceled() && mRetryNumber > 0) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryMdlRequest();
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            final MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity == null) {
                return;
            }

            // check if the call was canceled
            if (call.isCanceled()) {
                // A cancelled call hides the loader and returns; retries happen only from
                // onFailure.
                mainActivity.showHideLoadingView("Loading...", false);
                return;
            } else if (response.code() != 200) {
                mainActivity.showHideLoadingView("", false);
                return;
            } else {
                final MdlResponse resp = (MdlResponse) getItem();
                // A null parsed item is treated as no data and only hides the loader.
                if (resp == null) {
                    mainActivity.showHideLoadingView("Loading...", false);
                    return;
                }
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runDispatchMethod = new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<MdlResponse.mdlProduct> catalogList = (ArrayList<MdlResponse.mdlProduct>) resp.getCourses();
                        resp.setCourses(catalogList);
                        // Get-all results are stored on the application and shown only on a
                        // DigitalLibraryFragment. Paged results go only to an MdlTraysFragment and
                        // are not stored.
                        if (isGetAll(OnMdlRequest.this)) {
                            DraraTecPlusApplication.getInstance().storeMdlTrays(resp);
                            if (getDigitalLibraryFragment(OnMdlRequest.this) instanceof DigitalLibraryFragment) {
                                ((DigitalLibraryFragment) getDigitalLibraryFragment(OnMdlRequest.this)).updateMdlTrays(resp);
                            }
                        } else {
                            // update MdlTraysFragment fragment
                            if (getDigitalLibraryFragment(OnMdlRequest.this) instanceof MdlTraysFragment) {
                                ((MdlTraysFragment) getDigitalLibraryFragment(OnMdlRequest.this)).updateMdlTrays(resp);
                            }
                        }
                        // The fragment reference is cleared after one dispatch, whichever branch
                        // ran.
                        clearDigitalLibraryFragment(OnMdlRequest.this);
                    }
                };
                mainHandler.post(runDispatchMethod);
            }
        }
    }

    /**
     * Fetches the linked MDL customer using the stored TGC token. Nothing is sent without a token
     * or for a caller that is not a BaseFragment.
     */
    public void getMdlCustomerInfo(Fragment fragment) {
        MdlBusiness mdlBusiness = new MdlBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        String userTgcToken = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
        if (userTgcToken == null || userTgcToken.isEmpty()) {
            return;
        } else {
            String baseUrl = DraraTecPlusApplication.getConfiguration().getMdl().getTgcMdlUrl();
            OnMdlCustomerInfoRequest onForgotPwdRequest;
            if (fragment instanceof BaseFragment) {
                onForgotPwdRequest = new OnMdlCustomerInfoRequest((BaseFragment) fragment);
                Call progressUpdate = mdlBusiness.requestGetMdlUser(
                        onForgotPwdRequest, baseUrl, userTgcToken);

                if (progressUpdate != null && getActivity() != null) {
                    // Registered under the activity class name when a Call exists and an activity
                    // is attached.
                    DraraTecPlusApplication.getInstance().addWebCall(progressUpdate, getActivity().getClass().getName());
                }
            }
        }
    }

    public class OnMdlCustomerInfoRequest implements Callback {

        private final BaseFragment mFragment;

        public OnMdlCustomerInfoRequest(BaseFragment fragment) {
            mFragment = fragment;
        }

        public static BaseFragment getFragment(OnMdlCustomerInfoRequest onMdlCustomerInfoRequest) {
            return onMdlCustomerInfoRequest.mFragment;
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            // The body is read on the callback thread, before the activity check, and captured for
            // the posted runnable.
            String jsonmsg = response.body().string();
            final MainActivity mainActivity = (MainActivity) getActivity();
            final String jsonmsgLocal = jsonmsg;
            if (mainActivity == null) {
                return;
            }
            Handler mainHandler = new Handler(Looper.getMainLooper());
            final okhttp3.Response responseLocal = response;
            Runnable runDispatchMethod = new Runnable() {
                @Override
                public void run() {
                    mainActivity.showHideLoadingView("Loading...", false);
                    // Only a 200 is parsed. The JSON must contain data.customer.email, which is
                    // passed to a MyAccountFragment caller. A missing key throws JSONException,
                    // which is only printed.
                    if (responseLocal.code() == 200) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonmsgLocal);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject customerDetails = data.getJSONObject("customer");
                            String email = customerDetails.getString("email");
                            if (getFragment(OnMdlCustomerInfoRequest.this) instanceof MyAccountFragment) {
                                ((MyAccountFragment) getFragment(OnMdlCustomerInfoRequest.this)).setMdlLinkedUser(email);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            mainHandler.post(runDispatchMethod);
        }
    }
}
