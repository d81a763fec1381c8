/*
 * Lists collected works of one type, given by arg, which selects the adapter mode, the server
 * request and the page key suffix. Each reset reads the sort order from the host activity, so the
 * host must be a CollectionsActivity. Requests then send arg, the page cursor and that order,
 * CollectionCoverCallback delivers the results, and a tap opens the work's info page.
 */
package com.prirator.alwaysshow.fragment;

import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.CollectionsActivity;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.adapter.CollectionWorkAdapter;
import com.prirator.alwaysshow.entity.Enum.EnumOrderby;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.fragment.base.RefreshListFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;

public class WorksCollectionFragment extends RefreshListFragment<WorkCoverModel> {

	private EnumOrderby orderBy;
	
	@Override
	protected boolean hasFooter() {
		return false;
	}

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}

	@Override
	protected ArrayAdapter<WorkCoverModel> createAdapter() {
		return new CollectionWorkAdapter(getContext(), new ArrayList<WorkCoverModel>(), arg);
	}

	@Override
	protected void openWork(WorkCoverModel item) {
		MyApplication.openBookInfo(getActivity(), item.CoverId);
	}

	@Override
	protected void onListReset() {
		// 获取排序
		orderBy = ((CollectionsActivity)getActivity()).getOrderBy();
	}

	@Override
	protected void requestData() {
		ManagerHub.getServerManager().getCollectWorksCover(arg, pageCursor, orderBy, 
				new CollectionCoverCallback(this));
	}
	
	@Override
	public String getPageKey(){
		return super.getPageKey() + getContext().getString(ManagerHub.getReadDataManager().getWorksTypeNameResId(arg));
	}
}
