// Stand-in for Google Mobile Ads' InterstitialAd: with no ad server it is never loaded, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "InterstitialAd " + adUnitId + " loadAd " + request + ": no fill");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("Ads", "InterstitialAd " + adUnitId + " show: not loaded");
    }
}
