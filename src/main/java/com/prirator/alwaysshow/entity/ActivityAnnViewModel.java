/*
 * Gson-readable activity announcement with an id, a title, a link URL, a creation time and a
 * picture URL.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ActivityAnnViewModel {
    @Expose
    public int Id;

    @Expose
    public String Title;

    @Expose
    public String URL;

    @Expose
    public Date CreateTime;

    @Expose
    public String PictureUrl;
}
