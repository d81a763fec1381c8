/*
 * Tests logging in and out through the real screens, using AccountScreens helpers. Those helpers
 * start a logged-out home, find a field by the hint text passed to asked, click, and bracket the
 * time home spends behind another screen with leave and comeBack. Each test checks its result on
 * screen through showsUser and in the server's state, by looking up the user behind the current
 * token. Tests that create or link accounts remove them in finally blocks, so the server's seed
 * stays as the other tests expect.
 */
package com.prirator.alwaysshow.account;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.logIn;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.account.AccountScreens.asked;
import static com.prirator.alwaysshow.account.AccountScreens.click;
import static com.prirator.alwaysshow.account.AccountScreens.comeBack;
import static com.prirator.alwaysshow.account.AccountScreens.latestAlertMessage;
import static com.prirator.alwaysshow.account.AccountScreens.latestToast;
import static com.prirator.alwaysshow.account.AccountScreens.leave;
import static com.prirator.alwaysshow.account.AccountScreens.removeAccount;
import static com.prirator.alwaysshow.account.AccountScreens.startMainLoggedOut;
import static com.prirator.alwaysshow.account.AccountScreens.state;
import static com.prirator.alwaysshow.account.AccountScreens.throughGuide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prirator.alwaysshow.LoginActivity;
import com.prirator.alwaysshow.MainActivity;
import com.prirator.alwaysshow.MessageActivity;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.RegisterExternalActivity;
import com.prirator.alwaysshow.WelcomeActivity;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.stubserver.User;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging in and out (J4, J5, J6, J9, J10), from the home screen's menu through the app's
 * screens to the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends AccountScreens {

    /**
     * True only when the logged-in panel is visible and shows this exact nickname, so a hidden
     * panel or a different user does not pass.
     */
    private static boolean showsUser(MainActivity home, String nickname) {
        return home.findViewById(R.id.loggedInView).getVisibility() == View.VISIBLE
                && nickname.equals(((TextView) home.findViewById(R.id.nicknameText)).getText().toString());
    }

    /** J4: account and password, typed as the hints ask, log in; the stored token logs in again at the next start. */
    @Test
    public void logInWithAccountAndPassword() {
        ActivityController<MainActivity> main = startMainLoggedOut();
        MainActivity home = main.get();
        click(home, R.id.loginText);
        LoginActivity login = (LoginActivity) followStart(home);
        // Home is sent to the background while login is in front, and comeBack returns it to the
        // foreground after login finishes.
        leave(main);
        asked(login, "2-12 個字元的帳號").setText("bookworm");
        asked(login, "8-20 位密碼").setText("reader123");
        click(login, R.id.loginPrimaryButton);
        waitFor(login::isFinishing);
        comeBack(main);
        waitFor(() -> showsUser(home, "小書蟲"));
        String token = ManagerHub.getServerManager().getToken();
        // The token's owner on the server must be user 1, the account just typed in.
        assertEquals(1, state().userByToken(token).UserId);

        // The next start: the process has forgotten everything but what is stored.
        ManagerHub.getServerManager().setToken("");
        ManagerHub.getUserSession().clearUser();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(token, ManagerHub.getServerManager().getToken());
        // throughGuide takes whatever welcome started, passes the guide if it appears, and yields
        // home.
        MainActivity next = throughGuide(followStart(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
        waitFor(() -> showsUser(next, "小書蟲"));
    }

    /** J5: a provider account linked to a local one logs in; an unknown one opens registration. */
    @Test
    public void logInWithThirdPartyAccount() {
        try {
            ActivityController<MainActivity> main = startMainLoggedOut();
            MainActivity home = main.get();
            click(home, R.id.loginText);
            LoginActivity login = (LoginActivity) followStart(home);
            leave(main);

            // This provider account is unknown, so registration opens with nobody logged in and no
            // toast; the Facebook account below is linked and logs in directly.
            click(login, R.id.loginTwitterButton);
            Activity register = followStart(login);
            assertTrue(register instanceof RegisterExternalActivity);
            assertFalse(ManagerHub.getServerManager().isLoggedIn());
            assertNull(latestToast());

            click(login, R.id.loginFacebookButton);
            waitFor(login::isFinishing);
            comeBack(main);
            waitFor(() -> showsUser(home, "陳繪師"));
        } finally {
            removeAccount(null);
        }
    }

    /** J6: a cancelled Google sign-in ends its loading; after an unknown Google account, the registration form makes and logs in its account. */
    @Test
    public void finishThirdPartyRegistration() {
        String email = "stand-in.user@example.com";
        try {
            ActivityController<MainActivity> main = startMainLoggedOut();
            click(main.get(), R.id.loginText);
            LoginActivity login = (LoginActivity) followStart(main.get());
            leave(main);
            click(login, R.id.loginGoogleButton);
            // The loading dialog is up as soon as the Google button is clicked, before any result
            // arrives.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Robolectric records the request in both queues, so the plain started-activity entry
            // is drained too, and later lookups see only newer intents.
            ShadowActivity.IntentForResult cancelled = shadowOf(login).getNextStartedActivityForResult();
            shadowOf(login).getNextStartedActivity();
            // A cancelled result must close the loading dialog.
            shadowOf(login).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
            assertFalse(loading.isShowing());
            click(login, R.id.loginGoogleButton);
            ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
            shadowOf(login).getNextStartedActivity();
            // The request intent itself is returned as the result data; the form is then expected
            // to show the email held in the local variable.
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
            RegisterExternalActivity register = (RegisterExternalActivity) followStart(login);

            assertEquals(email, asked(register, "電子郵件").getText().toString());
            asked(register, "暱稱（6-50 個").setText("推特讀者");
            GridView genders = (GridView) register.findViewById(R.id.grid_gender);
            // Grid position 2 is picked, and the server is later expected to store Gender 2.
            genders.performItemClick(genders.getChildAt(2), 2, genders.getItemIdAtPosition(2));
            // Register stays disabled until the agreement box is checked.
            assertFalse(register.findViewById(R.id.register).isEnabled());
            ((CheckBox) register.findViewById(R.id.agreement_checkbox)).setChecked(true);
            click(register, R.id.register);
            // The first nickname has four characters, fewer than the six the message asks for, so
            // it is rejected and no account is made; the longer one passes.
            assertEquals("暱稱須為 6-50 個英文字母、數字或中文字", latestAlertMessage());
            asked(register, "暱稱（6-50 個").setText("谷歌新讀者一號");
            click(register, R.id.register);
            MainActivity home = (MainActivity) followStart(register);
            assertTrue(register.isFinishing());
            // A successful registration returns home and shows the verify toast.
            assertEquals(register.getString(R.string.verify_tip), latestToast());

            waitFor(() -> showsUser(home, "谷歌新讀者一號"));
            User created = state().userByName(email);
            assertEquals(email, created.Email);
            assertEquals("谷歌新讀者一號", created.Nickname);
            assertEquals(2, created.Gender);
            // The new user must be linked under the Google provider and must own the token now
            // held by the app.
            assertTrue(state().ExternalLogins.stream()
                    .anyMatch(link -> link.Provider.equals("Google") && link.UserId == created.UserId));
            assertEquals(created.UserId, state().userByToken(ManagerHub.getServerManager().getToken()).UserId);
        } finally {
            // Removes the account made for this email whatever happened, so a rerun starts without
            // it.
            removeAccount(email);
        }
    }

    /** J9: signing out from the menu clears the token and the user and shows the logged-out panel. */
    @Test
    public void logOut() throws Exception {
        logIn("painter.chen", "painter123");
        String token = ManagerHub.getServerManager().getToken();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> showsUser(home, "陳繪師"));
        // The menu's register row is expected to read as sign-out while logged in; its label is
        // checked before the click.
        View signOut = home.findViewById(R.id.menuItemRegister);
        assertTrue(((TextView) signOut.findViewById(R.id.item_list_title)).getText().toString()
                .equals(home.getString(R.string.signOutLabel)));

        click(home, R.id.menuItemRegister);
        waitFor(() -> home.findViewById(R.id.loginRegisterView).getVisibility() == View.VISIBLE);
        assertFalse(ManagerHub.getServerManager().isLoggedIn());
        assertNull(ManagerHub.getUserSession().getUserInfo());
        assertNull(ManagerHub.getDbManager().getToken());
        // The old token no longer maps to any server user, so sign-out reached the server as well.
        assertNull(state().userByToken(token));
    }

    /** J10: sending a message on a work's board while logged out asks to log in, then opens the login screen. */
    @Test
    public void loginOnlyActionAsksToLogIn() {
        MainActivity home = startMainLoggedOut().get();
        // Opens the message board of work 1001 through the Works message type, with no one logged
        // in.
        MyApplication.openMessage(home, MessageType.Works.ordinal(), 1001L, 0L, 0);
        MessageActivity board = (MessageActivity) followStart(home);

        EditText input = (EditText) board.findViewById(R.id.inputText);
        input.setText("好看！");
        // Sending goes through the IME send action, as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(board.getString(R.string.warning_overdue_login), latestAlertMessage());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The typed message must still be in the field after the prompt leads to login.
        assertEquals("好看！", input.getText().toString());
    }
}
