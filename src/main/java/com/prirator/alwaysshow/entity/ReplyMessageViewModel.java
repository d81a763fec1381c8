/*
 * A reply to a message as Gson reads it: reply and message ids, the replier's id, nickname and
 * avatar, the text, the creation time, like and hate counts, and IsLike and IsIllegal flags.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ReplyMessageViewModel {

    /**
     * [回复标识]
     */
    @Expose
    public long ReplyID;

    /**
     * [留言标识]
     */
    @Expose
    public long MessageID;

    /**
     * [回复人标识]
     */
    @Expose
    public long UserId;
    /**
     * [回复人昵称]
     */

    @Expose
    public String Nickname;

    /**
     * [回复内容]
     */
    @Expose
    public String Message;

    @Expose
    public String UserPictureUrl;

    /**
     * [创建时间]
     */
    @Expose
    public Date CreateTime;


    @Expose
    public int LikeCount;

    @Expose
    public int HateCount;

    @Expose
    public boolean IsLike;

    @Expose
    public boolean IsIllegal;
}
