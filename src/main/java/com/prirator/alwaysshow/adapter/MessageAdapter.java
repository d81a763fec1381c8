/*
 * Lists messages as MessageItem rows, all bound with the single message type given at
 * construction.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.item.MessageItem;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<MessageViewModel> {

    private int messageType;

    public MessageAdapter(Context context, int messageType, List<MessageViewModel> list) {
        super(context, 0, list);
        this.messageType = messageType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and rebound in place, so every row view in this list must be a
        // MessageItem.
        MessageItem item = (MessageItem) convertView;
        if (item == null)
            item = new MessageItem(this.getContext());
        // Every row gets the same messageType and readOnly false.
        item.setData(false, messageType, getItem(position));
        return item;
    }
}
