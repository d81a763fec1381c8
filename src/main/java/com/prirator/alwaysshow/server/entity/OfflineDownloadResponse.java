/*
 * Response body whose single list of GetWorksChapterContentViewModel items is parsed from the
 * ChapterList key and stays null if that key is missing.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.GetWorksChapterContentViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class OfflineDownloadResponse implements IHttpActionResult {
    @Expose
    public List<GetWorksChapterContentViewModel> ChapterList;
}
