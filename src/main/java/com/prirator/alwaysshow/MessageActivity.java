/*
 * Lists and sends messages for one of three targets (a person, a work or a chapter), chosen by the
 * messageType that initData takes from a MessageScrollState in the intent extras. Paging uses
 * lastMessageId and hasMore; reloadMessages clears the list and starts over. Personal messages
 * begin with a count request, while work and chapter messages fetch a page at once. Pull-down
 * reloads, pull-up fetches the next page until hasMore is false, and the response and input
 * listeners are single instances created with this activity. Tapping a row opens the reply screen
 * for that message.
 */
package com.prirator.alwaysshow;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.adapter.MessageAdapter;
import com.prirator.alwaysshow.entity.Enum.MessageSortType;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.SendMessageMenu;
import com.prirator.alwaysshow.widget.StringCallback;

import java.util.ArrayList;

/**
 * 留言
 *
 */
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Also serves as the extras key under which initData reads the MessageScrollState.
     */
    public static final String TAG = MessageActivity.class.getSimpleName();

    private BGARefreshLayout refreshLayout;
    private ListView listView;
    private SendMessageMenu sendMenu;
    MessageAdapter messageAdapter;
    /**
     * messageType holds a MessageType ordinal and picks the request used for each page; chapterId
     * is sent only for chapter messages.
     */
    int messageType;
    long targetId;
    long chapterId;
    /**
     * A lastMessageId of 0 together with hasMore set to true means paging starts from the
     * beginning. reloadMessages restores both values.
     */
    long lastMessageId;
    /**
     * Set only here, so every page request in this class asks for newest first.
     */
    private int sortType = MessageSortType.New2Old.ordinal();
    int messageCount = 0;
    boolean hasMore = true;

    /**
     * Each listener is created once with a reference to this activity and reused for every request
     * of its kind.
     */
    private final ResultCallback countListener = new MessageCountCallback(this);
    private final ResultCallback pageListener = new MessageListCallback(this);
    final ResultCallback sendResultListener = new MessageSendCallback(this);
    private final StringCallback sendListener = new MessageSendInputListener(this);

    /**
     * 重新載入留言
     *
     */
    final void reloadMessages() {
        // The adapter is cleared first, so a reload replaces the old rows instead of appending to
        // them.
        messageAdapter.clear();
        lastMessageId = 0;
        hasMore = true;
        requestMessages();
    }

    /**
     * 請求留言
     */
    private void requestMessages() {
        // For personal messages the count is requested first, and messageCount is zeroed, instead
        // of requesting a page directly.
        if (messageType == MessageType.Personal.ordinal()) {
            messageCount = 0;
            ManagerHub.getServerManager().getMessageCount(targetId,
                    countListener);
        } else if (messageType == MessageType.Works.ordinal()) {
            // Works and chapter messages go straight to the first page; a messageType matching
            // none of the three branches sends no request.
            loadNextPage();
        } else if (messageType == MessageType.Chapter.ordinal()) {
            loadNextPage();
        }
    }

    /**
     * 請求下一頁
     */
    final void loadNextPage() {
        // Once hasMore is false, no further request is made until reloadMessages resets it.
        if (hasMore) {
            if (messageType == MessageType.Personal.ordinal()) {
                ManagerHub.getServerManager().fetchPersonalMessages(targetId,
                        lastMessageId, sortType,
                        pageListener);
            } else if (messageType == MessageType.Works.ordinal()) {
                ManagerHub.getServerManager().fetchWorksMessages(targetId,
                        lastMessageId, sortType,
                        pageListener);
            } else if (messageType == MessageType.Chapter.ordinal()) {
                // Chapter messages need chapterId in addition to targetId.
                ManagerHub.getServerManager().fetchChapterMessages(targetId,
                        chapterId, lastMessageId,
                        sortType, pageListener);
            }
        }
    }

    /**
     *
     * 停止刷新，释放上拉更多和下拉刷新动画
     */
    private void stopRefreshing() {
        // 结束上拉加载更多
        refreshLayout.endLoadingMore();
        // 结束下拉刷新
        refreshLayout.endRefreshing();
    }

    /**
     * 處理載入事件
     */
    private void onDataLoaded() {
        // 停止动画
        stopRefreshing();
    }

    /**
     * 畫面初始化
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.message_page);
        initTitleBar(null, getString(R.string.message), true);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.message_container);
        cn.bingoogolapple.refreshlayout.BGARefreshViewHolder viewHolder = ViewUtils.createRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        refreshLayout.setDelegate(this);
        sendMenu = (SendMessageMenu) findViewById(R.id.send_menu);
        // The adapter is built with whatever messageType holds at this point.
        messageAdapter = new MessageAdapter(this, messageType,
                new ArrayList<MessageViewModel>());
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(this);
        // Text entered in the send menu is delivered to sendListener.
        sendMenu.setOnSendMessageListener(sendListener);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
     // 在這裡執行下拉刷新時的執行業務邏輯
        reloadMessages();
    }

    /**
     * 變數初始化
     */
    @Override
    protected void initData() {
        // The intent must carry extras, or args is null and the next call throws. If no state is
        // stored under TAG, the fields keep their defaults.
        Bundle args = getIntent().getExtras();
        MessageScrollState state;
        state = (MessageScrollState) args.getSerializable(TAG);
        if (state != null) {
            messageType = state.messageType;
            targetId = state.targetId;
            chapterId = state.chapterId;
            messageCount = state.messageCount;
        }
    }

    /**
     * 加載更多時
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false and shows a toast when no further page exists; otherwise it requests the
        // next page and returns true so the layout keeps its loading-more state.
        boolean loadMore = true;
        if (!hasMore) { // 最後一頁
            loadMore = false;
            DialogUtils.showToastResId(this, R.string.no_new_message);
        } else {
            loadNextPage();
        }
        return loadMore;
    }

    /**
     * 刷新數據
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        // Starting the refresh makes the layout call onBGARefreshLayoutBeginRefreshing, which
        // reloads the messages from the beginning.
        refreshLayout.beginRefreshing();
        // 显示
        showContent();
    }

    /**
     * 顯示
     */
    @Override
    protected void showContent() {
        super.showContent();
        // Each display ends both refresh animations and brings the send button up to date.
        onDataLoaded();
        sendMenu.updateSendButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is cast to int and used as the adapter index.
        MessageViewModel message = messageAdapter.getItem((int) id);
        MyApplication.openMessageReply(this, messageType, message);
    }
}
