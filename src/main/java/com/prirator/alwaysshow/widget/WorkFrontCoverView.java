/*
 * Custom cover tile that inflates a layout with the cover image and two badges, 'new update' and
 * 'ended', and sizes the cover from XML attributes. Each binder loads the picture URL through the
 * shared image loader; they differ only in how they set the badges. bindCover takes the new-update
 * flag from the model. The download-record and WorkCoverModel overloads work out recency from
 * UpdateTime against a seven-day window, and both show the ended badge only for a non-zero
 * TheEndChapterId. The recently-viewed and rank overloads hide both badges.
 */
package com.prirator.alwaysshow.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.GetWorksRecentlyViewModel;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DateUtils;

import java.util.Date;

public class WorkFrontCoverView extends LinearLayout {

    /**
     * The new-update badge shows only while daysBetween returns less than this value, so a result
     * of exactly 7 hides it.
     */
    private final int updateWindowDays = 7;

    private ImageView coverView;
    private ImageView newUpdateBadge;
    private ImageView endBadge;

    public WorkFrontCoverView(Context context) {
        super(context);
        // Called from code, so attrs is null and the cover keeps the size from the inflated
        // layout.
        initView(context, null, 0);
    }

    public WorkFrontCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    /**
     * The three-argument LinearLayout constructor needs API 11, hence the annotation.
     */
    @TargetApi(11)
    public WorkFrontCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.content_workfrontcover, this);
        coverView = (ImageView)findViewById(R.id.coverImage);
        newUpdateBadge = (ImageView)findViewById(R.id.newUpdateBadge);
        endBadge = (ImageView)findViewById(R.id.endBadge);

        // defStyle is passed as the default style attribute; with null attrs, only the defaults
        // apply.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.WorkFrontCoverView, defStyle, 0);
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        // An attribute overrides the inflated size only when it is present. For example, if only
        // frontCoverWidth is set to 120dp, the width becomes its pixel size and the height keeps
        // the layout value.
        int width = array.getDimensionPixelSize(R.styleable.WorkFrontCoverView_frontCoverWidth, params.width);
        int height = array.getDimensionPixelSize(R.styleable.WorkFrontCoverView_frontCoverHeight, params.height);
        // New RelativeLayout params replace the inflated ones, so any margins or rules set on the
        // cover in the layout file are dropped.
        coverView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Returns the TypedArray to the system pool; it must not be read after this call.
        array.recycle();
    }

    public void bindCover(WorkCoverModel work, boolean forceRefresh) {
        ManagerHub.getImageLoaderHelper().displayImage(work.PictureUrl, coverView);

        // Uses the model's NewUpdate flag instead of the date window that setWorkModel applies to
        // the same type.
        newUpdateBadge.setVisibility(work.NewUpdate ? VISIBLE : GONE);
        endBadge.setVisibility(work.TheEndChapterId == 0 ? GONE : VISIBLE);
    }

    public void setWorkModel(WorksDownloadRecord download) {
        ManagerHub.getImageLoaderHelper().displayImage(download.cover.PictureUrl, coverView);

        // For example, an UpdateTime three days ago gives daysBetween 3, which is less than 7, so
        // the badge shows; 7 or more hides it.
        boolean recentlyUpdate = DateUtils.daysBetween(download.cover.UpdateTime, new Date()) < updateWindowDays;
        newUpdateBadge.setVisibility(recentlyUpdate ? VISIBLE : GONE);
        // The ended badge shows only when TheEndChapterId is non-zero.
        endBadge.setVisibility(download.cover.TheEndChapterId == 0 ? GONE : VISIBLE);
    }

    public void setWorkModel(GetWorksRecentlyViewModel work) {
        ManagerHub.getImageLoaderHelper().displayImage(work.PictureUrl, coverView);

        // Recently viewed entries hide both badges, whatever the work's state.
        newUpdateBadge.setVisibility(GONE);
        endBadge.setVisibility(GONE);
    }

    public void setWorkModel(WorkCoverModel work) {
        ManagerHub.getImageLoaderHelper().displayImage(work.PictureUrl, coverView);

        // Same seven-day rule as for download records, read directly from the model's UpdateTime.
        boolean recentlyUpdate = DateUtils.daysBetween(work.UpdateTime, new Date()) < updateWindowDays;
        newUpdateBadge.setVisibility(recentlyUpdate ? VISIBLE : GONE);
        endBadge.setVisibility(work.TheEndChapterId == 0 ? GONE : VISIBLE);
    }

    public void setWorkModel(WorksRankViewModels work) {
        ManagerHub.getImageLoaderHelper().displayImage(work.PictureUrl, coverView);

        // Ranking entries hide both badges, whatever the work's state.
        newUpdateBadge.setVisibility(GONE);
        endBadge.setVisibility(GONE);
    }
}
