// The small working replacement for the app's server, written for this project: one chapter.
package com.prirator.alwaysshow.stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A chapter of a work. IsClosed: 0 Normal, 1 Closed, 2 ReView.
 */
public class Chapter {
    public long ChapterId;
    /** Set from the owning work when the state is loaded. */
    public long CoverId;
    public String ChapterName;
    public int Order;
    public Date UpdateTime;
    public int IsClosed;
    public int ReceivePollenCount;
    public List<Content> Contents = new ArrayList<>();
}
