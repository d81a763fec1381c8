// The small working replacement for the app's server, written for this project: a parsed API request.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One API request: its path (below the API root), the bearer token, and the body read as JSON, as a
 * urlencoded form or as multipart/form-data. Top-level JSON keys, form fields and multipart text
 * fields are all looked up by name ignoring case.
 */
public final class ApiRequest {
    private static final Pattern DISPOSITION_PARAM =
            Pattern.compile("(?:^|;)\\s*([A-Za-z*]+)\\s*=\\s*(?:\"([^\"]*)\"|([^;]*))");
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};

    /**
     * One multipart part. fileName is null for a text part.
     */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    public final String path;
    public final String contentType;
    public final byte[] body;
    public final String bearerToken;
    /** The user the bearer token belongs to; null when there is none or it is not valid. */
    public User user;
    private JsonElement json = JsonNull.INSTANCE;
    private final Map<String, JsonElement> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<Part> parts = new ArrayList<>();

    ApiRequest(String path, Map<String, List<String>> headers, byte[] body) throws ApiError {
        this.path = path;
        this.body = body;
        this.contentType = header(headers, "Content-Type");
        this.bearerToken = bearer(header(headers, "Authorization"));
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm();
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(boundary(contentType));
        } else {
            parseJson();
        }
    }

    /**
     * Reads a header whose trimmed name matches, ignoring case.
     */
    static String header(Map<String, List<String>> headers, String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().trim().equalsIgnoreCase(name)
                    && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    private static String bearer(String authorization) {
        if (authorization == null) {
            return null;
        }
        String value = authorization.trim();
        if (!value.regionMatches(true, 0, "Bearer", 0, 6)) {
            return null;
        }
        String token = value.substring(6).trim();
        return token.isEmpty() ? null : token;
    }

    private void parseJson() throws ApiError {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return;
        }
        try {
            json = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", "Body is not JSON.");
        }
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private void parseForm() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key.trim(), new JsonPrimitive(value));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1).trim() : null;
    }

    /**
     * Splits on "--boundary" alone, so a part whose data runs into the next delimiter without a
     * CRLF is still read; one CRLF before a delimiter is dropped from the data.
     */
    private void parseMultipart(String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0, body.length);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start, body.length);
            addPart(start, next < 0 ? body.length : next);
            pos = next;
        }
    }

    private void addPart(int start, int end) {
        if (start + 1 < end && body[start] == '\r' && body[start + 1] == '\n') {
            start += 2;
        }
        int headerEnd = indexOf(body, HEADER_END, start, end);
        if (headerEnd < 0) {
            return;
        }
        int dataStart = headerEnd + HEADER_END.length;
        int dataEnd = end;
        if (dataEnd - 2 >= dataStart && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
            dataEnd -= 2;
        }
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String headerName = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (headerName.equalsIgnoreCase("Content-Type")) {
                type = value;
            } else if (headerName.equalsIgnoreCase("Content-Disposition")) {
                Matcher m = DISPOSITION_PARAM.matcher(value);
                while (m.find()) {
                    String paramValue = m.group(2) != null ? m.group(2) : m.group(3).trim();
                    if (m.group(1).equalsIgnoreCase("name")) {
                        name = paramValue;
                    } else if (m.group(1).equalsIgnoreCase("filename")) {
                        fileName = paramValue;
                    }
                }
            }
        }
        if (name == null) {
            return;
        }
        Part part = new Part(name, fileName, type, Arrays.copyOfRange(body, dataStart, dataEnd));
        parts.add(part);
        if (fileName == null) {
            params.put(name, new JsonPrimitive(part.text()));
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from, int to) {
        outer:
        for (int i = from; i <= to - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * The whole JSON body (JsonNull for an empty body or the text null).
     */
    public JsonElement json() {
        return json;
    }

    public JsonElement param(String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value;
    }

    public String string(String name) {
        JsonElement value = param(name);
        return value == null ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public long longValue(String name, long fallback) throws ApiError {
        JsonElement value = param(name);
        if (value == null) {
            return fallback;
        }
        try {
            return value.getAsJsonPrimitive().isNumber() ? value.getAsLong() : Long.parseLong(value.getAsString().trim());
        } catch (RuntimeException e) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", name + " is not a number.");
        }
    }

    public int intValue(String name, int fallback) throws ApiError {
        return (int) longValue(name, fallback);
    }

    public boolean bool(String name, boolean fallback) {
        JsonElement value = param(name);
        return value == null ? fallback : Boolean.parseBoolean(value.getAsString().trim());
    }

    /**
     * A date given as ISO text, Gson's default text or epoch millis; fallback when absent.
     */
    public Date date(String name, Date fallback) {
        Date value = Dates.parse(param(name));
        return value == null ? fallback : value;
    }

    /**
     * An enum sent either as its constant name (ignoring case) or as its ordinal.
     */
    public int enumIndex(String name, String[] names, int fallback) throws ApiError {
        JsonElement value = param(name);
        if (value == null) {
            return fallback;
        }
        String text = value.getAsString().trim();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(text)) {
                return i;
            }
        }
        if (text.matches("\\d+") && Integer.parseInt(text) < names.length) {
            return Integer.parseInt(text);
        }
        throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", name + " has no value '" + text + "'.");
    }

    /**
     * All multipart parts, text and file, in body order.
     */
    public List<Part> parts() {
        return parts;
    }

    public Part part(String name) {
        for (Part part : parts) {
            if (part.name.equalsIgnoreCase(name)) {
                return part;
            }
        }
        return null;
    }

    /**
     * The caller's user; 401 when the request carries no valid token.
     */
    public User requireUser() throws ApiError {
        if (user == null) {
            throw ApiError.unauthorized();
        }
        return user;
    }
}
