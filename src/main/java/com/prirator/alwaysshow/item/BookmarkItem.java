/*
 * Shows one recently viewed work as a bookmark row with its cover, work name, type and sub-type
 * labels, and chapter name. initView inflates item_bookmark and caches the child views. bind
 * stores the model and calls refresh. refresh re-reads every label from the stored model, using
 * the read-data manager's name lookups for the type and sub-type.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.GetWorksRecentlyViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

public class BookmarkItem extends BaseItem<GetWorksRecentlyViewModel> {
    private static final String TAG = ChapterItem.class.getSimpleName();
    private WorkFrontCoverView frontCover;
    private TextView worksNameText;
    private TextView chapterNameText;
    private TextView typeText;
    private TextView subTypeText;
    private GetWorksRecentlyViewModel viewModel;

    public BookmarkItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BookmarkItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * Reads viewModel, which only bind sets, so calling refresh before bind has no model to draw.
     */
    private void updateViews(){
        frontCover.setWorkModel(viewModel);
        worksNameText.setText(viewModel.WorksName);

        // The type and sub-type labels are string resource ids looked up from the model's
        // WorksType and WorksSubType.
        typeText.setText(ManagerHub.
                getReadDataManager().getWorksTypeNameResId(viewModel.WorksType));
        // The sub-type lookup result is converted with intValue() before it is passed to setText
        // as a resource id.
        subTypeText.setText(ManagerHub.
                getReadDataManager().getWorksSubTypeNameRes(viewModel.WorksType,
                viewModel.WorksSubType).intValue());

        chapterNameText.setText(viewModel.ChapterName);
    }

    @Override
    protected void initView() {
        // Inflating with a null root drops the layout root's own layout_ attributes; addView then
        // gives the view FrameLayout's default params.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bookmark, null);
        addView(convertView);

        frontCover = (WorkFrontCoverView) convertView.findViewById(R.id.item_book_cover);
        worksNameText = (TextView) convertView.findViewById(R.id.item_book_name);
        chapterNameText = (TextView) convertView.findViewById(R.id.item_bookmark_chapter);
        typeText = (TextView) convertView.findViewById(R.id.item_book_type);
        subTypeText = (TextView) convertView.findViewById(R.id.item_book_sub_type);
    }

    @Override
    public void bind(int position, GetWorksRecentlyViewModel data) {
        super.bind(position, data);
        // Keeps a second reference to the model, separate from BaseItem's data; updateViews reads
        // this one.
        this.viewModel = data;
        refresh();

    }

    @Override
    public void refresh(){
        updateViews();
    }

}
