/*
 * Asks the identifier helper library for advertising IDs and caches what it reports. initSdk keeps
 * the context and registers this object as the listener. OnSupport later fills oaId, vaId and aaId
 * when the device supports them. It writes all three plus the loaded flag to KeyValueStore, where
 * DeviceIdLoader.loadIds reads them on a later start. Init result codes are only logged.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zj.zjsdk.core.KeyValueStore;

public class MiitDeviceIdLoader extends DeviceIdLoader implements IIdentifierListener {
    /**
     * Set in initSdk before the helper library is called, so that OnSupport can open the store.
     */
    private Context appContext;
    protected MiitDeviceIdLoader() {
    }

    /**
     * When the device is unsupported or the supplier is null, the current field values are
     * persisted anyway, either the empty defaults or the earlier cache, and the loaded flag is still
     * set.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if(null != supplier && isSupport) {
            oaId = supplier.getOAID();
            vaId = supplier.getVAID();
            aaId = supplier.getAAID();

        }
        // A failure while writing is ignored; if it happens before the last put, the loaded flag
        // stays unset for the next start.
        try {
            KeyValueStore keyValueStore = KeyValueStore.getInstance(appContext);
            keyValueStore.putString("oaId", oaId);
            keyValueStore.putString("vaId", vaId);
            keyValueStore.putString("aaId", aaId);
            keyValueStore.putBoolean("hasMdIdLoad", true);
        }catch (Throwable e)
        {

        }

    }

    @Override
    public void initSdk(Context context) {
        appContext = context;
        try {

            boolean isSupport = true;
            // The return value only reports init status; the IDs themselves arrive later through
            // OnSupport.
            int re =  MdidSdkHelper.InitSdk(context,isSupport,this);

            // Known failure codes get a warning, and every code, success included, is then written
            // to the debug log.
            if (re == 1008612) {
                Log.w("OAID", "init error device not support");
            } else if (re == 1008613) {
                Log.w("OAID", "init error load config file");
            } else if (re == 1008611) {
                Log.w("OAID", "init error manufacturer not support");
            } else if (re == 1008615) {
                Log.w("OAID", "init helper call error");
            }

            Log.d(getClass().getSimpleName(), "return value: " + re);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
