/*
 * Tests the settings screen. openSettings() walks from a freshly built home activity through the
 * side menu, and restartSettings() reloads the stored configuration so a test can check that a
 * switch survived. The switch tests read values back through the database manager and through the
 * reloaded configuration manager. The language test puts the Traditional Chinese locale back in a
 * finally block, because other tests assert Traditional text such as the reconnect button. A
 * file-level check compares string resource names between the two value folders, and
 * AppTestSupport.settle() runs after every test.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.LocaleUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J62-J65: the settings screen's three switches and its web pages, reached from the home screen's
 * side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @After
    public void answered() {
        AppTestSupport.settle();
    }

    /** Home screen, side menu, settings. */
    private static SystemSettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menuItemSettings).performClick();
        Activity next = followStart(main);
        assertTrue(next instanceof SystemSettingActivity);
        return (SystemSettingActivity) next;
    }

    /** What MyApplication does at start: the stored settings are read again. */
    private static void restartSettings() {
        ManagerHub.getSystemConfigManager().load(true);
    }

    /** J62. */
    @Test
    public void hdSwitchIsSavedAndShownAgainAtTheNextStart() throws Exception {
        SystemSettingActivity settings = openSettings();
        // One tap turns HD on, and the value is read from the database rather than from the
        // screen.
        settings.findViewById(R.id.hdToggle).performClick();
        assertTrue(ManagerHub.getDbManager().getSystemConfig().isHD);

        // Reading through the reloaded configuration manager shows the value came from storage.
        // The tap on a new settings screen turns HD off only if that screen showed it as on.
        restartSettings();
        assertTrue(ManagerHub.getSystemConfigManager().getSystemConfig().isHD);
        // Shown on after the restart: one more tap turns it off.
        openSettings().findViewById(R.id.hdToggle).performClick();
        assertFalse(ManagerHub.getDbManager().getSystemConfig().isHD);
    }

    /** J63: with the switch off the reader waits for Wi-Fi; on, it opens over mobile data. */
    @Test
    public void mobileDataSwitchLetsTheReaderOpenWithoutWifi() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The only active network is a connected mobile one, so the reader's choice rests on the
        // use-3G setting alone.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        SystemSettingActivity settings = openSettings();
        WorkCoverModel work = new WorkCoverModel();
        work.CoverId = 1001;
        // The Comic works type is what makes ComicReaderActivity the expected reader below.
        work.WorksType = EnumWorksType.Comic.ordinal();
        WorksChapterViewModel chapter = new WorksChapterViewModel();
        chapter.ChapterId = 100101;
        ArrayList<WorksChapterViewModel> chapters = new ArrayList<>(Collections.singletonList(chapter));

        MyApplication.openReader(settings, work, chapter, 0, false, chapters);
        // With the switch off and no Wi-Fi, openReader starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.use3GToggle).performClick();
        // Reloading before asserting shows the switch was stored and not just set in memory,
        // before openReader is tried again.
        restartSettings();
        assertTrue(ManagerHub.getDbManager().getSystemConfig().isUse3G);
        MyApplication.openReader(settings, work, chapter, 0, false, chapters);
        Intent reader = shadowOf(settings).getNextStartedActivity();
        assertEquals(ComicReaderActivity.class.getName(), reader.getComponent().getClassName());
    }

    /** J64: the switch restarts the home screen in Simplified Chinese and is kept. */
    @Test
    public void languageSwitchRestartsHomeInSimplifiedChinese() throws Exception {
        try {
            SystemSettingActivity settings = openSettings();
            // The title starts in Traditional script; the toggle named traditionalChineseToggle
            // switches the app away from it.
            assertEquals("系統設定", settings.getPageTitle());
            settings.findViewById(R.id.traditionalChineseToggle).performClick();

            Intent restart = shadowOf(settings).peekNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing home instance forward and closes the
            // screens above it, instead of stacking a new copy over settings.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            Activity home = followStart(settings);
            // The label is read from the restarted home screen, whose resources now resolve in
            // Simplified Chinese.
            TextView settingsItem = (TextView) home.findViewById(R.id.menuItemSettings).findViewById(R.id.item_list_title);
            assertEquals("系统设置", settingsItem.getText().toString());

            restartSettings();
            assertFalse(ManagerHub.getSystemConfigManager().getSystemConfig().isTraditionalChinese);
        } finally {
            // Runs even when an assertion fails, so the Simplified locale is not left to the tests
            // that follow.
            LocaleUtils.setLocale(RuntimeEnvironment.getApplication(), Locale.TRADITIONAL_CHINESE);
        }
    }

    /** J65: each settings row opens its page in the in-app browser with its title. */
    @Test
    public void settingsRowsOpenTheirWebPages() {
        SystemSettingActivity settings = openSettings();
        int[] rows = {R.id.termsItem, R.id.privacyItem, R.id.aboutItem, R.id.guidelinesItem, R.id.rateItem};
        // The four site pages share this base; the fifth row, the rate row, points to the store
        // listing instead.
        String site = "http://www.novelsite.example/zh-hant//";
        String[] urls = {site + "Terms", site + "Privacy", site + "About", site + "ReportGuidelines",
                "https://play.google.com/store/apps/details?id=com.example.reader"};
        // Titles line up with rows and urls by index. The guidelines row is expected to show
        // R.string.loading_webview as its title.
        int[] titles = {R.string.setting_terms_of_use, R.string.setting_privacy_policy,
                R.string.setting_about_always_show, R.string.loading_webview, R.string.setting_rate_us};
        for (int i = 0; i < rows.length; i++) {
            // All five rows are clicked on the same settings screen, and followStart takes each
            // started page in turn.
            settings.findViewById(rows[i]).performClick();
            Activity page = followStart(settings);
            assertTrue(page instanceof AboutActivity);
            assertEquals(settings.getString(titles[i]), ((AboutActivity) page).getPageTitle());
            WebView web = (WebView) page.findViewById(R.id.about_view);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
        }
    }

    /** The language switch needs every string in both scripts. */
    @Test
    public void everyStringHasASimplifiedChineseValue() throws Exception {
        // Names from both default-folder files must all appear in the zh-rCN file; names found
        // only in zh-rCN are ignored.
        Set<String> traditional = stringNames("src/main/res/values/strings.xml");
        traditional.addAll(stringNames("src/main/res/values/strings_util.xml"));
        Set<String> simplified = stringNames("src/main/res/values-zh-rCN/strings.xml");
        Set<String> missing = new TreeSet<>(traditional);
        missing.removeAll(simplified);
        // The leftover sorted set puts every missing name in the failure message.
        assertEquals("no Simplified Chinese value", Collections.emptySet(), missing);
    }

    /**
     * Reads the file relative to the working directory and collects names with a regex, not an XML
     * parser. It therefore counts only tags where name is the first attribute, and skips
     * string-array and plurals entries.
     */
    private static Set<String> stringNames(String path) throws Exception {
        String xml = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        Set<String> names = new TreeSet<>();
        Matcher m = Pattern.compile("<string\\s+name=\"([^\"]+)\"").matcher(xml);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }
}
