/*
 * Tests HttpUtils.sendRequest against a JDK HttpServer on a free loopback port. The server records
 * each request's method, X-Job header and body, and answers with status codes taken from a list.
 * The tests check that body and headers are sent and the reply comes back, that a 500 is retried
 * while a 400 is returned at once, and how a refused connection and a retry count of zero end.
 */
package com.syveno.util.http;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HttpUtilsTest {

    private HttpServer server;
    /**
     * The server's thread writes this list and the test thread reads it, so it is a concurrent
     * list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /** Status codes the server answers with, one a request; the last one repeats. */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; only /jobs is served.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/jobs", this::answer);
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Job") + " " + body);
        // While more than one status is left, the first is removed and used; after that the last
        // one repeats. For example, [500, 200] answers 500 once, then 200 to every later request.
        int status = statuses.size() > 1 ? statuses.remove(0) : statuses.get(0);
        // The reply echoes the status and the request body, so the test can tell which answer it
        // received.
        byte[] reply = ("status " + status + " for " + body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * The last argument is the retry count; every post carries the same small JSON body and two
     * headers.
     */
    private HttpRequest post(String url, int retries) {
        return new HttpRequest(url, "POST", "{\"copies\":2}", Map.of("X-Job", "42", "Content-Type", "application/json"),
                retries);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/jobs";
    }

    @Test
    void aPostWithBodyAndHeadersGetsTheAnswer() throws Exception {
        statuses.add(200);
        HttpResponse response = HttpUtils.sendRequest(post(url(), 3));
        assertEquals(200, response.getResponseCode());
        assertEquals("status 200 for {\"copies\":2}", response.getContent());
        assertEquals(List.of("POST 42 {\"copies\":2}"), seen);

        // A GET with a null body arrives with an empty body, so the recorded line ends in a space.
        assertEquals(200, HttpUtils.sendRequest(new HttpRequest(url(), "GET", null, Map.of("X-Job", "7"), 1)).getResponseCode());
        assertEquals("GET 7 ", seen.get(1));
    }

    @Test
    void aServerErrorIsRetriedAndABadRequestIsNot() throws Exception {
        statuses.addAll(List.of(500, 200));
        assertEquals(200, HttpUtils.sendRequest(post(url(), 3)).getResponseCode());
        // Two requests show that the 500 was retried once and the 200 ended the retries.
        assertEquals(2, seen.size());

        seen.clear();
        // After the first test step only 200 is left in the list; replacing it with 400 makes
        // every answer a 400.
        statuses.set(0, 400);
        HttpResponse response = HttpUtils.sendRequest(post(url(), 3));
        assertEquals(400, response.getResponseCode());
        assertEquals("status 400 for {\"copies\":2}", response.getContent());
        // A 400 comes back as the response, content included, after a single request.
        assertEquals(1, seen.size());
    }

    @Test
    void aRefusedConnectionEndsInAnErrorAndNoRetriesInNull() throws Exception {
        int closedPort;
        // Binds a free port and closes the socket at once, leaving a port that no one listens on.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // A refused connection, once its retries are used up, ends in an IOException.
        assertThrows(IOException.class, () -> HttpUtils.sendRequest(post("http://127.0.0.1:" + closedPort + "/jobs", 2)));
        // With zero retries no request reaches the server, and null is returned.
        assertNull(HttpUtils.sendRequest(post(url(), 0)));
        assertTrue(seen.isEmpty());
    }
}
