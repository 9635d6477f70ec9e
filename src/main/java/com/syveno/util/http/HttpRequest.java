package com.syveno.util.http;

import java.util.Map;

/**
 * A request for HttpUtils.sendRequest: the URL, the method, the body (or null), the headers
 * and how many attempts may be made.
 */
public class HttpRequest {

    private final String request;
    private final String requestMethod;
    private final String content;
    private final Map<String, String> headers;
    private final int noOfRetries;

    public HttpRequest(String request, String requestMethod, String content, Map<String, String> headers, int noOfRetries) {
        this.request = request;
        this.requestMethod = requestMethod;
        this.content = content;
        this.headers = headers;
        this.noOfRetries = noOfRetries;
    }

    public String getRequest() {
        return request;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getNoOfRetries() {
        return noOfRetries;
    }
}
