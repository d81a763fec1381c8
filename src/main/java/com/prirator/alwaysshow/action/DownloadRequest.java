/*
 * Serializable request that DownloadService reads from an intent extra; type chooses the action,
 * and the other fields carry that action's inputs.
 */
package com.prirator.alwaysshow.action;

import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;

import java.io.Serializable;
import java.util.List;

public class DownloadRequest implements Serializable {
	public int type;
	public List<Long> coverIds;
	public WorkCoverModel work;
	public List<WorksChapterViewModel> chapters;
	public WorksChapterViewModel chapter;
}
