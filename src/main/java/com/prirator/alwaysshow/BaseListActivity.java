/*
 * Shared list screen with a pull-to-refresh list, an add footer, and two filter tabs for work type
 * and rank span. A tap on a tab calls switchType, which points the single HListView at that tab's
 * adapter and fades the filter container in. Choosing an item stores pageType or rankId, updates
 * the tab text, starts a refresh and closes the filter. Pull-to-refresh and refreshData both end
 * in onPrimaryAction, the hook subclasses use to load data. endRefreshing stops both indicators.
 */
package com.prirator.alwaysshow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.adapter.HorizontalTabAdapter;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.support.ReadDataManager;
import com.prirator.alwaysshow.entity.Enum.DateType;
import com.prirator.alwaysshow.util.ViewUtils;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Display works
 *
 */
public abstract class BaseListActivity extends BaseActivity implements
        View.OnClickListener, cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener {
    /**
     * Also the intent extra key from which initData reads pageType.
     */
    private static String tag = BaseListActivity.class.getSimpleName();
    protected BGARefreshLayout refreshLayout;

    ViewGroup filterContainer;
    private HListView filterList;
    private TextView workTypeTab, rankTypeTab;
    /**
     * Work type id. Comes from the intent in initData, 0 when absent, and later from the work type
     * adapter on selection.
     */
    protected int pageType;
    /**
     * Rank span value set by selectRank, drawn from 1 up to DateType.Max.ordinal() - 1.
     */
    protected int rankId;
    private HorizontalTabAdapter workTypeAdapter;
    protected HorizontalTabAdapter rankAdapter;
    protected ListView listView;
    /**
     * Index 0 marks a closed tab, index 1 an open one.
     */
    private int[] arrowIcons = new int[]{R.drawable.arrow_dropdown,
            R.drawable.arrow_dropup};

    private View footerView;
    /**
     * Null until initViews calls switchType(Normal). Decides what onItemClick does with a tapped
     * item.
     */
    private ListType currentType;


    private void updateTabArrow(TextView tab, boolean up) {
        tab.setSelected(up);
        if (up)
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowIcons[1], 0);
        else
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowIcons[0], 0);
        ViewUtils.fitCompoundDrawables(tab);
    }

    // Selecting the open tab again closes the filter
    private void switchType(ListType listType) {
        // Both arrows are reset first, so at most one tab ever shows the open state.
        updateTabArrow(workTypeTab, false);
        updateTabArrow(rankTypeTab, false);
        // Example: with the work type filter open, tapping the work type tab again maps to Normal
        // and fades the filter out.
        if (listType == currentType)
            listType = ListType.Normal;
        currentType = listType;
        switch (listType) {
            case Normal:
                animateFilter(false);
                break;
            case WorkType:
                updateTabArrow(workTypeTab, true);
                filterList.setAdapter(workTypeAdapter);
                // Scrolls so the currently selected item of the chosen adapter comes into view.
                filterList.smoothScrollToPosition(workTypeAdapter.getSelectedIndex());
                animateFilter(true);
                break;
            case RankType:
                updateTabArrow(rankTypeTab, true);
                filterList.setAdapter(rankAdapter);
                filterList.smoothScrollToPosition(rankAdapter.getSelectedIndex());
                animateFilter(true);
                break;
        }
    }

    private void animateFilter(boolean show) {
        if (show) {
            filterContainer.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            filterContainer.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            filterContainer.startAnimation(animation);
            // GONE is set only after the animation's duration, so the fade-out plays while the
            // container is still visible.
            filterContainer.postDelayed(new FilterHideRunnable(this), animation.getDuration());
        }
    }

    @Override
    protected void initViews() {
        // Set before super.initViews so the contentContainer lookup finds the view in this layout.
        setContentView(R.layout.activity_base_list);
        super.initViews();
        workTypeTab = (TextView) findViewById(R.id.workTypeTab);
        rankTypeTab = (TextView) findViewById(R.id.rankTypeTab);
        filterContainer = (ViewGroup) findViewById(R.id.filterContainer);
        filterList = (HListView) findViewById(R.id.filterList);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listView);

        // 为BGARefreshLayout设置代理
        refreshLayout.setRefreshViewHolder(ViewUtils.createRefreshViewHolder(this, false));
        refreshLayout.setDelegate(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.button_footer_add,
                null);
        footerView.setOnClickListener(new FooterClickListener(this));
        listView.addFooterView(footerView);
        ReadDataManager readDataManager = ManagerHub.getReadDataManager();
        // Copied into a new list, so the removal below only changes the copy and not the manager's
        // data.
        List<Integer> workTypes = new ArrayList<Integer>(
                readDataManager.getWorkTypeIds());
        List<Integer> workTypeNames = new ArrayList<Integer>();
        // Each name id is added at the same index as its type id, which keeps the two lists
        // aligned.
        for (int index = 0; index < workTypes.size(); index++) {
            int workType = workTypes.get(index);
            int nameResId = ManagerHub.getReadDataManager()
                    .getWorksTypeNameResId(workType);
            workTypeNames.add(nameResId);
        }

        // The first id and its name are dropped together: ids [a, b, c] give tabs for b and c
        // only. The list must hold at least one id, or remove(0) throws.
        workTypes.remove(0);
        workTypeNames.remove(0);
        workTypeAdapter = new HorizontalTabAdapter(this, workTypes,
                new ArrayList<Integer>(workTypeNames));
        List<Integer> rankTypes = new ArrayList<Integer>();

        // Skips ordinal 0. For example, if Max had ordinal 4 the values would be 1, 2 and 3.
        for (int index = 1; index < DateType.Max.ordinal(); index++) {
            rankTypes.add(index);
        }
        rankAdapter = new HorizontalTabAdapter(this, rankTypes,
                new ArrayList<Integer>(readDataManager.getRankSpanLabels()));
        filterList.setOnItemClickListener(this);
        workTypeTab.setOnClickListener(this);
        rankTypeTab.setOnClickListener(this);
        ViewUtils.fitCompoundDrawables(workTypeTab);
        ViewUtils.fitCompoundDrawables(rankTypeTab);
        // Moves currentType from null to Normal and leaves the filter hidden.
        switchType(ListType.Normal);
    }

    /**
     * position indexes the trimmed work type list, not the manager's full list.
     */
    protected void selectWorkType(int position, boolean refresh) {
        pageType = workTypeAdapter.getItem(position);

        workTypeTab.setText(workTypeAdapter.getValue(position));


        workTypeAdapter.setSelectedIndex(position);
        // beginRefreshing reaches onPrimaryAction through the layout's delegate callback.
        if (refresh)
            refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        onPrimaryAction();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (currentType) {
            case Normal:
                break;
            case WorkType:
                selectWorkType(position, true);
                break;
            case RankType:
                selectRank(position, true);
                break;
        }
        // Runs after every tap; currentType is not Normal at this point, so the filter fades out.
        switchType(ListType.Normal);
    }

    @Override
    protected void initData() {
        pageType = getIntent().getIntExtra(tag, 0);
    }


    protected void selectRank(int position, boolean refresh) {

        rankId = rankAdapter.getItem(position);
        rankTypeTab.setText(rankAdapter.getValue(position));


        rankAdapter.setSelectedIndex(position);
        if (refresh)
            refreshLayout.beginRefreshing();


    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means the layout never begins a load-more.
        return false;
    }

    protected void onPrimaryAction() {
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The base clears the title bar and the empty view first; the refresh then triggers
        // onPrimaryAction.
        refreshLayout.beginRefreshing();
        showContent();
    }

    /**
     * Ends both indicators, so whichever one is active stops.
     */
    void endRefreshing() {
        refreshLayout.endLoadingMore();
        refreshLayout.endRefreshing();
    }

    @Override
    public void onClick(View v) {
        if (v == workTypeTab) {
            switchType(ListType.WorkType);
        } else if (v == rankTypeTab) {
            switchType(ListType.RankType);
        }
    }
}
