/*
 * Service locator that keeps one lazily created instance of each app manager in static fields for
 * the life of the process. Getters only construct the objects. DbManager, ImageLoaderHelper and
 * ReadDataManager still need their own init calls. ReadDataManager.init reads through
 * getDbManager, so DbManager.init has to run before it. clearUserData combines three managers to
 * sign the user out.
 */
package com.prirator.alwaysshow.support;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.BaseActivity;
import com.prirator.alwaysshow.download.OfflineDownloadManager;
import com.prirator.alwaysshow.download.WorksDownloadManager;
import com.prirator.alwaysshow.server.ServerApi;

public class ManagerHub {
    private static ServerApi serverManager;
    private static UserSession userSession;
    private static ReadDataManager readDataManager;
    private static ImageLoaderHelper imageLoaderHelper;
    private static SystemConfigManager systemConfigManager;
    private static DbManager dbManager;
    private static OfflineDownloadManager downloadManager;
    private static WorksDownloadManager downloadTaskManager;

    /**
     * Every getter follows the same pattern: null check, construct, return. The first caller
     * decides when construction happens.
     */
    public static ServerApi getServerManager() {
        if (serverManager == null) {
            serverManager = new ServerApi();
        }
        return serverManager;
    }

    public static UserSession getUserSession() {
        if (userSession == null) {
            userSession = new UserSession();
        }
        return userSession;
    }

    public static ReadDataManager getReadDataManager() {
        if (readDataManager == null) {
            readDataManager = new ReadDataManager();
        }
        return readDataManager;
    }

    public static ImageLoaderHelper getImageLoaderHelper() {
        if (imageLoaderHelper == null) {
            imageLoaderHelper = new ImageLoaderHelper();
        }
        return imageLoaderHelper;
    }

    public static SystemConfigManager getSystemConfigManager() {
        if (systemConfigManager == null) {
            systemConfigManager = new SystemConfigManager();
        }
        return systemConfigManager;
    }

    public static DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DbManager();
        }
        return dbManager;
    }

    public static OfflineDownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new OfflineDownloadManager();
        }
        return downloadManager;
    }

    public static WorksDownloadManager getDownloadTaskManager() {
        if (downloadTaskManager == null) {
            downloadTaskManager = new WorksDownloadManager();
        }
        return downloadTaskManager;
    }

    /**
     * Signs out: removes the stored token, forgets the user and clears the update lists. Read
     * chapters and bookmarks are kept.
     */
    public static void clearUserData() {
        try {
            // Token deletion runs first. If it throws, the user and the update lists are left
            // untouched because the remaining steps are skipped.
            ManagerHub.getDbManager().deleteToken();
            ManagerHub.getUserSession().clearUser();
            ManagerHub.getReadDataManager().clearUpdateLists();
            BaseActivity.overriddenFlag = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
