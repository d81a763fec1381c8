/*
 * Checks the rules the account screens apply before sending and the server refusals they show.
 * Each test drives one activity built directly with Robolectric, reads the latest alert or toast,
 * and checks the stub server's records. To prove a refusal was local, it takes a request count
 * from the shared log before acting and compares it after. Profile changes are undone through
 * keepProfile's restore in a finally block.
 */
package com.prirator.alwaysshow.account;

import static com.prirator.alwaysshow.AppTestSupport.logIn;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.account.AccountScreens.click;
import static com.prirator.alwaysshow.account.AccountScreens.keepProfile;
import static com.prirator.alwaysshow.account.AccountScreens.latestAlertMessage;
import static com.prirator.alwaysshow.account.AccountScreens.latestToast;
import static com.prirator.alwaysshow.account.AccountScreens.state;
import static com.prirator.alwaysshow.account.AccountScreens.type;
import static com.prirator.alwaysshow.account.AccountScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;

import com.prirator.alwaysshow.AppTestSupport;
import com.prirator.alwaysshow.ForgotPasswordActivity;
import com.prirator.alwaysshow.LoginActivity;
import com.prirator.alwaysshow.MemberInfoEditorActivity;
import com.prirator.alwaysshow.MemberPhoneEditorActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.RegisterActivity;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The checks the account screens make before sending, and the server's refusals they show.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountScreens {

    /**
     * Counts log entries equal to the path, ignoring case. For example, with a log of "/Token",
     * "/token" and "/Account/Register", sent("/Token") is 2. Because the log is shared by all
     * tests, callers compare two counts and never rely on an absolute number.
     */
    private static int sent(String path) {
        List<String> log = AppTestSupport.server().getRequestLog();
        int count = 0;
        for (String entry : log) {
            if (entry.equalsIgnoreCase(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The latest toast has these lines (the app ends each server message line with a newline).
     */
    private static boolean toastShows(String text) {
        String toast = latestToast();
        // trim drops the trailing newline the app adds to server messages. A null toast means none
        // has been shown, which counts as not matching.
        return toast != null && toast.trim().equals(text);
    }

    /** An empty account or password is refused by the form; a wrong password by the server, and all stay logged out. */
    @Test
    public void wrongOrEmptyPasswordStaysLoggedOut() throws Exception {
        // Clears any earlier login so the activity starts without a token and the later logged-out
        // checks mean something.
        ManagerHub.getServerManager().clearLoginState();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Baseline count, so the assertion after the two local refusals is unaffected by earlier
        // tests' logins.
        int tokenRequests = sent("/Token");
        // Both fields are empty, so the account message is expected first: the account is checked
        // before the password.
        click(login, R.id.loginPrimaryButton);
        assertEquals("請輸入帳號", latestAlertMessage());
        type(login, R.id.loginEmailEditText, "newbie");
        click(login, R.id.loginPrimaryButton);
        assertEquals(login.getString(R.string.msgErrInputPassword), latestAlertMessage());
        // Neither refusal reached the token endpoint.
        assertEquals(tokenRequests, sent("/Token"));

        type(login, R.id.loginPasswordEditText, "newbie124");
        click(login, R.id.loginPrimaryButton);
        // This refusal comes from the server as a toast, not from a local alert.
        waitFor(() -> "帳號或密碼不正確。".equals(latestToast()));
        assertFalse(ManagerHub.getServerManager().isLoggedIn());
        assertFalse(login.isFinishing());
        // No token was stored locally after the failed login either.
        assertNull(ManagerHub.getDbManager().getToken());
    }

    /** Each bad field of the register form is refused with its message, and nothing is sent. */
    @Test
    public void registerFormRefusesBadInput() {
        ManagerHub.getServerManager().clearLoginState();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int registerRequests = sent("/Account/Register");
        // The button starts disabled and is expected to be enabled once the agreement box is
        // ticked.
        assertFalse(register.findViewById(R.id.register).isEnabled());
        ((CheckBox) register.findViewById(R.id.agreement_checkbox)).setChecked(true);

        // Each row differs from a valid set in one field, so only that field's rule can fire. For
        // example, "w" has one character, under the 2-character minimum.
        String[][] cases = {
                // account, password, again, e-mail, nickname, message
                {"w", "wupass2024", "wupass2024", "wu@example.com", "吳家的小讀者", "帳號長度須為 2-12 個字元"},
                {"reader.wu", "wupass2024", "wupass2025", "wu@example.com", "吳家的小讀者", register.getString(R.string.password_not_equal)},
                {"reader.wu", "wu-2024", "wu-2024", "wu@example.com", "吳家的小讀者", register.getString(R.string.msgErrInputAlNumOnly8To20)},
                {"reader.wu", "wupass2024", "wupass2024", "wu.example.com", "吳家的小讀者", register.getString(R.string.invalid_email_format)},
                {"reader.wu", "wupass2024", "wupass2024", "wu@example.com", "", "請輸入暱稱"},
                {"reader.wu", "wupass2024", "wupass2024", "wu@example.com", "吳家", "暱稱須為 6-50 個英文字母、數字或中文字"},
        };
        // The same activity is reused, and each row overwrites every field, so no value carries
        // over from the previous row.
        for (String[] c : cases) {
            type(register, R.id.account, c[0]);
            type(register, R.id.password_1, c[1]);
            type(register, R.id.confirm_password, c[2]);
            // The e-mail column c[3] goes into R.id.nickname and the nickname column c[4] into
            // R.id.email. serverRefusesTakenAccountAndWrongEmail types its values with the same
            // pairing.
            type(register, R.id.nickname, c[3]);
            type(register, R.id.email, c[4]);
            click(register, R.id.register);
            // The inputs form the assertion message, so a failure names the row that produced the
            // wrong alert.
            assertEquals(c[0] + "/" + c[1] + "/" + c[3] + "/" + c[4], c[5], latestAlertMessage());
        }
        // No row sent a register request, and no account with the trial name exists afterwards.
        assertEquals(registerRequests, sent("/Account/Register"));
        assertNull(user("reader.wu"));
    }

    /** A taken account name and an e-mail that is not the account's are refused with the server's message. */
    @Test
    public void serverRefusesTakenAccountAndWrongEmail() {
        ManagerHub.getServerManager().clearLoginState();
        // Baseline user count, to show the refused register added no account.
        int users = state().Users.size();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.account, "newbie");
        type(register, R.id.password_1, "newbie2024");
        type(register, R.id.confirm_password, "newbie2024");
        // The e-mail goes into R.id.nickname and the nickname into R.id.email, the same pairing as
        // the table above.
        type(register, R.id.nickname, "newbie2@example.com");
        type(register, R.id.email, "另一個新手讀者");
        ((CheckBox) register.findViewById(R.id.agreement_checkbox)).setChecked(true);
        click(register, R.id.register);
        // The server's refusal text arrives as a toast, possibly after the click returns, so it is
        // polled.
        waitFor(() -> toastShows("帳號「newbie」已有人使用。"));
        assertFalse(register.isFinishing());
        assertFalse(ManagerHub.getServerManager().isLoggedIn());
        // The refused register created no account and left the app logged out.
        assertEquals(users, state().Users.size());

        // The same stub account is used with an address other than its own, so the server refuses
        // the reset.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.forgotNicknameEditText, "newbie");
        type(forgot, R.id.forgotEmailEditText, "reader@example.com");
        click(forgot, R.id.forgotSubmitButton);
        waitFor(() -> toastShows("電子郵件與帳號不符。"));
        // No reset token was stored for the refused request.
        assertNull(user("newbie").ForgetToken);
    }

    /** A missing or malformed phone number is refused by the form, another account's by the server; the editor stays open with the old number kept. */
    @Test
    public void phoneNumberOfAnotherAccountIsRefused() {
        // The profile is captured before any change, and restored in the finally block whatever
        // the test's outcome.
        Runnable restore = keepProfile("author.lin");
        try {
            logIn("author.lin", "author123");
            MemberPhoneEditorActivity editor = Robolectric.buildActivity(MemberPhoneEditorActivity.class).setup().get();
            // The area code is filled but the number is left empty, so the first save fails on the
            // missing number.
            type(editor, R.id.area_code_view, "+886");
            int sent = sent("/Account/UpdateUserPhoneNumber");
            click(editor, R.id.saveButton);
            assertEquals("請輸入手機號碼", latestAlertMessage());
            type(editor, R.id.phone_number, "0912");
            click(editor, R.id.saveButton);
            // "0912" fails the local format check, and the count check below shows that neither
            // refusal sent an update.
            assertEquals("請輸入正確的手機號碼", latestAlertMessage());
            assertEquals(sent, sent("/Account/UpdateUserPhoneNumber"));
            type(editor, R.id.phone_number, "0912345678");
            click(editor, R.id.saveButton);
            // A well-formed number already used by another stub account is refused by the server.
            waitFor(() -> toastShows("這個手機號碼已有人使用。"));
            assertFalse(editor.isFinishing());
            // The editor stays open and the stored phone stays null, as it was before the test.
            assertNull(user("author.lin").Phone);
        } finally {
            restore.run();
        }
    }

    /** A session the server has ended makes the next save ask to log in again, and nothing is saved. */
    @Test
    public void endedSessionAsksToLogInAgain() {
        Runnable restore = keepProfile("painter.chen");
        try {
            logIn("painter.chen", "painter123");
            // Ends the session only in the stub state, so the app still holds the token when it
            // next sends a request.
            state().revokeToken(ManagerHub.getServerManager().getToken());
            MemberInfoEditorActivity editor = Robolectric.buildActivity(MemberInfoEditorActivity.class).setup().get();
            type(editor, R.id.profile_info_edit_view, "不會存到的介紹");
            click(editor, R.id.saveButton);
            // The server's rejection of the ended token appears as the overdue-login alert.
            waitFor(() -> editor.getString(R.string.warning_overdue_login).equals(latestAlertMessage()));
            assertFalse(editor.isFinishing());
            // The stub record still has its original introduction, so nothing was saved.
            assertEquals("插畫家，喜歡畫風景和貓。", user("painter.chen").Profile);
        } finally {
            restore.run();
        }
    }
}
