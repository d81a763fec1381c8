// The small working replacement for the app's server, written for this project: one reply.
package com.prirator.alwaysshow.stubserver;

import java.util.Date;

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
}
