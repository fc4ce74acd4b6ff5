// Stand-in for Fabric (io.fabric.sdk.android.Fabric): no crash server here, starting the kits is written to Logcat.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric singleton;

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        for (Kit kit : kits) {
            Log.i("Fabric", "with " + kit.getClass().getName() + " for " + context.getPackageName());
        }
        return singleton;
    }
}
