// The small working replacement for the app's server, written for this project: response entities.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonObject;

/**
 * Builds the JSON objects of the app's response entities from the state. Keys are the app's DTO
 * field names, spelled exactly as there. File URLs point at the plain http file server.
 */
public final class Views {
    private final StubState state;
    private final String fileRoot;

    Views(StubState state, String fileRoot) {
        this.state = state;
        this.fileRoot = fileRoot;
    }

    // ---- file URLs

    public String coverUrl(Work work) {
        return fileRoot + "/files/cover/" + work.CoverId + ".png";
    }

    /**
     * An uploaded avatar gets a ?t= suffix so image caches fetch the new one.
     */
    public String avatarUrl(User user) {
        return fileRoot + "/files/avatar/" + user.UserId + ".png"
                + (user.avatarVersion > 0 ? "?t=" + user.avatarVersion : "");
    }

    public String contentUrl(Chapter chapter, int index, boolean lower) {
        return fileRoot + "/files/works/" + chapter.CoverId + "/" + chapter.ChapterId + "/"
                + chapter.Contents.get(index).fileName(index, lower);
    }

    public String bannerUrl(Announcement announcement) {
        return fileRoot + "/files/banner/" + announcement.Id + ".png";
    }

    public String announcementUrl(boolean activity, Announcement announcement) {
        return fileRoot + "/ann/" + (activity ? "activity/" : "system/") + announcement.Id + ".html";
    }

    // ---- entities

    /**
     * entity.UserInfo. FollowCount = the user's followers; IsAuthor = the user has works.
     */
    public JsonObject userInfo(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("UserName", user.UserName);
        o.addProperty("UserId", user.UserId);
        o.addProperty("Nickname", user.Nickname);
        o.addProperty("IsAuthor", state.isAuthor(user));
        o.addProperty("Profile", user.Profile);
        o.addProperty("ReceivePollen", state.receivePollen(user));
        o.addProperty("NowPollen", user.NowPollen);
        o.addProperty("FollowCount", state.followerCount(user));
        o.addProperty("UserPicutureUrl", avatarUrl(user));
        o.addProperty("Phone", user.Phone);
        o.addProperty("AreaCode", user.AreaCode);
        return o;
    }

    /**
     * entity.WorkCoverModel as seen by viewer (null = not logged in). IsLikeWorksCover and
     * IsCollectWorksCover: 0 not logged in, 1 yes, 2 no.
     */
    public JsonObject workCover(Work work, User viewer) {
        User author = state.user(work.AuthorId);
        Chapter latest = state.latestChapter(work);
        Chapter last = state.lastChapter(work);
        CollectRecord collect = viewer == null ? null : state.collect(viewer, work);
        JsonObject o = new JsonObject();
        o.addProperty("CoverId", work.CoverId);
        o.addProperty("WorksName", work.WorksName);
        o.addProperty("Description", work.Description);
        o.addProperty("Nickname", author == null ? null : author.Nickname);
        o.addProperty("PictureUrl", coverUrl(work));
        o.addProperty("WorksType", work.WorksType);
        o.addProperty("WorksSubType", work.WorksSubType);
        o.addProperty("LikeCount", work.LikeCount);
        o.addProperty("MessageCount", state.worksMessageCount(work));
        o.addProperty("CollectCount", state.collectCount(work));
        o.addProperty("ReadCount", state.readCount(work, null));
        o.addProperty("ReceivePollenCount", state.receivePollen(work));
        o.addProperty("ChapterAmount", work.Chapters.size());
        o.addProperty("UpdateChapter", latest == null ? null : latest.ChapterName);
        o.addProperty("LastChapterName", last == null ? null : last.ChapterName);
        o.add("UpdateTime", Dates.toJson(state.updateTime(work)));
        o.addProperty("TheEndChapterId", work.Finished && last != null ? last.ChapterId : 0);
        o.addProperty("IsLikeWorksCover", viewer == null ? 0 : viewer.LikedCovers.contains(work.CoverId) ? 1 : 2);
        o.addProperty("IsCollectWorksCover", viewer == null ? 0 : collect != null ? 1 : 2);
        o.addProperty("NewUpdate", collect != null && collect.NewUpdate);
        o.addProperty("VerifyStatus", work.VerifyStatus);
        return o;
    }

    /**
     * entity.WorksRankViewModels; UserName is the author's nickname, UserURL the author's avatar.
     */
    public JsonObject worksRank(Work work, int count) {
        User author = state.user(work.AuthorId);
        JsonObject o = new JsonObject();
        o.addProperty("CoverId", work.CoverId);
        o.addProperty("WorksName", work.WorksName);
        o.addProperty("UserName", author == null ? null : author.Nickname);
        o.addProperty("UserURL", author == null ? null : avatarUrl(author));
        o.addProperty("WorksType", work.WorksType);
        o.addProperty("WorksSubType", work.WorksSubType);
        o.addProperty("PictureUrl", coverUrl(work));
        o.addProperty("Count", count);
        o.addProperty("Description", work.Description);
        return o;
    }

    /**
     * entity.UserViewModels: Id, Nickname, UserPictureUrl and the pollen the user's works received.
     */
    public JsonObject userItem(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", user.UserId);
        o.addProperty("Nickname", user.Nickname);
        o.addProperty("UserPictureUrl", avatarUrl(user));
        o.addProperty("ReceivePollenCount", state.receivePollen(user));
        return o;
    }

    /**
     * entity.WorksChapterViewModel.
     */
    public JsonObject chapterItem(Chapter chapter) {
        JsonObject o = new JsonObject();
        o.addProperty("ChapterId", chapter.ChapterId);
        o.addProperty("ChapterName", chapter.ChapterName);
        o.addProperty("Order", chapter.Order);
        o.add("UpdateTime", Dates.toJson(chapter.UpdateTime));
        o.addProperty("ReadCount", state.readCount(chapter));
        o.addProperty("ReceivePollenCount", chapter.ReceivePollenCount);
        o.addProperty("MessageCount", state.chapterMessageCount(chapter));
        o.addProperty("IsClosed", chapter.IsClosed);
        return o;
    }

    /**
     * entity.WorksContentViewModel of the item at index (0-based) of the chapter; a text has no
     * low-resolution copy, so both URLs name the same file.
     */
    public JsonObject contentItem(Chapter chapter, int index) {
        Content content = chapter.Contents.get(index);
        JsonObject o = new JsonObject();
        o.addProperty("ContentOrder", index);
        o.addProperty("Description", content.Description);
        o.addProperty("ContentUrl", contentUrl(chapter, index, false));
        o.addProperty("ContentUrl_lower", contentUrl(chapter, index, !content.isText()));
        o.add("CreateTime", Dates.toJson(content.CreateTime));
        o.add("UpdateTime", Dates.toJson(content.UpdateTime));
        return o;
    }

    /**
     * entity.GetWorksRecentlyViewModel: the work with the chapter last read and when; Nickname and
     * UserName are the author's.
     */
    public JsonObject recentItem(Work work, ReadRecord read) {
        User author = state.user(work.AuthorId);
        Chapter chapter = state.chapter(read.ChapterId);
        JsonObject o = new JsonObject();
        o.addProperty("CoverId", work.CoverId);
        o.addProperty("WorksName", work.WorksName);
        o.addProperty("PictureUrl", coverUrl(work));
        o.addProperty("ChapterId", read.ChapterId);
        o.addProperty("ChapterName", chapter == null ? null : chapter.ChapterName);
        o.add("UpdateTime", Dates.toJson(read.Time));
        o.addProperty("WorksType", work.WorksType);
        o.addProperty("WorksSubType", work.WorksSubType);
        o.addProperty("Nickname", author == null ? null : author.Nickname);
        o.addProperty("UserName", author == null ? null : author.UserName);
        return o;
    }

    /**
     * entity.MessageViewModel as seen by viewer (null = not logged in): the writer's nickname and
     * avatar, likes, dislikes, whether the viewer liked it, and the number of replies.
     */
    public JsonObject message(MessageRecord message, User viewer) {
        User writer = state.user(message.UserId);
        JsonObject o = new JsonObject();
        o.addProperty("MessageID", message.MessageID);
        o.addProperty("PersonalId", message.PersonalId);
        o.addProperty("ChapterId", message.ChapterId);
        o.addProperty("WorksId", message.WorksId);
        o.add("CreateTime", Dates.toJson(message.CreateTime));
        o.addProperty("Message", message.Message);
        o.addProperty("UserId", message.UserId);
        o.addProperty("Nickname", writer == null ? null : writer.Nickname);
        o.addProperty("UserPictureUrl", writer == null ? null : avatarUrl(writer));
        o.addProperty("LikeCount", message.LikedBy.size());
        o.addProperty("HateCount", message.HatedBy.size());
        o.addProperty("IsLike", viewer != null && message.LikedBy.contains(viewer.UserId));
        o.addProperty("IsIllegal", message.IsIllegal);
        o.addProperty("MessageReplyCount", state.replyCount(message));
        return o;
    }

    /**
     * entity.ReplyMessageViewModel as seen by viewer (null = not logged in).
     */
    public JsonObject reply(ReplyRecord reply, User viewer) {
        User writer = state.user(reply.UserId);
        JsonObject o = new JsonObject();
        o.addProperty("ReplyID", reply.ReplyID);
        o.addProperty("MessageID", reply.MessageID);
        o.addProperty("UserId", reply.UserId);
        o.addProperty("Nickname", writer == null ? null : writer.Nickname);
        o.addProperty("Message", reply.Message);
        o.addProperty("UserPictureUrl", writer == null ? null : avatarUrl(writer));
        o.add("CreateTime", Dates.toJson(reply.CreateTime));
        o.addProperty("LikeCount", reply.LikedBy.size());
        o.addProperty("HateCount", reply.HatedBy.size());
        o.addProperty("IsLike", viewer != null && reply.LikedBy.contains(viewer.UserId));
        o.addProperty("IsIllegal", reply.IsIllegal);
        return o;
    }

    /**
     * entity.FollowUserViewModels of one followed author.
     */
    public JsonObject followUser(FollowRecord follow) {
        User author = state.user(follow.FollowUserId);
        JsonObject o = new JsonObject();
        o.addProperty("Id", follow.FollowUserId);
        o.addProperty("Nickname", author == null ? null : author.Nickname);
        o.addProperty("UserPictureUrl", author == null ? null : avatarUrl(author));
        o.addProperty("ReceivePollenCount", author == null ? 0 : state.receivePollen(author));
        o.addProperty("HasNewUpdate", follow.NewUpdate);
        return o;
    }

    /**
     * entity.ActivityAnnViewModel (activity, with its banner) or entity.SystemAnnViewModel.
     */
    public JsonObject announcement(boolean activity, Announcement announcement) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", announcement.Id);
        o.addProperty("Title", announcement.Title);
        o.addProperty("URL", announcementUrl(activity, announcement));
        o.add("CreateTime", Dates.toJson(announcement.CreateTime));
        if (activity) {
            o.addProperty("PictureUrl", bannerUrl(announcement));
        }
        return o;
    }
}
