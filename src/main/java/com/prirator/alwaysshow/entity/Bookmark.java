/*
 * Locally stored reading position for one work, holding the work's CoverId, a ChapterId and an int
 * Pos.
 */
package com.prirator.alwaysshow.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class Bookmark {
    /**
     * CoverId is the xUtils primary key and is never generated, so each cover holds at most one
     * bookmark row and the caller must set CoverId before saving.
     */
    @Id
    @NoAutoIncrement
    public long CoverId;
    public long ChapterId;
    public int Pos;

    public long getId() {
        return CoverId;
    }

    public void setId(long id) {
        this.CoverId = id;
    }
}
