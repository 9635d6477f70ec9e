/*
 * Sends one HTTP request with a bounded number of attempts using HttpURLConnection. Once the
 * server answers 200 or 400, it returns a wrapped response.
 */
package com.syveno.util.http;

import com.syveno.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

public class HttpUtils {

    private static Logger log = Log.Trace;

    /**
     * Each attempt opens a new connection and copies every header. When the content is non-null,
     * it is written as a UTF-8 body. Any other status waits 1.5 seconds and tries again, while an
     * IOException retries at once. If some attempt threw an IOException and none returned, an
     * IOException with the last such message is thrown. Otherwise, when no attempt got an accepted
     * status or the retry count is zero, null is returned.
     */
    public static HttpResponse sendRequest(HttpRequest request) throws IOException {
        HttpResponse response = null;
        HttpURLConnection connection = null;
        boolean exception = false;
        String exceptionMessage = "";
        for (int i = 0; i < request.getNoOfRetries(); i++) {
            try {
                URL url = new URL(request.getRequest());
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(request.getRequestMethod());

                for(String key:request.getHeaders().keySet()){
                    connection.setRequestProperty(key, request.getHeaders().get(key));
                }
                if (request.getContent() != null) {
                    connection.setDoOutput(true);
                    Writer osw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8));
                    osw.write(request.getContent());
                    osw.flush();
                    osw.close();
                }
                int responseCode = connection.getResponseCode();
                // A 400 counts as a final answer and is handed back rather than retried.
                if (responseCode == 200 || responseCode == 400) {
                    log.info("Request succesfully sent on the " + (i + 1) + " attempt");
                    response = new HttpResponse(connection);
                    return response;
                } else {
                    Thread.sleep(1500);
                }
            } catch (IOException e) {
                log.warning("Failed to send http request, trying again, try number " + (i + 1));
                exceptionMessage = e.getMessage();
                exception = true;
                e.printStackTrace();
            } catch (InterruptedException e) {
                // the caller cancelled: no more attempts, and the thread stays interrupted
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (exception)
            throw new IOException(exceptionMessage);
        return response;
    }

}
