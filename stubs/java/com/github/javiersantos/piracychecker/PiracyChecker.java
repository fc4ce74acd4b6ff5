// Stand-in for PiracyChecker (com.github.javiersantos.piracychecker.PiracyChecker): a real signing certificate check.
// allow() only when one of the app's certificates (SHA-1, Base64) equals the expected one; dontAllow() otherwise,
// also when no certificate is expected or the app has none.
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.util.Log;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public class PiracyChecker {

    private final Context context;
    private String signature;
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    public PiracyChecker enableSigningCertificate(String signature) {
        this.signature = signature;
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        boolean valid = signature != null && PiracyCheckerUtils.getSignatures(context).contains(signature);
        Log.i("PiracyChecker", valid ? "signature valid" : "signature not valid");
        if (callback == null) {
            return;
        }
        if (valid) {
            callback.allow();
        } else {
            callback.dontAllow(PiracyCheckerError.SIGNATURE_NOT_VALID);
        }
    }
}
