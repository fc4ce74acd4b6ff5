// Stand-in for PiracyChecker's PiracyCheckerUtils: the app's signing certificates as Base64 SHA-1, read from the package manager.
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PiracyCheckerUtils {

    /**
     * The Base64 SHA-1 of the app's first signing certificate, or null when it has none.
     */
    public static String getAPKSignature(Context context) {
        List<String> signatures = getSignatures(context);
        return signatures.isEmpty() ? null : signatures.get(0);
    }

    @SuppressWarnings("deprecation")
    static List<String> getSignatures(Context context) {
        List<String> result = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    result.add(Base64.encodeToString(md.digest(signature.toByteArray()), Base64.NO_WRAP));
                }
            }
        } catch (Exception e) {
            Log.e("PiracyChecker", "signatures", e);
        }
        return result;
    }
}
