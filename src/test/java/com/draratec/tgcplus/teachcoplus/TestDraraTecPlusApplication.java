package com.draratec.tgcplus.teachcoplus;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The application under Robolectric, which takes a "Test" class beside the manifest's application in its place: the app
 * as it is, after one step for the test VM. Robolectric's native graphics resolve their java.nio classes once, when a
 * buffer first meets a bitmap. Coil cancels a decode by interrupting its thread; interrupted there, that look-up fails
 * and the runtime aborts the VM ("Class not found: java/nio/FloatBuffer"). One buffer copy here, on the main thread,
 * resolves them first, for every test class's VM and for the start command.
 */
public class TestDraraTecPlusApplication extends DraraTecPlusApplication {
    @Override
    public void onCreate() {
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        b.copyPixelsToBuffer(ByteBuffer.allocate(16));
        b.copyPixelsFromBuffer(ByteBuffer.allocateDirect(16));
        super.onCreate();
    }
}
