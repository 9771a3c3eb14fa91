/*
 * Sends a UTF-8 JSON body by POST to baseUrl plus the api path, using a shared cached thread pool,
 * and posts one callback per request to the main thread through a Handler. A status other than 200
 * goes to onFailure with the HTTP code and message. A 200 body is parsed by Gson into BizResponse:
 * error "101" goes to goLogin, a null parse goes to onFailure, and anything else, including
 * non-"0" errors, goes to onSuccess. Any exception ends in onFailure with code -1. setBaseUrl must
 * run before the first request, because a bare api path has no protocol and the URL would fail to
 * parse.
 */
package com.biz.httputils;

import android.os.Handler;
import android.os.Looper;

import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a JSON body to the backend on a background thread and answers on the main thread.
 */
public class HttpRequestUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static String baseUrl = "";

    /** Set once at start from the app's setting, e.g. "http://host:port/". */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void httpRequest(final String api, final String json, final HttpRequestCallback callback) {
        // The token is read on the caller's thread when the call is made, so a token set later
        // does not reach this request. It is empty when no App instance exists yet.
        final String token = App.getInstance() == null ? "" : App.getInstance().getTOKEN();
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + api).openConnection();
                // A connect timeout of 10 s or a read timeout of 15 s throws, and the catch below
                // turns it into onFailure(-1, message).
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("token", token);
                try (OutputStream out = conn.getOutputStream()) {
                    // A null json sends an empty body rather than failing.
                    out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
                }
                final int code = conn.getResponseCode();
                // Only 200 counts as a reply; any other 2xx status is also reported as a failure.
                if (code != HttpURLConnection.HTTP_OK) {
                    final String msg = conn.getResponseMessage();
                    MAIN.post(() -> callback.onFailure(code, msg));
                    return;
                }
                // Gson returns null for an empty body, which becomes "empty reply" below.
                // Malformed JSON throws and becomes code -1.
                final BizResponse response = GSON.fromJson(read(conn.getInputStream()), BizResponse.class);
                MAIN.post(() -> {
                    // "101" is checked first, so a not-logged-in reply never reaches onSuccess,
                    // whatever its data holds.
                    if (response != null && "101".equals(response.error)) {
                        callback.goLogin();
                    } else if (response == null) {
                        callback.onFailure(code, "empty reply");
                    } else {
                        callback.onSuccess(response);
                    }
                });
            } catch (final Exception e) {
                // String.valueOf makes a null exception message arrive as the text "null".
                MAIN.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when a read fails. The bytes are decoded once
        // at the end, so a UTF-8 character split across two 4096-byte chunks still decodes whole.
        try (InputStream is = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
