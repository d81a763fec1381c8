/*
 * Drives the user menu inside an existing root view: the avatar, the login and registration
 * panels, the profile details and the menu items that open activities. bindViews finds the views,
 * makes this view their click handler and enables only the announcement, offline, register and
 * settings items. refresh must then run to match the login state from ServerManager; it toggles
 * the other items, the panels, the register or sign-out label and the alert counts. onClick reads
 * the login state again on each tap, and the register item either opens registration or sends a
 * logout whose reply goes to UserMenuRequestCallback.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.prirator.alwaysshow.AnnouncementActivity;
import com.prirator.alwaysshow.BookmarkActivity;
import com.prirator.alwaysshow.CollectionsActivity;
import com.prirator.alwaysshow.LoginActivity;
import com.prirator.alwaysshow.MemberProfileActivity;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.OfflineActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.RegisterActivity;
import com.prirator.alwaysshow.SpecialAttentionActivity;
import com.prirator.alwaysshow.SystemSettingActivity;
import com.prirator.alwaysshow.entity.UserInfo;
import com.prirator.alwaysshow.item.MainMenuItem;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ViewUtils;

/**
 * Works on views found in rootView rather than on children of its own; VISIBLE and INVISIBLE in
 * refresh come from the View base class.
 */
public class UserMenuView extends View implements View.OnClickListener {

    private View rootView;

    private CircularImageView avatarView;
    private ViewGroup loggedInPanel;
    private TextView nicknameView;
    private TextView pollenView;
    private ViewGroup loggedOutPanel;
    private TextView loginText;
    private MainMenuItem specialAttentionItem;
    private MainMenuItem offlineItem;
    private MainMenuItem collectionsItem;
    private MainMenuItem bookmarkItem;
    private MainMenuItem userIdItem;
    private MainMenuItem settingsItem;
    private MainMenuItem announcementItem;
    private MainMenuItem registerItem;

    /**
     * Package-private so that UserMenuRequestCallback can notify it; it may be null.
     */
    UserMenuListener listener;

    /**
     * rootView must hold every id bound below. refresh is not called here, so the login-dependent
     * state appears only after the first refresh.
     */
    public UserMenuView(Context context, View rootView) {
        super(context);
        bindViews(rootView);
    }

    /**
     * Every item starts disabled; bindViews re-enables the four items that work without a login,
     * and refresh sets the rest.
     */
    private MainMenuItem findMenuItem(View parent, int id) {
        MainMenuItem item = (MainMenuItem)parent.findViewById(id);
        item.setOnClickListener(this);
        item.setEnabled(false);
        return item;
    }

    private void bindViews(View rootView) {
        this.rootView = rootView;
        avatarView = (CircularImageView)this.rootView.findViewById(R.id.avatarImage);
        avatarView.setOnClickListener(this);
        loggedInPanel = (ViewGroup)this.rootView.findViewById(R.id.loggedInView);
        nicknameView = (TextView)this.rootView.findViewById(R.id.nicknameText);
        pollenView = (TextView)this.rootView.findViewById(R.id.pollenText);
        loggedOutPanel = (ViewGroup)this.rootView.findViewById(R.id.loginRegisterView);
        loginText = (TextView)this.rootView.findViewById(R.id.loginText);
        specialAttentionItem = findMenuItem(this.rootView, R.id.menuItemSpecialAttention);
        offlineItem = findMenuItem(this.rootView, R.id.menuItemOffline);
        collectionsItem = findMenuItem(this.rootView, R.id.menuItemCollections);
        bookmarkItem = findMenuItem(this.rootView, R.id.menuItemBookmark);
        userIdItem = findMenuItem(this.rootView, R.id.menuItemUserId);
        settingsItem = findMenuItem(this.rootView, R.id.menuItemSettings);
        announcementItem = findMenuItem(this.rootView, R.id.menuItemAnnouncement);
        registerItem = findMenuItem(this.rootView, R.id.menuItemRegister);

        // The login text and the avatar share this click handler, and onClick tells them apart by
        // reference.
        loginText.setOnClickListener(this);
        announcementItem.setEnabled(true);
        offlineItem.setEnabled(true);
        registerItem.setEnabled(true);
        settingsItem.setEnabled(true);

        ViewUtils.fitCompoundDrawables(pollenView);
    }

    private void openActivity(Class activityClass) {
        getContext().startActivity(new Intent(getContext(), activityClass));
    }

    /**
     * Call after binding and whenever the login state or the profile may have changed. The four
     * login-only items are enabled only while logged in.
     */
    public void refresh() {
        boolean online = ManagerHub.getServerManager().isLoggedIn();
        specialAttentionItem.setEnabled(online);
        collectionsItem.setEnabled(online);
        bookmarkItem.setEnabled(online);
        userIdItem.setEnabled(online);
        // INVISIBLE, not GONE, keeps the space of both panels reserved, so swapping them does not
        // shift the layout.
        loggedInPanel.setVisibility(online ? VISIBLE : INVISIBLE);
        loggedOutPanel.setVisibility(online ? INVISIBLE : VISIBLE);
        // The same item serves as sign-out while logged in; onClick checks the same state to
        // choose its action.
        registerItem.setText(online ? R.string.signOutLabel : R.string.registerLabel);

        // The announcement alert is updated in both states.
        announcementItem.setAlert(ManagerHub.getUserSession().getAnnouncementAlert());

        if (online) {
            UserInfo profile = ManagerHub.getUserSession().getUserInfo();
            // If logged in but no profile is cached, the avatar, nickname, pollen and alert badges
            // are left as they were.
            if (profile != null) {
                ManagerHub.getImageLoaderHelper().displayAvatar(profile.UserPicutureUrl, avatarView);
                nicknameView.setText(profile.Nickname);
                pollenView.setText(String.valueOf(profile.NowPollen));

                // Badge counts for collections and special attention come from ReadDataManager.
                collectionsItem.setAlert(ManagerHub.getReadDataManager().getCollectionsAlert());
                specialAttentionItem.setAlert(ManagerHub.getReadDataManager().getSpecialAttentionAlert());

            }
        }
        else {
            ManagerHub.getImageLoaderHelper().displayAvatar("", avatarView);
            nicknameView.setText("");

            // Logged out, both login-only badges are reset to 0.
            collectionsItem.setAlert(0);
            specialAttentionItem.setAlert(0);
        }

    }

    @Override
    public void onClick(View v) {
        // The login state is read again here rather than kept, so a tap after a logout made
        // elsewhere still takes the right branch.
        boolean online = ManagerHub.getServerManager().isLoggedIn();

        if (v == avatarView) {
            if (online) {
                openActivity(MemberProfileActivity.class);
            }
            else {
                openActivity(LoginActivity.class);
            }
        }
        else if (v == loginText) {
            // While logged in, a tap on the login text does nothing.
            if (!online) {
                openActivity(LoginActivity.class);
            }
        }
        else if (v == specialAttentionItem) {
            // refresh disables the login-only items while logged out, so their branches normally
            // run only after a login.
            openActivity(SpecialAttentionActivity.class);
        }
        else if (v == offlineItem) {
            openActivity(OfflineActivity.class);
        }
        else if (v == collectionsItem) {
            openActivity(CollectionsActivity.class);
        }
        else if (v == bookmarkItem) {
            openActivity(BookmarkActivity.class);
        }
        else if (v == userIdItem) {
            UserInfo profile = ManagerHub.getUserSession().getUserInfo();
            // Without a cached profile there is no user id to open yet.
            if (profile != null) {
                MyApplication.openPersonalSpace(getContext(), profile.UserId);
            }
        }
        else if (v == settingsItem) {
            openActivity(SystemSettingActivity.class);
        }
        else if (v == announcementItem) {
            openActivity(AnnouncementActivity.class);
        }
        else if (v == registerItem) {
            if (online) {
                // The result arrives in UserMenuRequestCallback, which notifies the listener on
                // success or clears the state and refreshes on a 403.
                ManagerHub.getServerManager().logout(new UserMenuRequestCallback(this));
            }
            else {
                openActivity(RegisterActivity.class);
            }
        }
    }

    /**
     * The listener's onLoggedOut is called after a successful logout.
     */
    public void setOnListener(UserMenuListener listener) {
        this.listener = listener;
    }
}
