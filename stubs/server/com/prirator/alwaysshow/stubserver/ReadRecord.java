// The small working replacement for the app's server, written for this project: chapter reads.
package com.prirator.alwaysshow.stubserver;

import java.util.Date;

/**
 * Count reads of a chapter at Time, by UserId (0 = anonymous). Read counts and read ranks are sums
 * of these.
 */
public class ReadRecord {
    public long UserId;
    /** Set from the chapter when the state is loaded. */
    public long CoverId;
    public long ChapterId;
    public Date Time;
    public int Count = 1;
}
