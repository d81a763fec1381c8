/*
 * Lets the user edit their profile text. showContent fills the field from the session's user info,
 * the save button sends the field's text with a MemberInfoSaveCallback, and fetchProfile requests
 * fresh user info with its own callback.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirator.alwaysshow.entity.UserInfo;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * 修改個人資料訊息
 *
 */
public class MemberInfoEditorActivity extends BaseActivity implements View.OnClickListener {
    private EditText profileEditText;
    private Button saveButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.edit_user_profile);
        initTitleBar(null, getString(R.string.user_desc), true);
        profileEditText = (EditText) findViewById(R.id.profile_info_edit_view);
        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // 顯示
        showContent();
    }

    @Override
    protected void showContent() {
        super.showContent();
        UserInfo user = ManagerHub.getUserSession().getUserInfo();
        // Assumes a logged-in session; with no user info this line throws.
        profileEditText.setText(user.Profile);

    }

    /**
     * 按鈕動作
     */
    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            saveProfile();
        }
    }

    private void saveProfile() {
        // 修改會員資料
        String profile = profileEditText.getText().toString();
        ManagerHub.getServerManager().updateProfile(profile,
                new MemberInfoSaveCallback(this));
    }

    /**
     * 查詢個人資訊
     */
    final void fetchProfile() {
        ManagerHub.getServerManager().fetchUserInfo(
                new MemberInfoFinishCallback(this));
    }
}
