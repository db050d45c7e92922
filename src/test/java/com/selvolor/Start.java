/*
 * Renders the main screen once for a look at it. It builds MainActivity, runs the main looper
 * until the presets grid has items or 20 s pass, and waits about two more seconds for previews and
 * the ads answer. It then draws the window's decor view into a bitmap, writes it as a PNG and
 * prints the preset count and the file path.
 */
package com.selvolor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvolor.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (bash stubs/start, not part of mvn test): launches MainActivity against the content
 * server on 127.0.0.1:8080, lets the presets load and saves the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // setup drives the activity through create, start and resume, so its network requests are
        // already under way.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        long end = System.currentTimeMillis() + 20000;
        // Stops as soon as any preset shows; after 20 s it goes on anyway, and then captures an
        // empty grid.
        while (grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // time for the preview images and the ads response
        for (int i = 0; i < 40; i++) {
            // Callbacks are posted to the main looper, so nothing they do shows until it is idled.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the window qualifiers in
        // @Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("presets shown: " + grid.getAdapter().getItemCount() + "; screen: " + out.getAbsolutePath());
    }
}
