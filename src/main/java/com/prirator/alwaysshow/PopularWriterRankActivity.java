/*
 * Shows the popular-writer ranking on top of BaseListActivity, using its rankAdapter, listView,
 * rankId and pageType fields. initViews builds the span tabs, creates the writer adapter and
 * selects the first work type and span. onPrimaryAction requests the ranking for the current span
 * and page type, showContent stops the refresh indicator, and a row click opens that writer's
 * personal space.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

import com.prirator.alwaysshow.adapter.HorizontalTabAdapter;
import com.prirator.alwaysshow.adapter.UserRankAdapter;
import com.prirator.alwaysshow.entity.Enum.DateType;
import com.prirator.alwaysshow.entity.Enum.EnumUserRankType;
import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;
import java.util.List;

public class PopularWriterRankActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
	
	UserRankAdapter writerAdapter;


	@Override
	protected void initViews() {
		super.initViews();

		initTitleBar(null, getString(R.string.popular_writer_title), true);
		
		// dataList gets 1 up to DateType.Max.ordinal() - 1, and then its last value is dropped;
		// with Max at ordinal 5 that is 1, 2, 3, 4, then 1, 2, 3. Dropping the last label too
		// keeps the values and labels the same length.
		List<Integer> dataList = new ArrayList<Integer>();
		List<Integer> rankList = ManagerHub.getReadDataManager().getRankSpanLabels();
		for(int index = 1; index < DateType.Max.ordinal(); index++)
			dataList.add(index);
		dataList.remove(dataList.size() - 1);
		rankList.remove(rankList.size() - 1);
		rankAdapter = new HorizontalTabAdapter(this, dataList, rankList);
		// Starts empty and is filled with UsersRankViewModel rows.
		writerAdapter = new UserRankAdapter(this, new ArrayList<UsersRankViewModel>());
		
		listView.setOnItemClickListener(this);
		// Begins on the first work type and the first span.
		selectWorkType(0, false);
		selectRank(0, false);
	}
	
	@Override
	public void onPrimaryAction() {
		super.onPrimaryAction();
		// Requests the popular-writer ranking for the selected span and page type;
		// RankListCallback receives this activity.
		ManagerHub.getServerManager().loadRankList(EnumUserRankType.PopularWriter.ordinal(), rankId, pageType, 0, new RankListCallback(this));
	}
	
	@Override
	protected void showContent() {
		super.showContent();
		// Ends the pull-to-refresh state once content is drawn.
		endRefreshing();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == listView) {
			// Opens the personal space of the writer whose Id is on the clicked row.
			MyApplication.openPersonalSpace(this, writerAdapter.getItem((int)id).Id);
		}
	}
}
