package com.prirator.alwaysshow.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class DualArgFragment extends LazyLoadFragment {
    protected int firstArg=0;
    protected int secondArg =0;

    /**
     * fcls needs a public no-arg constructor; both args are kept in the arguments Bundle too, so a
     * fragment the system makes again (rotation, process restore) reads them back in onCreate.
     */
    public static DualArgFragment newInstance(Context context, Class<? extends DualArgFragment> fcls, int firstArg, int secondArg) {
        Bundle args = new Bundle();
        args.putInt("firstArg", firstArg);
        args.putInt("secondArg", secondArg);
        DualArgFragment fragment = (DualArgFragment) Fragment.instantiate(context, fcls.getName(), args);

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstArg = getArguments().getInt("firstArg");
        secondArg = getArguments().getInt("secondArg");
    }
}
