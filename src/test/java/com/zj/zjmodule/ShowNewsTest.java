/*
 * Checks, under Robolectric, the path from a JS showNews call through the module to the news page
 * and then to an article page, against a local news API started from the files in stubs/newsapi
 * before each test and stopped after it. openNewsPage does the shared steps: it calls the module
 * through TestHost, runs the main looper, builds the page from the Intent it captured, and waits
 * for the tabs and the first list. The tests then scroll, stop the server or tap an item, and read
 * what reached JS from host.js.
 */
package com.zj.zjmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjnews.ZjNewsFragmentActivity;
import com.zj.zjnews.ZjNewsItemActivity;
import com.zj.zjsdk.R;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowNewsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and starts
     * with an empty js list.
     */
    private final TestHost host = new TestHost();
    private NewsApiServer newsApi;
    /**
     * Set by openNewsPage; the article test reads it to get the Intent that the tapped item
     * started.
     */
    private ZjNewsFragmentActivity page;

    @Before
    public void startNewsApi() throws Exception {
        newsApi = NewsApiServer.start(new File("stubs/newsapi"));
    }

    @After
    public void stopNewsApi() {
        newsApi.stop();
    }

    /** showNews as JS calls it, then the news page that the module started, with its first channel listed. */
    private RecyclerView openNewsPage() throws Exception {
        host.module.jsmethod_showNews(host.call("{\"adId\":\"zj_news_1\"}"));
        // Running the main looper first makes sure any start that the call posted has happened
        // before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("news_app_1", started.getStringExtra("app_id"));
        // setup() takes the page through create, start and resume, so it begins loading its
        // channels.
        page = Robolectric.buildActivity(ZjNewsFragmentActivity.class, started).setup().get();
        TabLayout tabs = page.findViewById(R.id.zj_tablayout);
        // The channels come from the news API, so the tab count is polled rather than read once;
        // the test expects three channels.
        TestHost.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Headlines", tabs.getTabAt(0).getText());
        // The first child of the view pager is taken to be the list for the first channel.
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.zj_tab_viewpager)).getChildAt(0);
        // The list is ready once it holds one full page, PAGE_SIZE items.
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == NewsApiServer.PAGE_SIZE);
        return list;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last item is what asks for the next page; idling two seconds of
        // main-looper time lets the smooth scroll finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void showNewsOpensTheChannelTabsAndListsTheFirstChannel() throws Exception {
        RecyclerView list = openNewsPage();
        TextView title = list.getChildAt(0).findViewById(R.id.zj_news_title);
        assertEquals("City opens a new riverside park", title.getText().toString());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.zj_news_thumb);
        TestHost.waitFor(() -> thumb.getDrawable() != null);
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        RecyclerView list = openNewsPage();
        scrollToEnd(list);
        // Ten items is the count the test expects once the next page has been added.
        TestHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFailedNewsRequestReachesJsAsAnErrorAndAnEmptyAdIdIsRefused() throws Exception {
        RecyclerView list = openNewsPage();
        // With the server stopped, the next-page request that scrollToEnd triggers has to fail.
        newsApi.stop();
        scrollToEnd(list);
        TestHost.waitFor(() -> !host.js.isEmpty());
        // Only the prefix is checked, because the rest of the message is the text of the network
        // exception, which varies.
        assertTrue(host.js.get(0), host.js.get(0).startsWith("error {\"zj_event_action\":\"onZjAdError\",\"errCode\":0,\"errMsg\":\"java.net."));
        // The empty adId is sent after the network error, so its refusal is the second callback,
        // at index 1, and it has no errCode field.
        host.module.jsmethod_showNews(host.call("{\"adId\":\"\"}"));
        assertEquals("error {\"zj_event_action\":\"onZjAdError\",\"errMsg\":\"adId is empty\"}", host.js.get(1));
    }

    @Test
    public void tappingANewsItemOpensItsArticleWithTheBanner() throws Exception {
        RecyclerView list = openNewsPage();
        // The second row, at index 1, is expected to open article 2.
        list.getChildAt(1).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals("http://news-api.example/news/2.html", article.getStringExtra("url"));
        ZjNewsItemActivity articlePage = Robolectric.buildActivity(ZjNewsItemActivity.class, article).setup().get();
        WebView webView = articlePage.findViewById(R.id.zj_webView_news_item);
        assertEquals("http://news-api.example/news/2.html", shadowOf(webView).getLastLoadedUrl());
        // Idling runs the banner load that was posted to the main looper, so the banner container
        // has a child when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ViewGroup) articlePage.findViewById(R.id.zj_bannerContainer)).getChildAt(0));
        // Opening the page, tapping an item and showing the banner must all leave the JS side
        // without any callback.
        assertEquals(Arrays.asList(), host.js);
    }
}
