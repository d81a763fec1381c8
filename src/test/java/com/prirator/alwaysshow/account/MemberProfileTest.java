/*
 * Tests the member profile screen and its editors for avatar, introduction and phone. Each test
 * logs in as a stub account, waits for the home screen to show its nickname, and opens the profile
 * from the avatar. Editors are then chained with startNext, leave and comeBack. Results are
 * checked both in the stub server's record and on screen. Each opened profile's fields are
 * captured first and put back after the test, once the login has been cleared.
 */
package com.prirator.alwaysshow.account;

import static com.prirator.alwaysshow.AppTestSupport.logIn;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.account.AccountScreens.click;
import static com.prirator.alwaysshow.account.AccountScreens.comeBack;
import static com.prirator.alwaysshow.account.AccountScreens.keepProfile;
import static com.prirator.alwaysshow.account.AccountScreens.latestToast;
import static com.prirator.alwaysshow.account.AccountScreens.leave;
import static com.prirator.alwaysshow.account.AccountScreens.startNext;
import static com.prirator.alwaysshow.account.AccountScreens.type;
import static com.prirator.alwaysshow.account.AccountScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirator.alwaysshow.MainActivity;
import com.prirator.alwaysshow.MemberInfoEditorActivity;
import com.prirator.alwaysshow.MemberPhoneEditorActivity;
import com.prirator.alwaysshow.MemberProfileActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.stubserver.User;
import com.prirator.alwaysshow.support.ManagerHub;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * My profile (J11) and its edits: avatar (J12), self-introduction (J13) and phone number (J14),
 * reached from the avatar in the home screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberProfileTest extends AccountScreens {
    /**
     * Set by openProfile and run after each test, so a test's profile edits do not reach the next
     * test.
     */
    private Runnable restore;

    @Override
    public void logOutLocally() {
        super.logOutLocally();
        // Null only if the test failed before openProfile captured anything.
        if (restore != null) {
            restore.run();
        }
    }

    /**
     * Logs in, starts the home screen and opens my profile from the menu's avatar.
     */
    private ActivityController<MemberProfileActivity> openProfile(String userName, String password, String nickname) {
        // Captured before logging in, so the restore reflects the record exactly as the test found
        // it.
        restore = keepProfile(userName);
        logIn(userName, password);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The avatar is clicked only once the nickname shows, meaning the user's info has loaded.
        waitFor(() -> nickname.equals(((TextView) home.findViewById(R.id.nicknameText)).getText().toString()));
        click(home, R.id.avatarImage);
        // The controller is returned rather than the activity, so editor tests can stop the
        // profile and bring it back.
        return startNext(home, MemberProfileActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J11: the profile shows the logged-in user's nickname, account, introduction and phone. */
    @Test
    public void showMyProfile() {
        MemberProfileActivity profile = openProfile("bookworm", "reader123", "小書蟲").get();
        assertEquals("小書蟲", text(profile, R.id.profile_nickname));
        assertEquals("bookworm", text(profile, R.id.profile_account));
        assertEquals("喜歡奇幻漫畫和愛情小說。", text(profile, R.id.profile_desc));
        // The expected text is the area code and the number joined by a space, as the profile
        // shows them.
        assertEquals("886 0912345678", text(profile, R.id.profile_phone));
    }

    /** J12: a picture picked from the gallery is cropped, uploaded and shown as the new avatar. */
    @Test
    public void changeAvatar() throws Exception {
        MemberProfileActivity profile = openProfile("author.lin", "author123", "林小羽").get();
        click(profile, R.id.profile_avatar_view);
        // The avatar click shows a popup menu. Its list is read from the most recent popup the
        // application opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) menu.getContentView();
        // Position 1 is the choice that opens the gallery, checked by the ACTION_PICK assertion
        // below.
        choices.performItemClick(choices.getChildAt(1), 1, choices.getItemIdAtPosition(1));

        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 240 by 160 PNG is written to the cache directory, because the cropper loads the
        // picked URI.
        File picture = new File(profile.getCacheDir(), "gallery.png");
        Bitmap source = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the gallery result to the profile screen as if a picture had been picked, then
        // runs the main looper so the screen can start the cropper.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();

        // The picked picture must lead to the cropper, not straight to an upload.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Done counts only once the crop frame is up, which the cropper prepares in the background.
        waitFor(() -> {
            // Clicks are repeated until the cropper starts saving or finishes; a click before the
            // crop frame is ready does nothing.
            cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
            return cropper.isSaving() || cropper.isFinishing();
        });
        waitFor(cropper::isFinishing);
        // The cropper's own result code and intent are handed back to the profile screen, which
        // then uploads the cropped image.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The success toast comes after the server stores the image.
        waitFor(() -> profile.getString(R.string.editorsucc).equals(latestToast()));
        User author = user("author.lin");
        // The server received a JPEG, even though a PNG was picked.
        assertEquals("image/jpeg", author.avatarType);
        Bitmap uploaded = BitmapFactory.decodeByteArray(author.avatarImage, 0, author.avatarImage.length);
        // The app's avatar URL ends with the stub's avatar version, so a new upload gives a new
        // URL.
        assertTrue(ManagerHub.getUserSession().getUserInfo().UserPicutureUrl.endsWith("?t=" + author.avatarVersion));
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile_avatar_view)).getDrawable()).getBitmap();
        // The shown avatar is compared with the stored upload by size only, since the image is a
        // single solid color.
        assertEquals(uploaded.getWidth(), shown.getWidth());
        assertEquals(uploaded.getHeight(), shown.getHeight());
    }

    /** J13: the self-introduction editor saves the new text, closes, and the profile shows it. */
    @Test
    public void editSelfIntroduction() {
        ActivityController<MemberProfileActivity> profile = openProfile("painter.chen", "painter123", "陳繪師");
        click(profile.get(), R.id.profile_desc_entry);
        MemberInfoEditorActivity editor = startNext(profile.get(), MemberInfoEditorActivity.class).get();
        // The profile is stopped while the editor is on top and restarted after the editor
        // finishes.
        leave(profile);
        // The editor opens with the stored introduction.
        assertEquals("插畫家，喜歡畫風景和貓。", text(editor, R.id.profile_info_edit_view));
        type(editor, R.id.profile_info_edit_view, "最近在畫海邊的燈塔。");
        click(editor, R.id.saveButton);
        // Finishing is the editor's signal that the server accepted the save.
        waitFor(editor::isFinishing);
        assertEquals("最近在畫海邊的燈塔。", user("painter.chen").Profile);
        comeBack(profile);
        // The resumed profile is polled until it shows the new text, since it may load it again
        // from the server.
        waitFor(() -> "最近在畫海邊的燈塔。".equals(text(profile.get(), R.id.profile_desc)));
    }

    /** J14: the phone editor saves the area code and number, closes, and the profile shows them. */
    @Test
    public void editPhoneNumber() {
        ActivityController<MemberProfileActivity> profile = openProfile("author.lin", "author123", "林小羽");
        click(profile.get(), R.id.profile_phone_entry);
        MemberPhoneEditorActivity editor = startNext(profile.get(), MemberPhoneEditorActivity.class).get();
        leave(profile);
        // The area code is typed without a plus sign. The stub is then expected to store it with
        // one, as "+852".
        type(editor, R.id.area_code_view, "852");
        type(editor, R.id.phone_number, "61234567");
        click(editor, R.id.saveButton);
        waitFor(editor::isFinishing);
        User author = user("author.lin");
        assertEquals("+852", author.AreaCode);
        assertEquals("61234567", author.Phone);
        comeBack(profile);
        // The resumed profile shows the stored area code with its plus sign, a space and the
        // number.
        waitFor(() -> "+852 61234567".equals(text(profile.get(), R.id.profile_phone)));
    }
}
