// Stand-in for the ad SDK's mini-program ad: the mini program opens as a placeholder in a dialog.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

public class ZjMiniPrograms {
    private final Activity activity;
    private final String adId;
    private final String userId;
    private final ZjMiniProgramsListener listener;

    public ZjMiniPrograms(Activity activity, String adId, String userId, ZjMiniProgramsListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.userId = userId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.refused(adId, listener::onZjAdError)) {
                return;
            }
            Log.i("ZjMiniPrograms", "mini program " + adId + " for user " + userId);
            AdStandIn.showDialog(activity, 0xFF558B2F, null, () -> { });
        });
    }
}
