/*
 * Sends requestMethod with an Accept header for JSON and parses the whole body of a 2xx reply as
 * one JSON object; any other status becomes an IOException. The caller's thread blocks until the
 * reply arrives. The connection is disconnected on every path.
 */
package com.veltelix.turnkeycore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A blocking request for a JSON object; call it off the main thread. */
public class HttpJsonRequest {
    private final String url;
    /**
     * Public and mutable; fetchJson reads it on each call, so set it beforehand. No request body
     * is ever written.
     */
    public String requestMethod = "GET";

    public HttpJsonRequest(String url) {
        this.url = url;
    }

    public JSONObject fetchJson() throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(requestMethod);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            // The status is checked before the body is read; a 404 reply throws "HTTP 404 from
            // <url>".
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return new JSONObject(readAll(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }

    static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the reply declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
