// Stand-in for Google Mobile Ads' MobileAds: there is no ad server here, initialising is written to Logcat.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "initialize " + applicationCode);
    }
}
