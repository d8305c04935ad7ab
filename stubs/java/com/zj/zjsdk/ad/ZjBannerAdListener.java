// Stand-in for the ad SDK's banner ad listener.
package com.zj.zjsdk.ad;

public interface ZjBannerAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
