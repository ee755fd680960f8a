/* Stand-in for the Fast Android Networking library, which is not served here: only the members the app calls, doing real HTTP. */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request, sent on its own thread; the listener is called on the main thread. Every request
 * goes at once, whatever its priority.
 */
public class ANRequest {

    private final Builder builder;

    ANRequest(Builder builder) {
        this.builder = builder;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                ANError error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
                    connection.setRequestMethod(builder.method);
                    for (Map.Entry<String, String> header : builder.headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (builder.jsonBody != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(builder.jsonBody.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = read(in);
                    if (code >= 400) {
                        // The HTTP code and body go only into the message here, whereas the
                        // library's ANError keeps them apart behind getErrorCode and getErrorBody.
                        error = new ANError("HTTP " + code + ": " + body);
                    }
                } catch (Exception e) {
                    error = new ANError(e.toString());
                }
                final String response = body;
                final ANError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onResponse(response);
                        } else {
                            listener.onError(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public static class Builder {
        final String method;
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        JSONObject jsonBody;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject jsonObject) {
            jsonBody = jsonObject;
            return this;
        }

        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
