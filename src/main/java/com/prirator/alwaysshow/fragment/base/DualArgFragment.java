package com.prirator.alwaysshow.fragment.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public abstract class DualArgFragment extends LazyLoadFragment {
    protected int firstArg=0;
    protected int secondArg =0;

    /**
     * fcls needs a public no-arg constructor; both args live only in fields, not in the arguments
     * Bundle.
     */
    public static DualArgFragment newInstance(Context context, Class<? extends DualArgFragment> fcls, int firstArg, int secondArg) {
        DualArgFragment fragment = (DualArgFragment) Fragment.instantiate(context, fcls.getName(), null);

        fragment.setFirstArg(firstArg);
        fragment.setSecondArg(secondArg);

        return fragment;
    }

    protected boolean flag =false;

    public void setFirstArg(int arg) {
        this.firstArg = arg;
    }

    public void setSecondArg(int arg){
        this.secondArg = arg;
    }
}
