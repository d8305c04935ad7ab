/*
 * Shows one news channel as a list that grows a page at a time. onCreateView wires a
 * LoadMoreRecyclerView to NewsAdapter and to loadNextPage. Each page request goes through
 * ChannelRequest, whose main-thread callback either appends the page's items to the shared news
 * list, advances page and refreshes the adapter, or passes the failure to the listener. Rows bind
 * their title and click-through from the item JSON and fetch thumbnails on a small pool, posting
 * each bitmap back to the main thread.
 */
package com.zj.zjnews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.zjnews.net.ChannelRequest;
import com.zj.zjnews.net.JsonUtils;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNewsListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * One news channel: its news, page by page, with the next page loaded at the end of the list.
 */
public class ChannelFragment extends Fragment {
    private static final String NEWS_LIST_URL = "http://news-api.example/api/v2/getList";
    private static final String ARG_TYPE_ID = "type_id";
    /**
     * Static, so the fragments of every channel share these two threads; at most two downloads run
     * at once and the rest wait in the queue.
     */
    private static final ExecutorService THUMBNAIL_LOADER = Executors.newFixedThreadPool(2);

    /**
     * Belongs to the fragment, not the view, so loaded items survive a view rebuild; only the main
     * thread touches it, from the request callback and the adapter.
     */
    private final List<JSONObject> news = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Count of pages received with items; the next request asks for page + 1, so the first request
     * asks for page 1.
     */
    private int page = 0;
    private ZjNewsListener newsListener;
    private LoadMoreRecyclerView listView;

    public static ChannelFragment create(String typeId) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TYPE_ID, typeId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Told of a failed news request. */
    public void setNewsListener(ZjNewsListener newsListener) {
        this.newsListener = newsListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (LoadMoreRecyclerView) inflater.inflate(R.layout.zj_channel_fragment, container, false);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new NewsAdapter());
        listView.setLoadMoreListener(this::loadNextPage);
        // Only the first view loads on its own, and a rebuilt view reuses the items already in
        // news; while no page has arrived, for example after a failed first request, each rebuild
        // tries page 1 again.
        if (page == 0) {
            loadNextPage();
        }
        return listView;
    }

    private void loadNextPage() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", ZjUtilsId.appId);
        params.put("type_id", getArguments().getString(ARG_TYPE_ID));
        // After two loaded pages, page is 2, so this asks for "3".
        params.put("page", String.valueOf(page + 1));
        new ChannelRequest(new ChannelRequest.ChannelCallback() {
            @Override
            public void onSuccess(int code, String httpStatus, JSONObject data, String message) {
                // Called for every outcome and before the early returns, so the list leaves its
                // loading state on an error or an empty page too.
                listView.finishLoading();
                // A nonzero code in the body counts as an error even though HTTP answered 200.
                if (code != 0) {
                    reportError(code, message);
                    return;
                }
                JSONArray items = data.optJSONArray("data");
                // An empty page is the end of the channel; the next request asks for it again.
                if (items == null || items.length() == 0) {
                    return;
                }
                // Only a page with items advances the counter, so a failed or empty request is
                // retried with the same page number.
                page++;
                for (int i = 0; i < items.length(); i++) {
                    news.add(items.optJSONObject(i));
                }
                listView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(HttpException e, String message) {
                listView.finishLoading();
                // Failures with no HTTP status arrive here with code 0.
                reportError(e.getCode(), message);
            }
        }).request(NEWS_LIST_URL, params);
    }

    private void reportError(int code, String message) {
        Log.d("test", "news error " + code + ": " + message);
        if (newsListener != null) {
            newsListener.onZjAdError(new ZjAdError(code, message));
        }
    }

    private void showThumbnail(final ImageView view, final String url) {
        // Tags the view with the URL it now waits for and clears the old picture, so a recycled
        // row does not show the previous item's image in the meantime.
        view.setTag(url);
        view.setImageDrawable(null);
        THUMBNAIL_LOADER.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // Runs on a loader thread; the bitmap is handed to the main thread, the only
                // thread that may touch the view.
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                mainHandler.post(() -> {
                    // The row may show another item by now.
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                // A failed download is only logged and leaves the row without an image; an item
                // with no thumb gives "", which new URL rejects with a MalformedURLException that
                // ends here.
                Log.d("test", "thumbnail " + url + ": " + e);
            }
        });
    }

    final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zj_news_list_item, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the row's
            // views are looked up again on each bind.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final JSONObject item = news.get(position);
            TextView title = holder.itemView.findViewById(R.id.zj_news_title);
            // Missing keys come back as "" through JsonUtils, so an item without a title shows
            // empty text.
            title.setText(JsonUtils.getString(item, "title"));
            showThumbnail(holder.itemView.findViewById(R.id.zj_news_thumb), JsonUtils.getString(item, "thumb"));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), ZjNewsItemActivity.class);
                intent.putExtra("url", JsonUtils.getString(item, "url"));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return news.size();
        }
    }
}
