// Stand-in for Google Mobile Ads' AdListener: InterstitialAd calls onAdLoaded once a load ends.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
