// Stand-in for Google Mobile Ads' AdListener: told whether an ad load succeeded or failed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
