/*
 * Runs the register and forgot-password screens end to end against the stub server. Each test
 * starts the home screen logged out, follows each activity it starts, fills fields found by their
 * hints, and then checks both the screen and the stub state's records. While another screen is on
 * top, the screen beneath is paused and stopped, then restarted when that screen finishes. The
 * finally blocks undo what the server stored, so other tests see the same accounts.
 */
package com.prirator.alwaysshow.account;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.account.AccountScreens.asked;
import static com.prirator.alwaysshow.account.AccountScreens.click;
import static com.prirator.alwaysshow.account.AccountScreens.comeBack;
import static com.prirator.alwaysshow.account.AccountScreens.latestToast;
import static com.prirator.alwaysshow.account.AccountScreens.leave;
import static com.prirator.alwaysshow.account.AccountScreens.removeAccount;
import static com.prirator.alwaysshow.account.AccountScreens.startMainLoggedOut;
import static com.prirator.alwaysshow.account.AccountScreens.startNext;
import static com.prirator.alwaysshow.account.AccountScreens.state;
import static com.prirator.alwaysshow.account.AccountScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.prirator.alwaysshow.ForgotPasswordActivity;
import com.prirator.alwaysshow.LoginActivity;
import com.prirator.alwaysshow.MainActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.RegisterActivity;
import com.prirator.alwaysshow.stubserver.User;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Registering a new account (J7) and asking for a password reset (J8), from the home screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest extends AccountScreens {

    /**
     * J7: the register form, filled as its hints ask, makes the account, logs it in and returns to the
     * home screen; signed out, the user logs in again as the login screen's hints ask.
     */
    @Test
    public void registerNewAccount() {
        // The name is used for registering, for logging in again and for cleanup, so it is kept in
        // one variable that the finally block can reach even when an assertion fails part way.
        String account = "reader.wu";
        try {
            ActivityController<MainActivity> main = startMainLoggedOut();
            click(main.get(), R.id.menuItemRegister);
            // followStart returns the activity the home screen started, and the cast fails the
            // test if the menu item opened anything else.
            RegisterActivity register = (RegisterActivity) followStart(main.get());
            // The home screen is stopped while the form is on top. Its controller is not used
            // again, because success starts a new MainActivity.
            leave(main);
            asked(register, "2-12 位帳號").setText(account);
            asked(register, "8-20 位密碼").setText("wupass2024");
            asked(register, "再次輸入密碼").setText("wupass2024");
            asked(register, "電子郵件").setText("wu@example.com");
            asked(register, "暱稱（6-50 個").setText("吳家的小讀者");
            GridView genders = (GridView) register.findViewById(R.id.grid_gender);
            // Clicks the grid cell at position 2 through the GridView's own item-click path, so
            // the activity's listener records the choice. The stored Gender is checked against 2
            // further down.
            genders.performItemClick(genders.getChildAt(2), 2, genders.getItemIdAtPosition(2));
            ((CheckBox) register.findViewById(R.id.agreement_checkbox)).setChecked(true);
            click(register, R.id.register);

            // A successful register starts a fresh MainActivity. startNext keeps its controller,
            // so the test can stop that screen and bring it back around the login screen.
            ActivityController<MainActivity> next = startNext(register, MainActivity.class);
            MainActivity home = next.get();
            assertTrue(register.isFinishing());
            assertEquals(register.getString(R.string.verify_tip), latestToast());
            // The logged-in view and the nickname do not change at once after the click, so the
            // condition is polled until both hold.
            waitFor(() -> home.findViewById(R.id.loggedInView).getVisibility() == View.VISIBLE
                    && "吳家的小讀者".equals(((TextView) home.findViewById(R.id.nicknameText)).getText().toString()));
            // Reads the record the stub server stored, to prove that each form field reached the
            // server and not just the screen.
            User created = user(account);
            assertEquals("wu@example.com", created.Email);
            assertEquals("吳家的小讀者", created.Nickname);
            assertEquals("wupass2024", created.Password);
            assertEquals(2, created.Gender);

            // Clicking the same menu item while logged in is expected to bring back the logged-out
            // view, whose login entry is clicked next.
            click(home, R.id.menuItemRegister);
            waitFor(() -> home.findViewById(R.id.loginRegisterView).getVisibility() == View.VISIBLE);
            click(home, R.id.loginText);
            LoginActivity login = (LoginActivity) followStart(home);
            // The second home screen is stopped under the login screen and restarted by comeBack
            // once login finishes.
            leave(next);
            asked(login, "2-12 個字元的帳號").setText(account);
            asked(login, "8-20 位密碼").setText("wupass2024");
            click(login, R.id.loginPrimaryButton);
            // The login screen finishing is the signal that login succeeded; only then is the home
            // screen resumed.
            waitFor(login::isFinishing);
            comeBack(next);
            waitFor(() -> home.findViewById(R.id.loggedInView).getVisibility() == View.VISIBLE);
            // The token the app now holds must belong to the registered account's UserId in the
            // stub, not just to any logged-in user.
            assertEquals(created.UserId, state().userByToken(ManagerHub.getServerManager().getToken()).UserId);
        } finally {
            // Removes the created account and any unlinked provider logins, so the test can run
            // again with the same name.
            removeAccount(account);
        }
    }

    /** J8: the forgotten-password form, filled as its hints ask, asks a reset for the account and e-mail. */
    @Test
    public void forgotPassword() {
        try {
            ActivityController<MainActivity> main = startMainLoggedOut();
            click(main.get(), R.id.loginText);
            LoginActivity login = (LoginActivity) followStart(main.get());
            // Reaches the reset form through the login screen's prompt, as a user would, rather
            // than building ForgotPasswordActivity directly.
            click(login, R.id.loginForgotPasswordPrompt);
            ForgotPasswordActivity forgot = (ForgotPasswordActivity) followStart(login);
            asked(forgot, "2-12 個字元的帳號").setText("newbie");
            asked(forgot, "電子郵件").setText("newbie@example.com");
            click(forgot, R.id.forgotSubmitButton);
            // The success toast follows the server's reply, so it is polled rather than read right
            // after the click.
            waitFor(() -> forgot.getString(R.string.msg_send_password_reset_request).equals(latestToast()));
            // A non-null ForgetToken shows the server accepted the reset for this account and
            // address.
            assertNotNull(user("newbie").ForgetToken);
        } finally {
            // The token is cleared again because serverRefusesTakenAccountAndWrongEmail expects
            // the account to have none.
            user("newbie").ForgetToken = null;
        }
    }
}
