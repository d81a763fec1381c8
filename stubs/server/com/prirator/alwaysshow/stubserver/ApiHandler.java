// The small working replacement for the app's server, written for this project: the API transport.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers every request of the https server. A path below the API root goes to the Endpoint added
 * for it (paths match ignoring case, as the original routes did); everything else is a 404. All
 * answers carry Content-Type "application/json; charset=utf-8" and an error status always has a
 * body; a success with no result is 200 with an empty body.
 */
public final class ApiHandler implements HttpHandler {
    public static final String JSON_TYPE = "application/json; charset=utf-8";

    private final Map<String, Endpoint> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final StubState state;
    private final List<String> requestLog;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    ApiHandler(StubState state, List<String> requestLog) {
        this.state = state;
        this.requestLog = requestLog;
    }

    /**
     * path is relative to the API root and starts with "/", e.g. "/Works/GetHotWorksCover".
     */
    public void add(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] bytes;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Object result = dispatch(exchange, body);
            status = 200;
            if (result == null) {
                bytes = new byte[0];
            } else if (result instanceof String) {
                bytes = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                bytes = gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            bytes = gson.toJson(e.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("Message", "An error has occurred.");
            status = 500;
            bytes = gson.toJson(error).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", JSON_TYPE);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Object dispatch(HttpExchange exchange, byte[] body) throws ApiError {
        String uri = exchange.getRequestURI().toString();
        String fullPath = exchange.getRequestURI().getPath();
        String root = StubServer.API_PATH;
        if (!fullPath.regionMatches(true, 0, root + "/", 0, root.length() + 1)) {
            throw ApiError.notFound(uri);
        }
        String path = fullPath.substring(root.length());
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Endpoint endpoint = routes.get(path);
        if (endpoint == null) {
            throw ApiError.notFound(uri);
        }
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            throw ApiError.methodNotAllowed(exchange.getRequestMethod());
        }
        requestLog.add(path);
        ApiRequest request = new ApiRequest(path, exchange.getRequestHeaders(), body);
        synchronized (state) {
            if (state.Maintenance != null && !path.regionMatches(true, 0, "/Check/", 0, 7)) {
                throw ApiError.forbidden(state.Maintenance);
            }
            request.user = state.userByToken(request.bearerToken);
            return endpoint.handle(request);
        }
    }
}
