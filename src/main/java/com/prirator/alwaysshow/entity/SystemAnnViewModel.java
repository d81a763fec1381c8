/*
 * Gson-readable system announcement with an id, a title, a link URL and a creation time.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class SystemAnnViewModel {
    @Expose
    public int Id;

    @Expose
    public String Title;

    @Expose
    public String URL;

    @Expose
    public Date CreateTime;
}
