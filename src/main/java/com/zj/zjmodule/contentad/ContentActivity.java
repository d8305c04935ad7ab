/*
 * Hosts a content feed ad on a full page and forwards every event from it to a static
 * ContentCallback. Each event is a JSON object carrying zj_event_action plus event fields. The ad
 * id comes from the intent, and the feed is shown into contentContainer at the end of onCreate.
 * The closed flag sent with each event is true only for the close and the ad error, and both of
 * those finish the page. Page and video events pass false and leave it open.
 */
package com.zj.zjmodule.contentad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.kwad.sdk.api.KsContentPage;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentAd;
import com.zj.zjsdk.ad.ZjContentAdListener;

import org.json.JSONObject;

public class ContentActivity extends AppCompatActivity {

    /**
     * Must be assigned before the page starts, because it is read on every event. If it is null,
     * onCall throws inside the try block, the exception is printed and the event is dropped, but
     * finish still runs for close and error.
     */
    public static ContentCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_activity_content);
        ImageView backBtn = findViewById(R.id.backBtn);
        // This button, and the back key through it, sends onZjAdClose. closed is true because the
        // page finishes right after.
        backBtn.setOnClickListener(v -> {
            try {
                JSONObject object = new JSONObject();
                object.put("zj_event_action","onZjAdClose");
                callback.onCall(object,true);
            }catch (Exception e){
                e.printStackTrace();
            }
            finish();
        });
        // Null when the extra is absent. It is handed unchanged to ZjContentAd.
        String zj_adId = getIntent().getStringExtra("zj_adId");
        // The ad is built with the listener below and the id, then shown into contentContainer by
        // resource id. Each callback builds a fresh JSONObject, and a failure while filling or
        // sending it is printed, so only that event is lost.
        new ZjContentAd(this, new ZjContentAdListener() {
            @Override
            public void onZjAdError(ZjAdError adError) {
                Log.e("app3c","onZjAdError..."+adError.getErrorCode()+"|"+adError.getErrorMsg());

                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onZjAdError");
                    object.put("errCode",adError.getErrorCode());
                    object.put("errMsg",adError.getErrorMsg());
                    // closed is true because finish follows straight after.
                    callback.onCall(object,true);
                }catch (Exception e){
                    e.printStackTrace();
                }
                finish();
            }

            // Every page event sends the same four fields of the current content item (id,
            // position, materialType and videoDuration) with closed false.
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onPageEnter");
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Same payload as onPageEnter; only the action name differs.
            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onPageResume");
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onPagePause");
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Reports the item the user is leaving, with the same four fields.
            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onPageLeave");
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Video events reuse the page payload shape, so a receiver tells them apart only by
            // zj_event_action.
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onVideoPlayStart");
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onVideoPlayPaused");
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onVideoPlayResume");
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onVideoPlayCompleted");
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The player's what and extra ints are sent as errCode and errMsg, so errMsg here is a
            // number rather than the text sent by onZjAdError. The page stays open.
            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("zj_event_action","onVideoPlayError");
                    object.put("errCode",what);
                    object.put("errMsg",extra);
                    object.put("item_id",contentItem.id);
                    object.put("item_position",contentItem.position);
                    object.put("item_materialType",contentItem.materialType);
                    object.put("item_videoDuration",contentItem.videoDuration);
                    callback.onCall(object,false);
                }catch (Exception e){
                    e.printStackTrace();
                }}
        },zj_adId).showAd(R.id.contentContainer);
    }

    @Override
    public void onBackPressed() {
        // performClick runs the back button listener synchronously, so the close event is sent and
        // finish is requested before the default back handling runs.
        findViewById(R.id.backBtn).performClick();
        super.onBackPressed();
        finish();
    }
}
