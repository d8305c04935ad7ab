/*
 * A news screen that fetches the channel list from the server and shows one tab per channel.
 * onCreate copies the ad ids and the app id from the intent into static ZjUtilsId fields, then
 * loadChannels posts the app id. A successful reply fills the fragments and titles arrays in
 * matching order, and only then does setupTabs create the pager adapter that reads those arrays.
 * Each resume requests an interstitial ad, which is shown as soon as it loads. The static
 * newsListener is handed to every channel fragment and cleared when the page is destroyed.
 */
package com.zj.zjnews;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.zj.zjnews.net.ChannelRequest;
import com.zj.zjnews.net.JsonUtils;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNewsListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class ZjNewsFragmentActivity extends AppCompatActivity {
    /**
     * Set by the opener before launch. It is passed to the fragments when the channels load, so a
     * value assigned afterwards does not reach them.
     */
    public static ZjNewsListener newsListener;

    private TabLayout tabLayout = null;
    private ViewPager viewPager;

    private Fragment[] fragments = null;
    private String[] titles = null;
    ZjInterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_tab_layout);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("资讯");
        }
        // Any failure while reading the extras is ignored, leaving the ZjUtilsId fields as they
        // were.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                ZjUtilsId.interstitialId = intent.getStringExtra("interstitialId");
                ZjUtilsId.nativeExpressId = intent.getStringExtra("nativeExpressId");
                ZjUtilsId.bannerId = intent.getStringExtra("bannerId");
                ZjUtilsId.appId = intent.getStringExtra("app_id");
            }
        } catch (Throwable throwable) {
        }

        tabLayout = findViewById(R.id.zj_tablayout);
        viewPager = findViewById(R.id.zj_tab_viewpager);
        loadChannels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZjNewsFragmentActivity.newsListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not just the home arrow, closes the page.
        finish();
        return super.onOptionsItemSelected(item);
    }


    private void loadChannels() {
        Map<String, String> param = new HashMap<>();
        param.put("app_id", ZjUtilsId.appId);
        ChannelRequest request = new ChannelRequest(new ChannelRequest.ChannelCallback() {
            @Override
            public void onSuccess(int code, String httpStatus, JSONObject data, String message) {
                try {
                    if (data != null) {
                        // getJSONArray throws when the key is missing or is not an array. The
                        // catch below logs it, and no tabs are built.
                        JSONArray items = data.getJSONArray("data");
                        // An empty array leaves fragments null and the pager without an adapter.
                        if (items != null && items.length() > 0) {
                            fragments = new Fragment[items.length()];
                            titles = new String[items.length()];
                            for (int i = 0; i < items.length(); i++) {
                                ChannelItem channelItem = new ChannelItem();
                                JSONObject itemJson = items.getJSONObject(i);
                                String itemId = JsonUtils.getString(itemJson, "type_id");
                                String itemName = JsonUtils.getString(itemJson, "type_name");
                                channelItem.setTypeId(itemId);
                                channelItem.setTypeName(itemName);
                                // titles[i] and fragments[i] share an index, so tab i shows the
                                // name of the channel its fragment loads.
                                titles[i] = itemName;
                                // Each fragment is keyed by the channel's type_id string.
                                ChannelFragment fragment = ChannelFragment.create(itemId);
                                fragment.setNewsListener(newsListener);
                                fragments[i] = fragment;
                            }
                            // Called only after both arrays are full, because the adapter reads
                            // them directly.
                            setupTabs();
                        }
                    }else{
                        Log.d("test", "data1111=" + "null");
                    }
                } catch (Exception e) {
                    Log.d("test", "data1111.e=" + e.toString());
                }
            }

            @Override
            public void onError(HttpException e, String message) {
                // Network failures are only logged, and the screen stays without tabs.
                Log.d("test", "data1111.error=" + message);
            }

        });
        request.request("http://news-api.example/api/v2/getType", param);
    }


    private void setupTabs() {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    final class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Left empty, so pages scrolled away from stay attached instead of being detached as
         * FragmentPagerAdapter normally does.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    private void loadInterstitialAd() {
        Log.d("test", "ZjUtilsId.chapinId=" + ZjUtilsId.interstitialId);
        // Without an interstitial id, no ad is requested.
        if (TextUtils.isEmpty(ZjUtilsId.interstitialId)) {
            return;
        }
        interstitialAd = new ZjInterstitialAd(this, ZjUtilsId.interstitialId, new ZjInterstitialAdListener() {

            @Override
            public void onZjAdClicked() {
            }

            @Override
            public void onZjAdClosed() {
            }

            @Override
            public void onZjAdError(ZjAdError error) {
            }

            @Override
            public void onZjAdLoaded() {
                // The ad is shown as soon as it loads. Errors and the other events are ignored.
                interstitialAd.showAd();
            }

            @Override
            public void onZjAdShow() {
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from an article, so a new interstitial is
        // requested each time.
        loadInterstitialAd();
    }
}
