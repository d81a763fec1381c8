/*
 * A list row showing a user's avatar, nickname and received pollen count. initView overrides a
 * BaseItem hook, inflates the layout and hides the extra label. bind passes the position and model
 * to BaseItem and then calls refresh, which reads the inherited data field.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.entity.UserViewModels;

//列表中的用户信息Item
public class UserListItem extends BaseItem<UserViewModels> {
	
	private CircularImageView avatar;
	private TextView nicknameView;
	private TextView pollenCountView, extraView;

	public UserListItem(Context context) {
		super(context);
	}
	
	public UserListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UserListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_user_list, this);
		if(isInEditMode()){
			return;
		}
		
		avatar = (CircularImageView) v.findViewById(R.id.image_user_avatar);
		nicknameView = (TextView) v.findViewById(R.id.label_user_nickname);
		pollenCountView = (TextView) v.findViewById(R.id.label_pollen_count);
		extraView = (TextView) v.findViewById(R.id.label_extra);
		
		// Hidden here because this row has no use for it; UserRankItem inflates the same layout
		// and shows its rank in that label.
		extraView.setVisibility(View.GONE);
		ViewUtils.fitCompoundDrawables(pollenCountView);
	}
	
	@Override
	public void bind(int position, UserViewModels user){
		super.bind(position, user);
		// refresh reads the inherited data set through super.bind, so it must run after that call.
		refresh();
	}

	@Override
	public void refresh() {
		ManagerHub.getImageLoaderHelper().displayImage(data.UserPictureUrl, avatar);
		nicknameView.setText(data.Nickname);
		pollenCountView.setText(String.valueOf(data.ReceivePollenCount));
	}

}
