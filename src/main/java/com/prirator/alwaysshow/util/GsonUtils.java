/*
 * Builds a fresh Gson with the app's JSON rules on every call.
 */
package com.prirator.alwaysshow.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson used for server requests and responses and for the download records.
 */
public class GsonUtils {
    /**
     * The server's date format, read and written in local time. A date followed by a zone ("Z",
     * "+08:00") still parses; the text after the seconds is not read.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Only fields marked @Expose are read and written; the local-only fields stay out of the JSON.
     */
    public static Gson createGson() {
        // Each call builds a new instance; the builder settings are fixed, so all instances read
        // and write the same JSON.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setDateFormat(DATE_FORMAT)
                .create();
    }
}
