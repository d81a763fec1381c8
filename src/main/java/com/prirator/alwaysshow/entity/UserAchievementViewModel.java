/*
 * One achievement of a user as Gson reads it: its description, an int type code and the time it
 * was gained.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class UserAchievementViewModel {
    /**
     * 成就内容
     */
    @Expose
    public String Description;
    /**
     * 获得该成就类型
     */
    @Expose
    public int AcheivementType;
    /**
     * 获得该成就时间
     */

    @Expose
    public Date CreateTime;
}
