/*
 * Forwards a tap on the welcome page's button to WelcomeFragment.enterApp.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

class WelcomeClickListener implements View.OnClickListener
{
    final WelcomeFragment fragment;

    WelcomeClickListener(WelcomeFragment host)
    {
        this.fragment = host;
    }

    @Override
    public void onClick(View v)
    {
        fragment.enterApp();
    }

}
