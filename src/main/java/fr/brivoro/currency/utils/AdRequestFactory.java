package fr.brivoro.currency.utils;

import com.google.android.gms.ads.AdRequest;

/**
 * Factory for create AdRequest with test devices.
 */
public final class AdRequestFactory {

    /**
     * Build an ad request with the test devices
     */
    public static final AdRequest buildAdRequest() {
        // Requests from these device ids are served as test ads. Other devices get normal
        // requests.
        return new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("FDAD5A3AFB9FE02BDFF20B8AD592B2E4")
                .addTestDevice("625E608382BAF59FDE57D6D363459885")
                .addTestDevice("D64B835A9093A68E8F8773CEC26B2DF7")
                .addTestDevice("02F79CCEDB833A212F1EFAC4DBCE2AA2")
                .build();
    }
}
