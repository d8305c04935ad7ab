package com.zj.zjsdk;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.core.DeviceId.DeviceIdLoader;
import com.zj.zjsdk.core.platform.PlatformLoader;
import com.zj.zjsdk.utils.PlatformFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK entry: loads the device ids, then the ad platforms that the SDK config names.
 */
public class ZjSdk {
    /** The SDK config, as the ad server sends it: the platform list and the filter list. */
    static final String CONFIG_ASSET = "zj_sdk_config.json";

    public static void init(Context context, String appKey) {
        // Device ids load first, so they are set even when the config cannot be read.
        DeviceIdLoader.getInstance().init(context, appKey);
        JSONObject config;
        try {
            InputStream in = context.getAssets().open(CONFIG_ASSET);
            // The \A delimiter reads the whole asset at once. An empty asset fails as a
            // JSONException.
            try (Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                config = new JSONObject(text.hasNext() ? text.next() : "");
            }
        } catch (IOException | JSONException e) {
            Log.e("ZjSdk", "no SDK config", e);
            // Without a config, no platform is loaded and the filter keeps its old list.
            return;
        }
        // The filter is replaced before the platforms load. A config without "filter" clears it.
        PlatformFilter.INSTANCE.setFilteredNames(config.optJSONArray("filter"));
        PlatformLoader.getInstance().load(config.optJSONArray("platforms"), context);
    }
}
