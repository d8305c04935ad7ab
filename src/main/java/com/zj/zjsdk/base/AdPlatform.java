package com.zj.zjsdk.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * One ad network, built from its entry of the SDK config's platform list.
 */
public abstract class AdPlatform {
    /**
     * SdkInitTest reads the started platforms from log lines under this tag.
     */
    public static final String TAG = "AdPlatform";

    protected final Context context;
    protected final JSONObject platformInfo;

    /**
     * platformInfo is this platform's own entry of the config list.
     */
    public AdPlatform(Context context, JSONObject platformInfo) {
        this.context = context;
        this.platformInfo = platformInfo;
    }

    /** Starts the network's SDK. */
    public abstract void load();
}
