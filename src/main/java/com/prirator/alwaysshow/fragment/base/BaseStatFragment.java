/*
 * Reports page start and end to Baidu Mobile Stats under a key made from the host activity's page
 * title plus "_"; subclasses extend the key by overriding getPageKey. The host context must be a
 * BaseActivity, or the cast throws.
 */
package com.prirator.alwaysshow.fragment.base;

import android.support.v4.app.Fragment;

import com.prirator.alwaysshow.BaseActivity;

public abstract class BaseStatFragment extends Fragment {

    public String getPageKey(){
        return ((BaseActivity)getContext()).getPageTitle()+"_";
    }

    @Override
    public void onStart() {
        super.onStart();

        com.baidu.mobstat.StatService.onPageEnd(getContext(), getPageKey());
    }

    @Override
    public void onResume() {
        super.onResume();

        com.baidu.mobstat.StatService.onPageStart(getContext(), getPageKey());
    }
}
