/*
 * Reply whose single field, named List, holds SystemAnnViewModel entries.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.SystemAnnViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class GetSystemAnnListResponse implements IHttpActionResult {
    @Expose
    public List<SystemAnnViewModel> List;
}
