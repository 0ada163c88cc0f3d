// Stand-in for the not-served Huawei AppGallery Connect library.
package com.huawei.agconnect;

public interface AGConnectOptions {
    String getString(String key);
}
