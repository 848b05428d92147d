/*
 * Checks the image loader's builder chain. A load shows the default bitmap at once, then the
 * downloaded image after the main looper delivers it. A second load of the same URL, with the
 * cache enabled, shows the very same Bitmap object. It also checks that settings icons are read
 * from the app assets and that a missing asset gives null.
 */
package com.obvizo.v2.core.data.images;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBIcon;
import com.obvizo.v2.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GBImageLoaderTest {

    private static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void anImageShowsOnceLoadedAndComesFromTheCacheAfter() throws Exception {
        ContentServer server = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        try {
            String url = DataManager.instance().getItemsAbsoluteUrl("images/red.png");
            Bitmap defaultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            ImageView view = new ImageView(GBApplication.getAppContext());
            GBImageLoader.Companion.init().url(url).displayInto(view).defaultBitmap(defaultBitmap).useCache().loadImage();
            // The default bitmap is shown synchronously, before the download has finished.
            assertSame(defaultBitmap, shown(view));

            long end = System.currentTimeMillis() + 10000;
            // Polls for up to 10 s until the view no longer shows the default bitmap.
            while (shown(view) == defaultBitmap && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(96, shown(view).getWidth());

            ImageView other = new ImageView(GBApplication.getAppContext());
            GBImageLoader.Companion.init().url(url).displayInto(other).defaultBitmap(defaultBitmap).useCache().loadImage();
            // assertSame holds only if the second load reused the cached instance rather than
            // decoding the image again.
            assertSame(shown(view), shown(other));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSettingsIconIsReadFromTheAssets() {
        assertNotNull(DataManager.instance().getSettingsIcon(new GBIcon("location", 0xFF1565C0)));
        // No asset exists at that path, so the lookup yields null instead of throwing.
        assertEquals(null, DataManager.instance().getSettingsBitmap("icons/none.png"));
    }
}
