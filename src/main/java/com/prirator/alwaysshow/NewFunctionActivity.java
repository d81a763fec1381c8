/*
 * Shows a guide made of four pictures in a swipeable pager with a dot indicator. onCreate sets the
 * layout, and initViews connects the adapter to the pager and the indicator to the pager, then
 * gives the adapter the drawable ids.
 */
package com.prirator.alwaysshow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewFunctionActivity extends BaseActivity {

	private CirclePageIndicator indicator;
	private ViewPager viewPager;
	private NewFunctionPagerAdapter pagerAdapter;

	@Override
	protected void initViews() {
		super.initViews();
		// The drawable ids are handed over in the order they are added here.
		List<Integer> pageIds = new ArrayList<Integer>();
		pageIds.add(R.drawable.guide_page_one);
		pageIds.add(R.drawable.guide_page_three);
		pageIds.add(R.drawable.guide_page_two);
		pageIds.add(R.drawable.guide_page_four);

		indicator = (CirclePageIndicator) findViewById(R.id.function_indicator);
		viewPager = (ViewPager) findViewById(R.id.function_pager);
		pagerAdapter = new NewFunctionPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The indicator is tied to the pager after the pager has its adapter.
		indicator.setViewPager(viewPager);
		pagerAdapter.setPageIds(pageIds);
	}

	@Override
	public String getPageTitle() {
		return "新功能頁";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is in place before anything
		// super.onCreate runs looks up views.
		setContentView(R.layout.new_function_activity);
		super.onCreate(savedInstanceState);
	}
}
