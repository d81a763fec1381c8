/*
 * Text reader screen: ReaderActivity's common setup plus the novel overlay layout.
 */
package com.prirator.alwaysshow;

/**
 * <p>
 * 文本阅读界面
 * </p>
 */
public class NovelReaderActivity extends ReaderActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setupOverlay(R.layout.novel_reader_overlay);
	}
}
