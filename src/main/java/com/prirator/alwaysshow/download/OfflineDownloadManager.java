/*
 * Keeps offline copies of works in a directory tree under a root chosen by the system config's
 * storage type. Each cover has a "/<coverId>/" folder, with a "<chapterId>/" folder below it for
 * each chapter's files. Each cover folder also holds a record file, written and read as JSON or as
 * Java serialization depending on useJsonStorage. The download methods report a file that is
 * already present as an immediate success and return null. Otherwise they start a download.
 * loadRecords scans every cover folder for its record file and deletes any folder whose record
 * cannot be read.
 */
package com.prirator.alwaysshow.download;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.GsonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OfflineDownloadManager extends DownloadManager {

	public OfflineDownloadManager() {
		super();
	}

	public File getExternalDirectory() {
		// getExternalFilesDir may return null when shared storage is not available.
		return context.getExternalFilesDir("Offline");
	}

	public File getInternalDirectory() {
		return context.getDir("Offline", Context.MODE_APPEND);

	}

	public File getStorageDirectory() {
		// storageType holds an enum ordinal; a value that matches neither External nor Internal
		// yields null.
		int storage = ManagerHub.getSystemConfigManager().getSystemConfig().storageType;
		if (storage == SystemConfigEntity.StorageType.External.ordinal()) {
			return getExternalDirectory();
		} else if (storage == SystemConfigEntity.StorageType.Internal.ordinal()) {
			return getInternalDirectory();
		}
		return null;
	}

	/**
	 * 保存作品下载记录
	 * 
	 * @param record
	 */
	public void saveRecord(WorksDownloadRecord record) {
		try {
			// The dirty flag is cleared before writing; saveDirtyRecords writes only records that
			// are still flagged.
			record.clearDirty();
			// Chapter id 0 leaves out the chapter level, so cover 42 saved as JSON goes to
			// <root>/42/WorksModel.json.
			String saveTo = useJsonStorage ? getStorageDirectory() + buildStoragePath(record.cover.CoverId, 0, "WorksModel.json")
					: getStorageDirectory() + buildStoragePath(record.cover.CoverId, 0, "WorksModel.info");
			File saveFile = new File(saveTo);
			// The cover folder is created on the first save of that cover.
			saveFile.getParentFile().mkdirs();
			if (saveFile.exists() || saveFile.createNewFile()) {

				byte[] bytes = useJsonStorage ? toJsonBytes(record) : serializeRecord(record);
				// A FileOutputStream opened without append replaces the whole file with the new
				// bytes.
				FileOutputStream fos = new FileOutputStream(saveFile);
				fos.write(bytes);
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除作品
	 * 
	 * @param coverId
	 */
	public void deleteCover(long coverId) {
		// Chapter 0 and a null name give "/<coverId>/", so the cover's chapter folders and its
		// record file all go.
		File coverDir = new File(getStorageDirectory() + buildStoragePath(coverId, 0, null));
		try {
			org.apache.commons.io.FileUtils.deleteDirectory(coverDir);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除章节
	 * 
	 * @param chapterId
	 */
	public void deleteChapter(long coverId, long chapterId) {
		// For cover 42 and chapter 7 this removes <root>/42/7/ and everything in it.
		File chapterDir = new File(getStorageDirectory() + buildStoragePath(coverId, chapterId, null));
		try {
			org.apache.commons.io.FileUtils.deleteDirectory(chapterDir);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public DownloadInfo downloadContent(WorkCoverModel cover, long chapterId, WorksContentViewModel content, RequestCallBack<File> callback) {
		// Only the last segment of ContentUrl is kept as the file name, so "img/p3.jpg" for cover
		// 42 and chapter 7 saves to <root>/42/7/p3.jpg.
		String saveTo = getStorageDirectory() + buildStoragePath(cover.CoverId, chapterId, content.ContentUrl);
		File saveFile = new File(saveTo);
		// An existing file whose last download succeeded counts as downloaded: success is reported
		// synchronously and null is returned, so callers must accept null. A partial file is resumed.
		if (saveFile.exists() && isComplete(saveTo)) {
			callback.onSuccess(new ResponseInfo<File>(null, saveFile, true));
			return null;
		}
		DownloadInfo download = null;
		try {

			// If creating the download throws DbException, null is returned, as it is for a file
			// that is already complete.
			download = createDownload(content.ContentUrl, saveTo, saveTo, true, true, callback);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return download;
	}

	public HttpHandler<File> downloadCover(WorkCoverModel cover, RequestCallBack<File> callback) {
		HttpUtils http = new HttpUtils();
		String saveTo = getStorageDirectory() + buildStoragePath(cover.CoverId, 0, cover.PictureUrl);
		File saveFile = new File(saveTo);
		// Here any existing picture file counts as done, with no completeness check, and it is
		// handed back as the result.
		if (saveFile.exists()) {
			ResponseInfo<File> response = new ResponseInfo<File>(null, saveFile, false);
			response.result = saveFile;
			callback.onSuccess(response);
			return null;
		}
		return http.download(cover.PictureUrl, saveTo, true, callback);
	}

	public HttpHandler<File> downloadChapterContent(WorkCoverModel cover, WorksChapterViewModel chapter, WorksContentViewModel content,
			RequestCallBack<File> callback) {
		HttpUtils http = new HttpUtils();

		// These files go under the app cache directory, not the storage root, so loadRecords never
		// scans them and deleteCover never removes them.
		String saveTo = context.getCacheDir() + buildStoragePath(cover.CoverId, chapter.ChapterId, content.ContentUrl);
		return http.download(content.ContentUrl, saveTo, callback);
	}

	/**
	 * Saving and loading both follow this flag, and loadRecords looks only for the file of the
	 * current format: WorksModel.json or WorksModel.info.
	 */
	private boolean useJsonStorage = true;

	/**
	 * buildStoragePath(42, 0, "a/cover.png") gives "/42/cover.png", and buildStoragePath(42, 7,
	 * null) gives "/42/7/", ending in a slash.
	 */
	private String buildStoragePath(long coverId, long chapterId, String name) {
		StringBuilder sb = new StringBuilder();
		sb.append("/").append(coverId).append("/");
		if (chapterId != 0)
			sb.append(chapterId).append("/");
		if (name != null)
			sb.append(new File(name).getName());
		return sb.toString();
	}

	// Returns null when a line does not start with '{' (not a JSON record).
	private WorksDownloadRecord readJsonRecord(File src) throws IOException {
		FileReader reader = new FileReader(src);
		BufferedReader br = new BufferedReader(reader);
		String line;
		StringBuilder sb = new StringBuilder();
		while ((line = br.readLine()) != null) {
			if (line.charAt(0) == '{') {
				sb.append(line).append("\n");
			} else {
				return null;
			}
		}
		br.close();
		WorksDownloadRecord record = null;
		// An empty file leaves the builder empty, so null comes back and loadRecords deletes that
		// cover folder.
		if (sb.length() > 0)
			record = GsonUtils.createGson().fromJson(sb.toString(), WorksDownloadRecord.class);

		return record;
	}

	private WorksDownloadRecord readSerializedRecord(File recordFile) throws IOException, ClassNotFoundException {
		WorksDownloadRecord record = null;
		// A missing file gives null rather than an exception.
		if (recordFile.exists()) {
			FileInputStream fis = new FileInputStream(recordFile);
			ObjectInputStream ois = new ObjectInputStream(fis);
			record = (WorksDownloadRecord) ois.readObject();
		}
		return record;
	}

	private byte[] serializeRecord(WorksDownloadRecord record) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(bo);
		oo.writeObject(record);
		return bo.toByteArray();
	}

	private byte[] toJsonBytes(WorksDownloadRecord record) {
		// String.getBytes here and the FileReader in readJsonRecord both use the platform default
		// charset, so the text reads back as written.
		return GsonUtils.createGson().toJson(record).getBytes();
	}

	protected List<WorksDownloadRecord> loadRecords() {
		List<WorksDownloadRecord> result = new ArrayList<WorksDownloadRecord>();
		File root = getStorageDirectory();
		// Without a storage directory (shared storage unavailable) there are no records to read.
		if (root == null)
			return result;
		try {
			// Every entry under the root is taken as a cover folder; an entry with no record file
			// inside is skipped.
			String[] files = root.list();
			for (int i = 0; i < files.length; i++) {
				File recordFile = useJsonStorage ? new File(root + "/" + files[i] + "/WorksModel.json") : new File(root + "/" + files[i]
						+ "/WorksModel.info");
				// Folders without a record file are left on disk, unlike folders whose record is
				// unreadable.
				if (!recordFile.exists())
					continue;
				WorksDownloadRecord record = useJsonStorage ? readJsonRecord(recordFile) : readSerializedRecord(recordFile);
				if (record != null) {
					result.add(record);
				} else {
					// unreadable record: drop the whole cover directory
					org.apache.commons.io.FileUtils.deleteDirectory(new File(root + "/" + files[i]));
				}
			}
		} catch (IOException ex) {
			// An exception ends the scan, but the records already read are still returned.
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
