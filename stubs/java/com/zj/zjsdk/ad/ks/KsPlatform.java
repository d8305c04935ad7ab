// Stand-in for the ks ad network's adapter (no network here): load() records that the network
// would start with its entry's ids.
package com.zj.zjsdk.ad.ks;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.base.AdPlatform;

import org.json.JSONObject;

public class KsPlatform extends AdPlatform {

    public KsPlatform(Context context, JSONObject platformInfo) {
        super(context, platformInfo);
    }

    @Override
    public void load() {
        Log.i(TAG, "ks starts with " + platformInfo);
    }
}
