/*
 * Exposes ad SDK features to web-page JavaScript: each public jsmethod_ method reads its
 * parameters from a UZModuleContext, builds an SDK ad object with a listener, and reports listener
 * events back as JSONObjects whose zj_event_action key names the event. Banner, splash, content
 * and draw-video views are placed in the current window with RelativeLayout margins from x and y
 * and a size from w and h, where 0 means match parent. The banner, inline splash and draw-video
 * containers are removed again on close, end or error. The mJsCallback field is shared, so
 * listeners that read it report to whichever call stored it last, while listeners that captured
 * their own moduleContext keep it. The full-screen splash and content flows hand off to
 * activities, with splash results returning through onActivityResult and content results through a
 * static ContentCallback.
 */
package com.zj.zjmodule;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kwad.sdk.api.KsContentPage;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zj.zjmodule.contentad.ContentActivity;
import com.zj.zjmodule.contentad.ContentCallback;
import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjContentAd;
import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.ad.ZjH5Ad;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjMiniPrograms;
import com.zj.zjsdk.ad.ZjNewsAd;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event callbacks pass false as the second argument of success or error so the same context can
 * keep receiving events; the splash result in onActivityResult passes true as a one-time final
 * answer.
 */
public class ZjAPIModule extends UZModule {

    final static int ACTIVITY_REQUEST_CODE_A = 100;
    /**
     * Shared JavaScript callback. Most entry points overwrite it, so a listener that reads this
     * field at event time reports to whichever call stored it last; back_fail and both splash
     * branches of onActivityResult set it to null after a final answer.
     */
    private UZModuleContext mJsCallback;
    /**
     * Reward ad kept between loadReward and showReward; RewardListener also reads it to start
     * playback once the video is cached, and clears it after a load error, after which showReward
     * does nothing.
     */
    ZjRewardVideoAd zjRewardVideoAd;
    /**
     * Interstitial kept so its listener can call showAd once loaded; the error handler sets it
     * back to null.
     */
    ZjInterstitialAd interstitialAd;
    /**
     * Draw-video loader from the latest showDrawVideo call, reset to null at the start of each
     * call before a new one is built.
     */
    ZjExpressFeedFullVideo expressFeedFullVideo;
    /**
     * Static so the content flow can reach it outside this instance; showContent replaces it on
     * every call and also hands it to ContentActivity.callback.
     */
    public static ContentCallback contentCallback;
    /**
     * Inflated container of the latest draw-video ad; showDrawVideo swaps it, and removeDrawView
     * and the draw-video load-error handler take it out of the window.
     */
    View viewGroup_draw;

    public ZjAPIModule(UZWebView webView) {
        super(webView);
    }

    /**
     * SDK初始化
     */
    public void jsmethod_init(final UZModuleContext moduleContext) {
        // The msg value goes unchanged to ZjSdk.init together with the application context rather
        // than the activity context.
        String msg = moduleContext.optString("msg");
        ZjSdk.init(context().getApplicationContext(), msg);
    }

    /**
     * 微信小程序加载
     */
    public void jsmethod_loadWXMiniProgram(final UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        // userId is not checked: only adId is validated, and userId is passed through as read.
        final String userId = moduleContext.optString("userId");

        // A missing or empty adId is rejected before any SDK object is built; this error JSON
        // carries only zj_event_action and errMsg, with no errCode, so JavaScript handlers should
        // not expect errCode on this path.
        if (adId == null || adId.isEmpty()) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errMsg", "adId is empty");
                moduleContext.error(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // The only listener given is an error lambda, so this method sends no success event to
        // JavaScript; a load that goes well produces no callback at all.
        ZjMiniPrograms miniProgram = new ZjMiniPrograms(activity(), adId, userId, error -> {
            Log.e("test", "onZjAdError..." + error.getErrorCode() + " | " + error.getErrorMsg());
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errCode", error.getErrorCode());
                ret.put("errMsg", error.getErrorMsg());
                moduleContext.error(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        miniProgram.loadAd();
    }


    /**
     * pushNews
     */
    public void jsmethod_showNews(final UZModuleContext moduleContext) {

        // Same adId guard as loadWXMiniProgram: empty input gives an error without errCode and no
        // ad is created.
        String adId = moduleContext.optString("adId");

        if (adId == null || adId.isEmpty()) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errMsg", "adId is empty");
                moduleContext.error(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // As with the mini program, only errors reach JavaScript; they go through the
        // moduleContext captured here rather than mJsCallback, so a later call on the module
        // cannot redirect them.
        ZjNewsAd newsAd =
                new ZjNewsAd(activity(), adId, (error) -> {

                    Log.e("test", "onZjAdError..." + error.getErrorCode() + " | " + error.getErrorMsg());
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("zj_event_action", "onZjAdError");
                        ret.put("errCode", error.getErrorCode());
                        ret.put("errMsg", error.getErrorMsg());
                        moduleContext.error(ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        newsAd.loadAd();
    }

    /**
     * 视频内容
     */
    public void jsmethod_loadVideoList(final UZModuleContext moduleContext) {
        // Stored before the SDK check so the missing-SDK error and the listener's errors both go
        // through mJsCallback.
        this.mJsCallback = moduleContext;
        try {
            // Looks up the content-page class by name to test whether the video-content SDK is on
            // the classpath; if the lookup throws, the method reports error code 999997 and
            // returns before inflating or inserting any view.
            Class.forName("com.kwad.sdk.api.KsContentPage");
        } catch (Exception e) {
            try {
                JSONObject ret = new JSONObject();
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errCode", "999997");
                ret.put("errMsg", "未检测到视频内容SDK");
                mJsCallback.error(ret);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return;
        }

        // Missing position and size values read as 0; x and y become the left and top margins in
        // pixels, and a 0 width or height is replaced below.
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        String adId = moduleContext.optString("adId");

        // For example w=0 and h=600 give RelativeLayout.LayoutParams(MATCH_PARENT, 600): full
        // parent width, 600 pixels tall.
        if (w == 0) {
            w = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        if (h == 0) {
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        View view = LayoutInflater.from(context()).inflate(R.layout.zj_activity_content_list, null);
        //布局参数
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        // The layout is added to the window before the ad is created, and no code in this module
        // removes it again, unlike the banner and splash containers.
        insertViewToCurWindow(view, rlp);
        // Only onZjAdError forwards anything; the page and playback callbacks are empty, so
        // JavaScript gets no success events from this flow.
        ZjContentAdListener zjContentAdListener = new ZjContentAdListener() {
            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even if filling the JSON failed, in which case the object holds only the
                // keys added before the exception.
                mJsCallback.error(ret);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
            }
        };

        // showAd receives only the resource id main_frame_layout, not the inflated view, and is
        // called after that layout has been inserted into the window.
        ZjContentAd content =
                new ZjContentAd(activity(), zjContentAdListener, adId);
        content.showAd(R.id.main_frame_layout);
    }


    /**
     * 开屏
     */
    public void jsmethod_loadsplash1(final UZModuleContext moduleContext) {
        // Inline splash: the container is laid out in the current window, whereas loadsplash uses
        // a separate activity.
        this.mJsCallback = moduleContext;
        String adId = moduleContext.optString("adId");
        // A missing timeout reads as 0 and is passed unchanged to ZjSplashAd.
        int timeout = moduleContext.optInt("timeout");
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        // fixedOn and fixed are forwarded unchanged to the four-argument insertViewToCurWindow.
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed");

        if (w == 0) {
            w = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        if (h == 0) {
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        // Empty container that the SDK fills through fetchAndShowIn; each ending callback
        // (timeout, tick over, dismissed, error) removes it from the window.
        final FrameLayout layout = new FrameLayout(context());
        //布局参数
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;

        // Progress events (loaded, show, clicked) go to the captured moduleContext, while ending
        // events go to mJsCallback, which another call may have replaced by the time they fire.
        ZjSplashAdListener zjSplashAdListener = new ZjSplashAdListener() {
            @Override
            public void onZjAdLoaded() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    moduleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoadTimeOut() {
                // The wider catch covers failures from the error call or the view removal as well
                // as JSON building.
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("zj_event_action", "onZjAdLoadTimeOut");
                    mJsCallback.error(ret);
                    removeViewFromCurWindow(layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdShow() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    moduleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClicked() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClicked");
                    moduleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdTickOver() {
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("zj_event_action", "onZjAdTickOver");
                    // The one-argument success is used here, unlike the progress events, which
                    // pass false.
                    mJsCallback.success(ret);
                    removeViewFromCurWindow(layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdDismissed() {
                // The removal sits inside the try, so if building the JSON fails the view stays in
                // the window and success is still sent with an empty object.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdDismissed");
                    removeViewFromCurWindow(layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret);
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                // The error reaches JavaScript even when the JSON could not be filled, but the
                // container is removed only if all three puts succeed.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());

                    removeViewFromCurWindow(layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mJsCallback.error(ret);
            }
        };
        // The ad is constructed first, then the container is inserted, and fetchAndShowIn runs
        // last, when the container is already in the window.
        ZjSplashAd zjSplashAd = new ZjSplashAd(activity(), zjSplashAdListener, adId, timeout);
        insertViewToCurWindow(layout, rlp, fixedOn, fixed);

        zjSplashAd.fetchAndShowIn(layout);
    }

    /**
     * 开屏
     */
    public void jsmethod_loadsplash(final UZModuleContext moduleContext) {
        // Full-screen splash in SplashActivity: the ad id and timeout travel as the extras zj_adId
        // and timeout, and the outcome comes back in onActivityResult under request code 1000.
        this.mJsCallback = moduleContext;
        String adId = moduleContext.optString("adId");
        int timeout = moduleContext.optInt("timeout");
        Intent intent = new Intent(context(), SplashActivity.class);
        intent.putExtra("zj_adId", adId);
        intent.putExtra("timeout", timeout);
        startActivityForResult(intent, 1000);
    }

    /**
     * Only the most recent draw-video view is tracked; showDrawVideo removes the one before it.
     */
    public void jsmethod_removeDrawView(final UZModuleContext moduleContext) {
        // Does nothing when no draw-video view has been shown yet.
        if (viewGroup_draw != null) {
            removeViewFromCurWindow(viewGroup_draw);
        }
    }

    /**
     * banner
     */
    public void jsmethod_showBanner(final UZModuleContext moduleContext) {
        // Banner flow: the container is inserted first, then the SDK is given it as the banner
        // container and asked to load.
        this.mJsCallback = moduleContext;

        //从前端获取坐标参数
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        String adId = moduleContext.optString("adId");
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed");

        // Same zero-to-MATCH_PARENT rule as the other placed views.
        if (w == 0) {
            w = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        if (h == 0) {
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        final FrameLayout layout = new FrameLayout(context());
        //布局参数
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        insertViewToCurWindow(layout, rlp, fixedOn, fixed);

        // All banner events go to the moduleContext captured for this call, not mJsCallback, so a
        // later call to another method does not redirect them.
        ZjBannerAdListener bannerAdListener = new ZjBannerAdListener() {
            @Override
            public void onZjAdLoaded() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    moduleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdShow() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    moduleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClicked() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClicked");
                    moduleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Closing sends the event and then removes the container; if building the JSON fails,
            // the container stays.
            @Override
            public void onZjAdClosed() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClosed");
                    moduleContext.success(ret, false);
                    removeViewFromCurWindow(layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                    // The container is removed only when the error JSON was filled; the error
                    // itself is sent either way.
                    removeViewFromCurWindow(layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.error(ret, false);
            }
        };
        ZjBannerAd zjAd = new ZjBannerAd(activity(), adId, bannerAdListener);
        zjAd.setRefresh(0); //关闭自动刷新
        zjAd.setBannerContainer(layout);
        zjAd.loadAD();
    }


    /**
     * 竖版视频
     */
    public void jsmethod_showDrawVideo(final UZModuleContext moduleContext) {
        // The old loader reference is dropped first; the new one is stored once listener and view
        // are ready.
        expressFeedFullVideo = null;
        this.mJsCallback = moduleContext;

        //从前端获取坐标参数
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        String adId = moduleContext.optString("adId");

        if (w == 0) {
            w = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        if (h == 0) {
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        //1080*1920
        ZjSize zjSize = new ZjSize(1080, 1920);
        // The previous draw view is removed before it is replaced, as removeDrawView can only
        // reach the newest one.
        if (viewGroup_draw != null) {
            removeViewFromCurWindow(viewGroup_draw);
        }
        // Inflated without a parent and only attached at the end of this method, after loading has
        // started; the listener reads this field when it fires, so a newer showDrawVideo call
        // before the load returns makes the older listener render into the newer view.
        viewGroup_draw = LayoutInflater.from(context()).inflate(R.layout.zj_express_feed_fullvideo, null);

        ZjExpressFeedFullVideoListener zjExpressFeedFullVideoListener = new ZjExpressFeedFullVideoListener() {
            @Override
            public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> zjExpressFeedFullVideoADList) {
                Log.d("test", "onZjFeedFullVideoLoad.ads.size=" + zjExpressFeedFullVideoADList.size());
                // Each non-null ad is rendered into the same container, and a successful render
                // clears the container first, so with two ads in the list the one that finishes
                // rendering last is the one left on screen.
                for (ZjExpressFeedFullVideoAd zjExpressFullVideoAd : zjExpressFeedFullVideoADList) {
                    if (zjExpressFullVideoAd != null) {
                        showFeedFull(((ViewGroup) viewGroup_draw), zjExpressFullVideoAd);
                    }
                }
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                // On load failure the draw view is removed and the error goes to this call's
                // context; a render failure inside showFeedFull is only logged and never reported
                // to JavaScript.
                Log.d("test", "onZjFeedFullVideoLoad.error=" + zjAdError.getErrorMsg());
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                    removeViewFromCurWindow(viewGroup_draw);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.error(ret, false);
            }
        };
        // The loader gets the fixed 1080 by 1920 size; loadAd is called with 1 and every ad in the
        // list handed to onZjFeedFullVideoLoad is rendered.
        expressFeedFullVideo = new ZjExpressFeedFullVideo(activity(), adId, zjSize, zjExpressFeedFullVideoListener);
        expressFeedFullVideo.loadAd(1);

        //布局参数
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        // Same zero width or height rule as elsewhere; x and y give the left and top margins of
        // the view in the window.
        insertViewToCurWindow(viewGroup_draw, rlp);
    }

    //显示全屏出视频广告
    public void showFeedFull(final ViewGroup container, final ZjExpressFeedFullVideoAd ad) {
        // A null ad is ignored; otherwise interruption is allowed and the interaction listener is
        // attached, and only then is render called so its results reach that listener.
        if (ad != null) {
            ad.setCanInterruptVideoPlay(true);
            ad.setExpressInteractionListener(new ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Removing all children first keeps at most one rendered ad view in the
                    // container.
                    container.removeAllViews();
                    container.addView(view);
                }

                @Override
                public void onRenderFail(View view, ZjAdError zjAdError) {
                    Log.d("test", "ZjExpressFullVideoFeed2.error=" + zjAdError.getErrorMsg());
                }

                // Show and click events are not forwarded to JavaScript.
                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }
            });
            ad.render();
        }
    }

    /**
     * 激励视频
     */
    public void jsmethod_loadReward(final UZModuleContext moduleContext) {
        // Any earlier reward ad and callback are dropped before the new ones are stored; the new
        // RewardListener gets this call's moduleContext directly, so its events do not depend on
        // mJsCallback.
        if (zjRewardVideoAd != null) {
            zjRewardVideoAd = null;
        }
        if (mJsCallback != null) {
            mJsCallback = null;
        }
        this.mJsCallback = moduleContext;
        String adId = moduleContext.optString("adId");
        String userId = moduleContext.optString("userId");
        String rewardName = moduleContext.optString("rewardName");
        // A missing rewardCount reads as 0 and is passed on as the reward amount.
        int rewardCount = moduleContext.optInt("rewardCount");

        Log.d("main", "ZjloadReward");
        // loadAd only starts loading; RewardListener starts playback itself in onZjAdVideoCached,
        // so the video is shown as soon as it is cached even without a showReward call.
        zjRewardVideoAd = new ZjRewardVideoAd(activity(), adId, new RewardListener(moduleContext));
        zjRewardVideoAd.setUserId(userId);
        zjRewardVideoAd.setRewardName(rewardName);
        zjRewardVideoAd.setRewardAmount(rewardCount);
        zjRewardVideoAd.loadAd();
    }

    /**
     * 插屏广告
     */
    public void jsmethod_loadInterstitial(final UZModuleContext moduleContext) {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (mJsCallback != null) {
            mJsCallback = null;
        }
        this.mJsCallback = moduleContext;
        String adId = moduleContext.optString("adId");
        interstitialAd = new ZjInterstitialAd(activity(), adId, new ZjInterstitialAdListener() {
            @Override
            public void onZjAdClosed() {
                Log.d("main", "onZjAdClose");
                JSONObject ret = new JSONObject();
                try {
                    // The event name sent is onZjAdClose, not onZjAdClosed, and clicks go out as
                    // onZjAdClick; JavaScript must match these exact strings.
                    ret.put("zj_event_action", "onZjAdClose");
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoaded() {
                // Shows the interstitial as soon as it loads, then reports onZjAdLoaded; there is
                // no separate show entry point for interstitials.
                interstitialAd.showAd(activity());
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdShow() {
                Log.d("main", "onZjAdShow");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdShow");
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdClicked() {
                Log.d("main", "onZjAdClick");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClick");
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Log.d("main", "onZjAdError.code=" + zjAdError.getErrorCode() + ",,msg =" + zjAdError.getErrorMsg());
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdError");
                    ret.put("errCode", zjAdError.getErrorCode());
                    ret.put("errMsg", zjAdError.getErrorMsg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Errors are sent through success with errCode and errMsg, and the field is
                // cleared so no failed interstitial is kept.
                mJsCallback.success(ret, false);
                interstitialAd = null;
            }
        });
        interstitialAd.loadAd();
    }


    /**
     * 积分墙
     */
    public void jsmethod_loadH5(final UZModuleContext moduleContext) {
        // Every H5 event below is relayed through mJsCallback, so it goes to whichever call stored
        // that field last.
        this.mJsCallback = moduleContext;
        final ZjH5ContentListener listener = new ZjH5ContentListener() {
            @Override
            public void onZjAdClick() {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdClick");
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntegralNotEnough(ZjUser zjUser, int integral) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onIntegralNotEnough");
                    ret.put("integral", integral);
                    // userId comes from the ZjUser the SDK passes back, not from the one built
                    // below.
                    ret.put("userId", zjUser.userID);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjUserBehavior(String behavior) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjUserBehavior");
                    ret.put("userBehavior", behavior);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdTradeId(String tradeId) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdTradeId");
                    ret.put("trade_id", tradeId);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinishTasks(ZjUser zjUser, int tasks) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onFinishTasks");
                    ret.put("tasks", tasks);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntegralExpend(ZjUser user, int integral) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onIntegralExpend");
                    ret.put("integral", integral);
                    ret.put("userId", user.userID);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGameExit(ZjUser zjUser) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onGameExit");
                    ret.put("userId", zjUser.userID);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This overload takes a ZjUser and is sent as onZjAdRewardTasks, keeping it apart from
            // the String overload below, which sends onZjAdReward with a trade_id.
            @Override
            public void onZjAdReward(ZjUser zjUser, int integral) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdRewardTasks");
                    ret.put("userId", zjUser.userID);
                    ret.put("integral", integral);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdReward(String tradeId) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdReward");
                    ret.put("trade_id", tradeId);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onZjAdLoaded(String tradeId) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("zj_event_action", "onZjAdLoaded");
                    ret.put("trade_id", tradeId);
                    mJsCallback.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        String adId = moduleContext.optString("adId");
        String userId = moduleContext.optString("userId");
        String userName = moduleContext.optString("userName");
        String userAvatar = moduleContext.optString("userAvatar");
        int userIntegral = moduleContext.optInt("userIntegral");
        // The user's id, name, avatar and integral balance are bundled into one ZjUser for the
        // SDK.
        ZjUser zjUser = new ZjUser(userId, userName, userAvatar, userIntegral);
        // The instance is not stored; constructing it is the only call made here, and later events
        // arrive through the listener.
        new ZjH5Ad(activity(), zjUser, listener, adId);
    }

    /**
     * 显示激励视频
     */
    public void jsmethod_showReward(final UZModuleContext moduleContext) {
        // Does nothing before loadReward or after a load error cleared the field; called after
        // onZjAdVideoCached it asks the same ad to show again.
        if (zjRewardVideoAd != null) {
            zjRewardVideoAd.showAD();
        }
    }

    /**
     * 视频内容
     */
    public void jsmethod_showContent(final UZModuleContext moduleContext) {
        this.mJsCallback = moduleContext;
        String adId = moduleContext.optString("adId");

        // The lambda reads mJsCallback when ContentActivity calls it, so results follow the latest
        // stored context; errors go out with true and successes with false, so an error is the
        // final answer.
        contentCallback = (data, isError) -> {
            try {
                if (isError) {
                    mJsCallback.error(data, true);
                } else {
                    mJsCallback.success(data, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        ContentActivity.callback = contentCallback;

        // The callback is set before startActivity so it is already in place when the activity
        // starts reporting; the ad id travels in zj_adId.
        Intent intent = new Intent(moduleContext.getContext(), ContentActivity.class);
        intent.putExtra("zj_adId", adId);
        startActivity(intent);
    }

    /**
     * Final success through the stored context; unlike back_fail it leaves mJsCallback set.
     */
    private void back_success(JSONObject ret) {
        mJsCallback.success(ret, true);
    }

    /**
     * Final error through the stored context, after which the field is cleared.
     */
    private void back_fail(JSONObject result) {
        mJsCallback.error(result, true);
        mJsCallback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result codes 1000 (success) and 1001 (timeout or error) on request 1000 are handled,
        // which matches the request code used when the splash activity is launched. The result
        // extra is parsed as a JSON object and delivered as a final callback, after which the
        // stored JS callback is cleared.
        if (resultCode == 1000 && requestCode == 1000) {
            // Both branches parse zj_splash_result as a JSON object; a null string or an already
            // cleared mJsCallback skips delivery, and a parse failure is only printed.
            String splash_result = data.getStringExtra("zj_splash_result");
            if (splash_result != null && mJsCallback != null) {
                try {
                    JSONObject ret = new JSONObject(splash_result);
                    mJsCallback.success(ret, true);
                    mJsCallback = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 1001 && requestCode == 1000) {
            String splash_result = data.getStringExtra("zj_splash_result");
            if (splash_result != null && mJsCallback != null) {
                try {
                    JSONObject ret = new JSONObject(splash_result);
                    mJsCallback.error(ret, true);
                    mJsCallback = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onClean() {
        super.onClean();
    }

    /**
     * Holds the moduleContext of the loadReward call that created it, so reward events reach that
     * caller even after mJsCallback is replaced; it uses the outer zjRewardVideoAd field to show
     * and reset the ad.
     */
    class RewardListener implements ZjRewardVideoAdListener {

        UZModuleContext moduleContext = null;

        public RewardListener(UZModuleContext moduleContext) {
            this.moduleContext = moduleContext;
        }

        /**
         * trade_key and isVerify are passed through unchanged together with the trade id.
         */
        @Override
        public void onZjAdTradeId(String tradeId, String trade_key, boolean isVerify) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdTradeId");
                ret.put("trade_id", tradeId);
                ret.put("trade_key", trade_key);
                ret.put("isVerify", isVerify);

                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The trade_id argument is not put into the JSON; only the event name is sent.
         */
        @Override
        public void onZjAdLoaded(String trade_id) {
            Log.d("main", "onZjAdLoaded");
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdLoaded");
                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdVideoCached() {
            Log.d("main", "onZjAdVideoCached");

            // Playback starts here automatically on caching, before the cached event is reported.
            zjRewardVideoAd.showAD();
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdVideoCached");
                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("main", "onZjAdVideoCached.e=" + e.toString());
            }
        }

        @Override
        public void onZjAdShow() {
            Log.d("main", "onZjAdShow");
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdShow");
                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Show errors go out under the event name onZjAdError, the same as load errors, and
         * through success; unlike onZjAdError the ad field is kept.
         */
        @Override
        public void onZjAdShowError(ZjAdError error) {
            Log.d("main", "onZjAdShowError.code=" + error.getErrorCode() + ",,msg =" + error.getErrorMsg());
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errCode", error.getErrorCode());
                ret.put("errMsg", error.getErrorMsg());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(ret, false);
        }

        /**
         * Exposure is not forwarded to JavaScript.
         */
        @Override
        public void onZjAdExpose() {

        }

        @Override
        public void onZjAdClick() {
            Log.d("main", "onZjAdClick");
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdClick");
                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdVideoComplete() {
            Log.d("main", "onZjAdVideoComplete");
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdVideoComplete");
                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Only the event name is sent; the trade_id argument is not put into the JSON.
         */
        @Override
        public void onZjAdReward(String trade_id) {
            Log.d("main", "onZjAdReward");
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdReward");
                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdClose() {
            Log.d("main", "onZjAdClose");
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdClose");
                moduleContext.success(ret, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onZjAdError(ZjAdError error) {
            Log.d("main", "onZjAdError.code=" + error.getErrorCode() + ",,msg =" + error.getErrorMsg());
            JSONObject ret = new JSONObject();
            try {
                ret.put("zj_event_action", "onZjAdError");
                ret.put("errCode", error.getErrorCode());
                ret.put("errMsg", error.getErrorMsg());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(ret, false);
            // Clearing the field makes a later showReward do nothing until loadReward runs again.
            zjRewardVideoAd = null;
        }
    }
}
