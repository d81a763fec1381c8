/*
 * Shows header details for a downloaded work from a WorksDownloadRecord: cover, name, nickname,
 * description, type names and a collect star, plus a date given through setLastDate.
 * setWorkCoverModel stores the record and redraws the views from its cover field. The download
 * button is the only view this class listens to, and its taps are forwarded to
 * SimpleCallback.onPrimaryAction.
 */
package com.prirator.alwaysshow.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DateUtils;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.Date;

public class OfflineBookInfoHeaderView extends LinearLayout implements View.OnClickListener {
    private WorkFrontCoverView coverView;
    /**
     * Set by setWorkCoverModel; refreshView reads workModel.cover directly, so the record and its
     * cover must be non-null by then.
     */
    private WorksDownloadRecord workModel;
    private TextView titleView;
    private TextView nicknameView;
    private TextView descriptionView;
    private TextView typeView;
    private TextView subTypeView;
    private TextView dateView;
    private TextView collectView;
    private Button downloadButton;
    private SimpleCallback listener;
    /**
     * Indexed by the cover's IsCollectWorksCover: 1 picks the favorited star, and 0 or 2 the
     * normal one.
     */
    private final int[] collectIcons = new int[]{R.drawable.ic_small_star_normal, R.drawable.ic_small_star_favorited, R.drawable.ic_small_star_normal};

    public OfflineBookInfoHeaderView(Context context) {
        super(context);
        initView();
    }

    public OfflineBookInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public OfflineBookInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here before bindViews
        // looks them up.
        bindViews(inflater.inflate(R.layout.offline_book_info_header_view, this));
    }

    private void bindViews(View view) {
        coverView = (WorkFrontCoverView) view.findViewById(R.id.book_front_view);
        titleView = (TextView) view.findViewById(R.id.bookTitle);
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        descriptionView = (TextView) view.findViewById(R.id.bookDescription);
        typeView = (TextView) view.findViewById(R.id.bookType);
        subTypeView = (TextView) view.findViewById(R.id.bookSubType);
        dateView = (TextView) view.findViewById(R.id.lastDate);
        collectView = (TextView) view.findViewById(R.id.collectCount);
        downloadButton = (Button) view.findViewById(R.id.downloadButton);
        downloadButton.setOnClickListener(this);
        // Applied once here, then again in refreshView each time the star drawable is replaced.
        ViewUtils.fitCompoundDrawables(collectView);
    }

    private void refreshView() {
        boolean login = ManagerHub.getServerManager().isLoggedIn();

        // The cover view receives the whole download record, not the cover model.
        coverView.setWorkModel(workModel);
        titleView.setText(workModel.cover.WorksName);
        nicknameView.setText(workModel.cover.Nickname);
        descriptionView.setText(workModel.cover.Description);
        typeView.setText(ManagerHub.getReadDataManager().getWorksTypeNameResId(workModel.cover.WorksType));
        subTypeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(workModel.cover.WorksType, workModel.cover.WorksSubType));
        // Guests always see collectIcons[0], whatever collect status the record stores.
        if (login) {
            collectView.setCompoundDrawablesWithIntrinsicBounds(collectIcons[workModel.cover.IsCollectWorksCover], 0, 0, 0);
        } else {
            collectView.setCompoundDrawablesWithIntrinsicBounds(collectIcons[0], 0, 0, 0);
        }
        ViewUtils.fitCompoundDrawables(collectView);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is dropped.
        if (v == downloadButton) {
            if (listener != null) {
                listener.onPrimaryAction();
            }
        }
    }

    public void setLastDate(Date date) {
        // Null shows the bookLastDate string in place of a formatted date.
        if (date == null) {
            dateView.setText(R.string.bookLastDate);
        } else {
            dateView.setText(DateUtils.formatDateDot(date));
        }
    }

    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    public void setWorkCoverModel(WorksDownloadRecord workModel) {
        this.workModel = workModel;
        refreshView();
    }
}
