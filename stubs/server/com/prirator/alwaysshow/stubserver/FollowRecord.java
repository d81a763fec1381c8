// The small working replacement for the app's server, written for this project: one followed author.
package com.prirator.alwaysshow.stubserver;

import java.util.Date;

/**
 * UserId follows FollowUserId. NewUpdate: the author has published since the user last looked.
 */
public class FollowRecord {
    public long UserId;
    public long FollowUserId;
    public Date Time;
    public boolean NewUpdate;
}
