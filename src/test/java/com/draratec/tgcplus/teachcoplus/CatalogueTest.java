package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.BrowseTest.find;
import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorririx.greatcoursesplus.models.Product;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/** Catalogue jobs against the stand-in server: course images, the browse pages beyond subjects, deep links. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // decoded images keep their pixels
@Config(qualifiers = "w360dp-h640dp")
public class CatalogueTest {
    static StandInServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + server.port() + "/config/");
    }


    /**
     * Robolectric's native graphics resolve their java.nio classes once, when a buffer first meets a bitmap. Coil cancels
     * a decode by interrupting its thread; interrupted there, that look-up fails and the runtime aborts the VM ("Class
     * not found: java/nio/FloatBuffer"). One buffer copy here, on the test's main thread, resolves them first.
     */
    @Before
    public void resolveNioClassesOnMainThread() {
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        b.copyPixelsToBuffer(ByteBuffer.allocate(16));
        b.copyPixelsFromBuffer(ByteBuffer.allocateDirect(16));
    }

    /** Signs the demo account in from the landing page and opens the main screen it leads to. */
    static MainActivity signIn() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> a.findViewById(R.id.btn_existing) != null);
        a.findViewById(R.id.btn_existing).performClick();
        ((TextView) a.findViewById(R.id.edit_email)).setText("demo@example.com");
        ((TextView) a.findViewById(R.id.edit_password)).setText("demo1234");
        a.findViewById(R.id.btn_already_member).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** The colour at the middle of what an image view shows, or -1 while it shows no bitmap. */
    static int shownColor(ImageView v) {
        Drawable d = v.getDrawable();
        if (!(d instanceof BitmapDrawable b) || b.getBitmap() == null) return -1;
        Bitmap bm = b.getBitmap();
        return bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    public void homeTilesShowTheCourseImages() throws Exception {
        View screen = signIn().getWindow().getDecorView();
        // the first tray on Home (New Courses) and its first tile, as drawn on screen
        HorizontalView[] tray = new HorizontalView[1];
        await(() -> (tray[0] = (HorizontalView) find(screen, v -> v instanceof HorizontalView h && h.getChildCount() > 0)) != null);
        Product first = (Product) tray[0].getAdapter().getItem(0);
        assertEquals("The Art of the Orchestra", first.getName());
        ImageView poster = tray[0].getChildAt(0).findViewById(R.id.poster);
        // the stand-in server draws each course's images in one colour of its own
        await(() -> shownColor(poster) == StandInServer.pngColor("3002"));
        assertEquals(Integer.toHexString(StandInServer.pngColor("3002")), Integer.toHexString(shownColor(poster)));
    }
}
