// Stand-in for the ad SDK's splash ad: a placeholder in the container, a Close control (skip) for
// dismiss, and tick-over when its countdown ends.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class ZjSplashAd {
    public static final long COUNTDOWN_MILLIS = 5000;

    private final Activity activity;
    private final ZjSplashAdListener listener;
    private final String adId;
    private boolean ended;

    /** The timeout bounds the fetch; the placeholder is there at once, so it never runs out. */
    public ZjSplashAd(Activity activity, ZjSplashAdListener listener, String adId, int timeout) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdStandIn.post(() -> {
            if (AdStandIn.refused(adId, listener::onZjAdError)) {
                return;
            }
            listener.onZjAdLoaded();
            container.addView(AdStandIn.placeholder(activity, 0xFF1565C0, v -> listener.onZjAdClicked(), () -> {
                if (!ended) {
                    ended = true;
                    listener.onZjAdDismissed();
                }
            }));
            listener.onZjAdShow();
            AdStandIn.postDelayed(() -> {
                if (!ended) {
                    ended = true;
                    listener.onZjAdTickOver();
                }
            }, COUNTDOWN_MILLIS);
        });
    }
}
