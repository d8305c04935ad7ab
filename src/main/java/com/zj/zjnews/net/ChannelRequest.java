/*
 * Runs a GET against the news API on a shared cached pool and posts the answer to the main looper.
 * get() turns the parameters into a query string, rejects any status other than 200 and parses the
 * whole body as one JSON object. I/O and parse failures become an HttpException with code 0, which
 * request passes to onError.
 */
package com.zj.zjnews.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

/**
 * A GET request to the news API, made off the main thread; its answer comes on the main thread.
 */
public class ChannelRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int TIMEOUT_MILLIS = 10000;

    public interface ChannelCallback {
        /** code and message are the answer's own; data is the whole JSON answer. */
        void onSuccess(int code, String httpStatus, JSONObject data, String message);

        void onError(HttpException e, String message);
    }

    private final ChannelCallback callback;

    public ChannelRequest(ChannelCallback callback) {
        this.callback = callback;
    }

    /** Parameters with a null value are left out. */
    public void request(String url, Map<String, String> params) {
        // Bound to the main looper explicitly, so request can be called from any thread and the
        // callback still runs on the main one.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                JSONObject data = get(url, params);
                // httpStatus is always "200" here because get throws on any other status; a body
                // without "code" reads as 0, which callers treat as success.
                main.post(() -> callback.onSuccess(data.optInt("code"), "200", data, data.optString("msg")));
            } catch (HttpException e) {
                main.post(() -> callback.onError(e, e.getMessage()));
            }
        });
    }

    /** A failure without an HTTP status, such as no connection or no JSON, has code 0. */
    private static JSONObject get(String url, Map<String, String> params) throws HttpException {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    // The first kept parameter opens with '?' and the rest with '&', so {page=2,
                    // app_id=null} gives "?page=2"; parameter order follows the map's iteration
                    // order.
                    query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            // The query is appended directly to url, so url must not already carry a query of its
            // own.
            connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException(status, "HTTP " + status);
            }
            try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                // The "\\A" delimiter makes the Scanner return the whole body as one token; an
                // empty body gives "", which fails to parse and ends as code 0.
                return new JSONObject(body.hasNext() ? body.next() : "");
            }
        } catch (HttpException e) {
            // Caught first so a non-200 status keeps its status as the code instead of being
            // rewrapped with code 0 below.
            throw e;
        } catch (IOException | JSONException e) {
            throw new HttpException(0, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
