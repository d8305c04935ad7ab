// Stand-in for the ad SDK's news ad listener.
package com.zj.zjsdk.ad;

public interface ZjNewsListener {
    void onZjAdError(ZjAdError error);
}
