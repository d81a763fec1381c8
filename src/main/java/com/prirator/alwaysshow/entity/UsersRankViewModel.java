/*
 * Ranked author entry from Gson: id, nickname, work type and subtype, picture URL and a count.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

public class UsersRankViewModel {
    /**
     * 作者id
     */
    @Expose
    public int Id;
    /**
     * 作者名称
     */
    @Expose
    public String Nickname;


    @Expose
    public int WorksType;
    @Expose
    public int WorksSubType;
    @Expose
    public String PictureUrl;

    /**
     * Count is a String here, so callers must parse it before doing arithmetic;
     * WorksRankViewModels keeps its Count as an int.
     */
    @Expose
    public String Count;
}
