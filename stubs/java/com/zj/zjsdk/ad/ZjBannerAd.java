// Stand-in for the ad SDK's banner ad: a placeholder in the banner container, with a Close control.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class ZjBannerAd {
    private final Activity activity;
    private final String adId;
    private final ZjBannerAdListener listener;
    private ViewGroup container;
    private int refreshSeconds;

    public ZjBannerAd(Activity activity, String adId, ZjBannerAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    /** Reloads the banner every so many seconds; 0 turns that off. */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (AdStandIn.refused(adId, listener::onZjAdError)) {
                return;
            }
            listener.onZjAdLoaded();
            container.removeAllViews();
            container.addView(AdStandIn.placeholder(activity, 0xFF2E7D32, v -> listener.onZjAdClicked(), () -> {
                container.removeAllViews();
                listener.onZjAdClosed();
            }));
            listener.onZjAdShow();
            if (refreshSeconds > 0) {
                AdStandIn.postDelayed(this::loadAD, refreshSeconds * 1000L);
            }
        });
    }
}
