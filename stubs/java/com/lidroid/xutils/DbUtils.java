// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small SQLite object mapper. Each entity class maps to one table, made on first write from the
 * class by reflection: the table name comes from @Table(name) or the simple class name; every
 * non-static, non-transient field of a supported type that is not marked @Transient is a column,
 * named by @Column(column) or the field name. The id is the @Id field, else a field named "id" or
 * "_id"; an integer id is assigned by the database unless marked @NoAutoIncrement.
 * Reads on a table that does not exist yet give null instead of failing.
 */
public class DbUtils {
    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final int DB_VERSION = 1;

    /**
     * create returns this instance while it is open for the same application, so all callers
     * share one connection.
     */
    private static DbUtils defaultInstance;

    private static final Map<Class<?>, TableInfo> tableInfos = new ConcurrentHashMap<Class<?>, TableInfo>();

    private final Context applicationContext;
    private final SQLiteDatabase database;
    private final Set<String> existingTables = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private volatile boolean allowTransaction = false;

    private DbUtils(Context context, String dbName) {
        applicationContext = context.getApplicationContext();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made on first use
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = helper.getWritableDatabase();
    }

    /**
     * Opens the default database file, or returns the instance opened before.
     */
    public static synchronized DbUtils create(Context context) {
        if (defaultInstance == null || !defaultInstance.database.isOpen()
                || defaultInstance.applicationContext != context.getApplicationContext()) {
            defaultInstance = new DbUtils(context, DEFAULT_DB_NAME);
        }
        return defaultInstance;
    }

    /**
     * When true, saveOrUpdateAll writes all rows in one transaction.
     */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    // ---------------------------------------------------------------- writes

    /**
     * Inserts the entity, or replaces the row with the same id. An entity with an auto-increment
     * id still 0 is inserted and gets the new id.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            TableInfo table = getTableInfo(entity.getClass());
            createTableIfNotExist(table);
            saveOrUpdateRow(table, entity);
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        boolean inTransaction = allowTransaction;
        if (inTransaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                TableInfo table = getTableInfo(entity.getClass());
                createTableIfNotExist(table);
                saveOrUpdateRow(table, entity);
            }
            if (inTransaction) {
                database.setTransactionSuccessful();
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (inTransaction) {
                database.endTransaction();
            }
        }
    }

    /**
     * Inserts the entity as a new row and sets the id the row got on the entity.
     */
    public void saveBindingId(Object entity) throws DbException {
        try {
            TableInfo table = getTableInfo(entity.getClass());
            createTableIfNotExist(table);
            ContentValues values = toContentValues(table, entity, !table.autoIncrement);
            long rowId = database.insertOrThrow(table.name, null, values);
            if (table.autoIncrement) {
                setId(table, entity, rowId);
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Deletes the row with the entity's id.
     */
    public void delete(Object entity) throws DbException {
        try {
            TableInfo table = getTableInfo(entity.getClass());
            if (!tableExists(table)) {
                return;
            }
            Object id = table.id.field.get(entity);
            database.delete(table.name, quote(table.id.columnName) + "=?", new String[]{String.valueOf(id)});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            TableInfo table = getTableInfo(entityType);
            if (!tableExists(table)) {
                return;
            }
            database.delete(table.name, quote(table.id.columnName) + "=?", new String[]{String.valueOf(idValue)});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            TableInfo table = getTableInfo(entityType);
            database.execSQL("DROP TABLE IF EXISTS " + quote(table.name));
            existingTables.remove(table.name);
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- reads

    /**
     * All rows of the table, or null when the table does not exist yet.
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null, null);
    }

    /**
     * All rows the selector selects, or null when the table does not exist yet.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        // Only the selector's entity type is used, so every row comes back; the real xUtils
        // findAll(Selector) applies the selector's conditions, order and limit.
        return query((Class<T>) selector.getEntityType(), null, null, null);
    }

    /**
     * The first row of the table, or null.
     */
    public <T> T findFirst(Class<T> entityType) throws DbException {
        List<T> rows = query(entityType, null, null, "1");
        return (rows == null || rows.isEmpty()) ? null : rows.get(0);
    }

    /**
     * The row with the given id, or null.
     */
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        try {
            TableInfo table = getTableInfo(entityType);
            List<T> rows = query(entityType, quote(table.id.columnName) + "=?",
                    new String[]{String.valueOf(idValue)}, "1");
            return (rows == null || rows.isEmpty()) ? null : rows.get(0);
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- internals

    private <T> List<T> query(Class<T> entityType, String where, String[] whereArgs, String limit)
            throws DbException {
        Cursor cursor = null;
        try {
            TableInfo table = getTableInfo(entityType);
            if (!tableExists(table)) {
                return null;
            }
            cursor = database.query(quote(table.name), null, where, whereArgs, null, null, null, limit);
            List<T> result = new ArrayList<T>();
            while (cursor.moveToNext()) {
                result.add(entityType.cast(readEntity(table, cursor)));
            }
            return result;
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void saveOrUpdateRow(TableInfo table, Object entity) throws Exception {
        Object id = table.id.field.get(entity);
        boolean newRow = table.autoIncrement && (id == null || ((Number) id).longValue() == 0);
        ContentValues values = toContentValues(table, entity, !newRow);
        if (newRow) {
            long rowId = database.insertOrThrow(table.name, null, values);
            setId(table, entity, rowId);
        } else {
            database.insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private void setId(TableInfo table, Object entity, long rowId) throws IllegalAccessException {
        Class<?> type = table.id.field.getType();
        if (type == int.class || type == Integer.class) {
            table.id.field.set(entity, (int) rowId);
        } else {
            table.id.field.set(entity, rowId);
        }
    }

    private ContentValues toContentValues(TableInfo table, Object entity, boolean withId)
            throws IllegalAccessException {
        ContentValues values = new ContentValues();
        if (withId) {
            putValue(values, table.id, table.id.field.get(entity));
        }
        for (ColumnInfo column : table.columns) {
            putValue(values, column, column.field.get(entity));
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static void putValue(ContentValues values, ColumnInfo column, Object fieldValue) {
        Object value = fieldValue;
        if (value != null) {
            if (column.converter != null) {
                value = column.converter.fieldValue2ColumnValue(value);
            } else if (value instanceof Boolean) {
                value = ((Boolean) value) ? 1 : 0;
            } else if (value instanceof Date) {
                value = ((Date) value).getTime();
            }
        }
        String key = column.columnName;
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private Object readEntity(TableInfo table, Cursor cursor) throws Exception {
        Object entity = table.constructor.newInstance();
        readColumn(table.id, entity, cursor);
        for (ColumnInfo column : table.columns) {
            readColumn(column, entity, cursor);
        }
        return entity;
    }

    private static void readColumn(ColumnInfo column, Object entity, Cursor cursor) throws IllegalAccessException {
        int index = cursor.getColumnIndex(column.columnName);
        if (index < 0) {
            // a column the stored table does not have keeps the field's default
            return;
        }
        Field field = column.field;
        Class<?> type = field.getType();
        if (column.converter != null) {
            field.set(entity, cursor.isNull(index) ? null : column.converter.getFieldValue(cursor, index));
        } else if (type == int.class) {
            field.setInt(entity, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(entity, cursor.getLong(index));
        } else if (type == boolean.class) {
            field.setBoolean(entity, cursor.getInt(index) == 1);
        } else if (type == float.class) {
            field.setFloat(entity, cursor.getFloat(index));
        } else if (type == double.class) {
            field.setDouble(entity, cursor.getDouble(index));
        } else if (cursor.isNull(index)) {
            field.set(entity, null);
        } else if (type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == Boolean.class) {
            field.set(entity, cursor.getInt(index) == 1);
        } else if (type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == Date.class) {
            field.set(entity, new Date(cursor.getLong(index)));
        } else if (type == byte[].class) {
            field.set(entity, cursor.getBlob(index));
        }
    }

    private void createTableIfNotExist(TableInfo table) {
        if (existingTables.contains(table.name)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(quote(table.name)).append(" (").append(quote(table.id.columnName));
        if (table.autoIncrement) {
            sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sql.append(' ').append(table.id.dbType.name()).append(" PRIMARY KEY");
        }
        for (ColumnInfo column : table.columns) {
            sql.append(", ").append(quote(column.columnName)).append(' ').append(column.dbType.name());
        }
        sql.append(')');
        database.execSQL(sql.toString());
        existingTables.add(table.name);
    }

    private boolean tableExists(TableInfo table) {
        if (existingTables.contains(table.name)) {
            return true;
        }
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table.name});
        try {
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            if (exists) {
                existingTables.add(table.name);
            }
            return exists;
        } finally {
            cursor.close();
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static TableInfo getTableInfo(Class<?> entityType) throws DbException {
        TableInfo table = tableInfos.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            tableInfos.put(entityType, table);
        }
        return table;
    }

    /**
     * The column type of a field, or null when the field type cannot be stored.
     */
    private static ColumnDbType dbTypeOf(Class<?> type, ColumnConverter converter) {
        if (converter != null) {
            return converter.getColumnDbType();
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return ColumnDbType.INTEGER;
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return ColumnDbType.REAL;
        }
        if (type == String.class) {
            return ColumnDbType.TEXT;
        }
        if (type == byte[].class) {
            return ColumnDbType.BLOB;
        }
        return null;
    }

    /**
     * One field mapped to one column.
     */
    private static class ColumnInfo {
        final Field field;
        final String columnName;
        final ColumnConverter converter;
        final ColumnDbType dbType;

        ColumnInfo(Field field, String columnName, ColumnConverter converter, ColumnDbType dbType) {
            this.field = field;
            this.columnName = columnName;
            this.converter = converter;
            this.dbType = dbType;
        }
    }

    /**
     * The table of one entity class, read from the class by reflection.
     */
    private static class TableInfo {
        final String name;
        final Constructor<?> constructor;
        ColumnInfo id;
        boolean autoIncrement;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

        TableInfo(Class<?> entityType) throws DbException {
            Table tableAnnotation = entityType.getAnnotation(Table.class);
            // Without a name, the table is named by the simple class name; real xUtils uses the
            // full class name with dots replaced by underscores, so tables the real library made
            // are not found here.
            name = (tableAnnotation != null && tableAnnotation.name().length() > 0)
                    ? tableAnnotation.name() : entityType.getSimpleName();
            try {
                constructor = entityType.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(e);
            }

            // superclass fields first, so a base class's id and columns come before the subclass's
            List<Class<?>> hierarchy = new ArrayList<Class<?>>();
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            Field namedId = null;
            Field annotatedId = null;
            List<Field> fields = new ArrayList<Field>();
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Transient.class) || field.isSynthetic()) {
                        continue;
                    }
                    if (field.isAnnotationPresent(Id.class)) {
                        if (annotatedId == null) {
                            annotatedId = field;
                        }
                    } else if (namedId == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        namedId = field;
                    }
                    fields.add(field);
                }
            }
            Field idField = annotatedId != null ? annotatedId : namedId;
            if (idField == null) {
                throw new DbException("no id field in " + entityType.getName());
            }
            for (Field field : fields) {
                ColumnConverter converter = ColumnConverterFactory.getColumnConverter(field.getType());
                ColumnDbType dbType = dbTypeOf(field.getType(), converter);
                if (dbType == null) {
                    // a field of a type with no column form is not stored
                    continue;
                }
                field.setAccessible(true);
                String columnName = field.getName();
                Column columnAnnotation = field.getAnnotation(Column.class);
                if (columnAnnotation != null && columnAnnotation.column().length() > 0) {
                    columnName = columnAnnotation.column();
                }
                if (field == idField) {
                    Id idAnnotation = field.getAnnotation(Id.class);
                    if (idAnnotation != null && idAnnotation.column().length() > 0) {
                        columnName = idAnnotation.column();
                    }
                    id = new ColumnInfo(field, columnName, converter, dbType);
                } else {
                    columns.add(new ColumnInfo(field, columnName, converter, dbType));
                }
            }
            if (id == null) {
                throw new DbException("id field " + idField.getName() + " of " + entityType.getName()
                        + " has no column type");
            }
            Class<?> idType = idField.getType();
            autoIncrement = !idField.isAnnotationPresent(NoAutoIncrement.class)
                    && (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class);
        }
    }
}
