// Stand-in for the ad SDK's interstitial ad: once loaded, shown once as a placeholder in a dialog
// with a Close control.
package com.zj.zjsdk.ad;

import android.app.Activity;

public class ZjInterstitialAd {
    private final Activity activity;
    private final String adId;
    private final ZjInterstitialAdListener listener;
    private boolean loaded;

    public ZjInterstitialAd(Activity activity, String adId, ZjInterstitialAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.refused(adId, listener::onZjAdError)) {
                return;
            }
            loaded = true;
            listener.onZjAdLoaded();
        });
    }

    public void showAd() {
        showAd(activity);
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            listener.onZjAdError(new ZjAdError(AdStandIn.ERROR_NOT_LOADED, "ad not loaded"));
            return;
        }
        loaded = false;
        AdStandIn.showDialog(activity, 0xFFE65100, v -> listener.onZjAdClicked(), listener::onZjAdClosed);
        listener.onZjAdShow();
    }
}
