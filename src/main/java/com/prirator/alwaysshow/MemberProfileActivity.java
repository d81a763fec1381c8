/*
 * Shows the user's profile page (avatar, nickname, account name, profile text, area code and
 * phone) from the session's user info, and opens the phone and profile editors from their rows.
 * Tapping the avatar opens a popup offering camera or gallery. PhotoPicker receives
 * onActivityResult and hands the cropped result back through onIntentReceived, which decodes it,
 * shows it and uploads it as a JPEG. pickedAvatar keeps the chosen bitmap, so later showContent
 * calls display it instead of the remote picture.
 */
package com.prirator.alwaysshow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.prirator.alwaysshow.entity.UserInfo;
import com.prirator.alwaysshow.support.IntentCallback;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.support.PhotoPicker;
import com.prirator.alwaysshow.util.BitmapUtils;
import com.prirator.alwaysshow.util.ImageData;
import com.prirator.alwaysshow.util.ScreenUtil;
import com.prirator.alwaysshow.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 修改個人資料內容
 *
 */
public class MemberProfileActivity extends BaseActivity implements View.OnClickListener, IntentCallback {
    /**
     * Index 0 colours ordinary account names; index 1 colours names that match the pattern in
     * showAccountName.
     */
    private int[] nameColors = new int[] {R.color.normal_text, R.color.oran_color_fffdc659 };

    CircularImageView avatarView;
    private TextView nicknameText;
    private TextView accountText;
    private TextView profileText;
    private TextView areaPhoneText;
    private ViewGroup phoneEntry;
    private ViewGroup infoEntry;
    /**
     * Created on the first avatar tap, reused afterwards, and dismissed in onPause.
     */
    PopupWindow menuPopup;
    // 照片
    Bitmap pickedAvatar;
    PhotoPicker photoPicker;
    // 個人資料
    private UserInfo userInfo;

    /**
     * The popup is built only once, with camera then gallery as its rows, half the screen wide and
     * as tall as its content. Later calls only show the existing popup below the anchor.
     */
    private void showPhotoMenu(View anchor) {
        if (menuPopup == null) {
            ArrayList<String> photos = new ArrayList<String>();
            photos.add(this.getString(R.string.select_camera));
            photos.add(this.getString(R.string.select_gallery));
            ListView listView = new ListView(this);
            listView.setBackgroundColor(getResources().getColor(R.color.card_background));
            listView.setAdapter(new MemberProfileChoiceAdapter(this,
                    this, R.layout.choice_image, R.id.text_view, photos));
            menuPopup = ViewUtils.createSizedPopupWindow(
                    listView, ScreenUtil.getScreenWidth(this) / 2, WindowManager.LayoutParams.WRAP_CONTENT);
            listView.setOnItemClickListener(new MemberProfileOptionClickListener(this));
        }
        menuPopup.showAsDropDown(anchor);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_profile);
        initTitleBar(null, getString(R.string.user_profile), true);
        avatarView = (CircularImageView) findViewById(R.id.profile_avatar_view);
        nicknameText = (TextView) findViewById(R.id.profile_nickname);
        accountText = (TextView) findViewById(R.id.profile_account);
        profileText = (TextView) findViewById(R.id.profile_desc);
        areaPhoneText = (TextView) findViewById(R.id.profile_phone);
        phoneEntry = (ViewGroup) findViewById(R.id.profile_phone_entry);
        infoEntry = (ViewGroup) findViewById(R.id.profile_desc_entry);
        avatarView.setOnClickListener(this);
        // PhotoPicker gets this activity both as context and as IntentCallback, so picked images
        // come back through onIntentReceived.
        photoPicker = new PhotoPicker(this, this);
        phoneEntry.setOnClickListener(this);
        infoEntry.setOnClickListener(this);
    }

    @Override
    public void onIntentReceived(Intent data) {
        // 取得圖像
        Uri src = com.soundcloud.android.crop.Crop.getOutput(data);
        // If decoding fails (an IOException, or no bitmap on the older platforms), nothing is
        // shown or uploaded.
        try {
            pickedAvatar = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), src);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (pickedAvatar == null) {
            return;
        }
        // The picked bitmap is shown at once, before the upload result is known.
        avatarView.setImageBitmap(pickedAvatar);
        // 儲存圖像
        uploadPickedAvatar();
    }

    /**
     * 更變照片
     */
    private void uploadPickedAvatar() {
        // data stays null when no bitmap is held; in this class the upload is only reached after
        // onIntentReceived has checked the bitmap for null.
        ImageData data = null;
        if (pickedAvatar != null) {
            String compressFileName = "headIcon.jpg";
            data = BitmapUtils.compressBitmap(pickedAvatar,
                    Bitmap.CompressFormat.JPEG, compressFileName);
        }
        ManagerHub
                .getServerManager()
                .uploadAvatar(data,
                new AvatarUploadCallback(this));
    }

    /**
     * 查詢個人資訊
     */
    final void fetchUserInfo() {
        // Asks the server for fresh user info; the result goes to an AvatarUserInfoCallback
        // holding this activity.
        ManagerHub.getServerManager().fetchUserInfo(
                new AvatarUserInfoCallback(this));
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // 顯示
        showContent();
    }

    @Override
    protected void reloadOnRestart() {
        // 重新加载数据
        super.reloadOnRestart();
        // 顯示
        showContent();
    }

    private void showAccountName(TextView view) {
        String regex = "^[a-zA-Z][a-zA-Z0-9]{1,}@[a-zA-Z0-9]{1,}";
        if (userInfo.UserName.matches(regex)) {
            String name = userInfo.UserName.split("@")[0];
            view.setText(getString(R.string.msg_self_user, name));
            view.setTextColor(getResources().getColor(nameColors[1]));
        } else {
            view.setText(userInfo.UserName);
            view.setTextColor(getResources().getColor(nameColors[0]));
        }
    }

    /**
     * 頁面顯示
     */
    @Override
    protected void showContent() {
        super.showContent();
        // The session's user info is read again on every display; when it is null, the fields keep
        // what they showed before.
        userInfo = ManagerHub.getUserSession().getUserInfo();
        if (userInfo != null) {
            nicknameText.setText(userInfo.Nickname);
            showAccountName(accountText);
            // 個人資訊
            profileText.setText(userInfo.Profile);
            // Missing parts become empty strings around one space, so an AreaCode of "+886" with a
            // null Phone shows "+886 ".
            String areaPhone = (userInfo.AreaCode == null ? "" : userInfo.AreaCode) + " "
                    + (userInfo.Phone == null ? "" : userInfo.Phone);
            areaPhoneText.setText(areaPhone);
            // 個人圖像
            if (pickedAvatar == null) {
                ManagerHub.getImageLoaderHelper().displayImage(
                        userInfo.UserPicutureUrl,
                        avatarView);
            } else {
                avatarView.setImageBitmap(pickedAvatar);
            }
        }
    }

    /**
     * 按鈕事件
     */
    @Override
    public void onClick(View v) {
        // Focus is cleared before any click is handled.
        clearCurrentFocus();
        if (v == avatarView) {
            showPhotoMenu(v);
        } else if (v == phoneEntry) {
            Intent intent = new Intent(this,
                    MemberPhoneEditorActivity.class);
            startActivity(intent);
        } else if (v == infoEntry) {
            Intent intent = new Intent(this,
                    MemberInfoEditorActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Every result is passed on to the picker after the base class has seen it.
        photoPicker.handleActivityResult(requestCode, resultCode, result);
    }

    @Override
    protected void onPause() {
        // The popup is dismissed before the base pause, so it is not left open while the page is
        // paused.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        super.onPause();
    }
}
