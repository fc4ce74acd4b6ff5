// Stand-in for Google Mobile Ads' BaseAdView, the ad slot shared by AdView and NativeExpressAdView.
// There is no ad server: every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), posted on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

class BaseAdView extends FrameLayout {

    private AdListener adListener;
    AdSize adSize;
    String adUnitId;

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", getClass().getSimpleName() + " " + adUnitId + " " + adSize + " loadAd " + request + ": no fill");
        // The listener is read when the result arrives, so one set just after loadAd is told too.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
