/*
 * Request body pairing one cover identifier with a list of chapter identifiers, held as boxed Long
 * values because Java generics need object types.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

import java.util.List;

public class OfflineDownloadRequest implements IHttpRequest {
    @Expose
    public long CoverId;
    @Expose
    public List<Long> ChapterIdList;
}
