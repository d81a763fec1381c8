/*
 * Shows the user's followed works from the intent in three tabs, all using FavoritesListFragment,
 * with titles for Comic, Illustration and OriginalNovel from the read data manager. initData reads
 * a WorkCoverResponse, and createPagerAdapter sorts its covers into one list per tab, so it
 * depends on initData having run first.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.adapter.DynamicFragmentPagerAdapter;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.fragment.FavoritesListFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;
import java.util.List;

public class PersonalCollectionActivity extends BadgeTabActivity {
	/**
	 * Its value is BadgeTabActivity's simple name, and callers must put the response under this
	 * same key.
	 */
	public static final String TAG = BadgeTabActivity.class.getSimpleName();

	private WorkCoverResponse response;

	@Override
	protected void initViews() {
		super.initViews();
		initTitleBar(null, getString(R.string.person_info_attention), true);
	}

	@Override
	protected void initData() {
		response = (WorkCoverResponse) getIntent().getSerializableExtra(TAG);
	}

	@Override
	protected DynamicFragmentPagerAdapter createPagerAdapter() {
		List<String> titles = new ArrayList<String>();
		List fragments = new ArrayList();
		List<Object> datas = new ArrayList<Object>();

		titles.add(getString(ManagerHub.getReadDataManager().getWorksTypeNameResId(EnumWorksType.Comic.ordinal())));
		titles.add(getString(
				ManagerHub.getReadDataManager().getWorksTypeNameResId(EnumWorksType.Illustration.ordinal())));
		titles.add(getString(
				ManagerHub.getReadDataManager().getWorksTypeNameResId(EnumWorksType.OriginalNovel.ordinal())));

		fragments.add(FavoritesListFragment.class);
		fragments.add(FavoritesListFragment.class);
		fragments.add(FavoritesListFragment.class);

		// One empty list per tab, in the same order as the titles.
		datas.add(new ArrayList<WorkCoverModel>());
		datas.add(new ArrayList<WorkCoverModel>());
		datas.add(new ArrayList<WorkCoverModel>());

		// 将列表分类入不同的页面中
		for (int i = 0; i < response.workCovers.size(); i++) {
			WorkCoverModel cover = response.workCovers.get(i);
			@SuppressWarnings("unchecked")
			ArrayList<WorkCoverModel> page = (ArrayList<WorkCoverModel>) datas.get(cover.WorksType - 1);
			page.add(cover);
		}

		// Unlike OfflineActivity, this adapter gets null as its shared data and a per-page list in
		// datas.
		pagerAdapter =
				new DynamicFragmentPagerAdapter(this, getSupportFragmentManager(), null, titles, fragments, datas);
		return pagerAdapter;
	}
}
