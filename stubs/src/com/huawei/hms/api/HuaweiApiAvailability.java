// Stand-in for the not-served Huawei Mobile Services: the push service of this device (there are no
// Google Play services here), so it answers 0, available. Its HmsInstanceId issues no token.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return 0;
    }
}
