package com.zj.zjsdk.core.DeviceId;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjsdk.core.KeyValueStore;

import java.util.UUID;

public class DeviceIdUtils {

    /** A random id, made on the first call and kept, for a phone that gives no id of its own. */
    public static synchronized String getFallbackId(Context context) {
        KeyValueStore keyValueStore = KeyValueStore.getInstance(context);
        String id = keyValueStore.getString("fallbackId");
        // An unset key reads as an empty string, so an empty stored value is also replaced.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            keyValueStore.putString("fallbackId", id);
        }
        return id;
    }
}
