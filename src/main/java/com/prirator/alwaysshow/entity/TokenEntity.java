/*
 * Holds one token string in mToken. The pairs getToken/getmToken and setToken/setmToken both read
 * and write that same field, so either pair can be used.
 */
package com.prirator.alwaysshow.entity;

public class TokenEntity extends EntityBase
{

    private String mToken;

    public String getToken(){
        return mToken;
    }

    public String getmToken(){
        return mToken;
    }

    public void setToken(String token){
        mToken = token;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }
}
