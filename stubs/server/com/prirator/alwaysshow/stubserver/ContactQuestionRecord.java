// The small working replacement for the app's server, written for this project: one customer-service question.
package com.prirator.alwaysshow.stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A customer-service question, kept as sent: the text fields (null when left out), the four types
 * by name (QuestionType, DeviceType, BrowserType, InternetType) and the attached pictures in order.
 * UserId is 0 when the sender was not logged in.
 */
public class ContactQuestionRecord {
    public long UserId;
    public String UserName;
    public String NickName;
    public String Email;
    public String WorkName;
    public String ChapterName;
    public String Description;
    public String QuestionType;
    public String DeviceType;
    public String BrowserType;
    public String InternetType;
    public transient List<ApiRequest.Part> Photos = new ArrayList<>();
    public Date CreateTime;
}
