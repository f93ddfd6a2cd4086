package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's interstitial: no ad network, so showing only logs. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void show() {
        Log.i("InterstitialAd", "no ad network: nothing shown");
    }
}
