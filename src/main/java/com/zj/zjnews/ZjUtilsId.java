package com.zj.zjnews;

/**
 * The news pages' app id and ad unit ids, set by ZjNewsFragmentActivity from its extras.
 */
public class ZjUtilsId {
    /**
     * Static and null until ZjNewsFragmentActivity sets them.
     */
    public static String appId;
    public static String interstitialId;
    public static String nativeExpressId;
    public static String bannerId;
}
