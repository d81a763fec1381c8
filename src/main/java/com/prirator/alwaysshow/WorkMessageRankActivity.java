/*
 * Shows the works message-board rankings as pages of the base pager screen, with the header image
 * hidden.
 */
package com.prirator.alwaysshow;

import android.view.View;

import com.prirator.alwaysshow.fragment.WorksRankFragment;
import com.prirator.alwaysshow.fragment.base.SingleArgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品留言板排行榜.
 */
public class WorkMessageRankActivity extends BaseViewPagerActivity {
	@Override
	protected void initViews() {	
		super.initViews();

        initTitleBar(null, getString(R.string.title_works_discuss_rank), true); 


		headerImage.setVisibility(View.GONE);
	}
	@Override
    protected List<Class<? extends SingleArgFragment>> getFragmentClasses() {
        List<Class<? extends SingleArgFragment>> list = new ArrayList<Class<? extends SingleArgFragment>>();
        // Returns one WorksRankFragment class per page, so the list length always equals
        // getPageCount().
        for (int i = 0; i < getPageCount(); i++) {
            list.add(WorksRankFragment.class);
        }
        return list;
    }
}
