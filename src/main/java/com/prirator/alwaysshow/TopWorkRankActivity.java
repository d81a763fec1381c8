/*
 * Shows the works ranking list and opens a work's info page when a row is tapped. initViews
 * selects the first work type and rank, onPrimaryAction requests that ranking with the Read rank
 * type, and showContent also ends the refreshing state.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

import com.prirator.alwaysshow.adapter.WorkRankAdapter;
import com.prirator.alwaysshow.entity.Enum.EnumWorkRankType;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.support.ManagerHub;

/**
 * 作品排行榜.
 */
public class TopWorkRankActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
	WorkRankAdapter workRankAdapter;
	@Override
	protected void initViews() {
		super.initViews();
		initTitleBar(null, getString(R.string.setting_work_rank), true); 
		listView.setOnItemClickListener(this);
		selectWorkType(0, false);
		selectRank(0, false);       	//排行榜的id
	}
	@Override
	public void onPrimaryAction() {
		super.onPrimaryAction();
        // pageType and rankId hold the current selections, and the rank type is passed as its
        // ordinal.
        ManagerHub.getServerManager().getWorksRankList(pageType, rankId, EnumWorkRankType.Read.ordinal(), 0, new TopRankCallback(
                this));
	}

    @Override
    protected void showContent() {
        super.showContent();
        endRefreshing();
    }



	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The row id, not its position, indexes the adapter, and negative ids are skipped; a null
		// item is ignored too.
		if (adapterView == listView && id >= 0) {
			WorksRankViewModels selectedItem = workRankAdapter.getItem((int) id);
			if (selectedItem == null) {
				return;
			}
			MyApplication.openBookInfo(this, selectedItem.CoverId);			
		}

	}
}
