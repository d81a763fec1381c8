/*
 * Shows one user's personal space: a profile header, a follow button, and short previews of that
 * user's works, collected works and messages, each with a way into the full screen. initData reads
 * the user id from the intent, and refreshData uses it to request the cabin info and the message
 * count, handing this activity to each callback. showContent draws everything from the
 * userCabinInfo and messageTotal fields and does nothing while userCabinInfo is still null. Follow
 * and title clicks send server requests or open other activities. Row clicks open a book page or a
 * message reply screen.
 */
package com.prirator.alwaysshow;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.common.base.Strings;
import com.prirator.alwaysshow.adapter.MessageAdapter;
import com.prirator.alwaysshow.adapter.WorkCoverItemAdapter;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.entity.UserInfo;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.item.ListSource;
import com.prirator.alwaysshow.server.entity.UserCabinInfoViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.SendMessageMenu;
import com.prirator.alwaysshow.widget.TitleTextView;
import com.prirator.alwaysshow.widget.base.FitContentListView;

import java.util.ArrayList;

public class PersonalSpaceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Also serves as the intent extra key under which initData reads the user id.
	 */
	public static String TAG = PersonalSpaceActivity.class.getSimpleName();
	/**
	 * Zero means no user, and refreshData then sends no requests.
	 */
	private long userId;
	
	private CircularImageView avatarView;
	private TextView nicknameView;
	private TextView pollenView;
	private TextView profileView;
	private Button followButton;
	private TextView followCountView;
	private GridView photoGrid;
	
	private ViewGroup worksSection;
	private TitleTextView worksTitle;
	private FitContentListView worksList;
	private WorkCoverItemAdapter worksAdapter;
	private ViewGroup collectionSection;
	private TitleTextView collectionTitle;
	private FitContentListView collectionList;
	private WorkCoverItemAdapter collectionAdapter;
	
	private TitleTextView messageTitle;
	private FitContentListView messageList;
	private MessageAdapter messageAdapter;
	private SendMessageMenu sendMessageMenu;
	
	/**
	 * Index 0 is used while the viewer already follows this user, index 1 otherwise (see
	 * showContent).
	 */
	private int[] followDrawables = new int[] { R.drawable.unfollow, R.drawable.follow };
	/**
	 * Caps how many rows each preview list shows; with 5 works, only the first 3 appear.
	 */
	private static int maxPreviewCount = 3;
	/**
	 * Null until loaded. showContent and the works and collection title clicks skip their work
	 * while it is null. It is package-visible, so other classes in this package can assign it.
	 */
	UserCabinInfoViewModel userCabinInfo;
	/**
	 * Total message count, formatted into the message title and passed on when the message screen
	 * opens.
	 */
	int messageTotal = 0;

	@Override
	protected void initViews() {
		// The layout must be set before any findViewById lookup, since those return null without
		// one.
		setContentView(R.layout.activity_personal_space);
		super.initViews();

		initTitleBar(null, getString(R.string.personal_space_title), true);

		avatarView = (CircularImageView)findViewById(R.id.head);
		nicknameView = (TextView)findViewById(R.id.name);
		pollenView = (TextView)findViewById(R.id.pollen);
		profileView = (TextView)findViewById(R.id.gender_and_profile);
		followButton = (Button)findViewById(R.id.follow);
		profileView = (TextView)findViewById(R.id.gender_and_profile);
		followCountView = (TextView)findViewById(R.id.follow_num);
		photoGrid = (GridView)findViewById(R.id.photo_gridview);
		worksSection = (ViewGroup)findViewById(R.id.works_section);
		worksTitle = (TitleTextView)findViewById(R.id.title_works);
		worksList = (FitContentListView)findViewById(R.id.works);
		// The adapters start empty; showContent refills them each time it runs.
		worksAdapter = new WorkCoverItemAdapter(this, ListSource.Relation, new ArrayList<WorkCoverModel>());
		worksList.setAdapter(worksAdapter);
		
		// This activity listens for row clicks on all three lists, and onItemClick tells them
		// apart by the parent view.
		worksList.setOnItemClickListener(this);
		
		collectionSection = (ViewGroup)findViewById(R.id.collection_section);
		collectionTitle = (TitleTextView)findViewById(R.id.title_collectwork);
		collectionList = (FitContentListView)findViewById(R.id.collection);
		collectionAdapter = new WorkCoverItemAdapter(this, ListSource.Collection, new ArrayList<WorkCoverModel>());
		collectionList.setAdapter(collectionAdapter);

		collectionList.setOnItemClickListener(this);

		messageTitle = (TitleTextView)findViewById(R.id.title_message);
		messageList = (FitContentListView)findViewById(R.id.message);
		messageAdapter = new MessageAdapter(this, MessageType.Personal.ordinal(), new ArrayList<MessageViewModel>());
		messageList.setAdapter(messageAdapter);
		sendMessageMenu = (SendMessageMenu)findViewById(R.id.send_message_menu);
		
		followButton.setOnClickListener(this);
		worksTitle.setOnClickListener(this);
		collectionTitle.setOnClickListener(this);
		messageTitle.setOnClickListener(this);
		sendMessageMenu.setOnSendMessageListener(new PersonalSpaceSendListener(this));
	    
		ViewUtils.fitCompoundDrawables(pollenView);
		messageList.setOnItemClickListener(this);
	}
	
	@Override
	protected void initData() {
		// A missing extra yields 0, which turns off all loading in refreshData.
		userId = getIntent().getLongExtra(TAG, 0);
	}
	
	@Override
	protected void refreshData() {
		super.refreshData();
		
		if(0 != userId) {
			ManagerHub.getServerManager().getUserCabinInfo(userId, new UserCabinInfoCallback(this));
			ManagerHub.getServerManager().getMessageCount(userId, new PersonalSpaceMessageCountCallback(this));
		
			// When the read-data manager reports this user as updated, the server is told to clear
			// that flag; no callback is passed, so the reply is not handled.
			if(ManagerHub.getReadDataManager().isUserUpdated(userId))	//refresh user info
				ManagerHub.getServerManager().cancelFollowAuthorNewUpdate(userId, null);
		}
	}
	
	@Override
	protected void reloadOnRestart() {
		// Redraws from the fields already held instead of fetching them again.
		showContent();
	}
	
	@Override
	protected void showContent() {
		super.showContent();

		if(null != userCabinInfo) {
			boolean isSelf = isOwnSpace();
			nicknameView.setText(userCabinInfo.Nickname);
			ManagerHub.getImageLoaderHelper().displayImage(userCabinInfo.UserPicutureUrl, avatarView);
			
			profileView.setText(userCabinInfo.Profile);
			// INVISIBLE keeps the pollen view's space in the layout, so the header does not shift
			// for non-authors.
			pollenView.setVisibility(userCabinInfo.IsAuthor ? View.VISIBLE : View.INVISIBLE);
			pollenView.setText(String.valueOf(userCabinInfo.ReceivePollen));
			StringBuilder builder = new StringBuilder();
			// On your own space the text is prompt + count + total suffix; for another user it is
			// count + suffix only, e.g. a count of 12 gives "12" followed by the suffix.
			if(isSelf) {
				builder.append(getString(R.string.personal_follow_prompt));
				builder.append(String.valueOf(userCabinInfo.FollowCount));
				builder.append(getString(R.string.personal_follow_total));
			}else {
				builder.append(String.valueOf(userCabinInfo.FollowCount));
				builder.append(getString(R.string.personal_follow_total));
			} 
			followCountView.setText(builder.toString());
			// You cannot follow yourself, so the button is removed from the layout on your own
			// space.
			followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
			followButton.setBackgroundResource(userCabinInfo.IsFollowAuthor ? followDrawables[0] : followDrawables[1]);
			followButton.setText(userCabinInfo.IsFollowAuthor ? R.string.personal_unfollow : R.string.personal_follow);

			// The min keeps the subList end inside the list: 2 works give subList(0, 2), 10 works
			// give subList(0, 3), an empty list gives subList(0, 0). The three lists must be
			// non-null.
			int workCount = Math.min(maxPreviewCount, userCabinInfo.workslist.size());
			// Clearing first stops repeated showContent calls from appending the same rows again.
			worksAdapter.clear();
			ViewUtils.addAllCompat(worksAdapter, userCabinInfo.workslist.subList(0, workCount));

			int collectCount = Math.min(maxPreviewCount, userCabinInfo.collectlist.size());
			collectionAdapter.clear();
			ViewUtils.addAllCompat(collectionAdapter, userCabinInfo.collectlist.subList(0, collectCount));

			int messageCount = Math.min(maxPreviewCount, userCabinInfo.msessagelist.size());
			messageAdapter.clear();
			ViewUtils.addAllCompat(messageAdapter, userCabinInfo.msessagelist.subList(0, messageCount));
			// messageTotal starts at 0 and is formatted into the title as it stands.
			String title = String.format(getString(R.string.message_title_prompt), messageTotal);
			messageTitle.setTitle(title);
		}
	}
	
	void sendMessage(String content) {
		// Null or empty text is ignored; otherwise the message goes to the shown user, and a
		// refresh callback handles the reply.
		if(!Strings.isNullOrEmpty(content)) {
			ManagerHub.getServerManager().sendPersonalMessage(userId, content, new PersonalSpaceRefreshCallback(this));
		}
	}
	
	@Override
	public void onClick(View view) {
		if(view == followButton) {
			// A guest is asked to log in before any follow request is made.
			if(!ManagerHub.getServerManager().isLoggedIn()) {
				MyApplication.showLoginPrompt(this);
			}else if(null != userCabinInfo) {
				// Only once userCabinInfo has loaded. Requests the opposite of the current
				// state and hands the prior state to the callback.
				boolean isFollowing = userCabinInfo.IsFollowAuthor;
				ManagerHub.getServerManager().toggleFollow(userId, !isFollowing, new FollowToggleCallback(this, isFollowing));
			}
		}else if(view == collectionTitle && null != userCabinInfo) {
			// The collection screen gets the full collectlist, not the three-row preview, wrapped
			// and stored under that activity's TAG key.
			WorkCoverResponse model = new WorkCoverResponse();
			model.workCovers = userCabinInfo.collectlist;
			
			Intent intent = new Intent(this, PersonalCollectionActivity.class);
			intent.putExtra(PersonalCollectionActivity.TAG, model);
			startActivity(intent);
		}else if(view == worksTitle && null != userCabinInfo) {
			// The works screen likewise gets the full workslist under its own TAG key.
			WorkCoverPage model = new WorkCoverPage();
			model.workCovers = userCabinInfo.workslist;
			
			Intent intent = new Intent(this, PersonalRelationWorkActivity.class);
			intent.putExtra(PersonalRelationWorkActivity.TAG, model);
			startActivity(intent);
		}else if(view == messageTitle) {
			// This works even before the cabin info loads; the current messageTotal is passed as
			// it stands.
			MyApplication.openMessage(this, MessageType.Personal.ordinal(), userId, 0l, messageTotal);
		}
	}
	
	/**
	 * False when no user is in the session; otherwise compares the session user's id with the
	 * shown one.
	 */
	private boolean isOwnSpace() {
		UserInfo userInfo = ManagerHub.getUserSession().getUserInfo();
		return userInfo != null && userInfo.UserId == userId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == worksList) {
			// The row id, cast to int, is used as the adapter index to find the clicked cover.
			MyApplication.openBookInfo(this, worksAdapter.getItem((int)id).CoverId);
		}else if(parent == collectionList) {
			MyApplication.openBookInfo(this, collectionAdapter.getItem((int)id).CoverId);
		}else if(parent == messageList) {
			// The clicked message model is handed as is to the reply screen.
			MessageViewModel model = messageAdapter.getItem((int)id);
			MyApplication.openMessageReply(this, MessageType.Personal.ordinal(), model);
		}
	}
	
}
