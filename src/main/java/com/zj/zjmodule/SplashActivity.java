/*
 * Shows a full-screen splash ad in a layout container and hands the outcome back to the launching
 * activity as a result. The ad id and timeout come from the intent extras, and the ad is fetched
 * in onCreate. Each ad callback records the latest event name in zj_event_action and, on failure,
 * errCode and errMsg. Timeout, tick-over, dismissal, error and a return from background all lead
 * to jump, which packs those three fields into JSON, sets the result and finishes behind its
 * isClosed guard.
 */
package com.zj.zjmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements ZjSplashAdListener {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private ViewGroup container;
    private ZjSplashAd splashAd;
    /**
     * Set by onPause. Once it is true, onResume ends the page, and onZjAdDismissed leaves the
     * ending to onResume.
     */
    private boolean isClicked;
    private boolean isClosed = false;
    String zj_adId;
    int timeout = 3;
    String zj_event_action = "";
    int errCode = 0;
    String errMsg = "success";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_module_activity_splash);
        container = this.findViewById(R.id.splash_container);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            zj_adId = bundle.getString("zj_adId");
            // Bundle.getInt returns 0 when the key is absent, so an extras bundle without timeout
            // replaces the default of 3 with 0.
            timeout = bundle.getInt("timeout");
        }
        fetchSplashAD();

    }


    /**
     * 页面进入后台时视为广告已被点击，回到前台时直接返回结果。
     */
    @Override
    protected void onPause() {
        super.onPause();
        isClicked = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, while isClicked is still false, so only a
        // return from background ends the page here.
        if (isClicked) {
            jump();
        }
    }

    /**
     * 拉取开屏广告并展示在容器中。
     */
    private void fetchSplashAD() {
        // The activity is both the context and the listener, so every ad event lands in the
        // callbacks below.
        splashAd = new ZjSplashAd(this, this, zj_adId, timeout);
        splashAd.fetchAndShowIn(container);
    }


    /**
     * 广告加载成功
     */
    @Override
    public void onZjAdLoaded() {
        Log.d("test:","onZjAdLoaded:");
        zj_event_action = "onZjAdLoaded";
    }

    /**
     * 广告加载超时
     */
    @Override
    public void onZjAdLoadTimeOut() {
        Log.d("test:","onZjAdLoadTimeOut:");
        zj_event_action = "onZjAdError";
        // A timeout is reported like an error. jump then sends {zj_event_action: onZjAdError,
        // errCode: 1000, errMsg: TimeOut} with result code 1001.
        errCode = 1000;
        errMsg = "TimeOut";
        jump();
    }

    /**
     * 广告展示
     */
    @Override
    public void onZjAdShow() {
        zj_event_action="onZjAdShow";
    }

    /**
     * 广告被点击
     */
    @Override
    public void onZjAdClicked() {
        zj_event_action="onZjAdClicked";
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onZjAdTickOver() {
        Log.d("test:","onZjAdTickOver:");
        zj_event_action="onZjAdTickOver";
        jump();

    }

    /**
     * 广告被关闭回调
     */
    @Override
    public void onZjAdDismissed() {
        Log.d("test:","onZjAdDismissed:");
        zj_event_action="onZjAdDismissed";
        // After a trip to the background, the result is sent from onResume instead, once the page
        // is visible again.
        if (!isClicked) {
            jump();
        }

    }


    /**
     * 广告拉取或加载失败
     */
    @Override
    public void onZjAdError(ZjAdError error) {
        zj_event_action="onZjAdError";
        errCode = error.getErrorCode();
        errMsg = error.getErrorMsg();
        Log.d("test:", error.getErrorMsg());
        jump();
    }

    /**
     * 将广告结果回传给调用方并关闭页面，只执行一次。
     */
    private void jump() {
        // Several callbacks can reach this point, such as tick-over followed by dismissal. The
        // flag limits setResult and finish to the first call.
        if(isClosed){
            return;
        }
        isClosed = true;
        Intent intent = new Intent();
        JSONObject object = new JSONObject();
        try {
            object.put("zj_event_action",zj_event_action);
            object.put("errCode",errCode);
            object.put("errMsg",errMsg);
        }catch (JSONException e){
            e.printStackTrace();
        }
        intent.putExtra("zj_splash_result",object.toString());
        // Callers must check for result code 1000 (1001 after a timeout or error), not RESULT_OK.
        setResult(errCode == 0 ? 1000 : 1001,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user from leaving before a result is set.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
