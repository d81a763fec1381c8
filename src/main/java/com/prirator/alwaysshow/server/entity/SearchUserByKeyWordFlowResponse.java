/*
 * Response body holding the users matched by a keyword search as UserViewModels items; it is null
 * if UserList is absent.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.UserViewModels;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class SearchUserByKeyWordFlowResponse implements IHttpActionResult {
    @Expose
    public List<UserViewModels> UserList;
}
