/*
 * Gson-exposed body with two int selectors, WorksType and RecommendType.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class DailyRecommendRequest implements IHttpRequest {
    @Expose
    public int WorksType;
    @Expose
    public int RecommendType;
}
