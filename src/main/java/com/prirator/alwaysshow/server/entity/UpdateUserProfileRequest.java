/*
 * Request body carrying a single Profile string; when it is null, Gson's default settings leave it
 * out of the JSON.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

/// <summary>
/// 更新个人资料
/// </summary>
public class UpdateUserProfileRequest  implements IHttpRequest{
    @Expose
    public String Profile;
}
