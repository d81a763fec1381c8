/*
 * xUtils column converter that stores HttpHandler.State as an INTEGER column through the state's
 * value() and reads it back with State.valueOf on that number. Text input goes through the enum's
 * name lookup instead, and null text gives null. DownloadManager.init registers it before any
 * query.
 */
package com.prirator.alwaysshow.download;

import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler.State;

//状态转换
class StateConverter implements ColumnConverter {
    final DownloadManager manager;

    StateConverter(DownloadManager manager) {
        this.manager = manager;
    }

    public State readColumn(Cursor cursor, int index) {
        int state = cursor.getInt(index);
        return State.valueOf(state);
    }

    /**
     * Looks the state up by constant name, unlike readColumn, which uses the stored number.
     */
    public State parseState(String state) {
        if (state != null)
            return State.valueOf(state);
        else
            return null;
    }

    public Object stateToValue(State state) {
        return state.value();
    }

    @Override
    public Object fieldValue2ColumnValue(Object fieldValue) {
        return stateToValue((State) fieldValue);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

    @Override
    public Object getFieldValue(Cursor cursor, int index) {
        return readColumn(cursor, index);
    }

    @Override
    public Object getFieldValue(String fieldStringValue) {
        return parseState(fieldStringValue);
    }
}
