// Stand-in for the BMH ad network's adapter (no network here): load() records that the network
// would start with its entry's ids.
package com.zj.zjsdk.ad.bmh;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.base.AdPlatform;

import org.json.JSONObject;

public class BmhPlatform extends AdPlatform {

    public BmhPlatform(Context context, JSONObject platformInfo) {
        super(context, platformInfo);
    }

    @Override
    public void load() {
        Log.i(TAG, "BMH starts with " + platformInfo);
    }
}
