/*
 * A followed user as Gson reads it: an id, a nickname, an avatar URL, a received-pollen count and
 * a boolean that flags new updates.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

public class FollowUserViewModels {
    /**
     * [用户标识]
     */
    @Expose
    public long Id;
    /**
     * [用户昵称]
     */
    @Expose
    public String Nickname;
    /**
     * [用户头像]
     */

    @Expose
    public String UserPictureUrl;

    @Expose
    public int ReceivePollenCount;

    /**
     * [是否有新更新]
     */
    @Expose
    public boolean HasNewUpdate;
}
