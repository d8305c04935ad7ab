/*
 * Turns a JSON array of ad-platform configs into platform objects and starts each one. load reads
 * each entry's platform code and skips empty or filtered codes. For the rest it builds the
 * matching AdPlatform from the context and the entry, then calls its load. Unknown codes are
 * ignored without error. One lazily created shared instance serves all callers.
 */
package com.zj.zjsdk.core.platform;

import android.content.Context;
import android.util.Log;

import com.zj.zjsdk.ad.bd.BdPlatform;
import com.zj.zjsdk.ad.bmh.BmhPlatform;
import com.zj.zjsdk.ad.gdt.GdtPlatform;
import com.zj.zjsdk.ad.ks.KsPlatform;
import com.zj.zjsdk.ad.mtg.MtgPlatform;
import com.zj.zjsdk.ad.sig.SigPlatform;
import com.zj.zjsdk.ad.tt.TtPlatform;
import com.zj.zjsdk.ad.ww.WwPlatform;
import com.zj.zjsdk.ad.zj.ZjPlatform;
import com.zj.zjsdk.base.AdPlatform;
import com.zj.zjsdk.utils.PlatformFilter;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformLoader {
    private static PlatformLoader instance;

    private PlatformLoader() {
    }

    public static PlatformLoader getInstance() {
        if(null == instance) {
            instance = new PlatformLoader();
        }

        return instance;
    }

    /**
     * Returns false for a null array or when any entry throws. Entries before the failing one have
     * already been loaded, and later ones are not reached. Example: for
     * [{"platform":"TT"},{},{"platform":"ks"}], TT is loaded, the second entry throws in
     * getString, and ks is never built.
     */
    public boolean load(JSONArray platforms, Context context) {
        if(null == platforms) {
            return false;
        }

        for(int i = 0, len = platforms.length(); i < len; ++i) {
            try {
                JSONObject platformInfo = platforms.getJSONObject(i);

                String platform = platformInfo.getString("platform");
                // Empty codes and those blocked by PlatformFilter are logged and skipped without
                // failing the whole load.
                if(platform.length() < 1) {
                    Log.d("test", "platform===" + platform);
                    continue;
                }
                if(PlatformFilter.INSTANCE.isFiltered(platform)){
                    Log.d("test", "platform===" + platform);
                    continue;
                }

                AdPlatform adPlatform = null;

                // Matching is case-sensitive. "gdt" and "GDT2" both map to GdtPlatform, and any
                // code not listed leaves adPlatform null.
                switch(platform) {
                    case "gdt":
                    case "GDT2":
                        adPlatform = new GdtPlatform(context, platformInfo);
                        break;
                    case "TT":
                        adPlatform = new TtPlatform(context, platformInfo);
                        break;
                    case "ZJ":
                        adPlatform = new ZjPlatform(context, platformInfo);
                        break;
                    case "ks":
                        adPlatform = new KsPlatform(context, platformInfo);
                        break;
                    case "BMH":
                        adPlatform = new BmhPlatform(context, platformInfo);
                        break;
                    case "MTG":
                        adPlatform = new MtgPlatform(context, platformInfo);
                        break;
                    case "ww":
                        adPlatform = new WwPlatform(context, platformInfo);
                        break;
                    case "BD":
                        adPlatform = new BdPlatform(context, platformInfo);
                        break;
                    case "sig":
                        adPlatform = new SigPlatform(context, platformInfo);
                        break;
                }

                if(null != adPlatform) {
                    adPlatform.load();
                }
            } catch (Exception e) {
                return false;
            }
        }


        // Also true when the array is empty or every entry was skipped or unknown.
        return true;
    }
}
