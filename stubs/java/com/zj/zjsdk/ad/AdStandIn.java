// Stand-in helper for the ad SDK's ad classes (no ad network here): callbacks on the main
// looper, the refusal of an empty ad id, and a plain placeholder, a solid colour with the word AD,
// in place of an ad's creative.
package com.zj.zjsdk.ad;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class AdStandIn {
    public static final int ERROR_EMPTY_AD_ID = 40001;
    public static final int ERROR_NOT_LOADED = 40002;

    private AdStandIn() {
    }

    public static void post(Runnable task) {
        postDelayed(task, 0);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Reports an empty ad id to onError and answers true; else answers false. */
    public static boolean refused(String adId, Consumer<ZjAdError> onError) {
        if (!TextUtils.isEmpty(adId)) {
            return false;
        }
        onError.accept(new ZjAdError(ERROR_EMPTY_AD_ID, "adId is empty"));
        return true;
    }

    /** The ad's creative: a tap on it is a click; onClose, when given, gets a Close control. */
    public static View placeholder(Context context, int color, View.OnClickListener onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(onClick);
        ad.addView(label(context, "AD", 32), new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
        if (onClose != null) {
            TextView close = label(context, "Close", 16);
            close.setBackgroundColor(Color.BLACK);
            close.setOnClickListener(v -> onClose.run());
            ad.addView(close, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /** Shows the placeholder in a dialog; its Close control dismisses the dialog, then runs onClose. */
    public static Dialog showDialog(Activity activity, int color, View.OnClickListener onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(activity, color, onClick, onClose == null ? null : () -> {
            dialog.dismiss();
            onClose.run();
        }), new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        dialog.show();
        return dialog;
    }

    private static TextView label(Context context, String text, int sizeSp) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(sizeSp);
        label.setTextColor(Color.WHITE);
        label.setPadding(16, 8, 16, 8);
        return label;
    }
}
