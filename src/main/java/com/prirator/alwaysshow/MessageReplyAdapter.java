/*
 * Adapter that shows reply view models in MessageReplyActivity, rendering each row as a
 * MessageReplyItem bound to the activity's current message type.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.ReplyMessageViewModel;
import com.prirator.alwaysshow.item.MessageReplyItem;

import java.util.List;

class MessageReplyAdapter extends ArrayAdapter<ReplyMessageViewModel> {
	final MessageReplyActivity activity;
	
	public MessageReplyAdapter(MessageReplyActivity activity, Context context, int resource,
		List<ReplyMessageViewModel> objects) {
		super(context, resource, objects);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires every recycled view to be a MessageReplyItem from this adapter, or
		// null.
		MessageReplyItem views = (MessageReplyItem)convertView;
		if (views == null) {
			views = new MessageReplyItem(getContext(), null);
		}
		ReplyMessageViewModel reply = getItem(position);
		// messageType is read from the activity on each call, and binding a reused row replaces
		// its earlier data.
		views.setData(activity.messageType, reply);
		
		return views;
	}

}
