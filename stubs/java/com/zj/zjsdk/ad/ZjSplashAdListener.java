// Stand-in for the ad SDK's splash ad listener.
package com.zj.zjsdk.ad;

public interface ZjSplashAdListener {
    void onZjAdLoaded();

    void onZjAdLoadTimeOut();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdTickOver();

    void onZjAdDismissed();

    void onZjAdError(ZjAdError error);
}
