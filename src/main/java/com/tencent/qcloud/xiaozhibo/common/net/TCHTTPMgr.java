/*
 * One shared instance owns a cached thread pool: request returns at once, post performs the
 * exchange on a pool thread, target applies the redirect and read collects the body. Callbacks
 * therefore run on a pool thread, so callers that touch views must post back to the main looper
 * themselves. The redirect property is read on each request, so it can be set or cleared between
 * calls.
 */
package com.tencent.qcloud.xiaozhibo.common.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON body to a URL off the main thread and hands the reply's JSON object to the callback.
 * When the system property SERVER_PROPERTY is set (for example "http://127.0.0.1:8080"), every
 * request goes to that address in place of its URL's own scheme and host.
 */
public class TCHTTPMgr {

    public static final String SERVER_PROPERTY = "tchttpmgr.server";

    private static final TCHTTPMgr INSTANCE = new TCHTTPMgr();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TCHTTPMgr getInstance() {
        return INSTANCE;
    }

    public void request(final String url, final JSONObject param, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(url, param, callback);
            }
        });
    }

    /**
     * Reports through one callback: a non-200 status gives that status and its message, an
     * unparsable body gives -2, and any other exception gives -1. onSuccess runs outside the try,
     * so an exception it throws is not turned into onFailure.
     */
    private void post(String url, JSONObject param, Callback callback) {
        JSONObject response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(param.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailure(code, connection.getResponseMessage());
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                response = new JSONObject(read(in));
            }
        } catch (JSONException e) {
            callback.onFailure(-2, "unreadable reply: " + e.getMessage());
            return;
        } catch (Exception e) {
            callback.onFailure(-1, e.toString());
            return;
        }
        callback.onSuccess(response);
    }

    private static String target(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        // Bytes are decoded only after the whole body is gathered, so a multi-byte character split
        // across two 4096-byte reads stays intact.
        return bytes.toString("UTF-8");
    }

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
