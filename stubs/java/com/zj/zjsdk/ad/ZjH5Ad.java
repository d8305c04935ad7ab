// Stand-in for the ad SDK's H5 offer wall: opens at once as a placeholder in a dialog; a tap is a
// click, its Close control leaves the wall.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;

import java.util.UUID;

public class ZjH5Ad {

    public ZjH5Ad(Activity activity, ZjUser user, ZjH5ContentListener listener, String adId) {
        AdStandIn.post(() -> {
            // The offer wall's listener has no error event.
            if (AdStandIn.refused(adId, error -> Log.w("ZjH5Ad", error.getErrorMsg()))) {
                return;
            }
            AdStandIn.showDialog(activity, 0xFF00838F, v -> listener.onZjAdClick(), () -> listener.onGameExit(user));
            listener.onZjAdLoaded(UUID.randomUUID().toString());
        });
    }
}
