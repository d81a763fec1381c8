/*
 * Shows one followed user: an avatar loaded through the image loader's avatar call, the nickname,
 * and a dot shown only when HasNewUpdate is true. initView inflates the layout and caches the
 * three child views. bind stores the model, and refresh redraws all three views from it.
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
import com.prirator.alwaysshow.entity.FollowUserViewModels;
import com.prirator.alwaysshow.support.ManagerHub;

public class FollowUserItem extends BaseItem<FollowUserViewModels> {
    private static final String TAG = ChapterItem.class.getSimpleName();
    private CircularImageView avatar;
    private TextView nicknameText;
    private ImageView newUpdateDot;
    private FollowUserViewModels user;


    public FollowUserItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FollowUserItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * Reads user, which only bind sets, so calling refresh before bind has no model.
     */
    private void updateViews(){
        ManagerHub.getImageLoaderHelper()
                .displayAvatar(user.UserPictureUrl, avatar);
        nicknameText.setText(user.Nickname);
        // Uses GONE rather than INVISIBLE, so the dot takes no space when there is no new update.
        newUpdateDot.setVisibility(user.HasNewUpdate ? VISIBLE : GONE);
    }

    @Override
    protected void initView() {
        // Inflated with no parent and then added, so the layout root's own layout_ attributes are
        // not applied.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_follow_user, null);
        addView(convertView);
        avatar = (CircularImageView) convertView.findViewById(R.id.item_follow_user_avatar);
        nicknameText = (TextView) convertView.findViewById(R.id.item_follow_user_nickname);
        newUpdateDot = (ImageView) convertView.findViewById(R.id.item_follow_user_new_update_dot);
    }


    @Override
    public void bind(int position, FollowUserViewModels data) {
        super.bind(position, data);
        this.user = data;
        refresh();
    }



    @Override
    public void refresh(){
        updateViews();
    }


}
