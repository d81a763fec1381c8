// The small working replacement for the app's server, written for this project: one work (a cover with its chapters).
package com.prirator.alwaysshow.stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A work: WorksType 1 Comic, 2 Illustration, 3 OriginalNovel; WorksSubType a bit flag of the type's
 * sub-types. Counts that follow from other records (reads, collects, messages, pollen) are computed
 * by StubState, not stored here.
 */
public class Work {
    public long CoverId;
    public long AuthorId;
    public String WorksName;
    public String Description;
    public int WorksType;
    public int WorksSubType;
    public Date CreateTime;
    /** A finished work reports its last chapter as TheEndChapterId. */
    public boolean Finished;
    /** VerifyEnum index; 21 (OK) and the other values between 20 and 24 are visible. */
    public int VerifyStatus = 21;
    public int LikeCount;
    /** The editors' weight, used by the sort "Sort". */
    public int Sort;
    /** Colour of the generated cover picture, "#RRGGBB". */
    public String CoverColor = "#888888";
    public List<Chapter> Chapters = new ArrayList<>();
}
