package com.prirator.alwaysshow.widget;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;

/**
 * Receives the actions of the reader overlay (PlayerControlPopup). Each method is named after the
 * control that triggers it; the reader decides what the control does.
 */
public interface PlayerControlListener {
    /**
     * The back button was tapped; the reader closes and keeps the reading position.
     */
    void onBackClick();

    /**
     * The button showing the play/pause icon was tapped; it switches the reader orientation.
     */
    void onOrientationClick();

    /**
     * Tapped while the chapter list is closed; the list opens at the current chapter.
     */
    void onChapterListClick();

    /**
     * The button showing the skip-arrow icon was tapped; it switches night mode.
     */
    void onNightModeClick();

    /**
     * The report button was tapped; the report screen opens for the current chapter.
     */
    void onReportClick();

    /**
     * The text showing the chapter's pollen count was tapped; one pollen is given to the chapter.
     */
    void onGivePollenClick();

    /**
     * The message text was tapped; the messages of the current chapter open.
     */
    void onMessagesClick();

    /**
     * The scroll velocity bar moved; progress indexes the scroll velocity table.
     */
    void onScrollVelocityChanged(int progress);

    /**
     * The font size bar moved; progress indexes the font size table.
     */
    void onFontSizeChanged(int progress);

    /**
     * A row of the chapter list was picked.
     */
    void onChapterSelected(WorksChapterViewModel chapter);

    /**
     * The overlay was hidden.
     */
    void onHidden();
}
