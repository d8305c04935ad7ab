// Stand-in for the MTG ad network's adapter (no network here): load() records that the network
// would start with its entry's ids.
package com.zj.zjsdk.ad.mtg;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.base.AdPlatform;

import org.json.JSONObject;

public class MtgPlatform extends AdPlatform {

    public MtgPlatform(Context context, JSONObject platformInfo) {
        super(context, platformInfo);
    }

    @Override
    public void load() {
        Log.i(TAG, "MTG starts with " + platformInfo);
    }
}
