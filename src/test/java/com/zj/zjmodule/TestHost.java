package com.zj.zjmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The host's part in the tests: a page with its window, the module, and what reaches JS. */
class TestHost {
    /**
     * The plain Activity stands as the host page. The window is its content view, so the views
     * that a module inserts are attached.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final UZWebView window = new UZWebView(activity);
    final ZjAPIModule module = new ZjAPIModule(window);
    /** Each callback to JS, as "success {json}" or "error {json}". */
    final List<String> js = new ArrayList<>();

    TestHost() {
        activity.setContentView(window);
    }

    UZModuleContext call(String params) throws Exception {
        // Every callback is appended in the order it arrives, and the tests read it by index.
        return new UZModuleContext(new JSONObject(params), activity, (ret, ok) -> js.add((ok ? "success " : "error ") + ret));
    }

    /**
     * This polls for up to 10 seconds. Each round runs posted main-looper work, then sleeps so
     * that background requests can progress. It fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
