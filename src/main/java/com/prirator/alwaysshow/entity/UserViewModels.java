/*
 * Serializable summary of a user as Gson reads it: id, nickname, avatar URL and received-pollen
 * count.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserViewModels implements Serializable {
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
}
