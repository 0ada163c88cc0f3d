package com.melvarel.sdk;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/**
 * Fetches the HMS token on its own thread, because getToken blocks.
 */
class SMManager$3 extends Thread {
    public final Context context;

    public SMManager$3(SMManager manager, Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        String appId;

        Context ctx = this.context;
        try {
            SMLog.i("SM_SDK", "Fetching Huawei token...");
            // The app id comes from the AGConnect configuration; the log below ties a
            // NullPointerException to that configuration being absent.
            appId = SMManager.createAGConnectOptionsBuilder().build(ctx).getString("client/app_id");
            String token;

            token = SMManager.getHmsInstanceId(ctx).getToken(appId, "HCM");
            SMLog.i("SM_SDK", "Huawei token:" + token);

            // Only a non-empty token is registered.
            if (token != null && !token.isEmpty()) {
                RegistrationManager.registerToken(ctx, token);
            } else {
                SMLog.d("SM_SDK", "Result of Huawei token fetch is empty");
            }
        } catch (NoClassDefFoundError error) {
            // Every failure is only logged, and the thread ends without registering a token.
            SMLog.e("SM_SDK", "Huawei token retrieval failed, a dependency might be missing", error);
        } catch (NullPointerException ex) {
            SMLog.e("SM_SDK", "Huawei token retrieval failed, this can happen when \"apply plugin: 'com.huawei.agconnect'\" is missing from the app gradle file", ex);
        } catch (ApiException ex) {
            SMLog.e("SM_SDK", "Huawei token retrieval failed, this can happen when you are not connected in AppGallery on the device you are using", ex);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Huawei token retrieval failed", e);
        }
    }
}
