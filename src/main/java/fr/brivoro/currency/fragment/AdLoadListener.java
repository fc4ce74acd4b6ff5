/*
 * Drives the one-at-a-time ad chain of CurrencyDialogFragment. Each instance watches the native ad
 * view at one index of the fragment's items. Once that ad loads, or fails for a reason other than
 * a network error, it asks the fragment to load the ad 16 positions further on.
 */
package fr.brivoro.currency.fragment;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

final class AdLoadListener extends AdListener {
    final CurrencyDialogFragment fragment;
    final NativeExpressAdView view;
    final int index;

    AdLoadListener(CurrencyDialogFragment fragment, NativeExpressAdView view, int index) {
        this.fragment = fragment;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        view.setVisibility(View.VISIBLE);
        // Ads sit every 16 items, so a loaded ad at index 0 leads to index 16; loadAd ends the
        // chain once the index passes the list.
        CurrencyDialogFragment.loadAd(fragment, index + 16);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        view.setVisibility(View.GONE);
        // A network error hides the view and stops the chain, because no later ad is requested.
        if (AdRequest.ERROR_CODE_NETWORK_ERROR != errorCode) {
            // The previous ad failed to load. Attempt to load the next ad
            // in the items list.
            Log.e("MainActivity", "The previous ad failed to load. Attempting to load the " + "next ad in the items list.");
            CurrencyDialogFragment.loadAd(fragment, index + 16);
        }
    }
}
