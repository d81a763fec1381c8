/*
 * Request body that sends an area code and a phone number as separate strings, with no validation
 * in this class.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

/// <summary>
/// 更新电话号码
/// </summary>
public class UpdateUserPhoneNumberRequest  implements IHttpRequest{
    @Expose
    public String AreaCode;
    @Expose
    public String Phone;
}
