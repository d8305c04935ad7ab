/*
 * Drives ZjAPIModule's ad methods through TestHost on Robolectric and checks what each one sends
 * back to JS and what it leaves on screen. Each test calls a jsmethod_ with JSON params and then
 * advances the paused main looper's clock with idle so that delayed ad events fire. It then reads
 * host.js, a list of "success" or "error" followed by the JSON sent, alongside the window's
 * children, dialogs or started pages. Pages started for a result are driven by hand: the test
 * builds the started activity and feeds its result back to onActivityResult.
 */
package com.zj.zjmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjmodule.contentad.ContentActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModuleAdMethodsTest {
    /**
     * The error every ad method gives for a missing or empty adId; loadWXMiniProgram sends one
     * without errCode instead.
     */
    private static final String EMPTY_AD_ID_ERROR = "{\"zj_event_action\":\"onZjAdError\",\"errCode\":40001,\"errMsg\":\"adId is empty\"}";

    private final TestHost host = new TestHost();

    /**
     * Moves the main looper's clock forward and runs every task that falls due within that time.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The Close control of the ad placeholder inside view. */
    private static void clickClose(View view) {
        ViewGroup ad = (ViewGroup) view;
        // Descends through wrappers holding a single child until it reaches the placeholder, whose
        // second child is the close control.
        while (ad.getChildCount() == 1) {
            ad = (ViewGroup) ad.getChildAt(0);
        }
        ad.getChildAt(1).performClick();
    }

    @Test
    public void loadsplash1ShowsTheSplashInTheWindowUntilTickOver() throws Exception {
        host.module.jsmethod_loadsplash1(host.call("{\"adId\":\"splash_1\"}"));
        // One second is enough for the container to appear; the countdown ends between one and six
        // seconds in, and by then the container is gone again.
        idle(1);
        assertEquals(1, host.window.getChildCount());
        idle(5);
        assertEquals(Arrays.asList("success {\"zj_event_action\":\"onZjAdLoaded\"}", "success {\"zj_event_action\":\"onZjAdShow\"}",
                "success {\"zj_event_action\":\"onZjAdTickOver\"}"), host.js);
        assertEquals(0, host.window.getChildCount());
    }

    @Test
    public void loadsplash1RemovesTheContainerOnDismissAndOnError() throws Exception {
        host.module.jsmethod_loadsplash1(host.call("{\"adId\":\"splash_1\"}"));
        idle(1);
        clickClose(host.window.getChildAt(0));
        // Index 2 follows the loaded and show events from the first call.
        assertEquals("success {\"zj_event_action\":\"onZjAdDismissed\"}", host.js.get(2));
        host.module.jsmethod_loadsplash1(host.call("{}"));
        idle(1);
        // The second call has no adId, so its error is the fourth entry and it leaves no container
        // behind.
        assertEquals("error " + EMPTY_AD_ID_ERROR, host.js.get(3));
        assertEquals(0, host.window.getChildCount());
    }

    /** Opens the page that the module started for result 1000, as the host does. */
    private ActivityController<SplashActivity> openSplashPage(String params) throws Exception {
        host.module.jsmethod_loadsplash(host.call(params));
        // The module starts the page for a result rather than with a plain start, so the page's
        // outcome comes back only through onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        return Robolectric.buildActivity(SplashActivity.class, started.intent).setup();
    }

    private void handResultBack(SplashActivity page) {
        // The page must have finished itself before its result is read.
        assertTrue(page.isFinishing());
        host.module.onActivityResult(1000, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void loadsplashReturnsThePageResultThroughOnActivityResult() throws Exception {
        SplashActivity page = openSplashPage("{\"adId\":\"splash_1\",\"timeout\":3}").get();
        // Six seconds covers the page's whole run with a timeout of 3, ending in tick-over.
        idle(6);
        handResultBack(page);
        page = openSplashPage("{\"adId\":\"\"}").get();
        idle(1);
        handResultBack(page);
        // Each page adds one entry, the one its result carries; the successful entry also carries
        // errCode 0 and errMsg "success".
        assertEquals(Arrays.asList("success {\"zj_event_action\":\"onZjAdTickOver\",\"errCode\":0,\"errMsg\":\"success\"}",
                "error " + EMPTY_AD_ID_ERROR), host.js);
    }

    @Test
    public void splashPageIgnoresBackAndSendsExactlyOneResult() throws Exception {
        ActivityController<SplashActivity> controller = openSplashPage("{\"adId\":\"splash_1\"}");
        idle(1);
        // onKeyDown returning true means the back key was consumed, and the page stays open.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(controller.get().isFinishing());
        // Leaving for the ad's landing page and coming back ends the page; the later tick-over is ignored.
        controller.pause().resume();
        idle(6);
        handResultBack(controller.get());
        // The single entry is the show event with errCode and errMsg, so the page returned one
        // result and the tick-over added nothing.
        assertEquals(Arrays.asList("success {\"zj_event_action\":\"onZjAdShow\",\"errCode\":0,\"errMsg\":\"success\"}"), host.js);
    }

    @Test
    public void showBannerInsertsItsContainerAndRemovesItOnClose() throws Exception {
        host.module.jsmethod_showBanner(host.call("{\"adId\":\"banner_1\",\"h\":150}"));
        // The container is in the window before any idling, so showBanner adds it at once and the
        // ad fills it later.
        assertEquals(1, host.window.getChildCount());
        idle(1);
        clickClose(host.window.getChildAt(0));
        assertEquals(Arrays.asList("success {\"zj_event_action\":\"onZjAdLoaded\"}", "success {\"zj_event_action\":\"onZjAdShow\"}",
                "success {\"zj_event_action\":\"onZjAdClosed\"}"), host.js);
        assertEquals(0, host.window.getChildCount());
        host.module.jsmethod_showBanner(host.call("{}"));
        idle(1);
        // Index 3 comes after loaded, show and closed; the call without an adId adds no container.
        assertEquals("error " + EMPTY_AD_ID_ERROR, host.js.get(3));
        assertEquals(0, host.window.getChildCount());
    }

    @Test
    public void showDrawVideoRendersIntoItsViewAndRemoveDrawViewRemovesIt() throws Exception {
        host.module.jsmethod_showDrawVideo(host.call("{\"adId\":\"draw_1\"}"));
        idle(1);
        ViewGroup drawView = (ViewGroup) host.window.getChildAt(0);
        // After one second the ad has rendered one child into the draw view.
        assertEquals(1, drawView.getChildCount());
        host.module.jsmethod_removeDrawView(host.call("{}"));
        assertEquals(0, host.window.getChildCount());
        host.module.jsmethod_showDrawVideo(host.call("{}"));
        idle(1);
        // A successful draw ad sends nothing to JS, so the error is the only entry.
        assertEquals(Arrays.asList("error " + EMPTY_AD_ID_ERROR), host.js);
        assertEquals(0, host.window.getChildCount());
    }

    @Test
    public void loadRewardPlaysTheVideoOnceCachedAndSendsEveryEvent() throws Exception {
        host.module.jsmethod_loadReward(host.call("{\"adId\":\"reward_1\",\"userId\":\"u1\",\"rewardName\":\"coins\",\"rewardCount\":10}"));
        // Four seconds covers loading, caching and the whole video.
        idle(4);
        assertEquals(Arrays.asList("onZjAdLoaded", "onZjAdShow", "onZjAdVideoCached", "onZjAdVideoComplete", "onZjAdReward", "onZjAdClose"),
                host.js.stream().map(s -> s.replaceAll(".*\"zj_event_action\":\"(\\w+)\".*", "$1")).collect(Collectors.toList()));
        assertTrue(host.js.stream().allMatch(s -> s.startsWith("success ")));
    }

    @Test
    public void showRewardDoesNothingAfterAFailedLoad() throws Exception {
        host.module.jsmethod_loadReward(host.call("{\"adId\":\"\"}"));
        idle(1);
        host.module.jsmethod_showReward(host.call("{}"));
        idle(4);
        // The failed load's error arrives through the success callback, and showReward adds
        // nothing after it.
        assertEquals(Arrays.asList("success " + EMPTY_AD_ID_ERROR), host.js);
    }

    @Test
    public void loadInterstitialShowsTheAdOnceLoaded() throws Exception {
        host.module.jsmethod_loadInterstitial(host.call("{\"adId\":\"interstitial_1\"}"));
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickClose(dialog.findViewById(android.R.id.content));
        // This ad reports show before loaded, and closing the dialog sends onZjAdClose.
        assertEquals(Arrays.asList("success {\"zj_event_action\":\"onZjAdShow\"}", "success {\"zj_event_action\":\"onZjAdLoaded\"}",
                "success {\"zj_event_action\":\"onZjAdClose\"}"), host.js);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadH5OpensTheOfferWallForTheUser() throws Exception {
        host.module.jsmethod_loadH5(host.call("{\"adId\":\"h5_1\",\"userId\":\"u7\",\"userName\":\"Ann\",\"userIntegral\":5}"));
        idle(1);
        Dialog wall = ShadowDialog.getLatestDialog();
        ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0).performClick();
        clickClose(wall.findViewById(android.R.id.content));
        // Only the prefix is compared, so the value of trade_id is left unchecked.
        assertTrue(host.js.get(0).startsWith("success {\"zj_event_action\":\"onZjAdLoaded\",\"trade_id\":"));
        // Closing the wall reports onGameExit with the userId taken from params.
        assertEquals(Arrays.asList("success {\"zj_event_action\":\"onZjAdClick\"}", "success {\"zj_event_action\":\"onGameExit\",\"userId\":\"u7\"}"),
                host.js.subList(1, 3));
    }

    @Test
    public void loadWXMiniProgramRefusesAnEmptyAdId() throws Exception {
        host.module.jsmethod_loadWXMiniProgram(host.call("{\"adId\":\"\",\"userId\":\"u1\"}"));
        // Unlike the other methods, this error carries no errCode, and it is sent at once, before
        // any idling.
        assertEquals(Arrays.asList("error {\"zj_event_action\":\"onZjAdError\",\"errMsg\":\"adId is empty\"}"), host.js);
        host.module.jsmethod_loadWXMiniProgram(host.call("{\"adId\":\"mini_1\",\"userId\":\"u1\"}"));
        idle(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Showing the program's dialog sends nothing to JS.
        assertEquals(1, host.js.size());
    }

    @Test
    public void loadVideoListFillsTheListInTheWindowAndSendsErrors() throws Exception {
        host.module.jsmethod_loadVideoList(host.call("{\"adId\":\"content_1\"}"));
        idle(1);
        // The list is found by id among the window's views; one child after a second means the
        // content loaded.
        ViewGroup list = host.window.findViewById(R.id.main_frame_layout);
        assertEquals(1, list.getChildCount());
        // A successful list load sends no event.
        assertTrue(host.js.isEmpty());
        host.module.jsmethod_loadVideoList(host.call("{}"));
        idle(1);
        assertEquals(Arrays.asList("error " + EMPTY_AD_ID_ERROR), host.js);
    }

    @Test
    public void showContentOpensThePageAndSendsItsEvents() throws Exception {
        host.module.jsmethod_showContent(host.call("{\"adId\":\"content_1\"}"));
        // A plain start, not for a result, yet the page's events still reach host.js without any
        // call to onActivityResult.
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("content_1", started.getStringExtra("zj_adId"));
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, started).setup().get();
        idle(1);
        page.findViewById(R.id.backBtn).performClick();
        // The shared tail of both item events, describing the item the page shows first.
        String item = "\"item_id\":\"content_1-0\",\"item_position\":0,\"item_materialType\":0,\"item_videoDuration\":15000}";
        assertEquals(Arrays.asList("success {\"zj_event_action\":\"onPageEnter\"," + item, "success {\"zj_event_action\":\"onVideoPlayStart\"," + item,
                "error {\"zj_event_action\":\"onZjAdClose\"}"), host.js);
        assertTrue(page.isFinishing());
        // The back key closes the page the same way.
        page = Robolectric.buildActivity(ContentActivity.class, started).setup().get();
        // Cleared so that only the second page's events are compared.
        host.js.clear();
        page.onBackPressed();
        assertEquals(Arrays.asList("error {\"zj_event_action\":\"onZjAdClose\"}"), host.js);
        assertTrue(page.isFinishing());
    }
}
