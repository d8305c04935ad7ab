// Stand-in for the ad SDK's video content ad: a placeholder for its first item in the view with
// the given id, and that item's page enter and video start.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsContentPage;

public class ZjContentAd {
    private final Activity activity;
    private final ZjContentAdListener listener;
    private final String adId;

    public ZjContentAd(Activity activity, ZjContentAdListener listener, String adId) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    public void showAd(int containerId) {
        AdStandIn.post(() -> {
            if (AdStandIn.refused(adId, listener::onZjAdError)) {
                return;
            }
            KsContentPage.ContentItem item = new KsContentPage.ContentItem();
            item.id = adId + "-0";
            item.videoDuration = 15000;
            ViewGroup container = activity.findViewById(containerId);
            container.addView(AdStandIn.placeholder(activity, 0xFF37474F, null, null));
            listener.onPageEnter(item);
            listener.onVideoPlayStart(item);
        });
    }
}
