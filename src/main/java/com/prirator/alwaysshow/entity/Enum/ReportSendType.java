/*
 * Maps each kind of reported item to a fixed int from 1 to 7 through index(); no constant uses 0.
 */
package com.prirator.alwaysshow.entity.Enum;

public enum ReportSendType {
    Chapter(1),
    WorkMessage(2),
    ChapterMessage(3),
    PersonalMessage(4),
    WorksMessageReply(5),
    ChapterMessageReply(6),
    PersonalMessageReply(7);

    private int mIndex;

    ReportSendType(int index) {
        mIndex = index;
    }

    public int index() {
        return mIndex;
    }


}
