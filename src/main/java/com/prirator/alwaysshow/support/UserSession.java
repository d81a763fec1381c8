package com.prirator.alwaysshow.support;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.entity.UserInfo;

/**
 * Holds the signed-in user and two counts in memory. setUser also persists the user.
 */
public class UserSession {
    private UserInfo user;
    private int visibleCount;
    private int hiddenCount;

    public void clearUser() {
        user = null;
    }

    public void setNewAnnounceCounts(int visibleCount, int hiddenCount) {
        this.visibleCount = visibleCount;
        this.hiddenCount = hiddenCount;
    }

    public void setUserInfo(UserInfo user) {
        this.user = user;
        try {
            // The user is saved at once. A database failure is only logged, and the in-memory user
            // stays set.
            ManagerHub.getDbManager().saveUser(this.user);
        } catch (DbException e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    public UserInfo getUserInfo() {
        return user;
    }

    public int getAnnouncementAlert() {
        return visibleCount + hiddenCount;
    }

    public int getActivityAnnouncementCount() {
        return visibleCount;
    }

    public int getSystemAnnouncementCount() {
        return hiddenCount;
    }
}
