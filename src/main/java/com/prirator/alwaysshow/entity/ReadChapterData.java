/*
 * Local xUtils row in table ReadChapterData that holds only a chapter id.
 */
package com.prirator.alwaysshow.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ReadChapterData")
public class ReadChapterData {
    /**
     * ChapterId is the primary key and is not generated, so each chapter appears at most once;
     * getId and setId read and write this same field.
     */
    @Id
    @NoAutoIncrement
    public long ChapterId;

    public long getId() {
        return ChapterId;
    }

    public void setId(long id) {
        this.ChapterId = id;
    }
}
