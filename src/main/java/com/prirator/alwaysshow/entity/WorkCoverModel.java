/*
 * Cover of a work, used both as a Gson model and as an xUtils row. It carries the cover's counts
 * (likes, messages, collections, reads, pollen), its text and picture, and chapter data such as
 * the amount, the last chapter's name and TheEndChapterId. It also holds int like and collect
 * flags, a NewUpdate flag and a verify status. Public fields and the getter and setter pairs reach
 * the same state. clone copies only part of that state.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;
import java.util.Date;

public class WorkCoverModel implements Serializable, Cloneable {
    /**
     * [作品封面标识]
     */
    @Id
    @Expose
    @NoAutoIncrement
    public long CoverId;
    /**
     * [介绍]
     */
    @Expose
    public String Description;
    /**
     * [点赞数]
     */
    @Expose
    public int LikeCount;
    /**
     * 留言数量
     */
    @Expose
    public int MessageCount;
    /**
     * [收藏数]
     */
    @Expose
    public int CollectCount;
    /**
     * [该作品对应的作者名称]
     */
    @Expose
    public String Nickname;
    /**
     * [图片地址]
     */
    @Expose
    public String PictureUrl;
    /**
     * 返回对应章节名称列表
     */
    @Expose
    public String UpdateChapter;


    @Expose
    public int ChapterAmount;


    @Expose
    public Date UpdateTime;

    @Expose
    public int ReceivePollenCount;

    /**
     * [作品类型]
     */
    @Expose
    public int WorksType;
    /**
     * [作品标题]
     */
    @Expose
    public String WorksName;
    /**
     * 章节点的阅读数
     */
    @Expose
    public int ReadCount;

    @Expose
    public long TheEndChapterId;

    @Expose
    public int WorksSubType;


    @Expose
    public int IsLikeWorksCover;


    @Expose
    public int IsCollectWorksCover;

    @Expose
    public String LastChapterName;

    /**
     * Starts false; because Gson builds the object through the no-argument constructor, the value
     * stays false when the JSON has no NewUpdate.
     */
    @Expose
    public boolean NewUpdate = false;

    @Expose
    public int VerifyStatus;

    /**
     * Builds a new instance and assigns 13 fields by hand. Description, UpdateChapter,
     * ChapterAmount, UpdateTime, ReceivePollenCount, WorksSubType, LastChapterName and
     * VerifyStatus stay at their defaults. For example, a cover with ChapterAmount 12 clones to
     * one with ChapterAmount 0 and UpdateTime null. Strings are shared by reference.
     */
    @Override
    public WorkCoverModel clone() throws CloneNotSupportedException {
        super.clone();
        WorkCoverModel instance = new WorkCoverModel();
        instance.CoverId = CoverId;
        instance.WorksType = WorksType;
        instance.WorksName = WorksName;
        instance.PictureUrl = PictureUrl;
        instance.CollectCount = CollectCount;
        instance.ReadCount = ReadCount;
        instance.LikeCount = LikeCount;
        instance.MessageCount = MessageCount;
        instance.Nickname = Nickname;
        instance.IsLikeWorksCover = IsLikeWorksCover;
        instance.IsCollectWorksCover = IsCollectWorksCover;
        instance.TheEndChapterId = TheEndChapterId;
        instance.NewUpdate = NewUpdate;
        return instance;
    }

    public int getCollectCount() {
        return CollectCount;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * getId and setId read and write CoverId, so the same key is also reachable under an id name.
     */
    public long getId() {
        return CoverId;
    }

    public int getIsCollectWorksCover() {
        return IsCollectWorksCover;
    }


    public int getIsLikeWorksCover() {
        return IsLikeWorksCover;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public int getMessageCount() {
        return MessageCount;
    }


    public String getNickname() {
        return Nickname;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public long getTheEndChapterId() {
        return TheEndChapterId;
    }


    public String getWorksName() {
        return WorksName;
    }

    public int getWorksType() {
        return WorksType;
    }

    public boolean isNewUpdate() {
        return NewUpdate;
    }

    /**
     * The setters assign without checks, so negative counts or null strings are stored exactly as
     * given.
     */
    public void setCollectCount(int collectCount) {
        CollectCount = collectCount;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(long id) {
        CoverId = id;
    }

    public void setIsCollectWorksCover(int isCollectWorksCover) {
        IsCollectWorksCover = isCollectWorksCover;
    }

    public void setIsLikeWorksCover(int isLikeWorksCover) {
        IsLikeWorksCover = isLikeWorksCover;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public void setMessageCount(int messageCount) {
        MessageCount = messageCount;
    }

    public void setNewUpdate(boolean newUpdate) {
        NewUpdate = newUpdate;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public void setTheEndChapterId(long theEndChapterId) {
        TheEndChapterId = theEndChapterId;
    }


    public void setWorksName(String worksName) {
        WorksName = worksName;
    }

    public void setWorksType(int worksType) {
        WorksType = worksType;
    }
}
