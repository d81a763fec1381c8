/*
 * Keeps reading state in memory and mirrors the persistent parts through DbManager. init loads
 * bookmarks into a map keyed by cover id and read chapter ids into a list. markChapterRead and
 * saveBookmark update memory first and then write to the database. The update lists come only from
 * saveNewUpdateCounts and drive the alert counts and the updated checks. Rank lists are never
 * persisted; they stay in maps keyed by the four query values.
 */
package com.prirator.alwaysshow.support;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.Bookmark;
import com.prirator.alwaysshow.entity.Enum.EnumComicSubType;
import com.prirator.alwaysshow.entity.Enum.EnumIllustrationSubType;
import com.prirator.alwaysshow.entity.Enum.EnumNovelSubType;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.entity.Enum.VerifyEnum;
import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.entity.WorksRankViewModels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory reading state: resource lookups, bookmarks, read chapter ids, the ids of collected works
 * and followed users with updates, and rank results keyed by query. init must run before any type or
 * verify status lookup, because it builds those maps.
 */
public class ReadDataManager {
    public static String TAG = ReadDataManager.class.getSimpleName();

    /**
     * Work type ordinals in the order getWorkTypeIds returns them: ALL, Comic, OriginalNovel,
     * Illustration.
     */
    private ArrayList<Integer> workTypeIds;
    /**
     * Work type ordinal to name string resource id.
     */
    private HashMap<Integer, Integer> workTypeNames;
    /**
     * The outer key is a work type ordinal, with entries only for Comic, OriginalNovel and
     * Illustration, not ALL. The inner map goes from subtype index to name resource id.
     */
    private HashMap<Integer, HashMap<Integer, Integer>> subTypeNames;
    /**
     * Verify status index to name resource id.
     */
    private HashMap<Integer, Integer> verifyStatusNames;
    /**
     * Replaced wholesale by saveNewUpdateCounts and possibly null afterwards. Every reader below
     * null-checks them.
     */
    private ArrayList<Long> updatedCoverIds = new ArrayList<>();
    private ArrayList<Long> updatedUserIds = new ArrayList<>();
    /**
     * One bookmark per cover id. saveBookmark updates an existing entry in place.
     */
    private Map<Long, Bookmark> bookmarks = new HashMap<>();
    private List<Long> readChapterIds = new ArrayList<>();
    /**
     * Entries stay until overwritten under the same key; nothing expires them.
     */
    private HashMap<String, List<WorksRankViewModels>> worksRankCache = new HashMap<>();
    private HashMap<String, List<UsersRankViewModel>> usersRankCache = new HashMap<>();

    private String buildRankKey(int rankType, int dateType, int worksType, int worksSubType) {
        // Joins the four ints with underscores, so (1, 2, 3, 0) gives "1_2_3_0". An int never
        // contains an underscore, so distinct tuples give distinct keys.
        return rankType + "_" + dateType + "_" + worksType + "_" + worksSubType;
    }

    /**
     * Builds every lookup map from enum ordinals and index() values. A repeat call replaces all
     * the maps with new ones.
     */
    private void initResources() {
        workTypeIds = new ArrayList<>();
        workTypeIds.add(EnumWorksType.ALL.ordinal());
        workTypeIds.add(EnumWorksType.Comic.ordinal());
        workTypeIds.add(EnumWorksType.OriginalNovel.ordinal());
        workTypeIds.add(EnumWorksType.Illustration.ordinal());

        workTypeNames = new HashMap<>();
        workTypeNames.put(EnumWorksType.ALL.ordinal(), R.string.filter_all);
        workTypeNames.put(EnumWorksType.Comic.ordinal(), R.string.filter_comic);
        workTypeNames.put(EnumWorksType.OriginalNovel.ordinal(), R.string.filter_novel);
        workTypeNames.put(EnumWorksType.Illustration.ordinal(), R.string.filter_illustration);

        subTypeNames = new HashMap<>();

        HashMap<Integer, Integer> comicSubTypeNames = new HashMap<>();
        HashMap<Integer, Integer> novelSubTypeNames = new HashMap<>();
        HashMap<Integer, Integer> illustrationSubTypeNames = new HashMap<>();

        // The inner maps are registered while still empty. They are the same objects that get
        // filled below, so no second put is needed.
        subTypeNames.put(EnumWorksType.Comic.ordinal(), comicSubTypeNames);
        subTypeNames.put(EnumWorksType.OriginalNovel.ordinal(), novelSubTypeNames);
        subTypeNames.put(EnumWorksType.Illustration.ordinal(), illustrationSubTypeNames);

        comicSubTypeNames.put(EnumComicSubType.None.index(), R.string.subtype_none);
        comicSubTypeNames.put(EnumComicSubType.Passion.index(), R.string.type_comic_passion);
        comicSubTypeNames.put(EnumComicSubType.Funny.index(), R.string.type_comic_funny);
        comicSubTypeNames.put(EnumComicSubType.Love.index(), R.string.type_comic_love);
        comicSubTypeNames.put(EnumComicSubType.Motion.index(), R.string.type_comic_motion);
        comicSubTypeNames.put(EnumComicSubType.ScienceFiction.index(), R.string.type_comic_sci_fi);
        comicSubTypeNames.put(EnumComicSubType.Reasoning.index(), R.string.type_comic_reasoning);
        comicSubTypeNames.put(EnumComicSubType.Fantasy.index(), R.string.type_comic_fantasy);
        comicSubTypeNames.put(EnumComicSubType.Horror.index(), R.string.type_comic_horror);
        comicSubTypeNames.put(EnumComicSubType.Short.index(), R.string.type_comic_short);
        comicSubTypeNames.put(EnumComicSubType.FanFiction.index(), R.string.type_comic_fan_fic);
        comicSubTypeNames.put(EnumComicSubType.Slash.index(), R.string.type_comic_slash);
        comicSubTypeNames.put(EnumComicSubType.Other.index(), R.string.type_comic_other);

        novelSubTypeNames.put(EnumNovelSubType.None.index(), R.string.subtype_none);
        novelSubTypeNames.put(EnumNovelSubType.Magic.index(), R.string.type_magic);
        novelSubTypeNames.put(EnumNovelSubType.Fantasy.index(), R.string.type_fantasy);
        novelSubTypeNames.put(EnumNovelSubType.City.index(), R.string.type_city);
        novelSubTypeNames.put(EnumNovelSubType.Love.index(), R.string.type_love);
        novelSubTypeNames.put(EnumNovelSubType.MartialArts.index(), R.string.type_martial_arts);
        novelSubTypeNames.put(EnumNovelSubType.History.index(), R.string.type_history);
        novelSubTypeNames.put(EnumNovelSubType.Military.index(), R.string.type_military);
        novelSubTypeNames.put(EnumNovelSubType.Game.index(), R.string.type_game);
        novelSubTypeNames.put(EnumNovelSubType.ScienceFiction.index(), R.string.type_sci_fi);
        novelSubTypeNames.put(EnumNovelSubType.Supernatural.index(), R.string.type_super_natural);
        novelSubTypeNames.put(EnumNovelSubType.FanFiction.index(), R.string.type_fan_fic);
        novelSubTypeNames.put(EnumNovelSubType.Slash.index(), R.string.type_slash);
        novelSubTypeNames.put(EnumNovelSubType.Other.index(), R.string.type_other);

        illustrationSubTypeNames.put(EnumIllustrationSubType.None.index(), R.string.subtype_none);
        illustrationSubTypeNames.put(EnumIllustrationSubType.Picture.index(), R.string.type_illustration_picture);
        illustrationSubTypeNames.put(EnumIllustrationSubType.Design.index(), R.string.type_illustration_design);
        illustrationSubTypeNames.put(EnumIllustrationSubType.Other.index(), R.string.type_illustration_other);

        // Ten statuses; any other value falls back to no_verify in getVerifyStatusNameRes.
        verifyStatusNames = new HashMap<>();
        verifyStatusNames.put(VerifyEnum.NotInVerify.index(), R.string.verify_not_in_verify);
        verifyStatusNames.put(VerifyEnum.CannotSendVerifyStart.index(), R.string.verify_cannot_send_verify_start);
        verifyStatusNames.put(VerifyEnum.FirstVerify.index(), R.string.verify_first_verify);
        verifyStatusNames.put(VerifyEnum.CannotSendVerifyEnd.index(), R.string.verify_cannot_send_verify_end);
        verifyStatusNames.put(VerifyEnum.RejectChapter.index(), R.string.verify_reject_chapter);
        verifyStatusNames.put(VerifyEnum.IsVisibleStart.index(), R.string.verify_is_visible_start);
        verifyStatusNames.put(VerifyEnum.OK.index(), R.string.verify_ok);
        verifyStatusNames.put(VerifyEnum.EditCover.index(), R.string.verify_edit_cover);
        verifyStatusNames.put(VerifyEnum.RejectCover.index(), R.string.verify_reject_cover);
        verifyStatusNames.put(VerifyEnum.IsVisibleEnd.index(), R.string.verify_is_visible_end);
    }

    public int getWorksTypeNameResId(int workType) {
        // workType must be one of the four ordinals added in initResources; any other value has no
        // entry, and unboxing it throws.
        return workTypeNames.get(workType);
    }

    public Integer getWorksSubTypeNameRes(int workType, int subType) {
        // workType needs a subtype map (Comic, OriginalNovel or Illustration). An unknown subType
        // within that map returns R.string.no_verify.
        return (subTypeNames.get(workType).containsKey(subType)) ? subTypeNames.get(workType).get(subType) : R.string.no_verify;
    }

    public List<WorksRankViewModels> readWorksRankList(int rankType, int dateType, int worksType, int worksSubType) {
        String key = buildRankKey(rankType, dateType, worksType, worksSubType);
        // null means nothing is cached for this query, so the caller must fetch it.
        return (worksRankCache.containsKey(key)) ? worksRankCache.get(key) : null;
    }

    public void init() {
        try {
            // Bookmarks load before read chapters. A DbException in either step skips the rest of
            // the try, but initResources still runs after the catch, so the lookups work without
            // stored data.
            List<Bookmark> list = ManagerHub.getDbManager().getBookmarks();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Bookmark b = list.get(i);
                    // If several rows share a cover id, the one read last wins.
                    bookmarks.put(b.CoverId, b);
                }
            }

            readChapterIds = ManagerHub.getDbManager().getReadChapterIds();
        } catch (DbException e) {
            e.printStackTrace();
        }
        initResources();
    }

    public void saveWorksRankList(int rankType, int dateType, int worksType, int worksSubType, List<WorksRankViewModels> worksRankViewModels) {
        String key = buildRankKey(rankType, dateType, worksType, worksSubType);
        // Overwrites any list already stored under the same key.
        worksRankCache.put(key, worksRankViewModels);
    }

    public void markChapterRead(long chapterId) {
        // readChapterIds can be null after init.
        if (readChapterIds == null) {
            readChapterIds = new ArrayList<>();
        }
        // The contains check keeps ids unique and skips a repeated database write.
        if (!readChapterIds.contains(chapterId)) {
            // Memory is updated before the write, so after a failed write the chapter still shows
            // as read until a later init reloads from the database.
            readChapterIds.add(chapterId);
            try {
                ManagerHub.getDbManager().saveReadChapter(chapterId);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveBookmark(long coverId, long chapterId, int pos) {
        if (!bookmarks.containsKey(coverId)) {
            Bookmark b = new Bookmark();
            b.CoverId = coverId;
            b.ChapterId = chapterId;
            b.Pos = pos;
            bookmarks.put(coverId, b);
        } else {
            Bookmark b = bookmarks.get(coverId);
            b.ChapterId = chapterId;
            b.Pos = pos;
        }
        // All bookmarks are written on every save.
        List<Bookmark> list = new ArrayList<>(bookmarks.values());
        try {
            ManagerHub.getDbManager().saveBookmarks(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void flush() {
    }

    public void bindContentsToChapter(long coverId, long chapterId, List<WorksContentViewModel> list) {
        // ContentOrder becomes the 0-based list position, so the third item gets 2, and each item
        // is tied to chapterId.
        for (int i = 0; i < list.size(); i++) {
            WorksContentViewModel content = list.get(i);
            content.ContentOrder = i;
            content.ChapterId = chapterId;
        }
    }

    public void bindChaptersToCover(long coverId, List<WorksChapterViewModel> list) {
        for (int i = 0; i < list.size(); i++) {
            WorksChapterViewModel chapter = list.get(i);
            // Ties every chapter in the list to coverId.
            chapter.CoverId = coverId;
        }
    }


    /**
     * Keeps the given lists themselves, not copies, so clearUpdateLists and the remove methods
     * also change the caller's lists.
     */
    public void saveNewUpdateCounts(ArrayList<Long> updatedCoverIds, ArrayList<Long> updatedUserIds) {
        this.updatedCoverIds = updatedCoverIds;
        this.updatedUserIds = updatedUserIds;
    }

    public List<Integer> getSubTypeIds(int workType) {
        List<Integer> keys = new ArrayList<>(subTypeNames.get(workType).keySet());
        // Sorting is needed because HashMap key order is unspecified. The result is ascending
        // subtype indexes.
        Collections.sort(keys);
        return keys;
    }

    public List<UsersRankViewModel> readUsersRankList(int rankType, int dateType, int worksType, int worksSubType) {
        String key = buildRankKey(rankType, dateType, worksType, worksSubType);
        return (usersRankCache.containsKey(key)) ? usersRankCache.get(key) : null;
    }

    public void clearUpdateLists() {
        // Empties the lists in place rather than replacing them, so anyone holding the same list
        // sees it empty.
        if (updatedCoverIds != null) {
            updatedCoverIds.clear();
        }
        if (updatedUserIds != null) {
            updatedUserIds.clear();
        }
    }

    public void saveUsersRankList(int rankType, int dateType, int worksType, int worksSubType, List<UsersRankViewModel> usersRankViewModels) {
        String key = buildRankKey(rankType, dateType, worksType, worksSubType);
        usersRankCache.put(key, usersRankViewModels);
    }

    public boolean isRead(long chapterId) {
        // False while readChapterIds is null.
        return ((readChapterIds != null) && (readChapterIds.contains(chapterId)));
    }

    public HashMap<Integer, Integer> getTabLabels(int workType) {
        // Returns a copy, so callers can change it without touching the shared map. workType must
        // have a subtype map.
        return new HashMap<>(subTypeNames.get(workType));
    }

    public boolean isWorkUpdated(long coverId) {
        return ((updatedCoverIds != null) && (updatedCoverIds.contains(coverId)));
    }

    public int getCollectionsAlert() {
        // Count of updated works, or 0 when the list is null.
        return (updatedCoverIds != null) ? updatedCoverIds.size() : 0;
    }

    public Integer getVerifyStatusNameRes(int status) {
        return (verifyStatusNames.containsKey(status)) ? verifyStatusNames.get(status) : R.string.no_verify;
    }

    public boolean isUserUpdated(long userId) {
        return ((updatedUserIds != null) && (updatedUserIds.contains(userId)));
    }

    public List<Integer> getWorkTypeIds() {
        // Returns the live list, so a caller's change alters what later callers get.
        return workTypeIds;
    }

    public void removeUpdatedWork(long coverId) {
        if ((updatedCoverIds != null) && (updatedCoverIds.contains(coverId))) {
            // coverId is boxed to Long, so this removes by value, not by position.
            updatedCoverIds.remove(coverId);
        }
    }

    public int getSpecialAttentionAlert() {
        // Count of updated users, or 0 when the list is null.
        return (updatedUserIds != null) ? updatedUserIds.size() : 0;
    }

    public void removeUpdatedUser(long userId) {
        if ((updatedUserIds != null) && (updatedUserIds.contains(userId))) {
            // userId is boxed to Long, so this removes by value, not by position.
            updatedUserIds.remove(userId);
        }
    }

    public List<Integer> getRankSpanLabels() {
        // Three tab label resources in a fixed order.
        List<Integer> results = new ArrayList<>();
        results.add(R.string.tab_discover);
        results.add(R.string.tab_search);
        results.add(R.string.tab_user);
        return results;
    }
}
