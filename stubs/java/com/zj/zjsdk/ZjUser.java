// Stand-in for the ad SDK's offer-wall user.
package com.zj.zjsdk;

public class ZjUser {
    public final String userID;
    public final String userName;
    public final String userAvatar;
    public final int userIntegral;

    public ZjUser(String userID, String userName, String userAvatar, int userIntegral) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userIntegral = userIntegral;
    }
}
