/*
 * Copies an object graph by writing it to an in-memory byte array and reading it back, giving new
 * instances throughout.
 */
package com.prirator.alwaysshow.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies through Java serialization, so the object and everything it holds must be
 * Serializable.
 */
public class ObjectCloner {
    public static Object deepCopy(Object source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            // Closing flushes the stream's buffer; without it, toByteArray could miss the tail of
            // the data.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            Object copy = in.readObject();
            in.close();
            return copy;
        } catch (IOException e) {
            throw new IllegalArgumentException("Object can not be serialized: " + source, e);
        } catch (ClassNotFoundException e) {
            // The class was just written in this process, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
