/*
 * Shows a work's header: cover, name, author nickname, description, type and subtype names, verify
 * status, collect, pollen and message counts, the last chapter name and a read or continue button.
 * setData stores the WorkCoverModel and reading position, then calls refreshView, which fills the
 * views from the model and the current login state. Taps on the collect count go through a login
 * check, an own-work check and a confirm dialog before the server manager's collect or cancel
 * call. The message count opens the message screen, and download, read and sort taps are forwarded
 * to the MenuActionListener. setLastDate fills the date view on its own, apart from the model.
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

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.Enum.CollectStatus;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.entity.Enum.VerifyEnum;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.DateUtils;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.Date;

public class BookInfoHeaderView extends LinearLayout implements View.OnClickListener {
    private WorkFrontCoverView coverView;
    /**
     * Package-visible model set by setData and read by refreshView, onClick and both collect
     * calls, each of which reads its fields directly.
     */
    WorkCoverModel workModel;
    private TextView titleView;
    private TextView nicknameView;
    private TextView descriptionView;
    private TextView typeView;
    private TextView subTypeView;
    private TextView dateView;
    private TextView verifyView;
    private TextView collectView;
    private TextView pollenView;
    private TextView messageView;
    private Button downloadButton;
    private Button actionButton;
    private TextView sortView;
    private TextView lastChapterView;
    /**
     * Reading position from setData; only zero versus nonzero matters, since it picks the read or
     * continue label.
     */
    private long position;
    /**
     * Star icons indexed by IsCollectWorksCover: index 1 gives the favorited star, and indexes 0
     * and 2 the normal one. A value outside 0 to 2 throws ArrayIndexOutOfBoundsException in
     * refreshView.
     */
    private final int[] collectIcons = new int[]{R.drawable.ic_small_star_normal, R.drawable.ic_small_star_favorited, R.drawable.ic_small_star_normal};
    private boolean descriptionExpanded = false;
    private MenuActionListener listener;

    public BookInfoHeaderView(Context context) {
        super(context);
        initView();
    }

    public BookInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public BookInfoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Needs a logged-in user whose Nickname is non-null. Own works get a toast instead of a
     * dialog. Otherwise a dialog built from dialog_cancelCollect and the work name is shown, and
     * UncollectConfirmListener handles the choice.
     */
    private void confirmUncollect() {
        if (!ManagerHub.getServerManager().isLoggedIn()) {
            MyApplication.showLoginPrompt(getContext());
        } else if (ManagerHub.getUserSession().getUserInfo().Nickname.equals(workModel.Nickname)) {
            DialogUtils.showToastResId(getContext(), R.string.cantCollectYour);
        } else {
            String formatString = String.format(this.getContext().getString(R.string.dialog_cancelCollect), this.workModel.WorksName);
            DialogUtils.showDialog(this.getContext(), "", formatString,
                    new UncollectConfirmListener(this));
        }
    }

    /**
     * Sends the work's CoverId to the server manager with an UncollectCallback that holds a
     * reference to this view.
     */
    final void uncollectWork() {
        ManagerHub.getServerManager().cancelCollectWorks(workModel.CoverId, new UncollectCallback(this));
    }

    /**
     * Same login and own-work guards as confirmUncollect, but the dialog text comes from
     * dialog_collect and CollectConfirmListener handles the choice.
     */
    private void confirmCollect() {
        if (!ManagerHub.getServerManager().isLoggedIn()) {
            MyApplication.showLoginPrompt(getContext());
        } else if (ManagerHub.getUserSession().getUserInfo().Nickname.equals(workModel.Nickname)) {
            DialogUtils.showToastResId(getContext(), R.string.cantCollectYour);
        } else {
            String formatString = String.format(getContext().getString(R.string.dialog_collect),
                    workModel.WorksName);
            DialogUtils.showDialog(getContext(), "", formatString,
                    new CollectConfirmListener(this));
        }
    }

    /**
     * Same as uncollectWork but through collectWorks, with a CollectCallback holding this view.
     */
    final void collectWork() {
        ManagerHub.getServerManager().collectWorks(workModel.CoverId, new CollectCallback(this));
    }

    /**
     * Inflating with this view as root attaches the layout's children here before bindViews looks
     * them up; both steps are protected and can be overridden.
     */
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bindViews(inflater.inflate(R.layout.book_info_header_view, this));
    }

    /**
     * This view is the click listener for the description, the three counts, both buttons and the
     * sort view, and onClick tells them apart by identity; the replyButton id is bound to
     * downloadButton and goToAuthorMenu to sortView.
     */
    protected void bindViews(View view) {
        coverView = (WorkFrontCoverView) view.findViewById(R.id.book_front_view);
        titleView = (TextView) view.findViewById(R.id.bookTitle);
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        descriptionView = (TextView) view.findViewById(R.id.bookDescription);
        typeView = (TextView) view.findViewById(R.id.bookType);
        subTypeView = (TextView) view.findViewById(R.id.bookSubType);
        dateView = (TextView) view.findViewById(R.id.lastDate);
        verifyView = (TextView) view.findViewById(R.id.verifyView);
        collectView = (TextView) view.findViewById(R.id.collectCount);
        pollenView = (TextView) view.findViewById(R.id.pollenCount);
        messageView = (TextView) view.findViewById(R.id.messageCount);
        downloadButton = (Button) view.findViewById(R.id.replyButton);
        actionButton = (Button) view.findViewById(R.id.actionButton);
        lastChapterView = (TextView) view.findViewById(R.id.lastChapterName);
        sortView = (TextView) view.findViewById(R.id.goToAuthorMenu);

        descriptionView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        pollenView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        sortView.setOnClickListener(this);
        ViewUtils.fitCompoundDrawables(collectView);
        ViewUtils.fitCompoundDrawables(pollenView);
        ViewUtils.fitCompoundDrawables(messageView);
        ViewUtils.fitCompoundDrawables(downloadButton);
        ViewUtils.fitCompoundDrawables(actionButton);
        ViewUtils.fitCompoundDrawables(sortView);
    }

    /**
     * data must be non-null, because refreshView reads its fields without a check.
     */
    public void setData(WorkCoverModel data, long pos) {
        workModel = data;
        position = pos;
        refreshView();
    }

    /**
     * Reads the login state once per call, so calling it again after login or after the model's
     * fields change redraws the header to match.
     */
    public void refreshView() {
        boolean login = ManagerHub.getServerManager().isLoggedIn();

        coverView.setWorkModel(workModel);
        titleView.setText(workModel.WorksName);
        nicknameView.setText(workModel.Nickname);
        descriptionView.setText(workModel.Description);
        typeView.setText(ManagerHub.getReadDataManager().getWorksTypeNameResId(workModel.WorksType));
        subTypeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(workModel.WorksType, workModel.WorksSubType));
        verifyView.setText(ManagerHub.getReadDataManager().getVerifyStatusNameRes(workModel.VerifyStatus));
        verifyView.setVisibility(workModel.VerifyStatus == VerifyEnum.OK.index() ? View.INVISIBLE : View.VISIBLE);
        // Logged in, the star follows the collect status; logged out, it is always
        // collectIcons[0], so even a collected work shows the normal star to a guest.
        if (login) {
            collectView.setCompoundDrawablesWithIntrinsicBounds(collectIcons[workModel.IsCollectWorksCover], 0, 0, 0);
        } else {
            collectView.setCompoundDrawablesWithIntrinsicBounds(collectIcons[0], 0, 0, 0);
            // Only the logged-out branch forces the count visible; the logged-in branch leaves its
            // visibility as it was.
            collectView.setVisibility(View.VISIBLE);
        }
        collectView.setText(String.valueOf(workModel.CollectCount));
        pollenView.setText(String.valueOf(workModel.ReceivePollenCount));
        messageView.setText(String.valueOf(workModel.MessageCount));
        // Example: pos 0 shows action_read, while pos 1200 shows action_continue.
        if (position != 0) {
            actionButton.setText(R.string.action_continue);
        } else {
            actionButton.setText(R.string.action_read);
        }
        lastChapterView.setText(getContext().getString(R.string.lastChapter, workModel.LastChapterName));
        // Reapplied because the compound drawable was just replaced above.
        ViewUtils.fitCompoundDrawables(collectView);
    }

    @Override
    public void onClick(View v) {
        // Taps before setData has stored a model are ignored.
        if (workModel != null) {
            if (v == collectView) {
                // A HasCollect state opens the dialog_cancelCollect dialog. Every other state opens
                // the dialog_collect one.
                if (workModel.IsCollectWorksCover == CollectStatus.HasCollect.ordinal()) {
                    confirmUncollect();
                } else {
                    confirmCollect();
                }

            } else if (v == messageView) {
                // Passes the Works message type ordinal, the work's CoverId, 0L and the current
                // MessageCount.
                MyApplication.openMessage(getContext(),
                        MessageType.Works.ordinal(), workModel.CoverId, 0L, workModel.MessageCount);
            } else if (v == downloadButton) {
                // Download, read and sort taps are only forwarded; with no listener set they do
                // nothing.
                if (listener != null) {
                    listener.onDownloadClick();
                }
            } else if (v == actionButton) {
                if (listener != null) {
                    listener.onReadClick();
                }
            } else if (v == sortView) {
                if (listener != null) {
                    listener.onSortClick();
                }
            } else if (v == descriptionView) {
                // Because the flag starts false, the first tap removes the line cap and the second
                // sets it back to three lines.
                descriptionExpanded = !descriptionExpanded;
                descriptionView.setMaxLines(descriptionExpanded ? Integer.MAX_VALUE : 3);
            }
        }
    }

    public void setLastDate(Date date) {
        // A null date shows the bookLastDate string in place of a formatted date.
        if (date == null) {
            dateView.setText(R.string.bookLastDate);
        } else {
            dateView.setText(DateUtils.formatDateDot(date));
        }
    }

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }
}
