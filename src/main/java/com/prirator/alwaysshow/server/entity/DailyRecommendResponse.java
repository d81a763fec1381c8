/*
 * Reply whose single field, named List, holds DailyRecommendViewModel entries; Java allows this
 * name alongside the java.util.List type.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.DailyRecommendViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class DailyRecommendResponse implements IHttpActionResult {
    @Expose
    public List<DailyRecommendViewModel> List;
}
