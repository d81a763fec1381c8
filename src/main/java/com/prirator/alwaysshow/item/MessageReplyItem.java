/*
 * Shows one reply under a message and turns taps on its like, report and avatar views into server
 * and navigation calls. setData stores the type ordinal and the reply model, then redraws. onClick
 * reads both, so setData must run before the item is tapped. It follows the same flow as
 * MessageItem, but it calls the reply appraise endpoints and uses the reply report kinds, keyed by
 * ReplyID. Its report tap is not gated by a read-only flag.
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
import com.prirator.alwaysshow.entity.ReplyMessageViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;

import java.util.Date;

/**
 * 消息回复层的一条消息View
 */
public class MessageReplyItem extends LinearLayout implements View.OnClickListener {

	private TextView likeView, reportView;
	private CircularImageView avatar;
	private TextView nicknameView;	//用户昵称
	private TextView timeView;		//回复时间
	private TextView contentView;	//回复内容
	
	/**
	 * Package-visible and read by both updateView and onClick; it stays null until setData.
	 */
	ReplyMessageViewModel replyModel;

	private int replyType;			//此变量控制点赞及举报类型
	
	/**
	 * Chosen by IsLike in updateView: index 0 for not liked, index 1 for liked.
	 */
	private final int[] likeIcons = {
			R.drawable.message_like, 
			R.drawable.message_like_checked
	};
	
	private final ResultCallback appraiseCallback = new MessageReplyLikeListener(this);
	
	/**
	 * There is no single-argument constructor, so the item needs an AttributeSet, as when it is
	 * inflated from XML.
	 */
	public MessageReplyItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MessageReplyItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	final void updateView(){
		ManagerHub.getImageLoaderHelper().displayImage(replyModel.UserPictureUrl, avatar);
		nicknameView.setText(replyModel.Nickname);
		timeView.setText(DateUtils.formatTimeAgo(getContext(), replyModel.CreateTime, new Date()));
		contentView.setText(replyModel.Message);
		likeView.setText(String.valueOf(replyModel.LikeCount));
		
		boolean isLogin = ManagerHub.getServerManager().isLoggedIn();
		likeView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		reportView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
		
		// Resetting the icon on each update keeps a reused row from showing the previous reply's
		// liked state.
		likeView.setCompoundDrawablesWithIntrinsicBounds(replyModel.IsLike ? likeIcons[1] : likeIcons[0], 0, 0, 0);
		ViewUtils.fitCompoundDrawables(likeView);
	}

	private void initView(Context context) {
		// Inflating with a parent attaches the layout under this item and returns the item itself,
		// so the lookups below search it.
		View v = LayoutInflater.from(context).inflate(R.layout.item_message_reply, this);
		// In the layout editor the fields stay null, so setData must not run there.
		if(isInEditMode()){
			return;
		}

		avatar = (CircularImageView) v.findViewById(R.id.image_avatar);
		nicknameView = (TextView) v.findViewById(R.id.label_nickname);
		timeView = (TextView) v.findViewById(R.id.label_datetime);
		contentView = (TextView) v.findViewById(R.id.label_content);
		likeView = (TextView) v.findViewById(R.id.label_like);
		reportView = (TextView) v.findViewById(R.id.label_report);
		
		likeView.setOnClickListener(this);
		reportView.setOnClickListener(this);
		avatar.setOnClickListener(this);
		
		ViewUtils.fitCompoundDrawables(likeView);
	}
	
	public void setData(int type, ReplyMessageViewModel model){
		this.replyType = type;
		this.replyModel = model;
		
		updateView();
	}

	@Override
	public void onClick(View v) {
		if(v == likeView){
			if(!ManagerHub.getServerManager().isLoggedIn()){
				MyApplication.showLoginPrompt(getContext());
				return;
			}
			
			// An already-liked reply sends nothing, and so does a type outside the three known
			// ordinals.
			if(!replyModel.IsLike){
				if(replyType == MessageType.Personal.ordinal()){
					ManagerHub.getServerManager().appraisePersonalReply(replyModel.ReplyID, 
							MessageAppraise.Like.ordinal(), appraiseCallback);
				} else if(replyType == MessageType.Works.ordinal()){
					ManagerHub.getServerManager().appraiseWorksReply(replyModel.ReplyID, 
							MessageAppraise.Like.ordinal(), appraiseCallback);
				} else if(replyType == MessageType.Chapter.ordinal()){
					ManagerHub.getServerManager().appraiseChapterReply(replyModel.ReplyID, 
							MessageAppraise.Like.ordinal(), appraiseCallback);
				}
			}
			
		} else if(v == reportView){
			// Chapter is the fallback for an unknown type; a known type maps to its reply report
			// kind, e.g. the Personal ordinal gives PersonalMessageReply.
			ReportSendType reportType = ReportSendType.Chapter;
			if (replyType == MessageType.Chapter.ordinal()) {
				reportType = ReportSendType.ChapterMessageReply;
			} else if(replyType == MessageType.Personal.ordinal()) {
				reportType = ReportSendType.PersonalMessageReply;
			} else if(replyType == MessageType.Works.ordinal()){
				reportType = ReportSendType.WorksMessageReply;
			}
			
			MyApplication.openReport(getContext(), reportType, replyModel.ReplyID);
			
		} else if(v == avatar){
			MyApplication.openPersonalSpace(getContext(), replyModel.UserId);
		}
	}
}
