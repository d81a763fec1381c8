// The small working replacement for the app's server, written for this project: date text on the wire.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Dates go out as yyyy-MM-dd'T'HH:mm:ss'Z' (UTC) and are read leniently: ISO-8601 with or without a
 * zone, Gson's default "MMM d, yyyy, h:mm:ss a" text, or epoch milliseconds. Unreadable text counts as
 * epoch 0.
 */
public final class Dates {
    private static final DateTimeFormatter WIRE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter[] LOCAL_FORMS = {
            DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            DateTimeFormatter.ofPattern("MMM d, yyyy, h:mm:ss a", Locale.US),
            DateTimeFormatter.ofPattern("MMM d, yyyy h:mm:ss a", Locale.US),
    };

    private Dates() {
    }

    public static String format(Date date) {
        return date == null ? null : WIRE.format(date.toInstant());
    }

    public static JsonElement toJson(Date date) {
        return date == null ? null : new JsonPrimitive(format(date));
    }

    /**
     * Returns null only for a missing or JSON-null element.
     */
    public static Date parse(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            return new Date(element.getAsLong());
        }
        return element.isJsonPrimitive() ? parse(element.getAsString()) : new Date(0);
    }

    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // JDK 20+ puts a narrow no-break space before AM/PM in Gson's default form.
        String value = text.trim().replace('\u202f', ' ').replace('\u00a0', ' ');
        if (value.matches("-?\\d+")) {
            return new Date(Long.parseLong(value));
        }
        try {
            return Date.from(OffsetDateTime.parse(value).toInstant());
        } catch (DateTimeParseException ignored) {
            // not an ISO date with an offset
        }
        try {
            return Date.from(Instant.parse(value));
        } catch (DateTimeParseException ignored) {
            // not an ISO instant
        }
        for (DateTimeFormatter form : LOCAL_FORMS) {
            try {
                return Date.from(LocalDateTime.parse(value, form).atZone(ZoneId.systemDefault()).toInstant());
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        return new Date(0);
    }
}
