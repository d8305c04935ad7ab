// Stand-in for the hybrid-app host's web view: the current window of the host page, into which
// modules insert their native views. The host Activity sets it as its content view.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class UZWebView extends RelativeLayout {

    public UZWebView(Activity activity) {
        super(activity);
    }
}
