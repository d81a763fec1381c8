/*
 * Lets the user pick a contiguous range of chapters from the WorkDetailData sent by the book info
 * page, then downloads that range. startNames holds every chapter name in order. endNames holds
 * the names from the start index on, so the end picker only offers chapters at or after the start.
 * startIndex and endIndex index both startNames and downloadData.chapters, and the range is
 * inclusive at both ends.
 */
package com.prirator.alwaysshow;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;

import java.util.ArrayList;
import java.util.List;

public class BookInfoDownloadActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_KEY = BookInfoDownloadActivity.class.getSimpleName();

    private TextView startLabel;

    private TextView endLabel;

    private TextView startChapterText;

    private TextView endChapterText;

    private TextView countText;

    private Button downloadButton;

    private OptionsPopupWindow pickerView;

    private WorkDetailData downloadData;

    int startIndex;

    private int endIndex;

    /**
     * Records which label opened the shared picker, Start or End, before the picker is shown.
     */
    RangeBound pickerTarget;

    private List<String> startNames = new ArrayList<>();
    private List<String> endNames = new ArrayList<>();

    /**
     * Rebuilds endNames as the tail of startNames from index, then keeps the end at or after the
     * start. For example, with start 5 and end 3, the end moves to 5 and the count becomes 1. With
     * start 2 and end 7, the end stays 7 and the count becomes 6.
     */
    void selectStart(int index) {
        startIndex = index;
        endNames.clear();
        endNames.addAll(startNames.subList(startIndex, startNames.size()));
        startLabel.setText(startNames.get(index));
        startChapterText.setText(startNames.get(index));
        if (endIndex <= startIndex) {
            selectEnd(startIndex);
        } else {
            selectEnd(endIndex);
        }
    }

    void selectEnd(int index) {
        endIndex = index;
        endLabel.setText(startNames.get(index));
        endChapterText.setText(startNames.get(index));

        // The count is inclusive. For example, start 3 and end 7 give 5 chapters.
        int count = endIndex - startIndex + 1;
        countText.setText(String.format(getString(R.string.fmt_download_info), count));
    }

    private void startDownload() {
        // Guards the subList below, which would throw on an empty list even with both indices at
        // 0.
        if (downloadData.chapters.isEmpty()) {
            return;
        }
        ArrayList<WorksChapterViewModel> selectedChapters = new ArrayList<>(
                downloadData.chapters.subList(startIndex, endIndex + 1));
        MyApplication.downloadChapters(this, 2, downloadData.cover, selectedChapters);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_book_info_download);
        super.initViews();
        initTitleBar(null, getString(R.string.button_download), true);

        startLabel = (TextView) findViewById(R.id.start_label);
        endLabel = (TextView) findViewById(R.id.end_label);

        startChapterText = (TextView) findViewById(R.id.start_chapter_text);
        endChapterText = (TextView) findViewById(R.id.end_chapter_text);

        countText = (TextView) findViewById(R.id.count_text);
        downloadButton = (Button) findViewById(R.id.download_button);

        View pickerContent = LayoutInflater.from(this).inflate(R.layout.popupwindow_download, null);
        pickerView = new OptionsPopupWindow(this, pickerContent);

        startLabel.setOnClickListener(this);
        endLabel.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        pickerView.setOnoptionsSelectListener(new RangeSelectListener(this));
    }

    @Override
    protected void initData() {
        // Assumes the intent carries extras. getExtras returning null would throw here.
        downloadData = (WorkDetailData) getIntent().getExtras().getSerializable(EXTRA_KEY);
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        for (int i = 0; i < downloadData.chapters.size(); i++) {
            WorksChapterViewModel chapter = downloadData.chapters.get(i);
            startNames.add(chapter.ChapterName);
        }

        // With no chapters, the labels are blanked and selectStart is never called, so countText
        // keeps its layout text.
        if (startNames.size() > 0) {
            selectStart(0);
        } else {
            startLabel.setText("");
            startChapterText.setText("");
            endLabel.setText("");
            endChapterText.setText("");
        }

        showContent();
    }

    @Override
    public void onClick(View v) {
        if (v == startLabel) {
            pickerTarget = RangeBound.Start;
            // The cast holds because both name lists are created as ArrayList.
            pickerView.setPicker((ArrayList<String>) startNames);
            pickerView.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else if (v == endLabel) {
            pickerTarget = RangeBound.End;
            pickerView.setPicker((ArrayList<String>) endNames);
            pickerView.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else if (v == downloadButton) {
            startDownload();
        }
    }
}
