// The small working replacement for the app's server, written for this project: one collected work.
package com.prirator.alwaysshow.stubserver;

import java.util.Date;

/**
 * A work in a user's collection. NewUpdate: the work has chapters the user has not seen yet.
 */
public class CollectRecord {
    public long CollectId;
    public long UserId;
    public long CoverId;
    public Date Time;
    public boolean NewUpdate;
}
