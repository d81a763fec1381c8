/*
 * Serializable holder for a third-party login result: provider, user id, nickname, int gender,
 * mail, token and secret; none of its fields carry @Expose.
 */
package com.prirator.alwaysshow.entity;

import java.io.Serializable;

public class ExternalLoginData implements Serializable {
    public String provider;
    public String userID;
    public String nickname;
    public int gender;
    public String mail;
    public String token;
    public String secrect;
}
