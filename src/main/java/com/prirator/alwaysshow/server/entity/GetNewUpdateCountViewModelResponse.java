/*
 * Holds two ArrayList<Long> fields, collectlist and followlist, with boxed Long values because
 * generics need them.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

import java.util.ArrayList;

public class GetNewUpdateCountViewModelResponse implements IHttpRequest {
    @Expose
    public ArrayList<Long> collectlist;
    @Expose
    public ArrayList<Long> followlist;
}
