/*
 * Reader screen that adds the viewer header overlay after the base setup.
 */
package com.prirator.alwaysshow;

public class ComicReaderActivity extends ReaderActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setupOverlay(R.layout.activity_viewer_header);
    }
}
