/*
 * Builds the home screen: a pull-to-refresh scroll page with a banner, three horizontal rows per
 * work type (daily read ranking, newest works, recently updated), a grid of the weekly message
 * ranking, and left and right sliding menus. initViews binds each row to its own empty adapter in
 * maps keyed by work-type ordinal, and the fill methods later replace an adapter's contents by
 * that key. loadRankData sends one request per row plus one for the grid and counts them.
 * onRankLoadFinished redisplays content and ends the refresh animation once every counted request
 * has reported back. onPause stops the banner's auto scroll and reloadOnRestart starts it again.
 */
package com.prirator.alwaysshow;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.viewpagerindicator.IconPageIndicator;
import com.prirator.alwaysshow.adapter.HorizontalWorkCoverAdapter;
import com.prirator.alwaysshow.adapter.WorksRankCoverAdapter;
import com.prirator.alwaysshow.entity.Enum.DateType;
import com.prirator.alwaysshow.entity.Enum.EnumWorkRankType;
import com.prirator.alwaysshow.entity.Enum.EnumWorksSortType;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.UserInfo;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.NetworkUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.MainTopBarView;
import com.prirator.alwaysshow.widget.UserMenuListener;
import com.prirator.alwaysshow.widget.UserMenuView;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主介面
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate,
        UserMenuListener {
    private ScrollView scrollView;
    private BGARefreshLayout refreshLayout;
    private SlidingMenu slidingMenu;
    private ViewGroup menuButton;
    private ImageView secondaryMenuButton;
    private CircularImageView avatarView;
    private UserMenuView menuView;
    private MainTopBarView secondaryMenuView;
    // banner
    private AutoScrollViewPager bannerPager;
    private IconPageIndicator bannerIndicator;
    // 排行榜
    private ViewGroup topWorkEntry;
    /**
     * Daily-ranking rows and their adapters, keyed by EnumWorksType ordinal; bindRankListView adds
     * one entry per bound type and fillRankList looks the adapter up with the same key.
     */
    private HashMap<Integer, HListView> rankListViews = new HashMap<Integer, HListView>();
    private HashMap<Integer, WorksRankCoverAdapter> rankAdapters = new HashMap<Integer, WorksRankCoverAdapter>();
    // 最新作品
    private ViewGroup latestNewEntry;
    /**
     * Newest-works rows and adapters, keyed the same way and filled through fillCoverList.
     */
    private HashMap<Integer, HListView> coverListViews = new HashMap<Integer, HListView>();
    private HashMap<Integer, HorizontalWorkCoverAdapter> coverAdapters = new HashMap<Integer, HorizontalWorkCoverAdapter>();
    // 最近更新
    private ViewGroup latestUpdateEntry;
    /**
     * Recently-updated rows and adapters, filled through fillRecommendList; their items open
     * through a preview click listener rather than the cover listener used for newest works.
     */
    private HashMap<Integer, HListView> recommendListViews = new HashMap<Integer, HListView>();
    private HashMap<Integer, HorizontalWorkCoverAdapter> recommendAdapters = new HashMap<Integer, HorizontalWorkCoverAdapter>();
    // 作品留言
    private ViewGroup messageRankEntry;
    /**
     * Grid of the weekly message ranking; unlike the ranking rows, its adapter is built with the
     * flag set to true.
     */
    private GridView worksGrid;
    WorksRankCoverAdapter worksGridAdapter;

    /**
     * Created in initViews but started only by refreshData while its state is still NEW, so its
     * runnable runs at most once per activity instance; a Thread cannot be started twice.
     */
    private Thread loaderThread;
    /**
     * successCount and requestCount are reset to 0 on each logged-in syncOpenDate call, and
     * requestCount ends at 2 once both requests are issued.
     */
    int successCount = 0;
    int requestCount = 0;
    private final ResultCallback dataListener = new OpenDateSyncCallback(this);

    /**
     * Looks the row up by layout id, registers it and a fresh empty adapter under type, and gives
     * the row a click listener holding that same adapter. It needs the content view set first,
     * since findViewById finds nothing before the layout is inflated.
     */
    private void bindRankListView(int type, int resId) {
        HListView listView = (HListView) findViewById(resId);
        rankListViews.put(type, listView);
        WorksRankCoverAdapter adapter = new WorksRankCoverAdapter(this, false,
                new ArrayList<WorksRankViewModels>());
        rankAdapters.put(type, adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WorksRankAdapterItemClickListener(this, adapter));
    }

    /**
     * type must be one bound in initViews, or the lookup yields null. Clearing before adding means
     * each load replaces the row's items instead of appending to them.
     */
    void fillRankList(int type, List<WorksRankViewModels> list) {
        WorksRankCoverAdapter adapter = rankAdapters.get(type);
        adapter.clear();
        ViewUtils.addAllCompat(adapter, list);
    }

    /**
     * Same pattern as bindRankListView, for the newest-works rows, with cover adapters and the
     * cover click listener.
     */
    private void bindCoverListView(int type, int resId) {
        HListView listView = (HListView) findViewById(resId);
        coverListViews.put(type, listView);
        HorizontalWorkCoverAdapter adapter = new HorizontalWorkCoverAdapter(this,
                new ArrayList<WorkCoverModel>());
        coverAdapters.put(type, adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WorkCoverAdapterItemClickListener(this, adapter));
    }

    /**
     * Replaces the items of the newest-works row bound for type; type must be one of the bound
     * types.
     */
    void fillCoverList(int type, List<WorkCoverModel> list) {
        HorizontalWorkCoverAdapter adapter = coverAdapters.get(type);
        adapter.clear();
        ViewUtils.addAllCompat(adapter, list);
    }

    /**
     * Same pattern again, for the recently-updated rows, whose clicks go to the preview listener.
     */
    private void bindRecommendListView(int type, int resId) {
        HListView listView = (HListView) findViewById(resId);
        recommendListViews.put(type, listView);
        HorizontalWorkCoverAdapter adapter = new HorizontalWorkCoverAdapter(this,
                new ArrayList<WorkCoverModel>());
        recommendAdapters.put(type, adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WorkCoverPreviewItemClickListener(this, adapter));
    }

    /**
     * Replaces the items of the recently-updated row bound for type; type must be one of the bound
     * types.
     */
    void fillRecommendList(int type, List<WorkCoverModel> list) {
        HorizontalWorkCoverAdapter adapter = recommendAdapters.get(type);
        adapter.clear();
        ViewUtils.addAllCompat(adapter, list);
    }

    /**
     * Sets up a primary and a secondary sliding menu, each wrapped by a view object that
     * showContent refreshes. Any exception during setup is logged by its message and not rethrown,
     * so fields assigned after the failing step stay null.
     */
    private void initSlidingMenu() {
        try {
            menuButton = (ViewGroup) findViewById(R.id.menu_button);
            menuButton.setOnClickListener(this);
            avatarView = (CircularImageView) findViewById(R.id.avatar_view);
            secondaryMenuButton = (ImageView) findViewById(R.id.secondary_menu_button);
            secondaryMenuButton.setOnClickListener(this);
            // The menu width comes from a dimension resource in pixels, so it follows the screen
            // density.
            int menuWidth = getResources().getDimensionPixelSize(R.dimen.menu_width);
            slidingMenu = new SlidingMenu(this);
            slidingMenu.setMode(2);
            slidingMenu.setTouchModeAbove(2);
            slidingMenu.setShadowDrawable(R.drawable.shadow);
            slidingMenu.setBehindWidth(menuWidth);
            slidingMenu.setFadeDegree(0.35f);
            slidingMenu.attachToActivity(this, 1);
            slidingMenu.setMenu(R.layout.menu_user_home);
            slidingMenu.setSecondaryMenu(R.layout.menu_top_bar);
            // Both wrappers take the inflated menu layouts; only the primary menu reports back to
            // this activity through UserMenuListener.
            menuView = new UserMenuView(this, slidingMenu.getMenu());
            secondaryMenuView = new MainTopBarView(this, slidingMenu.getSecondaryMenu());
            menuView.setOnListener(this);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * 请求排行榜数据
     */
    final void loadRankData() {
        // Both counters are zeroed before any request is sent, so counts left from an earlier
        // refresh cannot satisfy the completion check.
        expectedRankCount = 0;
        finishedRankCount = 0;
        // 日榜
        for (int type = EnumWorksType.ALL.ordinal() + 1; type < EnumWorksType.Count.ordinal(); type++) {
            expectedRankCount++;
            ManagerHub
                    .getServerManager()
                    .getWorksRankList(type, DateType.Day.ordinal(), EnumWorkRankType.Read.ordinal(),
                            0, new WorksRankLoadCallback(this, type));
        }
        // 最新作品
        for (int type = EnumWorksType.ALL.ordinal() + 1; type < EnumWorksType.Count.ordinal(); type++) {
            expectedRankCount++;
            ManagerHub.getServerManager().getHotWorksCover(type, 0, 0,
                    EnumWorksSortType.CreateTime,
                    new LatestNewLoadCallback(this, type));
        }
        // 最近更新
        for (int type = EnumWorksType.ALL.ordinal() + 1; type < EnumWorksType.Count.ordinal(); type++) {
            expectedRankCount++;
            ManagerHub.getServerManager().getHotWorksCover(type, 0, 0,
                    EnumWorksSortType.UpdateTime,
                    new LatestUpdateLoadCallback(this, type));
        }
        // 留言排行
        expectedRankCount++;
        ManagerHub
                .getServerManager()
                .getWorksRankList(EnumWorksType.ALL.ordinal(), DateType.Week.ordinal(),
                EnumWorkRankType.Message.ordinal(), 0, new WorksRankRefreshCallback(this));
        // The open-date sync is not added to expectedRankCount, so it does not hold back the end
        // of the refresh.
        syncOpenDate();
    }

    /**
     * Pair used by loadRankData and onRankLoadFinished to know when every row request has reported
     * back.
     */
    private int expectedRankCount = 0;
    private int finishedRankCount = 0;

    /**
     * Each call records one finished request. Only the call that brings finishedRankCount exactly
     * to expectedRankCount shows content and ends the animation; calls beyond that count do
     * nothing more.
     */
    final void onRankLoadFinished() {
        finishedRankCount++;
        if (finishedRankCount == expectedRankCount) {
            showContent();
            onRefreshDone();
        }
    }

    /**
     * 同步打開日期
     */
    private void syncOpenDate() {
        // When not logged in, nothing is requested and successCount and requestCount keep their
        // previous values.
        if (ManagerHub.getServerManager().isLoggedIn()) {
            successCount = 0;
            requestCount = 0;
            // Both requests share the one dataListener, and requestCount is raised after each
            // request is issued.
            ManagerHub.getServerManager().getNewUpdateCount(dataListener);
            requestCount++;
            // 上次打開日期取本次打開日期
            SystemConfigEntity config = ManagerHub.getSystemConfigManager().getSystemConfig();
            // WelcomeActivity moved the previous open date into lastOpenDate, so the since-date
            // request asks for what is new since then.
            ManagerHub.getServerManager().getAllNewUpdateNum(config.lastOpenDate,
                    dataListener);
            requestCount++;
        }
    }

    /**
     * 閲覽排行榜
     */
    private void openTopWorkRank() {
        Intent intent = new Intent(this, TopWorkRankActivity.class);
        startActivity(intent);
    }

    /**
     * 查看作品留言排行
     */
    private void openWorkMessageRank() {
        Intent intent = new Intent(this, WorkMessageRankActivity.class);
        startActivity(intent);
    }

    /**
     * 閲覽最新作品
     */
    private void openLatestNewWorks() {
        Intent intent = new Intent(this, LatestNewWorksActivity.class);
        startActivity(intent);
    }

    /**
     * 閲覽最新更新
     */
    private void openLatestUpdateWorks() {
        Intent intent = new Intent(this, LatestUpdateWorksActivity.class);
        startActivity(intent);
    }

    /**
     * 更新完成
     */
    private void onRefreshDone() {
        // Delegates through finishRefresh to endRefreshAnimation.
        finishRefresh();
    }

    /**
     * 结束刷新动画
     */
    private void endRefreshAnimation() {
        // Ending both refreshing and loading-more stops whichever animation the layout is
        // currently showing.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        endRefreshAnimation();
    }

    @Override
    protected void initViews() {
        // The layout is set before super.initViews and before every findViewById below, since view
        // lookups need the inflated content view.
        setContentView(R.layout.main_matrial);
        super.initViews();
        // 下拉刷新
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        cn.bingoogolapple.refreshlayout.BGARefreshViewHolder viewHolder = ViewUtils.createRefreshViewHolder(
                         this, false);
        refreshLayout.setRefreshViewHolder(viewHolder);
        // With this activity as delegate, a pull-down runs loadRankData through
        // onBGARefreshLayoutBeginRefreshing.
        refreshLayout.setDelegate(this);
        // banner
        bannerPager = (AutoScrollViewPager) findViewById(R.id.pager);
        bannerIndicator = (IconPageIndicator) findViewById(R.id.indicator);
        // 排行榜
        topWorkEntry = (ViewGroup) findViewById(R.id.rank_entry);
        topWorkEntry.setOnClickListener(this);
        bindRankListView(EnumWorksType.Comic.ordinal(), R.id.manga_list);
        bindRankListView(EnumWorksType.OriginalNovel.ordinal(), R.id.original_list);
        bindRankListView(EnumWorksType.Illustration.ordinal(), R.id.illustrationList);
       // 最新作品
        latestNewEntry = (ViewGroup) findViewById(R.id.new_entry);
        latestNewEntry.setOnClickListener(this);
        bindCoverListView(EnumWorksType.Comic.ordinal(), R.id.manga_list2);
        bindCoverListView(EnumWorksType.OriginalNovel.ordinal(), R.id.original_list2);
        bindCoverListView(EnumWorksType.Illustration.ordinal(), R.id.illustrationList2);
        // 最新更新
        latestUpdateEntry = (ViewGroup) findViewById(R.id.latest_update_entry);
        latestUpdateEntry.setOnClickListener(this);
        bindRecommendListView(EnumWorksType.Comic.ordinal(), R.id.manga_list3);
        bindRecommendListView(EnumWorksType.OriginalNovel.ordinal(), R.id.original_list3);
        bindRecommendListView(EnumWorksType.Illustration.ordinal(), R.id.illustrationList3);
        // 作品留言
        messageRankEntry = (ViewGroup) findViewById(R.id.message_entry);
        messageRankEntry.setOnClickListener(this);
        worksGrid = (GridView) findViewById(R.id.work_rank_grid);
        worksGridAdapter = new WorksRankCoverAdapter(this, true,
                new ArrayList<WorksRankViewModels>());
        worksGrid.setAdapter(worksGridAdapter);
        worksGrid.setOnItemClickListener(new WorksRankItemClickListener(this));
        // Only created here; refreshData starts it.
        loaderThread = new Thread(new MainReloadRunnable(this));
        scrollView.smoothScrollTo(0, 0);
        initSlidingMenu();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 在这里执行下拉刷新时的具体业务逻辑
        loadRankData();
    }

    @Override
    protected void showEmpty(boolean empty) {
        // The container is looked up on first use and then cached in the field.
        if (this.contentContainer == null) {
            this.contentContainer = (ViewGroup) findViewById(R.id.content_container);
        }
        // The empty view is inflated and added only the first time empty is true. Later calls only
        // toggle its visibility, and calls with false before that point do nothing.
        if (empty && emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.page_empty, null);
            contentContainer.addView(emptyView);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // Showing the empty page also makes the container visible, while hiding it leaves the
            // container's visibility unchanged.
            if (empty) {
                contentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returning false tells the layout that no load-more is in progress, so pulling up at the
     * bottom loads nothing on this page.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 这里执行上拉加载更多（底部）时的具体业务逻辑
        return false;
    }

    @Override
    public void onLoggedOut() {
        // 重新加载数据
        reloadOnRestart();
    }

    @Override
    public String getPageTitle() {
        return "主頁";
    }

    /**
     * 数据处理
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        // 网络
        if (!NetworkUtils.checkNetwork(this, false, null)) {
            // 提示網路沒有接上
            DialogUtils.showToastResId(this, R.string.p_need_network);
        }
        if (loaderThread.getState() == Thread.State.NEW) {
            loaderThread.start();
        }
        showContent();
    }

    @Override
    protected void reloadOnRestart() {
        // Pairs with stopAutoScroll in onPause.
        bannerPager.startAutoScroll();
        // 网络
        if (!NetworkUtils.checkNetwork(this, false, null)) {
            // 提示網路沒有接上
            DialogUtils.showToastResId(this, R.string.p_need_network);
        }
        // A restart does not reload the ranking rows; it only repeats the open-date sync and
        // redraws the content.
        syncOpenDate();
        // 显示
        showContent();
    }

    /**
     * 页面显示
     */
    @Override
    protected void showContent() {
        super.showContent();
        // Both menu views are refreshed on every display, after the base class has shown its
        // content.
        menuView.refresh();
        secondaryMenuView.refresh();
        UserInfo user = ManagerHub.getUserSession().getUserInfo();
        // With no user info, the avatar is requested with an empty URL instead of a user picture
        // URL.
        if (user != null) {
            ManagerHub.getImageLoaderHelper().displayImage(
                    user.UserPicutureUrl,
                    avatarView);
        } else {
            ManagerHub.getImageLoaderHelper().displayImage("", avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing view references with the stored fields.
        if (v == menuButton) {
            slidingMenu.showMenu();
        } else if (v == secondaryMenuButton) {
            slidingMenu.showSecondaryMenu();
        } else if (v == topWorkEntry) {
            openTopWorkRank();
        } else if (v == messageRankEntry) {
            openWorkMessageRank();
        } else if (v == latestNewEntry) {
            openLatestNewWorks();
        } else if (v == latestUpdateEntry) {
            openLatestUpdateWorks();
        }
    }

    /**
     * 頁面離開時做的動作
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pending read data is flushed whenever the page is left, before the banner is stopped.
        ManagerHub.getReadDataManager().flush();
        bannerPager.stopAutoScroll();
    }
}
