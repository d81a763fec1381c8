/*
 * Runs app-wide startup and holds the static helpers that move between screens. onCreate stores
 * this object in instance and runs initSdks. Most helpers then build an intent carrying a state
 * object as an extra and start an activity, or start DownloadService. The activity registered
 * through setCurrentActivity hosts the login prompt, the wifi dialog and the server callbacks, so
 * those helpers need instance set and a current activity registered. Download requests pass
 * through startDownloadChecked for a wifi check, except saveDownloadRecords, which sends its
 * request directly.
 */
package com.prirator.alwaysshow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.action.DownloadRequest;
import com.prirator.alwaysshow.action.DownloadService;
import com.prirator.alwaysshow.entity.Enum.EnumAppPlatform;
import com.prirator.alwaysshow.entity.Enum.EnumAppRegion;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.entity.Enum.ReportSendType;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.server.entity.GetClientVersionViewModelResponse;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.LocaleUtils;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.NetworkUtils;

import java.util.List;
import java.util.Locale;

/**
 * <p>
 * <strong>Android Application构建</strong> APP初始化，设置服务器地址<br/>
 * MyApplication
 */
public class MyApplication extends Application {
	/**
	 * Assigned in onCreate; fetchAppConfig, checkClientVersion and startDownloadChecked reach the
	 * current activity through it.
	 */
	public static MyApplication instance;
	private Activity currentActivity = null;

	/**
	 * The context is only used to reach the application. The dialog is shown on the current
	 * activity and is skipped when that activity is WelcomeActivity.
	 */
	public static void showLoginPrompt(Context context) {
		// 1. 弹出登录提示
		MyApplication app = (MyApplication) context.getApplicationContext();
		Activity currentActivity = app.getCurrentActivity();

		if (!currentActivity.getClass().equals(WelcomeActivity.class)) {
			DialogUtils.showDialogWithResIds(currentActivity, 0, R.string.warning_overdue_login, R.string.login,
				R.string.cancel, new LoginRedirectClickListener(currentActivity));
		}
	}

	public static void openWorkPage(Context context, int worksType) {
		// A worksType of 0 (ALL) opens nothing.
		if (worksType != 0) {
			Intent intent = new Intent(context, WorkPageActivity.class);
			// The works type is passed under WorkPageActivity.TAG.
			intent.putExtra(WorkPageActivity.TAG, worksType);
			context.startActivity(intent);
		}
	}

	/**
	 * The target is the work id, or the user id for personal messages. MessageActivity reads the
	 * MessageScrollState back under its TAG.
	 */
	public static void openMessage(Context context, int messageType, long target, long chapter, int messageCount) {
		Intent intent = new Intent(context, MessageActivity.class);
		MessageScrollState state = new MessageScrollState();
		state.messageType = messageType;
		state.targetId = target;
		state.chapterId = chapter;
		state.messageCount = messageCount;
		intent.putExtra(MessageActivity.TAG, state);
		context.startActivity(intent);
	}

	public static void openMessageReply(Context context, int messageType, MessageViewModel message) {
		MessageSelectionState selection = new MessageSelectionState();
		selection.message = message;
		selection.messageType = messageType;
		Intent intent = new Intent(context, MessageReplyActivity.class);
		// MessageReplyActivity.initData reads this MessageSelectionState back under the same
		// extraKey.
		intent.putExtra(MessageReplyActivity.extraKey, selection);
		context.startActivity(intent);
	}

	/**
	 * Unlike downloadChapters, this has no early checkWifi; both then go through
	 * startDownloadChecked.
	 */
	public static void downloadChapter(Context context, int requestType, WorkCoverModel work,
			WorksChapterViewModel chapter) {
		DownloadRequest downloadRequest = new DownloadRequest();
		downloadRequest.type = requestType;
		downloadRequest.work = work;
		downloadRequest.chapter = chapter;

		startDownloadChecked(context, downloadRequest);
	}

	public static void downloadChapters(Context context, int requestType, WorkCoverModel work,
			List<WorksChapterViewModel> chapters) {
		// A request is built only when checkWifi passes, and it still goes through the wifi dialog
		// in startDownloadChecked.
		if (NetworkUtils.checkWifi(context)) {
			DownloadRequest request = new DownloadRequest();
			request.type = requestType;
			request.chapters = chapters;
			request.work = work;

			startDownloadChecked(context, request);
		}
	}

	public static void openBookInfo(Context context, long workId) {
		Intent intent = new Intent(context, BookInfoActivity.class);
		// The extra key is WorkCoverModel's simple name, and the value is the id as a long.
		intent.putExtra(WorkCoverModel.class.getSimpleName(), workId);
		context.startActivity(intent);
	}

	public static void openReport(Context context, ReportSendType reportType, long id) {
		// When the user is not logged in, the login prompt is shown instead and no report screen
		// opens.
		if (!ManagerHub.getServerManager().isLoggedIn()) {
			showLoginPrompt(context);
			return;
		}

		ReportRequest request = new ReportRequest(reportType, id);
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra(ReportActivity.TAG, request);
		context.startActivity(intent);
	}

	public static void openReader(Context context, WorkCoverModel work, WorksChapterViewModel chapter, int pos,
			boolean potentialLock, List<WorksChapterViewModel> worksChapters) {
		// 如果有权限直接进入已下载的章节
		// 无网情况下终止
		if (!potentialLock && !NetworkUtils.checkNetwork(context, true, null)) {
			return;
		}

		if (!potentialLock
				&& !ManagerHub.getSystemConfigManager().getSystemConfig().isUse3G
				&& !NetworkUtils.checkWifi(context)) {
			return;
		}

		// A null chapter opens nothing.
		if (chapter != null) {
			// Picks the reader by works type: Illustration and Comic use ComicReaderActivity,
			// OriginalNovel uses NovelReaderActivity, and any other type keeps MainActivity. Every
			// choice receives the state under ReaderActivity.TAG.
			Class<?> clazz = MainActivity.class;
			if (work.WorksType == EnumWorksType.Illustration.ordinal()) {
				clazz = ComicReaderActivity.class;
			}
			else if (work.WorksType == EnumWorksType.OriginalNovel.ordinal()) {
				clazz = NovelReaderActivity.class;
			}
			else if (work.WorksType == EnumWorksType.Comic.ordinal()) {
				clazz = ComicReaderActivity.class;
			}

			ReadingState readingState = new ReadingState();
			readingState.chapters = worksChapters;
			readingState.cover = work;
			readingState.chapter = chapter;
			readingState.chapterIndex = pos;
			readingState.isLocked = potentialLock;

			Intent intent = new Intent(context, clazz);
			intent.putExtra(ReaderActivity.TAG, readingState);
			context.startActivity(intent);
		}
	}

	public static void openSearchResult(Context context, String keyword) {
		Intent intent = new Intent(context, SearchResultActivity.class);
		SearchKeyword content = new SearchKeyword();
		content.text = keyword;
		intent.putExtra(SearchResultActivity.TAG, content);
		context.startActivity(intent);
	}

	public static void openWebPage(Context context, String title, String url) {
		// Title and URL go to AboutActivity under the literal keys "TitleKey" and "UrlKey".
		Intent intent = new Intent(context, AboutActivity.class);
		intent.putExtra("TitleKey", title);
		intent.putExtra("UrlKey", url);
		context.startActivity(intent);
	}

	public static void downloadWorks(Context context, List<Long> coverIds) {
		DownloadRequest downloadRequest = new DownloadRequest();
		// 按作品下载
		downloadRequest.type = 3;
		downloadRequest.coverIds = coverIds;
		startDownloadChecked(context, downloadRequest);
	}

	public static void fetchAppConfig(ServerUrlListener appUrlCallback) {
		// The activity is captured when the call is made, so ServerUrlCallback receives the
		// activity that was current then, along with the caller's listener.
		Activity currentActivity = instance.getCurrentActivity();

		boolean isInChinaLand = "com.prirator.alwaysshow".contains("cn");
		EnumAppRegion appRegion = isInChinaLand ? EnumAppRegion.China : EnumAppRegion.Taiwan;

		ManagerHub
			.getServerManager()
			.getAppUrl(appRegion, 102, EnumAppPlatform.Android,
					new ServerUrlCallback(appUrlCallback, currentActivity));
	}

	public static void checkClientVersion(VersionCheckListener clientVersionCallback) {
		Activity currentActivity = instance.getCurrentActivity();
		// As in fetchAppConfig, the callback gets the activity that was current when the check was
		// requested.
		ManagerHub
			.getServerManager()
			.getClientVersion(EnumAppPlatform.Android, new ClientVersionCallback(currentActivity, clientVersionCallback));
	}

	public static void returnToMain(Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		// The caller is finished after MainActivity starts, so it does not stay on the back stack.
		activity.finish();
	}

	public static void openPersonalSpace(Context context, long userId) {
		Intent intent = new Intent(context, PersonalSpaceActivity.class);
		intent.putExtra(PersonalSpaceActivity.TAG, userId);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
		// application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void startDownloadChecked(Context context, DownloadRequest downloadRequest) {
		// The wifi check shows its dialog on the current activity, and the request goes along
		// inside ActionConfirmClickListener. The download starts here only when the check returns
		// true.
		boolean isWifiOk = NetworkUtils.checkWifiWithDialog(instance.getCurrentActivity(),
				new ActionConfirmClickListener(context, downloadRequest),
				null);

		if (isWifiOk) {
			startDownloadService(context, downloadRequest);
		}
	}

	/**
	 * Order matters here. The locale config is read after LocaleUtils.init, and the server manager
	 * gets the database only after the DB manager is initialised. Settings are read for the locale
	 * only after the system config manager loads. A DbException skips the remaining steps and returns
	 * false.
	 */
	private boolean initSdks() {
		try {
			LocaleUtils.init(this);
			ManagerHub.getDbManager().init(this);
			ManagerHub.getDownloadManager().init(this);

			boolean hasConfig = LocaleUtils.hasConfig();
			// load receives true exactly when LocaleUtils reports no saved config.
			ManagerHub.getSystemConfigManager().load(!hasConfig);
			ManagerHub.getImageLoaderHelper().init(this);
			ManagerHub.getReadDataManager().init();
			ManagerHub.getDownloadTaskManager().init();

			// The system properties point the app at another server (the replacement server in stubs/).
			ManagerHub.getServerManager().init(this, "AlwaysShowCom.cer",
					System.getProperty("alwaysshow.api.url", "https://api.service.example/API-TW/api"),
					System.getProperty("alwaysshow.api.host", "203.0.113.10"),
					20000,
					20000, ManagerHub.getDbManager().getToken());

			// 多语言设定初始化
			Locale locale = ManagerHub.getSystemConfigManager().getSystemConfig().isTraditionalChinese
					? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
			LocaleUtils.setLocale(this, locale);

			// Logging and statistics debugging are switched off last, so a DbException earlier
			// leaves them as they were.
			Logger.enabled = false;
			StatService.setDebugOn(false);
		}
		catch (DbException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Compares the fixed currentVersion 102 with the server's limits. For example, with
	 * MinClientVersion 100 and LatestClientVersion 105, 102 is not below 100 but is below 105, so
	 * the optional dialog with a confirm button shows and false is returned. The forced dialog
	 * passes 0 where the optional one passes R.string.confirm.
	 */
	static boolean checkVersion(Context context, VersionCheckListener callback,
			GetClientVersionViewModelResponse clientVerison) {
		VersionDialogListener listener = new VersionDialogListener(context, callback);

		int currentVersion = 102;
		if (currentVersion < clientVerison.MinClientVersion) {
			// 当前版本过低，强制更新
			listener.forced = true;
			DialogUtils.showDialogWithResIds(context, 0, R.string.version_update, 2131165275, 0, listener);
			return false;
		}
		else if (currentVersion < clientVerison.LatestClientVersion) {
			// 有新版本，可选择是否更新
			DialogUtils.showDialogWithResIds(context, 0, R.string.version_update, 2131165275, R.string.confirm,
				listener);
			return false;
		}
		else {
			// 已是最优版本，直接进入
			return true;
		}
	}

	public static void openOfflineBook(Context context, long workId) {
		Intent intent = new Intent(context, BookInfoOfflineActivity.class);
		// The id goes under BookInfoOfflineActivity.EXTRA_ID.
		intent.putExtra(BookInfoOfflineActivity.EXTRA_ID, workId);
		context.startActivity(intent);
	}

	/**
	 * Asks the download service to write every download record changed since it was last saved
	 * (request type 6), so unfinished downloads are found again at the next start.
	 */
	public static void saveDownloadRecords(Context context) {
		DownloadRequest request = new DownloadRequest();
		request.type = 6;
		// Goes straight to sendDownloadRequest, with no toast and no wifi check.
		sendDownloadRequest(context, request);
	}

	/**
	 * Shows the downloading toast before handing the request to the service.
	 */
	static void startDownloadService(Context context, DownloadRequest request) {
		DialogUtils.showToastResId(context, R.string.downloading);
		sendDownloadRequest(context, request);
	}

	/**
	 * Every download request reaches DownloadService this way, under DownloadService.TAG, through
	 * startService.
	 */
	private static void sendDownloadRequest(Context context, DownloadRequest request) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(DownloadService.TAG, request);
		context.startService(intent);
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * The activity set here becomes the host for the dialogs and server callbacks started by the
	 * static helpers.
	 */
	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is assigned before initSdks runs.
		instance = this;

		initSdks();
	}
}
