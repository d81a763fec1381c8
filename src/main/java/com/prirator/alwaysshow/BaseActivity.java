/*
 * Shared activity base that ties the lifecycle to the event dispatcher, StatService page tracking
 * and overlay views inside the content container. onCreate runs initData and then initViews.
 * onResume records the activity as current on the application and registers for LoadingState and
 * EmptyHolder events. It then picks refreshData, reloadOnRestart or checkLogin from the
 * lifecycleState and keepState values left by onRestart and onStop. onPause and onDestroy both go
 * through clearState, so only the resumed activity receives events. Subclasses plug in their
 * content by overriding initData, initViews, refreshData and reloadOnRestart.
 */
package com.prirator.alwaysshow;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.prirator.alwaysshow.event.EmptyHolder;
import com.prirator.alwaysshow.event.LoadingState;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.EventDispatcher;
import com.prirator.alwaysshow.util.LocaleUtils;
import com.prirator.alwaysshow.util.Stopwatch;
import com.prirator.alwaysshow.widget.ActionCallback;
import com.prirator.alwaysshow.widget.ImageDialog;
import com.prirator.alwaysshow.widget.TitleBarView;

/**
 * Base Activity of the App
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements
		ActionCallback {
	protected MyApplication app;

	/**
	 * Tells onResume how the activity came back. The value is onCreate after creation or after any
	 * pause, because clearState resets it, and onRestart only when onRestart ran after a stop.
	 */
	protected LifecycleStage lifecycleState = LifecycleStage.onCreate;

	private TitleBarView titleBar;
	protected boolean titleBarShown;

	/**
	 * Recomputed in onStop. A false value makes the next resume after a restart call checkLogin
	 * instead of reloading.
	 */
	protected boolean keepState = true;
	/**
	 * Set by the first setContentView call, so the first layout given wins and later ones are
	 * ignored.
	 */
	protected boolean contentSet = false;

	protected ViewGroup contentContainer;
	protected View emptyView;
	private ImageDialog popupDialog;
	private View loadingView;
	/**
	 * Starts at 0, so the first back press on MainActivity always exceeds the 2000 ms window and
	 * only shows the hint.
	 */
	private long lastBackPressTime;

	private Dialog loadingDialog;

    /**
     * Static, so one value is shared by every activity. When set, the next restart resume calls
     * refreshData instead of reloadOnRestart.
     */
    public static boolean overriddenFlag = false;

	private void clearState() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		if (popupDialog != null)
			popupDialog.dismiss();
		if (EventDispatcher.getDefault().isRegistered(this)) {
			EventDispatcher.getDefault().unregister(this);
		}
		// A pause followed by a resume with no stop therefore takes the refreshData branch.
		lifecycleState = LifecycleStage.onCreate;
	}

	/**
	 * Expects a layout with R.id.contentContainer to be set already; the loading and empty views
	 * are added to that container.
	 */
	protected void initViews() {
		contentContainer = (ViewGroup) findViewById(R.id.contentContainer);
	}

	/**
	 * A caller sets this false to skip the push-left animation for a single startActivity call.
	 */
	protected boolean overrideTransition = true;

	@Override
	public void startActivity(Intent intent) {

		// setFlags replaces any flags already on the intent, so every launch through here only
		// reorders an existing instance to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		super.startActivity(intent);
		if (overrideTransition)
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		overrideTransition = true;
	}

	/**
	 * Uses the caller's flags and calls super directly, so no push-left animation is applied.
	 */
	public void startActivityWithFlags(Intent intent, int flags) {
		intent.setFlags(flags);
		super.startActivity(intent);
		overrideTransition = true;
	}

	protected void initTitleBar(View view, String title, boolean isHomeAsUp) {
		if (view != null)
			titleBar = (TitleBarView) view.findViewById(R.id.titleBar);
		else
			titleBar = (TitleBarView) findViewById(R.id.titleBar);
		setTitleBar(titleBar, title, isHomeAsUp);
	}

	protected void setTitleBar(TitleBarView bar, String title,
			boolean isHomeAsUp) {
		titleBarShown = isHomeAsUp;
		titleBar = bar;
		// Passes this as the ActionCallback, whose onAction performs a back press.
		titleBar.setTitle(title, isHomeAsUp, this);
	}

	/**
	 * The loading layout is inflated and appended on the first show only. Later calls just toggle
	 * its visibility, and hiding before any show does nothing.
	 */
	protected void showLoading(boolean show) {
		if (contentContainer == null)
			contentContainer = (ViewGroup) findViewById(R.id.contentContainer);
		if (show && loadingView == null) {
			loadingView = LayoutInflater.from(this).inflate(
					R.layout.include_loading, null);
			contentContainer.addView(loadingView);
		}
		if (loadingView != null)
			loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called in onCreate before the views are set up
	 */
	protected void initData() {
	}

	protected void showEmpty(boolean show) {
		if (contentContainer == null)
			contentContainer = (ViewGroup) findViewById(R.id.contentContainer);
		// Same lazy inflation as showLoading. Showing also calls showContent, so the container
		// holding the empty view is visible too.
		if (show && emptyView == null) {
			emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,
					null);
			contentContainer.addView(emptyView);
		}
		if (emptyView != null) {
			if (show)
				showContent();
			emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Name reported to StatService at page start and end. Falls back to the class's simple name
	 * when no title bar was set.
	 */
	public String getPageTitle() {
		if (titleBar != null)
			return titleBar.getTitle();
		return getClass().getSimpleName();
	}

	protected void clearCurrentFocus() {
		View oldView = getCurrentFocus();
		if (oldView != null)
			oldView.clearFocus();
	}

	protected void refreshData() {
		if (titleBar != null)
			titleBar.reset();
		showEmpty(false);
	}

	protected void reloadOnRestart() {
		showEmpty(false);
	}

	protected void showContent() {
		if (contentContainer != null)
			contentContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAction() {
		onBackPressed();
	}

	protected void checkLogin() {
		MyApplication.checkClientVersion(new ResumeListener(this));
	}

    @Override
    public void onBackPressed() {
        // Checks the application's current activity, not this one. On MainActivity, presses at
        // 10000 and 11500 ms differ by 1500, so the second one exits. Presses 3000 ms apart show
        // the hint again and restart the window.
        if (app.getCurrentActivity().getClass() == MainActivity.class) {
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                super.onBackPressed();
            }
            else {
                DialogUtils.showToastResId(this, R.string.exit_tip);
                lastBackPressTime = System.currentTimeMillis();
            }
        }
        else {
            super.onBackPressed();
            // Plays the push-right pair, the reverse of the push-left used by startActivity.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initData and initViews so overrides of those can use it.
		app = (MyApplication) getApplicationContext();
		lifecycleState = LifecycleStage.onCreate;
		keepState = true;
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		clearState();
		super.onDestroy();
	}

	/**
	 * The dialog is created on the first loading event and then reused. Every show restarts the
	 * frame animation on the ivLoading background. A stop before any start does nothing.
	 */
	public void onEventMainThread(LoadingState event) {
		if (event.loading) {
			if (loadingDialog == null)
				loadingDialog = DialogUtils.createLayoutDialog(this,
						R.layout.dialog_loading);
			loadingDialog.show();
			AnimationDrawable animation = (AnimationDrawable) ((ImageView) loadingDialog
					.findViewById(R.id.ivLoading)).getBackground();
			if (animation != null)
				animation.start();
		} else if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * When another screen is current, shows one ImageDialog, created once and not shown again
	 * while it is visible. On MainActivity the empty view is shown instead.
	 */
	public void onEventMainThread(EmptyHolder event) {
		if (app.getCurrentActivity().getClass() != MainActivity.class) {
			if (popupDialog == null || !popupDialog.isShowing()) {
				if (popupDialog == null) {
					popupDialog = new ImageDialog(this);
					popupDialog.setListener(new ConfirmDialogListener(this));
				}
				popupDialog.show();
			}
		} else
			showEmpty(true);
	}

	@Override
	protected void onPause() {
		clearState();
		StatService.onPageEnd(this, getPageTitle());
		// Download progress changed since the last save is written while the app may go away.
		MyApplication.saveDownloadRecords(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		lifecycleState = LifecycleStage.onRestart;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Stopwatch.start("onResume1");
		// Read by onBackPressed and the EmptyHolder handler to decide which screen is in front.
		app.setCurrentActivity(this);
		if (!EventDispatcher.getDefault().isRegistered(this)) {
			EventDispatcher.getDefault().register(this);
		}
		Stopwatch.stop("onResume1");

		Stopwatch.start("onResume2");
		// After creation or a plain pause, refreshData runs. After a stop and restart: with the
		// locale unchanged it reloads, or refreshes if overriddenFlag is set; with the locale
		// changed it calls checkLogin.
		if (lifecycleState == LifecycleStage.onCreate) {
			refreshData();
		}

		else if (lifecycleState == LifecycleStage.onRestart) {
			if (keepState) {
				if (overriddenFlag)
					refreshData();
				else
					reloadOnRestart();
			}

			else
				checkLogin();
		}
		Stopwatch.stop("onResume2");

		Stopwatch.start("onResume3");
		// Cleared on every resume, so a set flag affects at most the next one.
		overriddenFlag = false;
		StatService.onPageStart(this, getPageTitle());
		Stopwatch.stop("onResume3");
	}

	@Override
	protected void onStop() {
		// If the locale changes while the activity is stopped, the next restart resume calls
		// checkLogin.
		keepState = !LocaleUtils.isLocaleChanged(this);
		super.onStop();
	}

	// The layout is set only once
	@Override
	public void setContentView(int layoutResID) {
		if (!contentSet)
			super.setContentView(layoutResID);
		contentSet = true;
	}
}
