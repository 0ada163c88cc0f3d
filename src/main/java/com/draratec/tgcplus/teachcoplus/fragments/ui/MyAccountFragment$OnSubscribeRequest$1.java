package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.os.Handler;
import android.os.Looper;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;

import org.json.JSONObject;

import unnamed.ApiResponse;

/**
 * Handles a subscribe response on the main thread. On 200 the success events are sent, and the
 * customer info is fetched again one second later. Otherwise the server's "message" is shown in an
 * error dialog. A body without that field is only logged.
 */
class MyAccountFragment$OnSubscribeRequest$1 implements Runnable {

    final MyAccountFragment.OnSubscribeRequest request;
    final String body;
    final ApiResponse response;

    public MyAccountFragment$OnSubscribeRequest$1(MyAccountFragment.OnSubscribeRequest request, ApiResponse response, String body) {
        this.response = response;
        this.body = body;
        this.request = request;
    }

    private void refetchCustomerInfo() {
        request.getFragment().fetchCustomerInfo(DraraTecPlusApplication.getInstance().getBearerToken());
    }

    private void showSubscribeError(SimpleErrorDialogInfo simpleErrorDialogInfo) {
        request.getFragment().getBaseActivity().showErrorDialog(simpleErrorDialogInfo);
    }

    @Override
    public void run() {
        SimpleErrorDialogInfo errorDialogInfo = new SimpleErrorDialogInfo();
        if (this.response.code == 200) {
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SUBSCRIPTION_SUCCESS_EVENT, MyAccountFragment.getSubscribeOutputParams(request.getFragment()));
            FirebaseAnalyticsTracking.subscribeEvent(request.getFragment().getContext());
            new Handler(Looper.getMainLooper()).postDelayed(() -> refetchCustomerInfo(), 1000L);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(this.body);
            String errorMessage = jsonObject.getString("message");
            errorDialogInfo.setMessage(errorMessage);
            request.getFragment().getBaseActivity().runOnUiThread(() -> showSubscribeError(errorDialogInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
