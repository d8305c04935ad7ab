// Stand-in for the device-id (OAID) SDK: this device offers no ids, and says so through OnSupport.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
