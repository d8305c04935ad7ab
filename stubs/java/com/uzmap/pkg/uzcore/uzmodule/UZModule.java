// Stand-in for the hybrid-app host's module base class: gives a module its page and window.
// The host hands a page's result to onActivityResult of the module that started it.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public abstract class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getContext();
    }

    public Activity activity() {
        return (Activity) webView.getContext();
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        webView.addView(view, params);
    }

    /** This host has one frame, so fixedOn and fixed place the view the same way. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void startActivity(Intent intent) {
        activity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity().startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onClean() {
    }
}
