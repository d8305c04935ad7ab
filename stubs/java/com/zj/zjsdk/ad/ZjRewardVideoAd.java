// Stand-in for the ad SDK's reward video ad: once cached, showAD plays a placeholder "video" in a
// dialog, then rewards the user and closes; its Close control ends it early, unrewarded.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import java.util.UUID;

public class ZjRewardVideoAd {
    public static final long VIDEO_MILLIS = 3000;

    private final Activity activity;
    private final String adId;
    private final ZjRewardVideoAdListener listener;
    private String userId;
    private String rewardName;
    private int rewardAmount;
    private String tradeId;

    public ZjRewardVideoAd(Activity activity, String adId, ZjRewardVideoAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.refused(adId, listener::onZjAdError)) {
                return;
            }
            tradeId = UUID.randomUUID().toString();
            listener.onZjAdLoaded(tradeId);
            listener.onZjAdVideoCached();
        });
    }

    /** A cached video plays once; another showAD before the next load is a show error. */
    public void showAD() {
        if (tradeId == null) {
            listener.onZjAdShowError(new ZjAdError(AdStandIn.ERROR_NOT_LOADED, "ad not loaded"));
            return;
        }
        String trade = tradeId;
        tradeId = null;
        // Its Close control ends the video early, without the reward.
        Dialog video = AdStandIn.showDialog(activity, 0xFF6A1B9A, v -> listener.onZjAdClick(), listener::onZjAdClose);
        listener.onZjAdShow();
        listener.onZjAdExpose();
        AdStandIn.postDelayed(() -> {
            if (!video.isShowing()) {
                return;
            }
            listener.onZjAdVideoComplete();
            Log.i("ZjRewardVideoAd", rewardAmount + " " + rewardName + " to " + userId + ", trade " + trade);
            listener.onZjAdReward(trade);
            video.dismiss();
            listener.onZjAdClose();
        }, VIDEO_MILLIS);
    }
}
