/*
 * Lists the related works carried by the intent in a single-choice list; picking one opens its
 * book info page by CoverId. initData must have read the page before createAdapter uses its
 * workCovers.
 */
package com.prirator.alwaysshow;

import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.adapter.WorkCoverItemAdapter;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.item.ListSource;

public class PersonalRelationWorkActivity extends SingleChoiceListActivity<WorkCoverModel> {
	/**
	 * The same key string as PersonalCollectionActivity.TAG.
	 */
	public static final String TAG = BadgeTabActivity.class.getSimpleName();

	private WorkCoverPage page;

	@Override
	protected void initViews() {
		super.initViews();
		initTitleBar(null, getString(R.string.c_related_works), true);
	}

	@Override
	protected void setSelectedItem(WorkCoverModel model) {
		// The base selection handling runs before the book page opens.
		super.setSelectedItem(model);
		MyApplication.openBookInfo(this, model.CoverId);
	}

	@Override
	protected void initData() {
		page = (WorkCoverPage) getIntent().getSerializableExtra(TAG);
	}

	@Override
	protected ArrayAdapter<WorkCoverModel> createAdapter() {
		// The adapter is tagged with ListSource.Relation and shows the page's covers.
		return new WorkCoverItemAdapter(this, ListSource.Relation, page.workCovers);
	}
}
