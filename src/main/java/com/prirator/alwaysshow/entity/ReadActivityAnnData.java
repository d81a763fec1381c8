/*
 * Local xUtils record keyed by an activity announcement ID that the caller supplies.
 */
package com.prirator.alwaysshow.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

public class ReadActivityAnnData {

    @Id
    @NoAutoIncrement
    public long ID;
}
