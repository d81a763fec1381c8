/*
 * Home screen for one category (firstArg), showing either a ranking layout or a paged hot-works
 * list, chosen by secondArg. When secondArg is 0, onLoadData requests the daily read ranking for
 * the current sub-type and the day's popular writers. Otherwise it starts the refresh layout, and
 * HomeRefreshDelegate answers the refresh start by calling dispatchLoad, which resets paging and
 * fetches the first page of hot works. The callback classes write results into rankAdapter,
 * hotAdapter, pageIndex and noMoreData, and call onLoadFinished to end the spinners. The filter
 * dialog reports a chosen sub-type through onSelected, which reloads the ranking.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.IconPageIndicator;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.PopularWriterRankActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.adapter.UserRankSimpleAdapter;
import com.prirator.alwaysshow.adapter.WorkCoverItemAdapter;
import com.prirator.alwaysshow.adapter.WorkRankAdapter;
import com.prirator.alwaysshow.entity.Enum.DateType;
import com.prirator.alwaysshow.entity.Enum.EnumUserRankType;
import com.prirator.alwaysshow.entity.Enum.EnumWorkRankType;
import com.prirator.alwaysshow.entity.Enum.EnumWorksSortType;
import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.fragment.base.DualArgFragment;
import com.prirator.alwaysshow.item.ListSource;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.GridChoiceDialog;
import com.prirator.alwaysshow.widget.IntSelectListener;
import com.prirator.alwaysshow.widget.TitleTextView;
import com.prirator.alwaysshow.widget.base.FitContentGridView;
import com.prirator.alwaysshow.widget.base.FitContentListView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends DualArgFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IntSelectListener
{
    private ViewGroup rankContainer;
    private ViewGroup hotContainer;
    private AutoScrollViewPager bannerPager;
    private IconPageIndicator bannerIndicator;
    private View filterButton;
    private ImageView headerImage;
    private TextView subTypeText;
    private FitContentListView rankListView;
    /**
     * Left package-visible so HomeRankCallback can refill it; hotAdapter below is shared with
     * HomeHotWorksCallback in the same way.
     */
    WorkRankAdapter rankAdapter;
    private FitContentGridView userGridView;
    private UserRankSimpleAdapter userAdapter;
    private View writerEntry;
    private TitleTextView titleView;
    private BGARefreshLayout refreshLayout;
    private ListView hotListView;
    WorkCoverItemAdapter hotAdapter;
    private GridChoiceDialog filterDialog;

    private int bannerHeight;

    /**
     * Index of the next hot-works page to request. dispatchLoad resets it to 0, and
     * HomeHotWorksCallback advances it only after a non-empty page, so a failed request retries
     * the same page.
     */
    int pageIndex = 0;
    /**
     * Set once a hot-works page comes back empty. While it is true, loadHotWorks sends no request,
     * and the delegate refuses load-more.
     */
    boolean noMoreData = false;

    /**
     * Sub-type whose ranking is shown. The initial 1 is replaced in initView by the second id in
     * the category's sub-type list.
     */
    private int subType = 1;

    @Override
    protected void initView(View root)
    {
        super.initView(root);
        rankContainer = (ViewGroup) root.findViewById(R.id.ranks_container);
        hotContainer = (ViewGroup) root.findViewById(R.id.hot_container);
        bannerPager = (AutoScrollViewPager) root.findViewById(R.id.banner_pager);
        bannerIndicator = (IconPageIndicator) root.findViewById(R.id.banner_indicator);
        filterButton = root.findViewById(R.id.filter_btn);
        headerImage = (ImageView) root.findViewById(R.id.rank_head);
        subTypeText = (TextView) root.findViewById(R.id.sub_type);
        rankListView = (FitContentListView) root.findViewById(R.id.home_rank_list);
        rankAdapter = new WorkRankAdapter(getActivity(), new ArrayList<WorksRankViewModels>(), EnumWorkRankType.Read.ordinal(), true);
        rankListView.setAdapter(rankAdapter);
        rankListView.setOnItemClickListener(this);
        userGridView = (FitContentGridView) root.findViewById(R.id.home_user_grid);
        userAdapter = new UserRankSimpleAdapter(getActivity(), true, new ArrayList<UsersRankViewModel>());
        userGridView.setAdapter(userAdapter);
        userGridView.setOnItemClickListener(this);
        writerEntry = root.findViewById(R.id.writer_entry);
        writerEntry.setOnClickListener(this);
        titleView = new TitleTextView(getActivity());
        refreshLayout =  (BGARefreshLayout)root.findViewById(R.id.refresh_layout);
        hotListView = (ListView) root.findViewById(R.id.hot_lv);
        // The title header is added before the adapter is set. The header row gets id -1, which
        // onItemClick uses to ignore taps on it.
        hotListView.addHeaderView(titleView);
        hotAdapter = new WorkCoverItemAdapter(getActivity(), ListSource.Update, new ArrayList<WorkCoverModel>());
        hotListView.setAdapter(hotAdapter);
        hotListView.setOnItemClickListener(this);
        
        cn.bingoogolapple.refreshlayout.BGARefreshViewHolder viewHolder = ViewUtils.createRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        // Pull-down is off, so a refresh starts only from beginRefreshing in onLoadData, while
        // load-more at the bottom goes to HomeRefreshDelegate.
        refreshLayout.setPullDownRefreshEnable(false);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshLayout.setDelegate(new HomeRefreshDelegate(this));
        filterDialog = new GridChoiceDialog(getActivity());
        // The dialog is built once and kept hidden until the filter button fills and shows it.
        filterDialog.dismiss();
        filterButton.setOnClickListener(this);
        bannerHeight = getResources().getDimensionPixelOffset(R.dimen.home_banner_height);
        // Requires at least two sub-type ids for firstArg; with fewer, get(1) throws
        // IndexOutOfBoundsException.
        subType = ManagerHub.getReadDataManager().getSubTypeIds(firstArg).get(1);
    }

    @Override
    public void onLoadData()
    {
        // Runs only while the inherited flag is false. The ranking path loads the rank list and
        // the popular writers straight away, while the hot path goes through the refresh layout.
        if (!flag)
        {
        	if(secondArg == 0)
        	{
        		loadRankByType(subType);        		
        		ManagerHub.getServerManager().loadRankList(EnumUserRankType.PopularWriter.ordinal(), DateType.Day.ordinal(), firstArg, 0, new HomeUserRankCallback(this));
        	}
        	else
        	{
        		refreshLayout.beginRefreshing();
        	}
            // Called on both paths to start the banner and to switch which container is visible.
            onRefreshData();
        }
    }

    @Override
    public void onRefreshData()
    {
        bannerPager.startAutoScroll();
		// secondArg 0 shows the rank container and hides the hot list; any other value does the
		// reverse.
		rankContainer.setVisibility(secondArg == 0? View.VISIBLE : View.GONE);
		hotListView.setVisibility(secondArg == 0? View.GONE : View.VISIBLE);
    }

    @Override
    public String getPageKey()
    {
        // getWorksSubTypeNameRes returns a string resource id, so it must be a valid R.string value
        // for this pair of arguments.
        return super.getPageKey() + getString(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(firstArg, secondArg).intValue());
    }

    @Override
    public void onClick(View v)
    {
        if (v == filterButton)
        {
            // The dialog gets the category and current sub-type and reports the user's pick back
            // through onSelected.
            filterDialog.showData(firstArg, subType, this);
            filterDialog.show();
        }
        if (v == writerEntry)
        {
            getActivity().startActivity(new Intent(getActivity(), PopularWriterRankActivity.class));
        }
    }

    /**
     * Restarts the hot list from page 0 by clearing the adapter, pageIndex and noMoreData before
     * fetching. Clearing first keeps a new refresh from appending to old pages.
     */
    final void dispatchLoad()
    {
        titleView.setTitle(R.string.hot);
        hotAdapter.clear();
        pageIndex = 0;
        noMoreData = false;
        loadHotWorks();
    }

    /**
     * Requests page pageIndex sorted by update time. Once an empty page has set noMoreData, this
     * only stops the spinners until the next dispatchLoad.
     */
    final void loadHotWorks()
    {
        if (noMoreData)
        {
            stopRefreshing();
        }
        else
        {
            ManagerHub.getServerManager().getHotWorksCover(firstArg, secondArg, pageIndex, EnumWorksSortType.UpdateTime, new HomeHotWorksCallback(this));
        }
    }

    /**
     * Records the sub-type, shows its name, and asks for that sub-type's daily read ranking;
     * HomeRankCallback replaces the list on success.
     */
    private void loadRankByType(int type)
    {
        subType = type;
        subTypeText.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(firstArg, subType).intValue());
        ManagerHub.getServerManager().getWorksRankList(firstArg, DateType.Day.ordinal(), EnumWorkRankType.Read.ordinal(), subType, new HomeRankCallback(this));        
    }

    /**
     * Replaces the popular-writer grid with the day's writers of this category.
     */
    final void fillUserGrid(List<UsersRankViewModel> list)
    {
        // Clearing first makes a repeat load replace the grid instead of appending to it.
        userAdapter.clear();
        ViewUtils.addAllCompat(userAdapter, list);
    }

    /**
     * Ends both the load-more and the refresh state, since either one may be active when a request
     * finishes.
     */
    private void stopRefreshing()
    {
    	refreshLayout.endLoadingMore();
        refreshLayout.endRefreshing();
    }

    /**
     * Gives the callback classes a way to stop the spinners while stopRefreshing stays private.
     */
    final void onLoadFinished()
    {
        stopRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.frame_home, null);
        initView(root);
        return root;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// For a list with headers the id is the row's position in the wrapped adapter, and a
		// header has id -1. Casting id to int therefore indexes each adapter directly and skips
		// the title header.
		if(id >= 0)
		{
			if (parent == rankListView)
			{
				WorksRankViewModels work = rankAdapter.getItem((int)id);
				MyApplication.openBookInfo(getActivity(), work.CoverId);			    
			}
			else if(parent == userGridView)
			{
			    UsersRankViewModel user = userAdapter.getItem((int)id);
			    MyApplication.openPersonalSpace(getActivity(), user.Id);
			}
			else if(parent == hotListView)
			{
			    WorkCoverModel work = hotAdapter.getItem((int)id);
			    MyApplication.openBookInfo(getActivity(), work.CoverId);
			}
		}
	}

    @Override
    public void onSelected(int type)
    {
    	Logger.error("subType = " + type);
    	loadRankByType(type);
    }	
}
