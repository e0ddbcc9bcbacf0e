/*
 * Every request runs on EXECUTOR: it writes the body as UTF-8, reads the answer and, when a
 * handler is given, posts the status, text and ext to the handler's thread. An IOException is
 * printed and no message is sent, so the caller's handler hears nothing about that request.
 */
package com.calrono.www.httpcenter;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POSTs JSON on one background thread, so requests leave in the order they are made, and hands
 * each answer to the handler as Message(what, FtResponse).
 */
public class FtHttpCenter {
    /**
     * A single thread means one request at a time, so a slow request delays every later one,
     * including log and event posts.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void post(final String url, final String body, final IFtHttpHeader header,
                            final Handler handler, final int what, final String ext) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Header entries are set after Content-Type, so a header with that key replaces
                // it.
                if (header != null) {
                    for (Map.Entry<String, String> entry : header.getHeader().entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Statuses of 400 and above read the error stream, so a 404's body still arrives
                // with code 404 instead of getInputStream throwing.
                String text = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
                connection.disconnect();
                // The message carries what and an FtResponse, and the handler's Looper decides
                // which thread handles it.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(what, new FtResponse(code, text, ext)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        // A null stream, which getErrorStream can return, yields an empty string.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
