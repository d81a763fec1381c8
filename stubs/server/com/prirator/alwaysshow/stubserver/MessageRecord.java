// The small working replacement for the app's server, written for this project: one message.
package com.prirator.alwaysshow.stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A message: on a work (WorksId, ChapterId 0), on a chapter (WorksId and ChapterId) or on a user's
 * board (PersonalId). MessageID is unique over all three kinds.
 */
public class MessageRecord {
    public long MessageID;
    public long WorksId;
    public long ChapterId;
    public long PersonalId;
    public long UserId;
    public String Message;
    public Date CreateTime;
    public boolean IsIllegal;
    /** Users who liked (MessageAppraise Like) and who disliked (Hate) this message. */
    public List<Long> LikedBy = new ArrayList<>();
    public List<Long> HatedBy = new ArrayList<>();
}
