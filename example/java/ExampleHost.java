// The example host: plays the hybrid-app host's part for ZjAPIModule on Robolectric. It reads JS
// calls, "NAME {json params}" one a line, from the file that -Dcalls names, calls jsmethod_NAME
// for each, lets the main looper and its clock run, opens each page that the module starts (and
// hands a page's result back to onActivityResult), and prints every callback to JS as JSON.
// Not run by mvn test: mvn -B test -Pexample -Dcalls=example/calls.txt

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zj.zjmodule.ZjAPIModule;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import newsapi.NewsApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Fields are per instance; JUnit builds a new ExampleHost for each test method.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /** How long the looper's clock runs after each call: past a splash countdown and a reward video. */
    private static final int SECONDS_PER_CALL = 7;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Pages started for a result, with their request codes, until they finish.
     */
    private final Map<Activity, Integer> pagesForResult = new HashMap<>();

    @Test
    public void run() throws Exception {
        NewsApiServer newsApi = NewsApiServer.start(new File("stubs/newsapi"));
        UZWebView webView = new UZWebView(activity);
        activity.setContentView(webView);
        ZjAPIModule module = new ZjAPIModule(webView);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splits into the method name and the rest as params. A blank line gives an empty name
            // and is skipped like a # line.
            String[] call = line.trim().split("\\s+", 2);
            if (call[0].isEmpty() || call[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            // A call with no params gets an empty JSON object. The callback prints ret as given,
            // so ret must already be JSON text.
            UZModuleContext context = new UZModuleContext(new JSONObject(call.length > 1 ? call[1] : "{}"), activity,
                    (ret, ok) -> System.out.println("{\"" + (ok ? "success" : "error") + "\":" + ret + "}"));
            // The name must match a jsmethod_ taking one UZModuleContext. Otherwise getMethod
            // throws and the run ends.
            ZjAPIModule.class.getMethod("jsmethod_" + call[0], UZModuleContext.class).invoke(module, context);
            // Runs the clock in 100 ms steps. 7 seconds gives 70 steps, each followed by a short
            // real sleep and a check for new pages.
            for (int step = 0; step < SECONDS_PER_CALL * 10; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
                openStartedPages(module);
            }
        }
        newsApi.stop();
    }

    private void openStartedPages(ZjAPIModule module) throws Exception {
        ShadowActivity.IntentForResult started;
        // Drains every page started since the last step, so several pages per step are all opened.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Class<? extends Activity> page = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("(page opened: " + page.getSimpleName() + ")");
            pagesForResult.put(Robolectric.buildActivity(page, started.intent).setup().get(), started.requestCode);
        }
        // A finished page's result goes back once, then the page is dropped. Unfinished pages wait
        // for a later step.
        pagesForResult.entrySet().removeIf(page -> {
            if (!page.getKey().isFinishing()) {
                return false;
            }
            // A page started without a result has a negative request code and gets nothing handed
            // back.
            if (page.getValue() >= 0) {
                module.onActivityResult(page.getValue(), shadowOf(page.getKey()).getResultCode(), shadowOf(page.getKey()).getResultIntent());
            }
            return true;
        });
    }
}
