// Stand-in for the ad SDK's mini-program ad listener.
package com.zj.zjsdk.ad;

public interface ZjMiniProgramsListener {
    void onZjAdError(ZjAdError error);
}
