/*
 * Static helpers that pick a device identifier from several sources, caching some of them in
 * KeyValueStore. getMdId walks a chain of sources and stops at the first value that is not null,
 * empty or "unknown": SIM serial, build serial, the DeviceIdUtils fallback, ANDROID_ID and finally
 * getDeviceId. Below Android Q, getDeviceId prefers the cached or freshly read IMEI. Otherwise it
 * returns the OAID cached by the listener, or an empty string.
 */
package com.zj.zjsdk.core.DeviceId;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zj.zjsdk.core.KeyValueStore;

/**
 *
 *   提供生成手机deviceid方法
 * */
public class ZjDeviceId {
    public static synchronized String getDeviceId(Context context) {
        // Below API 29 the IMEI is tried first, with the cached OAID used when the IMEI is empty.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
            String imei=getImei(context);
            if (TextUtils.isEmpty(imei)){

                return getOaid(context);
            }
            return imei;
        }

            return getOaid(context);


    }
    public static String getImei(Context context) {
             try {
                 // A cached IMEI is returned without a permission check; without READ_PHONE_STATE
                 // an uncached IMEI gives "".
                 String imei =KeyValueStore.getInstance(context).getString("imei");
                 if(!TextUtils.isEmpty(imei)) {
                     return imei;
                 }else{
                     TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                     if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                             != PackageManager.PERMISSION_GRANTED) {
                         return "";
                     }
                     // The IMEI is read twice, once to cache it and once to return it.
                     KeyValueStore.getInstance(context).putString("imei",tm.getDeviceId());
                     return tm.getDeviceId();
                 }


             } catch (Exception e) {
                 return "";
             }

    }
    private static String getOaid(Context context) {
        // Holds only what OnSupport stored; a null or empty cache gives "".
        String oaid =KeyValueStore.getInstance(context).getString("oaId");
        if(!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return "";
    }
    public synchronized static String getMdId(Context ctx){
        String mdid=getSimSerialNumber(ctx);// 获取唯一标识设备号
        try {

            // Each check treats null, "" and "unknown" as missing, so the next source in the chain
            // is consulted.
            if(mdid==null||mdid.equals("")|| mdid.equals("unknown")){
                mdid=getSimSerialNumber(ctx);
            }
            if(mdid==null||mdid.equals("")|| mdid.equals("unknown")){
                mdid= Build.SERIAL;
            }
            if(mdid==null||mdid.equals("")|| mdid.equals("unknown")){
                mdid= DeviceIdUtils.getFallbackId(ctx);
            }
            if(mdid==null||mdid.equals("")|| mdid.equals("unknown")){
                mdid = Settings.System.getString(ctx.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            if(mdid==null||mdid.equals("")|| mdid.equals("unknown")){
                mdid=getDeviceId(ctx);
            }

            return mdid;

        } catch (Exception e) {
            return "";
        } catch (Throwable e) {
            return mdid;
        }
    }
    public static synchronized String getSimSerialNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Without READ_PHONE_STATE this returns "", and getMdId moves on to its next source.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }

                return tm.getSimSerialNumber();

        } catch (Exception e) {
            return "";
        }
}}
