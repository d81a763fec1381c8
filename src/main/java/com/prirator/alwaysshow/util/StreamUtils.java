/*
 * Wraps the stream's full contents in a ByteBuffer, positioned at 0 with its limit at the end of
 * the data.
 */
package com.prirator.alwaysshow.util;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Stream helpers.
 */
public class StreamUtils {
    /**
     * Reads the stream to its end. The stream is left open for the caller.
     */
    public static ByteBuffer readAllBytes(InputStream inputStream) throws IOException {
        return ByteBuffer.wrap(IOUtils.toByteArray(inputStream));
    }
}
