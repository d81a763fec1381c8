/*
 * Gson-exposed body of five strings: name, company, phone, e-mail and description.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class ContactUsCoopBindingModel implements IHttpRequest {
    @Expose
    public String Coop_Name;
    @Expose
    public String Coop_Company;
    @Expose
    public String Coop_Phone;
    @Expose
    public String Coop_EMail;
    @Expose
    public String Coop_Description;
}
