// Stand-in for the not-served Huawei AppGallery Connect library: no agconnect-services.json here.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectOptionsBuilder {
    public AGConnectOptions build(Context context) {
        return key -> null;
    }
}
