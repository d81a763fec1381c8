/*
 * Hides the popup's tip label; showTip posts one of these two seconds after each tip.
 */
package com.prirator.alwaysshow.widget;

import android.view.View;

class HideTipTask implements Runnable {
    final PlayerControlPopup menu;

    HideTipTask(PlayerControlPopup menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        this.menu.tipView.setVisibility(View.GONE);
    }
}
