// The small working replacement for the app's server, written for this project: error answers.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An error answer: its HTTP status and the JSON body the client reads for that status.
 */
public final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    public final int status;
    public final JsonElement body;

    private ApiError(int status, JsonElement body, String message) {
        super(message);
        this.status = status;
        this.body = body;
    }

    /**
     * 400 {"ErrorCode":code,"Message":["line",...]}; Message is always an array.
     */
    public static ApiError badRequest(int code, String... lines) {
        JsonObject body = new JsonObject();
        body.addProperty("ErrorCode", code);
        JsonArray message = new JsonArray();
        for (String line : lines) {
            message.add(line);
        }
        body.add("Message", message);
        return new ApiError(400, body, code + " " + String.join(" ", lines));
    }

    /**
     * 400 of /Token: {"error":...,"error_description":...}.
     */
    public static ApiError tokenError(String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return new ApiError(400, body, error + " " + description);
    }

    public static ApiError unauthorized() {
        return withCode(401, ErrorCodes.OK, "Authorization has been denied for this request.");
    }

    public static ApiError forbidden(String message) {
        return withCode(403, ErrorCodes.UNDEFINED, message);
    }

    public static ApiError notFound(String uri) {
        return withCode(404, ErrorCodes.UNDEFINED, "No HTTP resource was found that matches the request URI '" + uri + "'.");
    }

    public static ApiError methodNotAllowed(String method) {
        return withCode(405, ErrorCodes.UNDEFINED, "The requested resource does not support http method '" + method + "'.");
    }

    /**
     * {"ErrorCode":code,"Message":"..."} with Message a plain string, as the client reads it for
     * 401 and for the statuses it has no special case for.
     */
    public static ApiError withCode(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("ErrorCode", code);
        body.addProperty("Message", message);
        return new ApiError(status, body, status + " " + message);
    }
}
