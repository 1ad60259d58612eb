/*
 * Checks MainActivity under Robolectric in two tests. In the first, a timer shows an interstitial
 * ad no sooner than 25 seconds after creation, and its thread ends when the activity is destroyed.
 * In the second, the gallery button starts ImageGalleryActivity with 99 urls and VIBRANT, and an
 * ad shows once the stub's load runs on the main looper. An ad counts as shown when the stub
 * InterstitialAd has logged its unit id.
 */
package com.galvirex.imagegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.activities.ImageGalleryActivity;
import com.galvirex.imagegallery.library.enums.PaletteColorType;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Set;

// The ad timers of started activities outlive their tests, so the timer's test runs first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainActivityTest {

    @Test
    public void a_timerShowsAnAdAfter25SecondsAndEndsWithItsActivity() throws InterruptedException {
        long start = System.currentTimeMillis();
        // Snapshot taken so that only threads started by this activity are checked after destroy.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Robolectric runs main-looper posts only when idled, so this flushes any post that would
        // show an ad at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adShown(activity));
        // Polling stops at 30 seconds, so a timer that never fires fails the next assert instead
        // of hanging.
        while (!adShown(activity) && System.currentTimeMillis() - start < 30000) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(adShown(activity));
        assertTrue(System.currentTimeMillis() - start >= 25000);

        controller.destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // getEnclosingClass is null for plain Thread objects, so this matches only thread
            // classes nested in MainActivity.
            if (thread.getClass().getEnclosingClass() == MainActivity.class && !before.contains(thread)) {
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void clickStartsGalleryWithTheUrlsAndVibrantAndShowsAnAdOnceLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.view_gallery_btn).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<String> images = intent.getStringArrayListExtra("images");
        assertEquals(99, images.size());
        for (int i = 0; i < 99; i++) {
            // Only position 12, kds13, has an upper-case extension, and position 0 gives kds1.jpg.
            String extension = i == 12 ? ".JPG" : ".jpg";
            assertEquals("http://gallery.example/Temp/KurtiOne/kds" + (i + 1) + extension, images.get(i));
        }
        assertEquals(PaletteColorType.VIBRANT, intent.getSerializableExtra("palette_color_type"));

        assertFalse(adShown(activity));
        // Runs the stub's posted onAdLoaded, after which the ad must have been logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adShown(activity));
    }

    private static boolean adShown(MainActivity activity) {
        String adUnitId = activity.getString(R.string.admob_interstitial_id);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            if (item.msg.contains(adUnitId)) {
                return true;
            }
        }
        return false;
    }
}
