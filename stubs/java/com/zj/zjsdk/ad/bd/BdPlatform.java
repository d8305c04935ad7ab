// Stand-in for the BD ad network's adapter (no network here): load() records that the network
// would start with its entry's ids.
package com.zj.zjsdk.ad.bd;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.base.AdPlatform;

import org.json.JSONObject;

public class BdPlatform extends AdPlatform {

    public BdPlatform(Context context, JSONObject platformInfo) {
        super(context, platformInfo);
    }

    @Override
    public void load() {
        Log.i(TAG, "BD starts with " + platformInfo);
    }
}
