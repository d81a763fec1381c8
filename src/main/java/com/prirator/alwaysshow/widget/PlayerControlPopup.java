/*
 * Runs a floating player menu: inflateMenu builds the popup window, bars and chapter list,
 * initViews binds the optional controls, and show and hide open and close it. Button taps and seek
 * bar moves arrive through onClick and onProgressChanged, which close the chapter panel, place a
 * value tip over the thumb and forward the event to a PlayerControlListener. The listener,
 * download record, chapter adapter, download flag and tip view are package-visible so
 * ChapterItemClickListener, ChapterListAdapter and HideTipTask can read them. setFontSizeLabels
 * and setScrollVelocityLabels must run before their bars move, since onProgressChanged indexes the
 * label arrays with the progress.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.util.BitmapUtils;
import com.prirator.alwaysshow.util.Stopwatch;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating player menu with top and bottom bars and a chapter list panel. Each control is optional
 * except the close button, bars, chapter list panel and chapter list, which the layout must
 * provide.
 */
public class PlayerControlPopup implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Receives every user action. It may be null, and each call site checks for that before
     * calling it.
     */
    PlayerControlListener listener;
    WorksDownloadRecord downloader;
    /**
     * setChapters replaces this adapter, so ChapterItemClickListener reads it through this field
     * at tap time rather than keeping its own reference.
     */
    ChapterListAdapter chapterAdapter;
    TextView tipView;
    private Context context;
    private View anchor;
    private PopupWindow popupWindow;
    private ViewGroup contentView;
    /**
     * Index 0 is the normal text color and index 1 the highlighted one, as chosen in
     * setHighlighted.
     */
    private int[] textColors = {R.color.mainTextColor, R.color.whiteTextColor};
    /**
     * Index 0 is the normal nightModeButton icon and index 1 the highlighted one.
     */
    private int[] highlightIcons = {R.drawable.ic_skip_next_arrow, R.drawable.ic_skip_next_arrow_imp};
    /**
     * Index 0 is used for portrait and index 1 for landscape in setOrientationIcon.
     */
    private int[] playIcons = {R.drawable.ic_play, R.drawable.ic_pause};
    private boolean opened = false;
    /**
     * When true, only downloaded chapters count: the adapter disables other rows and the click
     * listener ignores taps on them.
     */
    boolean requireDownload = false;
    private View closeButton;
    private View topPanel;
    private View bottomPanel;
    private ImageView backButton;
    private ImageView orientationButton;
    private ImageView chapterListButton;
    private ImageView reportButton;
    private ImageView nightModeButton;
    private TextView pollenText;
    private ImageView fontSizeUpButton;
    private ImageView fontSizeDownButton;
    private ImageView scrollVelocityUpButton;
    private ImageView scrollVelocityDownButton;
    private TextView titleText;
    private TextView subtitleText;
    private TextView infoText;
    private TextView extraText;
    private RelativeLayout chapterListPanel;
    private ListView chapterList;
    private SeekBar scrollVelocitySeekBar;
    private TextView messageText;
    /**
     * Values shown in the tip for each scroll velocity step; the seek bar progress is used as the
     * index.
     */
    private int[] scrollVelocityLabels;
    private int[] fontSizeLabels;
    private SeekBar fontSizeSeekBar;

    public PlayerControlPopup(Context context, View anchor, int layout) {
        this.context = context;
        this.anchor = anchor;
        initViews(layout);
    }

    /**
     * Moves the tip to x = left (only on API 11 and above, where setX exists), shows the text and
     * schedules HideTipTask.
     */
    private void showTip(int left, String text) {
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
            if(Build.VERSION.SDK_INT >= 11){
                tipView.setX(left);
            }
            tipView.setText(text);
            // Each call posts a new task, so a task from an earlier tip can hide a later tip
            // before its own two seconds have passed.
            new Handler().postDelayed(new HideTipTask(this), 2000);
        }
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * INVISIBLE keeps the panel's layout space, unlike GONE.
     */
    final void hideChapterList() {
        chapterListPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Any control missing from the layout stays null and gets no listener, so no onClick identity
     * check can match it.
     */
    private void initViews(int layout) {
        inflateMenu(layout);
        backButton = this.contentView.findViewById(R.id.btn_back);
        // Field names and resource ids differ: the orientation button is btn_prev_page, the
        // chapter list button btn_next_page, and so on through this block.
        orientationButton = contentView.findViewById(R.id.btn_prev_page);
        chapterListButton = this.contentView.findViewById(R.id.btn_next_page);
        reportButton = this.contentView.findViewById(R.id.btn_prev_chapter);
        nightModeButton = this.contentView.findViewById(R.id.btn_next_chapter);
        fontSizeUpButton = this.contentView.findViewById(R.id.btn_up_chapter);
        fontSizeDownButton = this.contentView.findViewById(R.id.btn_down_chapter);
        scrollVelocityUpButton = this.contentView.findViewById(R.id.btn_up_page);
        scrollVelocityDownButton = this.contentView.findViewById(R.id.btn_down_page);
        titleText = this.contentView.findViewById(R.id.tv_title);
        subtitleText = this.contentView.findViewById(R.id.tv_subtitle);
        infoText = this.contentView.findViewById(R.id.tv_info);
        pollenText = this.contentView.findViewById(R.id.tv_chapter);
        scrollVelocitySeekBar = this.contentView.findViewById(R.id.seekbar_page);
        messageText = this.contentView.findViewById(R.id.tv_page);
        fontSizeSeekBar = this.contentView.findViewById(R.id.seekbar_chapter);
        tipView = this.contentView.findViewById(R.id.tip_text_view);

        if (backButton != null)
        backButton.setOnClickListener(this);
        if (orientationButton != null)
        orientationButton.setOnClickListener(this);
        if (chapterListButton != null)
        chapterListButton.setOnClickListener(this);
        if (reportButton != null)
        reportButton.setOnClickListener(this);
        if (nightModeButton != null)
        nightModeButton.setOnClickListener(this);
        if (fontSizeUpButton != null)
        fontSizeUpButton.setOnClickListener(this);
        if(fontSizeDownButton != null)
        fontSizeDownButton.setOnClickListener(this);
        if(messageText != null)
        messageText.setOnClickListener(this);
        if (pollenText != null){
            pollenText.setOnClickListener(this);
            ViewUtils.hideKeyboardOnBlur(this.pollenText);
        }
        if(scrollVelocityUpButton != null)
        scrollVelocityUpButton.setOnClickListener(this);
        if(scrollVelocityDownButton != null)
        scrollVelocityDownButton.setOnClickListener(this);

        if (scrollVelocitySeekBar != null){
            scrollVelocitySeekBar.setOnSeekBarChangeListener(this);
        }
        if (fontSizeSeekBar != null){
            fontSizeSeekBar.setOnSeekBarChangeListener(this);
        }
        // The tip starts hidden and appears only through showTip.
        if (tipView != null)
           tipView.setVisibility(View.GONE);
    }

    private void inflateMenu(int layout) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent view, so the popup window created next becomes the container for
        // this tree.
        contentView = (ViewGroup) inflater.inflate(layout, null);
        closeButton = contentView.findViewById(R.id.btn_close);
        topPanel = contentView.findViewById(R.id.layout_top_bar);
        bottomPanel = contentView.findViewById(R.id.layout_bottom_bar);
        popupWindow = ViewUtils.createPopupWindow(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        chapterListPanel = contentView.findViewById(R.id.layout_page_selector);
        chapterList = contentView.findViewById(R.id.list_chapter);
        chapterList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        chapterList.setClickable(false);
        chapterList.setCacheColorHint(0);
        // Starts with an empty list and no downloader; setChapters replaces this adapter once
        // chapters arrive.
        chapterAdapter = new ChapterListAdapter(this, this.getContext(), new ArrayList<WorksChapterViewModel>(), null);

        chapterList.setAdapter(chapterAdapter);
        // Row taps go to ChapterItemClickListener, which reads chapterAdapter from this popup on
        // each tap and so follows adapter swaps.
        chapterList.setOnItemClickListener(new ChapterItemClickListener(this));

        chapterListPanel.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(this);
    }

    /**
     * Returns early while already showing, so a second call does not restart the bar animations.
     */
    public void show() {
        if (this.popupWindow == null || this.anchor == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            return;
        }
        this.opened = true;

        // Each bar slides in by its own height over 500 ms: with a 48 px bar the top starts 48 px
        // above its place and the bottom 48 px below.
        int barHeight = (int) this.getContext().getResources().getDimension(R.dimen.menu_bar_height);

        this.popupWindow.showAtLocation(this.anchor, Gravity.CENTER, 0, 0);

        TranslateAnimation topAnimation = new TranslateAnimation(0, 0, -barHeight, 0);
        topAnimation.setDuration(500);
        TranslateAnimation bottomAnimation = new TranslateAnimation(0, 0, barHeight, 0);
        bottomAnimation.setDuration(500);
        topPanel.startAnimation(topAnimation);
        bottomPanel.startAnimation(bottomAnimation);

        // Stops the Stopwatch entry named openMenu once the window is up and both animations have
        // started.
        Stopwatch.stop("openMenu");
    }

    /**
     * Landscape shows the pause icon and portrait the play icon. Any other orientation passes
     * resource id 0. The icon goes on orientationButton.
     */
    public void setOrientationIcon(int orientation) {
        int resourceId = 0;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            resourceId = playIcons[1];
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            resourceId = playIcons[0];
        }
        if (orientationButton != null)
            orientationButton.setImageBitmap(BitmapUtils.resourceToBitmap(this.getContext(), resourceId));
    }

    public void setListener(PlayerControlListener listener) {
        this.listener = listener;
    }

    /**
     * Recolors whichever title, subtitle, info and extra text views exist and swaps
     * nightModeButton between its two icons.
     */
    public void setHighlighted(boolean highlighted) {
        int color = this.getContext().getResources().getColor(highlighted ? textColors[1] : textColors[0]);
        if (titleText != null) titleText.setTextColor(color);
        if (subtitleText != null) subtitleText.setTextColor(color);
        if (infoText != null) infoText.setTextColor(color);
        if (extraText != null) extraText.setTextColor(color);

        if (nightModeButton != null) {
            int resourceId = highlighted ? highlightIcons[1] : highlightIcons[0];
            nightModeButton.setImageBitmap(BitmapUtils.resourceToBitmap(this.getContext(), resourceId));
        }
    }

    /**
     * The flag and downloader always update, but a null list leaves the current adapter and its
     * rows in place.
     */
    public void setChapters(boolean requireDownload, WorksDownloadRecord downloader, List<WorksChapterViewModel> chapters) {
        this.downloader = downloader;
        this.requireDownload = requireDownload;
        if (chapters != null) {
            // A fresh adapter drops the previous selection, since its selectedPosition starts at
            // -1 again.
            this.chapterAdapter = new ChapterListAdapter(this, this.getContext(), chapters, downloader);
            chapterList.setAdapter(this.chapterAdapter);
        }
    }

    /**
     * Max is length - 1 so progress can index fontSizeLabels directly. For example, 5 labels give
     * progress 0 to 4. Labels must be set before the bar can move.
     */
    public void setFontSizeLabels(int[] fontSizeLabels, int defaultPosition) {
        this.fontSizeLabels = fontSizeLabels;
        if (this.fontSizeSeekBar != null) {
            this.fontSizeSeekBar.setMax(this.fontSizeLabels.length - 1);
            // If the value changes, this fires onProgressChanged, which shows the tip and calls
            // onFontSizeChanged.
            this.fontSizeSeekBar.setProgress(defaultPosition);
        }
    }

    /**
     * Closes the chapter panel first so it is not open on the next show, then dismisses and calls
     * onHidden. The listener is told even when the window was not showing.
     */
    public void hide() {
        this.hideChapterList();
        opened = false;
        popupWindow.dismiss();
        if (listener != null)
            listener.onHidden();
    }

    /**
     * Writes the pollen count into pollenText, which must exist in the layout.
     */
    public void setPollenCount(int pollenCount) {
        pollenText.setText(String.valueOf(pollenCount));
    }

    /**
     * Same contract as setFontSizeLabels: max is length - 1, and setProgress may fire
     * onProgressChanged, which calls onScrollVelocityChanged.
     */
    public void setScrollVelocityLabels(int[] scrollVelocityLabels, int defaultPosition) {
        this.scrollVelocityLabels = scrollVelocityLabels;
        if (this.scrollVelocitySeekBar != null) {
            this.scrollVelocitySeekBar.setMax(this.scrollVelocityLabels.length-1);
            this.scrollVelocitySeekBar.setProgress(defaultPosition);
        }
    }

    /**
     * Marks the row, then grows the panel vertically from its top edge, from zero to full height
     * over 500 ms, and scrolls the list so the selected row comes into view.
     */
    public void showChapterList(int selectedPosition) {
        this.chapterAdapter.setSelectedPosition(selectedPosition);
        ScaleAnimation st = new ScaleAnimation(1, 1, 0, 1);
        st.setDuration(500);
        chapterListPanel.setVisibility(View.VISIBLE);
        chapterListPanel.startAnimation(st);
        chapterList.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Matches the tapped view by identity. Every branch leaves the chapter panel closed, except
     * the chapter list button while the panel is hidden, which only calls onChapterListClick.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            this.hide();
        } else if (v == backButton) {
            this.hideChapterList();
            if (listener != null)
                listener.onBackClick();
        } else if (v == orientationButton) {
            this.hideChapterList();
            if (listener != null)
                listener.onOrientationClick();
        } else if (v == chapterListButton) {
            // While the chapter list is open, a tap only closes it.
            if (chapterListPanel.getVisibility() == View.VISIBLE) {
                this.hideChapterList();
                return;
            }
            if (listener != null)
                listener.onChapterListClick();
        } else if (v == nightModeButton) {
            this.hideChapterList();
            if (listener != null)
                listener.onNightModeClick();
        } else if (v == reportButton) {
            this.hideChapterList();
            if (listener != null)
                listener.onReportClick();
        } else if (v == fontSizeUpButton) {
            this.hideChapterList();
            // SeekBar clamps values below 0 or above max, and an unchanged value fires no
            // onProgressChanged, so a tap at either end does nothing further.
            if (this.fontSizeSeekBar != null)
                this.fontSizeSeekBar.setProgress(this.fontSizeSeekBar.getProgress() + 1);
        } else if (v == fontSizeDownButton) {
            this.hideChapterList();
            if (this.fontSizeSeekBar != null)
                this.fontSizeSeekBar.setProgress(this.fontSizeSeekBar.getProgress() - 1);
        } else if (v == pollenText) {
            this.hideChapterList();
            if (this.listener != null) {
                this.listener.onGivePollenClick();
            }
        } else if(v == messageText){
            this.hideChapterList();
            if(this.listener != null){
                this.listener.onMessagesClick();
            }
        }else if (v== scrollVelocityUpButton){
            this.hideChapterList();
            if (this.scrollVelocitySeekBar != null)
               this.scrollVelocitySeekBar.setProgress(this.scrollVelocitySeekBar.getProgress() + 1);
        }else if (v== scrollVelocityDownButton){
            this.hideChapterList();
            if (this.scrollVelocitySeekBar != null)
               this.scrollVelocitySeekBar.setProgress(this.scrollVelocitySeekBar.getProgress() - 1);
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // w is the track length the thumb travels: the bar width minus the thumb offset on both
        // sides.
        int w = seekBar.getWidth() - seekBar.getThumbOffset() * 2;
        int left = seekBar.getLeft();

        // getX includes any translation of the bar, so it replaces getLeft where available.
        if(Build.VERSION.SDK_INT >= 11){
            left = Math.round(seekBar.getX());
        }

        // Scales w by progress / max, multiplying first to keep integer precision. A 300 px bar
        // with a 15 px thumb offset at x 20, at progress 2 of max 4, gives w 270 and 20 + 540 / 4
        // = 155.
        int from = left + w * progress / seekBar.getMax();
        if (seekBar == scrollVelocitySeekBar) {
            // The tip shows the label value, while the listener gets the progress index.
            this.showTip(from, String.valueOf(this.scrollVelocityLabels[progress]));
            if (listener != null)
            this.listener.onScrollVelocityChanged(progress);
        } else if (seekBar == fontSizeSeekBar) {
            this.showTip(from, String.valueOf(this.fontSizeLabels[progress]));
            if (listener != null)
            this.listener.onFontSizeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only the scroll velocity bar reports again on release. The final level is therefore sent once
     * during the drag and once here.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == this.scrollVelocitySeekBar && listener != null) {
            this.listener.onScrollVelocityChanged(seekBar.getProgress());
        }
    }
}
