/*
 * Groups a list of DownloadInfo entries with one shared state.
 */
package com.prirator.alwaysshow.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadStore {
	public List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
	public DownloadState state;
	
}
