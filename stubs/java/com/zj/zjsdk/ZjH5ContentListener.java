// Stand-in for the ad SDK's offer-wall listener.
package com.zj.zjsdk;

public interface ZjH5ContentListener {
    void onZjAdClick();

    void onIntegralNotEnough(ZjUser user, int integral);

    void onZjUserBehavior(String behavior);

    void onZjAdTradeId(String tradeId);

    void onFinishTasks(ZjUser user, int tasks);

    void onIntegralExpend(ZjUser user, int integral);

    void onGameExit(ZjUser user);

    void onZjAdReward(ZjUser user, int integral);

    void onZjAdReward(String tradeId);

    void onZjAdLoaded(String tradeId);
}
