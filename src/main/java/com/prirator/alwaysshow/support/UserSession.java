/*
 * getUserInfo returns null before the first setUserInfo and after clearUser. getAnnouncementAlert
 * sums the two counts that setNewAnnounceCounts always sets together.
 */
package com.prirator.alwaysshow.support;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.entity.UserInfo;

/**
 * Holds the signed-in user and the new activity and system announcement counts in memory. setUserInfo
 * also persists the user.
 */
public class UserSession {
    private UserInfo user;
    private int activityAnnCount;
    private int systemAnnCount;

    public void clearUser() {
        user = null;
    }

    public void setNewAnnounceCounts(int activityAnnCount, int systemAnnCount) {
        this.activityAnnCount = activityAnnCount;
        this.systemAnnCount = systemAnnCount;
    }

    public void setUserInfo(UserInfo user) {
        // The user is kept in memory before saving, so a failed save is only logged and the
        // session still returns the new user.
        this.user = user;
        try {
            ManagerHub.getDbManager().saveUser(this.user);
        } catch (DbException e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    public UserInfo getUserInfo() {
        return user;
    }

    public int getAnnouncementAlert() {
        // For example, 2 activity and 3 system announcements give 5.
        return activityAnnCount + systemAnnCount;
    }

    public int getActivityAnnouncementCount() {
        return activityAnnCount;
    }

    public int getSystemAnnouncementCount() {
        return systemAnnCount;
    }
}
