/*
 * Keeps one shared loader whose public ID fields start empty and are filled from the key-value
 * cache once an earlier callback has marked them loaded. Callers run init, which stores the key
 * and calls loadIds. loadIds then hands off to the subclass hook initSdk.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import com.zj.zjsdk.core.KeyValueStore;

public abstract class DeviceIdLoader {
    public String sdkKey;
    public String oaId = "";
    public String vaId = "";
    public String aaId = "";
    public String mdId = "";

    private static DeviceIdLoader instance;

    protected DeviceIdLoader() {
    }

    /**
     * Creates the MiitDeviceIdLoader on the first call without locking; later calls return that
     * same object.
     */
    public static DeviceIdLoader getInstance()
    {
        if(instance == null)
        {
            instance = new MiitDeviceIdLoader();
        }

        return instance;
    }

    public void loadIds(Context context)
    {
        KeyValueStore keyValueStore = KeyValueStore.getInstance(context);
        // The flag is set only by an earlier provider callback, so on a first run the fields keep
        // their empty defaults.
        if(keyValueStore.getBoolean("hasMdIdLoad"))
        {
            oaId = keyValueStore.getString("oaId");
            vaId = keyValueStore.getString("vaId");
            aaId = keyValueStore.getString("aaId");
            mdId = keyValueStore.getString("mdId");
        }
        // mdId is always recomputed and saved, so the cached value read above is replaced.
        mdId= ZjDeviceId.getMdId(context);
        keyValueStore.putString("mdId",mdId);//保存本地
        initSdk(context);
    }

    public void init(Context context, String sdkKey)
    {
        this.sdkKey = sdkKey;
        loadIds(context);
    }

    public abstract void initSdk(Context context);
}
