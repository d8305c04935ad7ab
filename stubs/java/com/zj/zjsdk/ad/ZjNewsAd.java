// Stand-in for the ad SDK's news ad: opens the SDK's news page for the news unit that the SDK
// config (stubs/assets/zj_sdk_config.json, in place of the ad server) gives for the ad id.
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjnews.ZjNewsFragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjNewsAd {
    public static final int ERROR_NO_NEWS_UNIT = 40003;

    private final Activity activity;
    private final String adId;
    private final ZjNewsListener listener;

    public ZjNewsAd(Activity activity, String adId, ZjNewsListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.refused(adId, listener::onZjAdError)) {
                return;
            }
            JSONObject unit;
            try (InputStream in = activity.getAssets().open("zj_sdk_config.json")) {
                unit = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("news").getJSONObject(adId);
            } catch (IOException | JSONException e) {
                listener.onZjAdError(new ZjAdError(ERROR_NO_NEWS_UNIT, "no news unit " + adId));
                return;
            }
            ZjNewsFragmentActivity.newsListener = listener;
            Intent intent = new Intent(activity, ZjNewsFragmentActivity.class);
            for (Iterator<String> keys = unit.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, unit.optString(key));
            }
            activity.startActivity(intent);
        });
    }
}
