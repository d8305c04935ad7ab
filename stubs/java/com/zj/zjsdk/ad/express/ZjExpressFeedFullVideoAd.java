// Stand-in for one feed full-screen video ad: render() makes its placeholder view.
package com.zj.zjsdk.ad.express;

import android.app.Activity;
import android.view.View;

import com.zj.zjsdk.ad.AdStandIn;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;

public class ZjExpressFeedFullVideoAd {
    public static final int INTERACTION_TYPE = 0;

    public interface FeedFullVideoAdInteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, ZjAdError error);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }

    private final Activity activity;
    private final ZjSize size;
    private FeedFullVideoAdInteractionListener listener;

    ZjExpressFeedFullVideoAd(Activity activity, ZjSize size) {
        this.activity = activity;
        this.size = size;
    }

    /** The placeholder plays no video, so there is no playback to interrupt. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        View view = AdStandIn.placeholder(activity, 0xFFAD1457, v -> listener.onAdClicked(v, INTERACTION_TYPE), null);
        listener.onRenderSuccess(view, size.width, size.height);
        listener.onAdShow(view, INTERACTION_TYPE);
    }
}
