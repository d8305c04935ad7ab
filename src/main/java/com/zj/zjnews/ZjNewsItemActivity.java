/*
 * Shows one news article in a WebView along with a banner ad. onCreate configures the WebView
 * through WebViewSetup, loads the url extra, and loads the banner when ZjUtilsId holds a banner
 * id. The back key and the up arrow first step back through the WebView history, and only with no
 * history left does the page close.
 */
package com.zj.zjnews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;

import java.util.HashMap;

public class ZjNewsItemActivity extends AppCompatActivity {
    private static final String TAG = ZjNewsItemActivity.class.getSimpleName();
    private WebView webView;
    boolean goingBack = false;
    ZjBannerAd bannerAd;
    ViewGroup bannerContainer;
    private void loadBanner(){
        Log.d("test", "ZjUtilsId.bannerId="+ZjUtilsId.bannerId);
        // With no banner id, no banner is requested and the container stays empty.
        if (TextUtils.isEmpty(ZjUtilsId.bannerId)) return;
        bannerAd = new ZjBannerAd(this, ZjUtilsId.bannerId, new ZjBannerAdListener() {

            @Override
            public void onZjAdClicked() {
                Log.d("test", "onZjAdClicked");
            }

            @Override
            public void onZjAdClosed() {
                Log.d("test", "onZjAdClosed");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log.d("test", "onZjAdError.error" + error.getErrorMsg());
            }

            @Override
            public void onZjAdLoaded() {
                Log.d("test", "onZjAdLoaded");
            }


            @Override
            public void onZjAdShow() {
                Log.d("test", "onZjAdShow");
            }
        });
        bannerAd.setBannerContainer(bannerContainer);
        bannerAd.setRefresh(0);
        bannerAd.loadAD();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_news_item_page);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle("资讯");
        }
        webView = findViewById(R.id.zj_webView_news_item);
        new WebViewSetup().setup(this, webView);
        bannerContainer = findViewById(R.id.zj_bannerContainer);
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            HashMap<String, String> map = new HashMap<>();
            // The article url is also sent as its own Referer header.
            map.put("Referer", url);
            webView.loadUrl(url, map);
        }
        loadBanner();
    }

    /**
     * Finishes only when flag is false; true leaves the page open.
     */
    private void closeIfFalse(Boolean flag) {
        if (!flag) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The content is blanked and the view detached from its parent before destroy is
            // called. The field is cleared afterwards.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history, the back key moves back one page in the WebView and is consumed.
            // Otherwise it falls through to the default handling, which closes the activity.
            if (webView.canGoBack()) {
                goingBack = true;
                webView.goBack();
                return true;
            } else {
                closeIfFalse(true);
            }
            return super.onKeyDown(keyCode, event);
        }
        // For any other key, closeIfFalse(true) leaves the page open, and the key gets the default
        // handling.
        closeIfFalse(true);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (webView.canGoBack()) {
                goingBack = true;
                webView.goBack();
                return true;
            } else {
                // The up arrow with no history closes the page through closeIfFalse(false) and is
                // consumed.
                closeIfFalse(false);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
