package com.obvizo.v2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvizo.stubs.ContentServer;
import com.obvizo.v2.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start in its host: the content server stand-in (stubs/) is started at the address that
 * the settings name, then Robolectric launches the launcher activity as a device would, lets
 * it settle, and writes what it shows to target/screenshot.png. Run by the README's start command;
 * it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(Settings.getGbsettingsContentServerUrl(), Paths.get("stubs/content"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The widgets' feeds and images come over HTTP: let the main thread take their answers
        // for a few seconds.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        server.stop();
        System.out.println("Screenshot written to " + out.getAbsolutePath());
    }
}
