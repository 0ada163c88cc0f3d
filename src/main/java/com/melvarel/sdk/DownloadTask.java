/*
 * Opens the URL's stream, decodes it into a Bitmap and closes the stream through
 * try-with-resources; data that cannot be decoded gives null rather than an exception.
 */
package com.melvarel.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image; failures throw to the caller.
 */
public class DownloadTask {
    public Bitmap execute(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
