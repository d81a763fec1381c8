/*
 * Shows the replies to one message in a pull-to-refresh list, with the message itself in a list
 * header and a send menu below. initData takes the message and its type from the intent.
 * refreshData starts a refresh, and the layout's delegate callback leads to reloadReplies and then
 * loadMessages, which sends one page request chosen by messageType. pageCallback, sendCallback and
 * sendListener are built with this activity as their argument.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.entity.Enum.MessageSortType;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.ReplyMessagePageViewModelResponse;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.MessageReplyHeaderView;
import com.prirator.alwaysshow.widget.StringCallback;
import com.prirator.alwaysshow.widget.SendMessageMenu;

import java.util.ArrayList;

/**
 * Acts as the refresh delegate set in initViews: onBGARefreshLayoutBeginRefreshing reloads from the
 * start and onBGARefreshLayoutBeginLoadingMore loads onward.
 */
public class MessageReplyActivity extends BaseActivity implements cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {
	/**
	 * Key for the MessageSelectionState extra: openMessageReply writes it and initData reads it
	 * back. Its value is the simple class name "MessageReplyActivity".
	 */
	public static final String extraKey = MessageReplyActivity.class.getSimpleName();

	private BGARefreshLayout refreshLayout;
	private ListView listView;
	private MessageReplyHeaderView headerView;
	private SendMessageMenu sendMenu;

	/**
	 * One callback instance serves all three page requests in loadMessages, whatever the message
	 * type.
	 */
	private final ResultCallback<ReplyMessagePageViewModelResponse> pageCallback = new MessageReplyPageCallback(this);
	MessageReplyAdapter adapter;
	final ResultCallback sendCallback = new MessageReplySendCallback(this);
	/**
	 * Sent with every page request as the point to continue from; reloadReplies sets it back to 0
	 * before a first-page load.
	 */
	long lastMessageId = 0;

	/**
	 * Compared against MessageType ordinals; stays 0 and message stays null when the intent has no
	 * MessageSelectionState.
	 */
	int messageType;
	MessageViewModel message;

	// 本次刷新成功才能进行下一页载入
	boolean refreshed = false;
	// 默认为降序排列
	private int sortType = MessageSortType.New2Old.ordinal();
	private final StringCallback sendListener = new MessageReplyInputListener(this);

	/**
	 * Clears the list and resets lastMessageId so the reload starts from the first page. Setting
	 * refreshed lets loadMessages and onBGARefreshLayoutBeginLoadingMore go ahead.
	 */
	final void reloadReplies() {
		lastMessageId = 0;
		adapter.clear();
		refreshed = true;

		loadMessages();
	}

	/**
	 * Does nothing until a reload has set refreshed. A messageType that is none of Personal, Works
	 * or Chapter sends no request.
	 */
	private void loadMessages() {
		if (refreshed) {
			if (messageType == MessageType.Personal.ordinal()) {
				ManagerHub.getServerManager().getPersonalReplyMessages(message.MessageID, lastMessageId, sortType,
						pageCallback);
			}
			else if (messageType == MessageType.Works.ordinal()) {
				ManagerHub.getServerManager().getWorksReplyMessages(message.MessageID, lastMessageId, sortType,
						pageCallback);
			}
			else if (messageType == MessageType.Chapter.ordinal()) {
				ManagerHub.getServerManager().getChapterReplyMessages(message.MessageID, lastMessageId, sortType,
						pageCallback);
			}
		}
	}

	/**
	 * Ends both the load-more and the refresh state, because hideLoading is used after either kind
	 * of request.
	 */
	private void stopRefreshing() {
		refreshLayout.endLoadingMore();
		refreshLayout.endRefreshing();
	}

	final void hideLoading() {
		stopRefreshing();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.message_reply_layout);
		super.initViews();
		initTitleBar(null, getString(R.string.learn_more_comments), true);

		refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
		cn.bingoogolapple.refreshlayout.BGARefreshViewHolder refreshViewHolder = ViewUtils.createRefreshViewHolder(this, true);
		refreshLayout.setRefreshViewHolder(refreshViewHolder);
		refreshLayout.setDelegate(this);

		listView = (ListView) findViewById(R.id.list_view);
		// The header is inflated with no parent and added before setAdapter, the order that older
		// ListView versions require for header views.
		View headerRoot = getLayoutInflater().inflate(R.layout.message_reply_header_item, null);
		headerView = new MessageReplyHeaderView(this, headerRoot);
		listView.addHeaderView(headerRoot);
		sendMenu = (SendMessageMenu) findViewById(R.id.send_menu);

		// The adapter starts empty; rows only come from page requests.
		adapter = new MessageReplyAdapter(this, this, 0, new ArrayList<>());
		listView.setAdapter(adapter);
		sendMenu.setOnSendMessageListener(sendListener);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
		reloadReplies();
	}

	@Override
	protected void initData() {
		if (getIntent().getExtras().containsKey(extraKey)) {
			MessageSelectionState item = (MessageSelectionState) getIntent().getExtras()
					.getSerializable(extraKey);

			if (item != null) {
				messageType = item.messageType;
				message = item.message;
			}
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
		// Load-more is refused with a toast until a reload has run; returning false keeps the
		// layout from entering its load-more state.
		if (!refreshed) {
			DialogUtils.showToastResId(this, R.string.loading_no_internet);
			return false;
		}

		loadMessages();
		return true;
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		// beginRefreshing makes the layout call onBGARefreshLayoutBeginRefreshing, which clears
		// the list and requests the first page.
		refreshLayout.beginRefreshing();
		showContent();
	}

	@Override
	protected void showContent() {
		super.showContent();
		hideLoading();

		// The header is filled again with the current type and message on every showContent.
		headerView.setMessage(messageType, message);
	}
}
