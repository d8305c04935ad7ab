/*
 * Receives each content ad event as JSON, plus whether the page closes.
 */
package com.zj.zjmodule.contentad;

import org.json.JSONObject;

public interface ContentCallback {
    void onCall(JSONObject object,boolean closed);
}
