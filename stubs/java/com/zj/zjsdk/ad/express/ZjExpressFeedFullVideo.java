// Stand-in for the ad SDK's feed full-screen video loader: hands over the asked number of ads.
package com.zj.zjsdk.ad.express;

import android.app.Activity;

import com.zj.zjsdk.ad.AdStandIn;
import com.zj.zjsdk.ad.ZjSize;

import java.util.ArrayList;
import java.util.List;

public class ZjExpressFeedFullVideo {
    private final Activity activity;
    private final String adId;
    private final ZjSize size;
    private final ZjExpressFeedFullVideoListener listener;

    public ZjExpressFeedFullVideo(Activity activity, String adId, ZjSize size, ZjExpressFeedFullVideoListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.size = size;
        this.listener = listener;
    }

    public void loadAd(int count) {
        AdStandIn.post(() -> {
            if (AdStandIn.refused(adId, listener::onZjAdError)) {
                return;
            }
            List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new ZjExpressFeedFullVideoAd(activity, size));
            }
            listener.onZjFeedFullVideoLoad(ads);
        });
    }
}
