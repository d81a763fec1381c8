/*
 * The signed-in user's profile, both read by Gson and stored by xUtils: name, ids, nickname,
 * author flag, profile text, pollen and follow counts, picture URL, phone and area code.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class UserInfo {

    @Id
    @NoAutoIncrement
    public long DBID;

    @Expose
    public String UserName;

    @Expose
    public long UserId;

    @Expose
    public String Nickname;
    /**
     * 用户类型，true：作者，false：普通用户
     */
    @Expose
    public boolean IsAuthor;
    @Expose
    public String Profile;
    /**
     * 现点赞数
     */

    @Expose
    public int ReceivePollen;
    /**
     * 现点粮数
     */
    @Expose
    public int NowPollen;
    /**
     * 关注数
     */
    @Expose
    public int FollowCount;

    @Expose
    public String UserPicutureUrl;

    @Expose
    public String Phone;

    @Expose
    public String AreaCode;

}
