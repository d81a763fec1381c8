/*
 * Shows one message in a chapter, works or personal-space message list and turns taps on it into
 * server and navigation calls. setData stores the read-only flag, the message type ordinal and the
 * model, then updateView copies the model into the inflated views. onClick reads the model, so
 * setData must run before the item can be tapped. A like is sent through appraiseCallback only
 * when the user is logged in and the message is not already liked. The reply and report taps do
 * nothing when readOnly is set. updateView is package-visible and final, so code in this package
 * can redraw the item after it changes the model.
 */
package com.prirator.alwaysshow.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DateUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.entity.Enum.MessageAppraise;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.entity.Enum.ReportSendType;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;

import java.util.Date;

//章节、作品、个人主页中的消息Item
public class MessageItem extends LinearLayout implements View.OnClickListener{
	/**
	 * Compared against MessageType ordinals, so it must equal Personal, Works or Chapter for like
	 * and report to pick a matching endpoint or report kind.
	 */
	private int messageType;
	private boolean readOnly;
	MessageViewModel messageModel;
	
	private CircularImageView avatar;
	private TextView nicknameView, timeView, contentView;
	private TextView likeView, replyCountView, reportView;
	
	/**
	 * Indexed by the model's IsLike flag: index 0 when not liked, index 1 when liked.
	 */
	private final int[] likeIcons = {
			R.drawable.message_like, 
			R.drawable.message_like_checked
	};
	
	/**
	 * One callback per item, built with this item and shared by all three appraise calls below.
	 */
	private final ResultCallback appraiseCallback = new MessageLikeListener(this);

	
	public MessageItem(Context context) {
		super(context);
		initView();
	}
	
	public MessageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MessageItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// attachToRoot true adds the layout under this LinearLayout and returns this view, so the
		// lookups in bindViews search the item itself.
		View v = inflater.inflate(R.layout.item_message, this, true);
		bindViews(v);
	}
	
	private void bindViews(View v){
		// In the layout editor the fields stay null, so updateView must not run there.
		if(isInEditMode()){
			return;
		}
		avatar = (CircularImageView) v.findViewById(R.id.image_avatar);
		nicknameView = (TextView) v.findViewById(R.id.label_nickname);
		timeView = (TextView) v.findViewById(R.id.label_datetime);
		contentView = (TextView) v.findViewById(R.id.label_content);
		likeView = (TextView) v.findViewById(R.id.label_like);
		replyCountView = (TextView) v.findViewById(R.id.label_reply_count);
		reportView = (TextView) v.findViewById(R.id.label_report);
		
		avatar.setOnClickListener(this);
		likeView.setOnClickListener(this);
		replyCountView.setOnClickListener(this);
		reportView.setOnClickListener(this);
		
		ViewUtils.fitCompoundDrawables(replyCountView);
		ViewUtils.fitCompoundDrawables(likeView);
	}
	
	final void updateView(){
		ManagerHub.getImageLoaderHelper().displayImage(messageModel.UserPictureUrl, avatar);
		nicknameView.setText(messageModel.Nickname);
		// Elapsed time is measured against the clock at update time; the text stays fixed until
		// updateView runs again.
		timeView.setText(DateUtils.formatTimeAgo(getContext(), messageModel.CreateTime, new Date()));
		contentView.setText(messageModel.Message);
		likeView.setText(String.valueOf(messageModel.LikeCount));
		replyCountView.setText(String.valueOf(messageModel.MessageReplyCount));
		
		// Like and report are hidden for guests; onClick still checks login again for a tap on
		// like.
		boolean isLogin = ManagerHub.getServerManager().isLoggedIn();
		likeView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		reportView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		
		// The left drawable is reset on every update, so a reused item never keeps the previous
		// message's liked icon.
		likeView.setCompoundDrawablesWithIntrinsicBounds(likeIcons[messageModel.IsLike ? 1 : 0], 0, 0, 0);
		ViewUtils.fitCompoundDrawables(likeView);
	}
	
	/**
	 * readOnly and messageType affect only clicks; the drawn views depend on the model alone.
	 */
	public void setData(boolean readOnly, int messageType, MessageViewModel model){
		this.readOnly = readOnly;
		this.messageType = messageType;
		this.messageModel = model;
		
		updateView();
	}

	@Override
	public void onClick(View v) {
		if(v == likeView){
			if(!ManagerHub.getServerManager().isLoggedIn()){
				MyApplication.showLoginPrompt(getContext());
				return;
			}
			
			// A message that is already liked sends nothing, and so does a type that matches none
			// of the three ordinals.
			if(!messageModel.IsLike){
				if(messageType == MessageType.Personal.ordinal()){
					ManagerHub.getServerManager().appraisePersonalMessage(messageModel.MessageID, 
							MessageAppraise.Like.ordinal(), appraiseCallback);
				} else if(messageType == MessageType.Works.ordinal()){
					ManagerHub.getServerManager().appraiseWorksMessage(messageModel.MessageID, 
							MessageAppraise.Like.ordinal(), appraiseCallback);
				} else if(messageType == MessageType.Chapter.ordinal()){
					ManagerHub.getServerManager().appraiseChapterMessage(messageModel.MessageID, 
							MessageAppraise.Like.ordinal(), appraiseCallback);
				}
			}
			
		} else if(v == replyCountView){
			if(!readOnly){
				MyApplication.openMessageReply(getContext(), messageType, messageModel);
			}
			
		}  else if(v == reportView){
			if(!readOnly){
				// Chapter is the fallback when messageType matches no known ordinal; otherwise
				// each type maps to its message report kind, e.g. the Works ordinal gives
				// WorkMessage.
				ReportSendType reportType = ReportSendType.Chapter;
				if (messageType == MessageType.Chapter.ordinal()) {
					reportType = ReportSendType.ChapterMessage;
				} else if(messageType == MessageType.Personal.ordinal()) {
					reportType = ReportSendType.PersonalMessage;
				} else if(messageType == MessageType.Works.ordinal()){
					reportType = ReportSendType.WorkMessage;
				}
				
				MyApplication.openReport(getContext(), reportType, messageModel.MessageID);
			}
			
		} else if(v == avatar){
			// Avatar taps open the poster's space even when the item is read-only.
			MyApplication.openPersonalSpace(getContext(), messageModel.UserId);
		}
	}
}
