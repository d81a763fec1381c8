/*
 * A ranked-user row that reuses the user list layout: the pollen label shows the ranked count and
 * the extra label shows the rank. bind stores the position and data through BaseItem and then
 * calls refresh. refresh draws only when data is a UsersRankViewModel.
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
import com.prirator.alwaysshow.entity.UsersRankViewModel;

//用户排行列表的Item
public class UserRankItem extends BaseItem<Object> {
	
	private CircularImageView avatar;
	private TextView countView, rankView;
	private TextView nicknameView;
	
	public UserRankItem(Context context) {
		super(context);
	}

	public UserRankItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UserRankItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * One-based rank from the inherited zero-based position, e.g. position 0 shows rank 1.
	 */
	private int getRank(){
		return position + 1;
	}

	@Override
	protected void initView() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_user_list, this);
		if(isInEditMode()){
			return;
		}
		
		avatar = (CircularImageView) v.findViewById(R.id.image_user_avatar);
		nicknameView = (TextView) v.findViewById(R.id.label_user_nickname);
		countView = (TextView) v.findViewById(R.id.label_pollen_count);
		rankView = (TextView) v.findViewById(R.id.label_extra);
		
		ViewUtils.fitCompoundDrawables(countView);
	}

	@Override
	public void bind(int position, Object user) {
		super.bind(position, user);
		refresh();
	}

	@Override
	public void refresh() {
		// Data of any other type, including null, leaves the row as it was.
		if(data instanceof UsersRankViewModel){
			UsersRankViewModel rankedUser = (UsersRankViewModel) data;
			
			ManagerHub.getImageLoaderHelper().displayImage(rankedUser.PictureUrl, avatar);
			nicknameView.setText(rankedUser.Nickname);
			countView.setText(String.valueOf(rankedUser.Count));
			rankView.setText(String.valueOf(getRank()));
		}
	}
}
