package com.syveno.util.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The status code and body of an answered request; the body of an error status is read from the
 * error stream.
 */
public class HttpResponse {

    private final int responseCode;
    private final String content;

    public HttpResponse(HttpURLConnection connection) throws IOException {
        responseCode = connection.getResponseCode();
        try (InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            content = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContent() {
        return content;
    }
}
