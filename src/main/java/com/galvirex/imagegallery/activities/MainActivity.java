/*
 * Opens an image gallery screen with a fixed list of image URLs and a vibrant palette setting,
 * while repeatedly requesting full-screen interstitial ads. onCreate binds views with ButterKnife
 * and starts a worker thread that posts setAdMobInterstitialAds to the UI thread every 25 seconds,
 * and onDestroy interrupts that thread. Each setAdMobInterstitialAds call builds a fresh
 * InterstitialAd, starts an asynchronous load, and shows that same instance once it has loaded.
 * The gallery button also requests ads, then launches ImageGalleryActivity with the URL list and
 * palette type as Intent extras.
 */
package com.galvirex.imagegallery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.activities.ImageGalleryActivity;
import com.galvirex.imagegallery.library.enums.PaletteColorType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced with a new instance on every call to setAdMobInterstitialAds. Each load listener
     * shows its own instance.
     */
    private InterstitialAd interstitial;

    /**
     * Worker that drives the periodic ad requests; it is created and started in onCreate and
     * interrupted in onDestroy.
     */
    private Thread thread;

    /**
     * ButterKnife.bind in onCreate connects this method to the view with id view_gallery_btn, so
     * it only fires after that bind has run.
     */
    @OnClick(R.id.view_gallery_btn)
    public void onViewGalleryButtonClicked() {
        // Each of the three calls in this method sends a separate ad request, so one click can
        // produce up to three interstitials. The field keeps only the last instance, while earlier
        // ones still show themselves if they load.
        setAdMobInterstitialAds();
        // Launch ImageGalleryActivity with an ArrayList<String> of the urls and the desired PaletteColorType
        Intent intent = new Intent(MainActivity.this, ImageGalleryActivity.class);
        setAdMobInterstitialAds();

        ArrayList<String> images = new ArrayList<>();
        setAdMobInterstitialAds();
        // The list holds 99 entries, kds1 through kds99, and the gallery receives them in the
        // order they are added here.
        images.add("http://gallery.example/Temp/KurtiOne/kds1.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds2.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds3.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds4.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds5.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds6.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds7.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds8.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds9.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds10.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds11.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds12.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds13.JPG");
        images.add("http://gallery.example/Temp/KurtiOne/kds14.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds15.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds16.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds17.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds18.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds19.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds20.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds21.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds22.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds23.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds24.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds25.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds26.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds27.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds28.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds29.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds30.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds31.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds32.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds33.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds34.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds35.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds36.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds37.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds38.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds39.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds40.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds41.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds42.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds43.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds44.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds45.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds46.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds47.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds48.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds49.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds50.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds51.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds52.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds53.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds54.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds55.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds56.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds57.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds58.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds59.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds60.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds61.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds62.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds63.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds64.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds65.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds66.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds67.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds68.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds69.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds70.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds71.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds72.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds73.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds74.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds75.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds76.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds77.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds78.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds79.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds80.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds81.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds82.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds83.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds84.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds85.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds86.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds87.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds88.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds89.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds90.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds91.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds92.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds93.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds94.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds95.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds96.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds97.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds98.jpg");
        images.add("http://gallery.example/Temp/KurtiOne/kds99.jpg");

        // Extras are looked up by plain string keys, so the receiving activity has to read
        // "images" and "palette_color_type" under exactly these names.
        intent.putStringArrayListExtra("images", images);
        // PaletteColorType is a Java enum and therefore Serializable, so this resolves to the
        // putExtra overload that takes a Serializable.
        intent.putExtra("palette_color_type", PaletteColorType.VIBRANT);
        // The gallery starts right away; the ad loads requested above finish asynchronously,
        // possibly after this screen has been left.
        startActivity(intent);
    }

    // region Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so that the @OnClick target can find view_gallery_btn
        // in the inflated layout.
        ButterKnife.bind(this);
        // Loads and shows a new interstitial ad every 25 seconds
        thread = new Thread() {
            @Override
            public void run() {
                try {

                    // The interrupted flag is checked once per cycle. An interrupt that arrives
                    // during sleep instead throws InterruptedException, which ends the loop
                    // through the catch below.
                    while (!isInterrupted()) {
                        // Waits 25000 ms before each request, so the first ad request comes 25
                        // seconds after onCreate, not immediately.
                        Thread.sleep(25000);
                        // Hands the work to the main thread so that building and loading the ad,
                        // and replacing the interstitial field, happen there and not on this
                        // worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setAdMobInterstitialAds();
                            }
                        });
                    }
                } catch (InterruptedException e) {

                }
            }
        };

        // Started once per onCreate; a recreated activity gets a new thread and a new field value.
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this interrupt the worker would keep running and posting ad requests every 25
        // seconds after the activity is destroyed.
        thread.interrupt();
    }
    // endregion

    public void setAdMobInterstitialAds() {
        // A new instance is created on every call, tied to this activity as its context.
        interstitial = new InterstitialAd(MainActivity.this);

        // The ad unit id comes from the string resource admob_interstitial_id, so changing the
        // unit needs no code change.
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));

        // Request ad
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ad asynchronously
        interstitial.loadAd(adRequest);

        // Show ad
        final InterstitialAd ad = interstitial;
        // The listener is attached to the captured local ad rather than read from the field later.
        // That way it shows the instance that loaded, even if a newer call has already replaced
        // interstitial.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Calls the base AdListener handler before showing the ad.
                super.onAdLoaded();

                // Show only if loaded
                ad.show();
            }
        });
    }

    // region Listener methods
    @Override
    public void onClick(View v) {

        // For view_gallery_btn this switch only breaks; the gallery launch comes from
        // onViewGalleryButtonClicked, which ButterKnife binds to that same id.
        switch (v.getId()) {
            case R.id.view_gallery_btn:

                break;
        }
    }
    // endregion

}
