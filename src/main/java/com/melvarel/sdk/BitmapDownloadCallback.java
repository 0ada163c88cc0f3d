/*
 * Holds an in-app content item, its manager and a context until a bitmap download ends, then
 * passes all three together with the bitmap to the static
 * InAppContentManager.handleImageDownloaded.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.graphics.Bitmap;

public final class BitmapDownloadCallback implements AfterDownload {
    public final InAppContentManager manager;
    public final SMInAppContent content;
    public final Context context;

    public BitmapDownloadCallback(InAppContentManager manager, SMInAppContent content, Context context) {
        this.manager = manager;
        this.content = content;
        this.context = context;
    }

    @Override
    public final void onAfterDownload(Bitmap bitmap) {
        InAppContentManager.handleImageDownloaded(this.manager, this.content, this.context, bitmap);
    }
}
