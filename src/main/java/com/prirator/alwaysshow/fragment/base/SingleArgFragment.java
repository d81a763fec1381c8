package com.prirator.alwaysshow.fragment.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public abstract class SingleArgFragment extends LazyLoadFragment {
    protected int arg=0;

    /**
     * fcls needs a public no-arg constructor; arg is kept only in a field, not the arguments
     * Bundle.
     */
    public static  SingleArgFragment newInstance(Context context, Class<? extends SingleArgFragment> fcls, int arg) {
        SingleArgFragment fragment = (SingleArgFragment) Fragment.instantiate(context, fcls.getName(), null);

        fragment.setArg(arg);

        return fragment;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }

    /**
     * Loads the page again from its start. A page not loaded yet loads when it is first shown.
     */
    public void refresh() {
        if (loaded) {
            onLoadData();
        }
    }
}
