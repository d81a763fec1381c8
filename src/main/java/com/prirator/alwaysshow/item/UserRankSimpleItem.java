/*
 * A compact ranking row with an avatar, a nickname, and either a medal badge for the top three or
 * the works subtype. setIsShowRank chooses between badge and subtype. bind stores the position and
 * data through BaseItem and then calls refresh, which draws only for UsersRankViewModel data.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.entity.UsersRankViewModel;

//排名列表Item
public class UserRankSimpleItem extends BaseItem<Object> {
	/**
	 * One badge per place from first to third, indexed by the zero-based position.
	 */
	private final int[] badgeIcons = {
			R.drawable.rank_badge_one, 
			R.drawable.rank_badge_two, 
			R.drawable.rank_badge_three
	};
	
	private CircularImageView avatar;
	private TextView rankView;
	private TextView nicknameView;
	private ImageView rankBadge;
	private TextView worksTypeView;
	
	private boolean showRank;
	
	public UserRankSimpleItem(Context context) {
		super(context);
	}

	public UserRankSimpleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UserRankSimpleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_home_rank_single, this);
		if(isInEditMode()){
			return;
		}
		nicknameView = (TextView) v.findViewById(R.id.label_rank_nickname);
		avatar = (CircularImageView)v.findViewById(R.id.avatar);
		rankView = (TextView) v.findViewById(R.id.label_extra);
		rankBadge = (ImageView) v.findViewById(R.id.image_rank_badge);
		worksTypeView = (TextView) v.findViewById(R.id.label_type);
	}

	@Override
	public void bind(int position, Object user) {
		super.bind(position, user);
		refresh();
	}
	
	/**
	 * Only stores the flag. It takes effect on the next refresh, so call it before bind.
	 */
	public void setIsShowRank(boolean show){
		this.showRank = show;
	}

	@Override
	public void refresh() {
		if(data instanceof UsersRankViewModel){
			UsersRankViewModel rankedUser = (UsersRankViewModel) data;
			
			ManagerHub.getImageLoaderHelper().displayImage(rankedUser.PictureUrl, avatar);
			nicknameView.setText(rankedUser.Nickname);
			// The rank text is still filled in even though the label is hidden on the next line.
			int rank = position + 1;
			rankView.setText(String.valueOf(rank));
			rankView.setVisibility(View.GONE);//封印这个项
			// Only positions 0 to 2 have a badge; from position 3 the background is left as it
			// was, and the line below hides the badge.
			if(position < badgeIcons.length){
				rankBadge.setBackgroundResource(badgeIcons[position]);
			}
			// Shown only when showRank is on and position is below 3, e.g. position 1 shows the
			// second badge, while position 5 or showRank off hides it.
			rankBadge.setVisibility(showRank && position < badgeIcons.length ? View.VISIBLE : View.GONE);
			// INVISIBLE keeps the type label's space in rank mode; the subtype text is only looked
			// up when the label is shown.
			worksTypeView.setVisibility(showRank ? View.INVISIBLE : View.VISIBLE);
			if(!showRank){
				worksTypeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(rankedUser.WorksType,  
						rankedUser.WorksSubType));
			}
		}
	}

}
