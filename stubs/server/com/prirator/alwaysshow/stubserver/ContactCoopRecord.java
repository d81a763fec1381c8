// The small working replacement for the app's server, written for this project: one cooperation enquiry.
package com.prirator.alwaysshow.stubserver;

import java.util.Date;

/**
 * A business-cooperation enquiry, kept as sent. UserId is 0 when the sender was not logged in.
 */
public class ContactCoopRecord {
    public long UserId;
    public String Coop_Name;
    public String Coop_Company;
    public String Coop_Phone;
    public String Coop_EMail;
    public String Coop_Description;
    public Date CreateTime;
}
