package com.melvarel.sdk;

import android.graphics.Bitmap;

/**
 * Receives the image that DownloadImage fetched.
 */
public interface AfterDownload {
    void onAfterDownload(Bitmap bitmap);
}
