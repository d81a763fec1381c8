/*
 * A reader's message on a chapter, with the ids of the message, chapter, work, user and
 * PersonalId, the text, the time and the author's nickname and avatar. It also carries like and
 * hate counts, a reply count and two boolean flags; the class is Serializable.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class MessageViewModel implements Serializable {
    /**
     * [留言标识]
     */
    @Expose
    public long MessageID;

    @Expose
    public long PersonalId;

    /**
     * [章节标识]
     */
    @Expose
    public long ChapterId;

    @Expose
    public long WorksId;
    /**
     * [添加/编辑时间]
     */
    @Expose
    public Date CreateTime;

    /**
     * [留言内容]
     */
    @Expose
    public String Message;

    /**
     * [留言人Id]
     */
    @Expose
    public long UserId;

    /**
     * [留言人昵称]
     */


    @Expose
    public String Nickname;

    @Expose
    public String UserPictureUrl;


    @Expose
    public int LikeCount;

    @Expose
    public int HateCount;

    /**
     * IsLike and IsIllegal are primitive booleans, so they read false whenever the JSON omits
     * them.
     */
    @Expose
    public boolean IsLike;

    @Expose
    public boolean IsIllegal;

    @Expose
    public int MessageReplyCount;

}
