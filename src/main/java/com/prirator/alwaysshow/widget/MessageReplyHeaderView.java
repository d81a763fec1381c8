/*
 * Header above a message's replies: it shows one message through a MessageItem and a reply count
 * line below it. The two layout constructors inflate reply_menu into this view, while the
 * Context-and-View constructor only binds to children of the given view and inflates nothing.
 * setMessage stores the model, passes it with the flag true and its position to the item, then
 * refreshes the count.
 */
package com.prirator.alwaysshow.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.item.MessageItem;

public class MessageReplyHeaderView extends LinearLayout {
    private MessageViewModel messageModel;
    private MessageItem messageItem;
    private TextView replyCountView;

    public MessageReplyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public MessageReplyHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MessageReplyHeaderView(Context context, View view) {
        super(context);
        bindViews(view);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.reply_menu, this, true);
        bindViews(this);
    }

    private void bindViews(View view) {
        messageItem = (MessageItem) view.findViewById(R.id.messageItem);
        replyCountView = (TextView) view.findViewById(R.id.replyCount);
    }

    /**
     * Formats the replyCount string with MessageReplyCount; it needs messageModel, which only
     * setMessage sets.
     */
    private void refreshReplyCount() {
        replyCountView.setText(String.format(getContext().getString(R.string.replyCount), messageModel.MessageReplyCount));
    }

    public void setMessage(int position, MessageViewModel messageModel) {
        this.messageModel = messageModel;
        messageItem.setData(true, position, messageModel);
        refreshReplyCount();
    }
}
