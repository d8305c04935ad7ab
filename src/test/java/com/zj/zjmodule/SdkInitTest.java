/*
 * Checks SDK start-up through the module's init and the parts it relies on: stored device ids, the
 * platform list that starts each ad network, the file provider and the mdId fallback. Started
 * networks are read back from the log under AdPlatform's tag, where the first word of each message
 * is the network's name.
 */
package com.zj.zjmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.zj.zjsdk.core.DeviceId.DeviceIdLoader;
import com.zj.zjsdk.core.DeviceId.ZjDeviceId;
import com.zj.zjsdk.core.KeyValueStore;
import com.zj.zjsdk.core.platform.PlatformLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> startedPlatforms() {
        // Takes the first word of each message logged under the tag, in the order the messages
        // were logged.
        return ShadowLog.getLogsForTag("AdPlatform").stream().map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void initStoresTheDeviceIdsAndLoadsTheConfiguredPlatforms() throws Exception {
        TestHost host = new TestHost();
        // The app key is passed to init as msg.
        host.module.jsmethod_init(host.call("{\"msg\":\"app_key_1\"}"));
        KeyValueStore store = KeyValueStore.getInstance(app);
        assertEquals("app_key_1", DeviceIdLoader.getInstance().sdkKey);
        // The flag shows the id load ran, and mdId was stored as a non-empty value even though no
        // phone permission was granted, which means the fallback id was used.
        assertTrue(store.getBoolean("hasMdIdLoad"));
        assertFalse(store.getString("mdId").isEmpty());
        assertEquals(DeviceIdLoader.getInstance().oaId, store.getString("oaId"));
        // The device offers no ids, so none is made up.
        assertEquals("", store.getString("oaId"));
        // The config's MTG entry is filtered and its last entry has an empty name.
        assertEquals(List.of("GDT", "TT", "ZJ", "ks", "BMH", "ww", "BD", "sig"), startedPlatforms());

        store.putString("vaId", "stored_va");
        // A second init reads vaId from the store instead of replacing it.
        host.module.jsmethod_init(host.call("{\"msg\":\"app_key_1\"}"));
        assertEquals("stored_va", DeviceIdLoader.getInstance().vaId);
    }

    @Test
    public void platformLoaderFailsOnANullListAndStopsAtAMalformedEntry() throws Exception {
        // A null list counts as a failure, not as an empty load.
        assertFalse(PlatformLoader.getInstance().load(null, app));
        JSONArray platforms = new JSONArray("[{\"platform\":\"gdt\"},{\"appId\":\"1\"},{\"platform\":\"TT\"}]");
        // Loading stops at the entry that has no platform name, so TT after it never starts and
        // the call reports failure; the lowercase "gdt" is logged as "GDT".
        assertFalse(PlatformLoader.getInstance().load(platforms, app));
        assertEquals(List.of("GDT"), startedPlatforms());
    }

    @Test
    public void fileProviderSharesASavedFileAsAContentUri() throws Exception {
        File file = new File(app.getFilesDir(), "ad.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("saved by the SDK".getBytes(StandardCharsets.UTF_8));
        }
        // The authority must match a provider the app declares, with a path that covers filesDir;
        // otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(app, "com.zj.zjmodule.zjfileprovider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("saved by the SDK", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void mdIdIsTheSimSerialWhenReadableElseAFallbackIdThatIsKept() {
        // Without READ_PHONE_STATE the SIM serial cannot be read, so mdId falls back to the stored
        // random id, and the second call returns the same id.
        String fallback = ZjDeviceId.getMdId(app);
        assertFalse(fallback.isEmpty());
        assertEquals(fallback, ZjDeviceId.getMdId(app));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8986001");
        // Once the permission is granted and a serial is present, the serial is returned instead
        // of the stored fallback.
        assertEquals("8986001", ZjDeviceId.getMdId(app));
    }
}
