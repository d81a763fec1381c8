// The small working replacement for the app's server, written for this project: one reply.
package com.prirator.alwaysshow.stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A reply to the message MessageID.
 */
public class ReplyRecord {
    public long ReplyID;
    public long MessageID;
    public long UserId;
    public String Message;
    public Date CreateTime;
    public boolean IsIllegal;
    /** Users who liked (MessageAppraise Like) and who disliked (Hate) this reply. */
    public List<Long> LikedBy = new ArrayList<>();
    public List<Long> HatedBy = new ArrayList<>();
}
