/*
 * Renders one collected work as a row with its cover (given the NewUpdate flag), name, last
 * chapter, author nickname, sub-type and an optional type label. initViews inflates the layout
 * into this item and looks up the children, but skips the lookups in the layout editor. setBook
 * stores the model and redraws at once. setTagType only stores the flag, so it must be called
 * before setBook to affect whether the type label shows.
 */
package com.prirator.alwaysshow.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

public class CollectionWorkItem extends LinearLayout {
    private WorkFrontCoverView cover;
    private TextView nameText;
    private TextView lastChapterText;
    private TextView nicknameText;
    private TextView typeText;
    private TextView subTypeText;
    private TextView moreText;
    WorkCoverModel work;
    /**
     * Defaults to 0, so the type label shows unless setTagType sets a nonzero value.
     */
    private int tagType;

    public CollectionWorkItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CollectionWorkItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public CollectionWorkItem(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly, so convertView
        // is this item itself.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_book, this);
        // In the editor preview the lookups and the listener are skipped, which leaves every view
        // field null.
        if (!isInEditMode()) {
            cover = (WorkFrontCoverView) convertView.findViewById(R.id.item_book_cover);
            nameText = (TextView) convertView.findViewById(R.id.item_book_name);
            lastChapterText = (TextView) convertView.findViewById(R.id.item_book_last_chapter);
            nicknameText = (TextView) convertView.findViewById(R.id.item_book_nickname);
            // typeText shows the works type text and subTypeText the sub-type; moreText gets
            // only compound drawable fitting.
            typeText = (TextView) convertView.findViewById(R.id.item_book_type);
            subTypeText = (TextView) convertView.findViewById(R.id.item_book_sub_type);
            moreText = (TextView) convertView.findViewById(R.id.item_book_more);

            // Only the name text is clickable, and the listener receives this item.
            nameText.setOnClickListener(new CollectionItemClickListener(this));

            ViewUtils.fitCompoundDrawables(moreText);
        }
    }

    private void updateViews() {
        // Needs the model from setBook, and needs the views looked up outside edit mode.
        cover.bindCover(work, work.NewUpdate);
        nameText.setText(work.WorksName);
        lastChapterText.setText(work.LastChapterName);
        nicknameText.setText(work.Nickname);
        subTypeText.setText(
                ManagerHub.getReadDataManager()
                        .getWorksSubTypeNameRes(work.WorksType, work.WorksSubType).intValue());

        // tagType 0 shows the type label and any other value hides it; for example, setTagType(1)
        // followed by setBook gives GONE.
        typeText.setVisibility((tagType == 0) ? VISIBLE : GONE);
        typeText.setText(ManagerHub.getReadDataManager().
                getWorksTypeNameResId(work.WorksType));
    }

    public void setBook(WorkCoverModel book) {
        this.work = book;
        updateViews();
    }

    public void setTagType(int type) {
        this.tagType = type;
    }
}
