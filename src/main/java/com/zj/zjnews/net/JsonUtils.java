package com.zj.zjnews.net;

import org.json.JSONObject;

public class JsonUtils {

    /** The value under key as a string; an empty string when there is none. */
    public static String getString(JSONObject json, String key) {
        // A number or boolean comes back as text, for example 5 gives "5".
        return json.optString(key);
    }
}
