// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

/**
 * Stores a field type that DbUtils does not know by itself (such as an enum) in one column.
 */
public interface ColumnConverter<T> {

    /**
     * Reads the field value from the cursor column at index.
     */
    T getFieldValue(Cursor cursor, int index);

    /**
     * Parses the field value from its string form.
     */
    T getFieldValue(String fieldStringValue);

    /**
     * The value written to the column: Integer, Long, Float, Double, String, byte[] or null.
     */
    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
