// Stand-in for the hybrid-app host's call context: the JS call's parameters, and the callback
// that hands each result back to the JS side.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

public class UZModuleContext {

    /** The JS side of the call; ok tells a success from an error. */
    public interface JsCallback {
        void onResult(JSONObject ret, boolean ok);
    }

    private final JSONObject params;
    private final Context context;
    private final JsCallback jsCallback;

    public UZModuleContext(JSONObject params, Context context, JsCallback jsCallback) {
        this.params = params;
        this.context = context;
        this.jsCallback = jsCallback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public Context getContext() {
        return context;
    }

    public void success(JSONObject ret) {
        jsCallback.onResult(ret, true);
    }

    /** The flag tells the host whether to keep the callback; this host keeps every one. */
    public void success(JSONObject ret, boolean flag) {
        success(ret);
    }

    public void error(JSONObject ret) {
        jsCallback.onResult(ret, false);
    }

    public void error(JSONObject ret, boolean flag) {
        error(ret);
    }
}
