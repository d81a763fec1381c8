// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.db.sqlite;

/**
 * SQLite storage class of a column; the constant name is used as the column type in CREATE TABLE.
 */
public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
