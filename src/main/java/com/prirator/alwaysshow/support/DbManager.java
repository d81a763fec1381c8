/*
 * Persists app state in a DbUtils database and in one SharedPreferences file. The access token,
 * user, system config, bookmarks, read chapter ids and read announcement ids go to tables, and the
 * last seen app version goes to preferences. Writes use saveOrUpdate, so saving an entity whose id
 * already exists updates that row. A read marker is a row holding only an id, and finding that row
 * is the whole answer to "was it read". ReadDataManager and UserSession reach this class through
 * ManagerHub for all their persistence.
 */
package com.prirator.alwaysshow.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.entity.Bookmark;
import com.prirator.alwaysshow.entity.ReadActivityAnnData;
import com.prirator.alwaysshow.entity.ReadChapterData;
import com.prirator.alwaysshow.entity.ReadSystemAnnData;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.TokenEntity;
import com.prirator.alwaysshow.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one DbUtils database. init must run before any other method, or dbUtils is null.
 */
public class DbManager {
    private DbUtils dbUtils;

    public void init(Context context) {
        dbUtils = DbUtils.create(context);
        // Lets DbUtils run multi-row calls such as saveOrUpdateAll inside a transaction.
        dbUtils.configAllowTransaction(true);
    }

    public void deleteToken() throws DbException {
        // saveAccessToken always writes the token with id 1, so deleting that id removes the
        // stored token.
        dbUtils.deleteById(TokenEntity.class, 1);
    }

    /**
     * Compares against the value written by saveLastVersion. Until that has run, the empty default
     * is compared, so any non-empty currentVersion counts as new.
     */
    public boolean shouldShowNewFunction(Context context, String currentVersion) {
        SharedPreferences pref = context.getSharedPreferences("SharedPreferencesKey", Context.MODE_PRIVATE);
        String lastVersion = pref.getString("lastVersionkey", "");
        return (!lastVersion.equals(currentVersion));
    }

    public void saveBookmarks(List<Bookmark> bookmarks) throws DbException {
        // ReadDataManager.saveBookmark passes every bookmark it holds on each change, not only the
        // one that changed.
        dbUtils.saveOrUpdateAll(bookmarks);
    }

    public List<Bookmark> getBookmarks() throws DbException {
        // Callers null-check the result before iterating it.
        return dbUtils.findAll(Bookmark.class);
    }

    public void saveReadChapter(long chapterId) throws DbException {
        // Only ChapterId is set, so the row records nothing except that this chapter was read.
        ReadChapterData rcd = new ReadChapterData();
        rcd.ChapterId = chapterId;
        dbUtils.saveOrUpdate(rcd);
    }

    /**
     * Once this version is stored, shouldShowNewFunction returns false for the same version
     * string.
     */
    public void saveLastVersion(Context context, String currentVersion) {
        SharedPreferences pref = context.getSharedPreferences("SharedPreferencesKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lastVersionkey", currentVersion).apply();
        editor.apply();
    }

    public String getToken() throws DbException {
        // Returns null when no token row exists, for example after deleteToken.
        TokenEntity token = dbUtils.findFirst(TokenEntity.class);
        return (token == null) ? null : token.getToken();
    }

    public void saveSystemConfig(SystemConfigEntity sce) {
        try {
            // The table is dropped first so getSystemConfig's findFirst sees only the newest
            // config. A failure is printed and swallowed, so callers get no error and the old
            // config may already be gone.
            dbUtils.dropTable(SystemConfigEntity.class);
            dbUtils.saveOrUpdate(sce);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveAccessToken(String token) throws DbException {
        TokenEntity tokenEntity = new TokenEntity();
        // The fixed id makes each save overwrite the previous token, and deleteToken targets the
        // same id.
        tokenEntity.setId(1);
        tokenEntity.setToken(token);
        dbUtils.saveOrUpdate(tokenEntity);
    }

    public List<Long> getReadChapterIds() throws DbException {
        List<Long> results;
        List<ReadChapterData> list = dbUtils.findAll(ReadChapterData.class);
        // A null result from findAll is passed on as null, not as an empty list, which is why
        // ReadDataManager null-checks readChapterIds.
        if (list == null) {
            results = null;
        } else {
            results = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReadChapterData rcd = list.get(i);
                results.add(rcd.ChapterId);
            }
        }
        return results;
    }

    public SystemConfigEntity getSystemConfig() throws DbException {
        return dbUtils.findFirst(SystemConfigEntity.class);
    }

    public void setSystemAnnRead(long annId) throws DbException {
        ReadSystemAnnData readAnn = new ReadSystemAnnData();
        readAnn.ID = annId;
        dbUtils.saveOrUpdate(readAnn);
    }

    public boolean isSystemAnnRead(long annId) throws DbException {
        // Looks up the row setSystemAnnRead created under this announcement id. Any row found
        // means read.
        ReadSystemAnnData readAnn = dbUtils.findById(ReadSystemAnnData.class, annId);
        return (readAnn != null);
    }

    public void saveUser(UserInfo user) throws DbException {
        dbUtils.saveOrUpdate(user);
    }

    public boolean isActivityAnnRead(long annId) throws DbException {
        // Same scheme as isSystemAnnRead, but using the table for activity announcements.
        ReadActivityAnnData readAnn = dbUtils.findById(ReadActivityAnnData.class, annId);
        return (readAnn != null);
    }

    public void setActivityAnnRead(long annId) throws DbException {
        ReadActivityAnnData readAnn = new ReadActivityAnnData();
        readAnn.ID = annId;
        dbUtils.saveOrUpdate(readAnn);
    }
}
