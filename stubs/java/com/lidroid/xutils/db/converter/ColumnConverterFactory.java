// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.db.converter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of converters by field type. DbUtils looks a field's type up here when it is not a
 * built-in column type. Register before the first query on a table that needs the converter.
 */
public class ColumnConverterFactory {
    private static final ConcurrentHashMap<Class<?>, ColumnConverter> converters =
            new ConcurrentHashMap<Class<?>, ColumnConverter>();

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class columnType, ColumnConverter columnConverter) {
        converters.put(columnType, columnConverter);
    }

    /**
     * Returns null when no converter is registered for the type.
     */
    public static ColumnConverter getColumnConverter(Class columnType) {
        // No converters are registered in advance here, unlike the library's factory, which comes
        // with converters for the built-in field types.
        return converters.get(columnType);
    }
}
