/*
 * Drives the real flow. GalleryHost serves local files, the JVM's HTTP proxy settings send the
 * gallery's http urls to it, and MainActivity's button click supplies the intent. The test then
 * waits for the first two cells and expects red and blue images and backgrounds there. It expects
 * the third, whose file the host does not serve, to stay empty and transparent.
 */
package com.galvirex.imagegallery.library.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import gallery.example.GalleryHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    @Test
    public void showsEachImageInACellOfItsColourAndLeavesMissingOnesBlank() throws Exception {
        HttpServer host = GalleryHost.start();
        // Through the proxy the host sees the url's path, such as /Temp/KurtiOne/kds1.jpg, and
        // looks it up in its folder.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.view_gallery_btn).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
            GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
            long start = System.currentTimeMillis();
            // Idling runs the workers' posted updates, and the wait gives up after 20 seconds.
            while ((bitmap(grid, 0) == null || bitmap(grid, 1) == null)
                    && System.currentTimeMillis() - start < 20000) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertShows(grid, 0, 0xE02020);
            assertShows(grid, 1, 0x2040E0);
            // A 404 makes openStream throw, so this cell keeps its null bitmap and colour 0.
            assertNull(bitmap(grid, 2));
            assertEquals(Color.TRANSPARENT, color(grid, 2));
        } finally {
            host.stop(0);
        }
    }

    private static Bitmap bitmap(GridView grid, int position) {
        return ((BitmapDrawable) ((ImageView) grid.getChildAt(position)).getDrawable()).getBitmap();
    }

    private static int color(GridView grid, int position) {
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor();
    }

    // The cell's image and its colour are both near the solid colour of the served file
    private static void assertShows(GridView grid, int position, int rgb) {
        int pixel = bitmap(grid, position).getPixel(16, 16);
        int color = color(grid, position);
        // Shifts 0, 8 and 16 compare blue, green and red, ignoring alpha, each within 24. For
        // example, a red byte of 0xE0 (224) accepts 200 to 248.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(rgb >> shift & 0xFF, pixel >> shift & 0xFF, 24);
            assertEquals(rgb >> shift & 0xFF, color >> shift & 0xFF, 24);
        }
    }
}
