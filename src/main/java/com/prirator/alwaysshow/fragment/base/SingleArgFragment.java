package com.prirator.alwaysshow.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class SingleArgFragment extends LazyLoadFragment {
    protected int arg=0;

    /**
     * fcls needs a public no-arg constructor; arg is kept in the arguments Bundle too, so a
     * fragment the system makes again (rotation, process restore) reads it back in onCreate.
     */
    public static  SingleArgFragment newInstance(Context context, Class<? extends SingleArgFragment> fcls, int arg) {
        Bundle args = new Bundle();
        args.putInt("arg", arg);
        SingleArgFragment fragment = (SingleArgFragment) Fragment.instantiate(context, fcls.getName(), args);

        fragment.setArg(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arg = getArguments().getInt("arg");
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
