// Stand-in for the GDT ad network's adapter (no network here): load() records that the network
// would start with its entry's ids.
package com.zj.zjsdk.ad.gdt;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.base.AdPlatform;

import org.json.JSONObject;

public class GdtPlatform extends AdPlatform {

    public GdtPlatform(Context context, JSONObject platformInfo) {
        super(context, platformInfo);
    }

    @Override
    public void load() {
        Log.i(TAG, "GDT starts with " + platformInfo);
    }
}
