// The small working replacement for the app's server, written for this project: one announcement.
package com.prirator.alwaysshow.stubserver;

import java.util.Date;

/**
 * A system or activity announcement; its page is served as HTML, an activity's banner as a
 * generated picture in BannerColor.
 */
public class Announcement {
    public int Id;
    public String Title;
    public String Content;
    public Date CreateTime;
    public String BannerColor = "#888888";
}
