/*
 * States of a download; WorksDownloadRecord derives Normal, Downloading or HasDownload.
 */
package com.prirator.alwaysshow.download;

public enum DownloadState {

	Normal,
	Downloading,
	HasDownload,
	Pause,
	Waiting
}
