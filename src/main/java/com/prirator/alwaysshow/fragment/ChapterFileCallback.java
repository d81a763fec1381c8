/*
 * Receives a downloaded chapter file for a ChapterWebFragment, passes its bytes and an encoding
 * name to the page renderer, and re-renders. A failed download shows the error message as a toast.
 */
package com.prirator.alwaysshow.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChapterFileCallback extends RequestCallBack<File>{

	private final ChapterWebFragment owner;

	public ChapterFileCallback(ChapterWebFragment owner){
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DialogUtils.showToast(owner.getActivity(), msg);
	}

	@Override
	public void onSuccess(ResponseInfo<File> info) {
		File chapterFile = info.result;

		try {
			// 文件输入流
			FileInputStream inputStream = new FileInputStream(chapterFile);
			// The reader is used only for its encoding name, the platform default charset since
			// none is given. The bytes are read from the raw stream, and closing the reader also
			// closes that stream.
			InputStreamReader isr = new InputStreamReader(inputStream);

			try {
				owner.pageRenderer.setContent(StreamUtils.readAllBytes(inputStream), isr.getEncoding());
			} finally {
				isr.close();
			}

			owner.onRefreshData();

		} catch (IOException e) {
			e.printStackTrace();			
		}
	}
}
