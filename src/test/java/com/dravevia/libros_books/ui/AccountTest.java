/*
 * Drives the app's account screens under Robolectric against a test backend. Each test starts the
 * app, sets two preference flags, then clicks through real activities and checks UserSession,
 * AppPrefs, toasts and, through reflection, the backend's private state. The navigation helpers
 * wait for the activity that the current screen started, check its class and build it from the
 * same intent, so chains such as accountTab, settings and login reach the login screen from a
 * fresh launch. Verification codes for register, reset and bind are read directly from the
 * backend's code map. Third-party sign-in is answered through SignIn.answer with a chosen email
 * and display name.
 */
package com.dravevia.libros_books.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.TestServer;
import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.bean.LanguageItem;
import com.dravevia.libros_books.ui.account.FeedBackActivity;
import com.dravevia.libros_books.ui.common.CountryActivity;
import com.dravevia.libros_books.ui.common.ForgetPswActivity;
import com.dravevia.libros_books.ui.common.LoginActivity;
import com.dravevia.libros_books.ui.common.RegisterActivity;
import com.dravevia.libros_books.ui.common.SelectHobbyActivity2;
import com.dravevia.libros_books.ui.common.WebViewActivity;
import com.dravevia.libros_books.ui.main.MainActivity;
import com.dravevia.libros_books.ui.setting.AboutActivity;
import com.dravevia.libros_books.ui.setting.AccountSafe3rdActivity;
import com.dravevia.libros_books.ui.setting.AccountSafeActivity;
import com.dravevia.libros_books.ui.setting.BindActivity;
import com.dravevia.libros_books.ui.setting.SettingActivity;
import com.dravevia.libros_books.ui.setting.SettingPrivacyActivity;
import com.dravevia.libros_books.ui.setting.SettingPushActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;
import signin.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration, password reset, session, settings, feedback, the account tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The object returned by startApp; server() walks from its private state field.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestServer.startApp();
        // Both flags are written before any activity is built, so screens that read them at
        // startup see true.
        SPUtils.getInstance().put("isGuide", true);
        SPUtils.getInstance().put("pet_dialog", true);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /** Waits until the activity starts another one of the given type and creates it. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Each poll advances the main looper by 50 ms so posted work and delayed starts can run,
        // then only peeks at the next started activity; getNextStartedActivity below is what
        // consumes it.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails as soon as the screen starts something other than the expected class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // views exist and are attached.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Returns the created activity rather than its controller; tests that need lifecycle control,
     * such as pause, call open directly.
     */
    private static <T extends Activity> T click(Activity on, int id, Class<T> type) {
        on.findViewById(id).performClick();
        return open(on, type).get();
    }

    private static void type(Activity on, int id, String text) {
        ((TextView) on.findViewById(id)).setText(text);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity finished) {
        // Waits until the finished screen calls finish, then hands its result code and result
        // intent to the starting screen by hand with receiveResult, keyed by the intent that
        // started it.
        TestServer.await(finished::isFinishing);
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestServer.await(() -> true);
    }

    /**
     * Formats the expected text from the resource and args, then polls until the newest toast's
     * message view shows exactly that text; an earlier toast with the same text would also satisfy
     * it.
     */
    private static void awaitToast(int resId, Object... args) {
        String text = RuntimeEnvironment.getApplication().getString(resId, args);
        TestServer.await(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && text.equals(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        });
    }

    /**
     * Launches through StartTest, waits for MainActivity and then clicks the account tab.
     */
    private Activity accountTab() {
        Activity main = open(StartTest.launch(), MainActivity.class).get();
        main.findViewById(R.id.nav_account).performClick();
        TestServer.await(() -> true);
        return main;
    }

    private Activity settings() {
        // A chain of navigation steps: the account tab, then the settings button; login below
        // continues through the logout button.
        return click(accountTab(), R.id.btn_setting, SettingActivity.class);
    }

    private Activity login() {
        return click(settings(), R.id.btn_logout, LoginActivity.class);
    }

    /** Reads a field of the backend's state: "codes", "people.feedback" ... */
    private Object server(String path) throws ReflectiveOperationException {
        Object o = field(backend, "state");
        for (String name : path.split("\\.")) {
            o = field(o, name);
        }
        return o;
    }

    private Object profile(String account, String name) throws ReflectiveOperationException {
        // An account missing from people.profiles gives null here, and field then throws
        // NullPointerException; profileOrNull turns that into null.
        return field(((Map<?, ?>) server("people.profiles")).get(account), name);
    }

    private String code(String login) throws ReflectiveOperationException {
        Map<?, ?> codes = (Map<?, ?>) server("codes");
        // Waits until the backend has stored a code for that login, so the send-code click must
        // come first; the code is then typed in the way a user would type it.
        TestServer.await(() -> codes.containsKey(login));
        return (String) codes.get(login);
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void passwordLogin(Activity login, String name, String pwd) {
        // Switches the login screen to the account form first, then fills both fields and ticks
        // the terms box before clicking login.
        login.findViewById(R.id.btn_show_account).performClick();
        type(login, R.id.ed_login_phone, name);
        type(login, R.id.ed_login_psw, pwd);
        ((CheckBox) login.findViewById(R.id.cb_terms)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void passwordLoginSignsInTheSeededReader() {
        Activity login = login();
        passwordLogin(login, "reader@example.com", "reader123");
        open(login, MainActivity.class);
        // The seeded reader signs in as account 100001, and once MainActivity opens the session is
        // no longer a guest.
        assertEquals("100001", UserSession.getCurrentUser().getAccount());
        assertFalse(UserSession.getCurrentUser().isGuest());
    }

    @Test
    public void wrongPasswordShowsTheAppsMessage() {
        Activity login = login();
        // The guest account from before the attempt; a failed login must leave it as the current
        // user.
        String guest = UserSession.getCurrentUser().getAccount();
        passwordLogin(login, "reader@example.com", "wrong-password");
        awaitToast(R.string.toast_login_account_psw_error);
        assertFalse(login.isFinishing());
        assertEquals(guest, UserSession.getCurrentUser().getAccount());
    }

    @Test
    public void emptyFieldsKeepLoginOffAndShowTheRegisterMessage() {
        Activity login = login();
        type(login, R.id.ed_login_phone, "reader@example.com");
        ((CheckBox) login.findViewById(R.id.cb_terms)).setChecked(true);
        // With the password empty, the login button stays disabled even though the terms box is
        // ticked.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        Activity register = click(login, R.id.btn_register, RegisterActivity.class);
        register.findViewById(R.id.tv_send_code).performClick();
        // Asking for a register code with no email entered shows the enter-email toast.
        awaitToast(R.string.register_input_email);
    }

    /** Signs in with the SDK's button, the sign-in service answering for the identity; returns the account. */
    private static String signIn(Activity login, int button, String email, Class<? extends Activity> next) throws Exception {
        // Clicks the provider button, answers the sign-in with the given email and the name Ann,
        // and waits for next: a new identity goes on to hobby selection and a known one goes to
        // main.
        login.findViewById(button).performClick();
        SignIn.answer(login, email, "Ann");
        open(login, next);
        assertFalse(UserSession.getCurrentUser().isGuest());
        return UserSession.getCurrentUser().getAccount();
    }

    @Test
    public void googleSignInMakesAnAccountForANewIdentityAndSignsIntoItAgain() throws Exception {
        Activity login = login();
        login.findViewById(R.id.lin_login_google).performClick();
        // Returns RESULT_CANCELED with no data to the sign-in intent that was started; the failure
        // toast follows and the guest stays signed in.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        awaitToast(R.string.toast_login_failed);
        assertTrue(UserSession.getCurrentUser().isGuest());

        String account = signIn(login, R.id.lin_login_google, "ann@example.com", SelectHobbyActivity2.class);
        // The backend's user record for the new account takes its nickname from the name given in
        // the sign-in answer.
        assertEquals("Ann", field(((Map<?, ?>) server("users")).get(account), "nickname"));
        // A second sign-in with the same identity, from a fresh login screen, returns the same
        // account and goes straight to main.
        assertEquals(account, signIn(login(), R.id.lin_login_google, "ann@example.com", MainActivity.class));
    }

    @Test
    public void facebookSignInMakesAnAccountForANewIdentityAndSignsIntoItAgain() throws Exception {
        Activity login = login();
        String guest = UserSession.getCurrentUser().getAccount();
        String account = signIn(login, R.id.lin_login_facebook, "bob@example.com", SelectHobbyActivity2.class);
        // The new identity gets an account that differs from the guest that was current before.
        assertNotEquals(guest, account);
        assertEquals(account, signIn(login(), R.id.lin_login_facebook, "bob@example.com", MainActivity.class));
    }

    /** Account security -> third-party accounts -> Google, the sign-in service answering for the identity. */
    private static Activity linkGoogle(Activity safe, String email) throws Exception {
        // Opens the third-party accounts screen from account security, clicks its Google row and
        // answers with the email and the name Lena; the caller checks what follows.
        Activity third = click(safe, R.id.lin_3rd, AccountSafe3rdActivity.class);
        third.findViewById(R.id.lin_google).performClick();
        SignIn.answer(third, email, "Lena");
        return third;
    }

    @Test
    public void linkingAGoogleIdentityEndsTheGuestAndSignsInToThatAccount() throws Exception {
        Activity third = linkGoogle(click(settings(), R.id.tv_safe, AccountSafeActivity.class), "lena.vogt@example.org");
        // A successful link finishes the third-party screen, and the current account is then one
        // that the backend's socials map points to.
        TestServer.await(third::isFinishing);
        String account = UserSession.getCurrentUser().getAccount();
        Map<?, ?> socials = (Map<?, ?>) server("people.socials");
        assertTrue(socials.containsValue(account));
        assertFalse(UserSession.getCurrentUser().isGuest());

        Activity login = login();
        // A visitor login shows a dialog on the window's decor view; confirming it leads to
        // account security, which open waits for.
        login.findViewById(R.id.lin_login_visitor).performClick();
        TestServer.await(() -> login.getWindow().getDecorView().findViewById(R.id.tv_confirm) != null);
        // Read before confirming, so it is the new visitor account that must not end up linked.
        String visitor = UserSession.getCurrentUser().getAccount();
        login.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        third = linkGoogle(open(login, AccountSafeActivity.class).get(), "lena.vogt@example.org");
        // Linking an identity that is already bound is refused with the exists toast, the screen
        // stays open, and the visitor account does not appear in socials.
        awaitToast(R.string.bing_fail_exists, "Google");
        assertFalse(third.isFinishing());
        assertFalse(socials.containsValue(visitor));
        // Signing in with that identity still reaches the account it was linked to first.
        assertEquals(account, signIn(login(), R.id.lin_login_google, "lena.vogt@example.org", MainActivity.class));
    }

    @Test
    public void visitorLoginGetsANewGuestAccountAndOffersBinding() {
        Activity login = login();
        String before = UserSession.getCurrentUser().getAccount();
        login.findViewById(R.id.lin_login_visitor).performClick();
        // Waits for the binding offer dialog; by then the visitor login has already replaced the
        // account with a new guest.
        TestServer.await(() -> login.getWindow().getDecorView().findViewById(R.id.tv_cancel) != null);
        assertNotEquals(before, UserSession.getCurrentUser().getAccount());
        assertTrue(UserSession.getCurrentUser().isGuest());
        // Cancelling the offer continues to hobby selection.
        login.getWindow().getDecorView().findViewById(R.id.tv_cancel).performClick();
        open(login, SelectHobbyActivity2.class);
    }

    @Test
    public void registerWithTheCodeTheServerSentSignsInTheNewAccount() throws Exception {
        Activity login = login();
        Activity register = click(login, R.id.btn_register, RegisterActivity.class);
        type(register, R.id.ed_register_email, "new@example.com");
        register.findViewById(R.id.tv_send_code).performClick();
        type(register, R.id.ed_register_code, code("new@example.com"));
        type(register, R.id.ed_register_psw, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_terms)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        // Register finishes with a result, which is handed to the login screen; that result leads
        // to hobby selection with the new email in the session.
        returnResult(login, register);
        open(login, SelectHobbyActivity2.class);
        assertEquals("new@example.com", UserSession.getCurrentUser().getEmail());
        assertFalse(UserSession.getCurrentUser().isGuest());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndThenSignsIn() throws Exception {
        Activity login = login();
        Activity forget = click(login, R.id.tv_login_forgetPsw, ForgetPswActivity.class);
        type(forget, R.id.ed_account, "+15550100");
        forget.findViewById(R.id.tv_send_code).performClick();
        type(forget, R.id.ed_code, code("+15550100"));
        type(forget, R.id.ed_psw, "newpass1");
        forget.findViewById(R.id.btn_commit).performClick();
        // The reset screen's result makes the login screen show the success toast and fill the
        // login field with the account that was reset.
        returnResult(login, forget);
        awaitToast(R.string.toast_findpsw_sucseed);
        assertEquals("+15550100", ((TextView) login.findViewById(R.id.ed_login_phone)).getText().toString());
        passwordLogin(login, "+15550100", "newpass1");
        open(login, MainActivity.class);
        // Signing in with the new password reaches account 100002.
        assertEquals("100002", UserSession.getCurrentUser().getAccount());
    }

    @Test
    public void countryPickerFillsTheRegisterCountryCode() {
        Activity register = click(login(), R.id.btn_register, RegisterActivity.class);
        register.findViewById(R.id.tv_phone).performClick();
        Activity country = click(register, R.id.lay_select_country, CountryActivity.class);
        RecyclerView list = country.findViewById(R.id.lv_country);
        TestServer.await(() -> list.getChildCount() > 0);
        // Picks whatever country is in the first row; the check reads that choice back from the
        // result's "country" extra instead of assuming which one it was.
        list.getChildAt(0).performClick();
        returnResult(register, country);
        LanguageItem picked = (LanguageItem) shadowOf(country).getResultIntent().getSerializableExtra("country");
        // The register screen shows the picked code with a leading plus sign.
        assertEquals("+" + picked.getCode(), ((TextView) register.findViewById(R.id.tv_country_code)).getText().toString());
    }

    @Test
    public void chosenReadingHobbyIsSavedOnTheServer() throws Exception {
        Activity hobby = click(settings(), R.id.tv_hobby, SelectHobbyActivity2.class);
        RecyclerView list = hobby.findViewById(R.id.rec);
        TestServer.await(() -> list.getChildCount() > 0);
        // Picks the first hobby and confirms; once the screen finishes, the profile's hobbies
        // field must consist of one or more digits only.
        list.getChildAt(0).performClick();
        hobby.findViewById(R.id.btn_ok).performClick();
        TestServer.await(hobby::isFinishing);
        assertTrue(((String) profile(UserSession.getCurrentUser().getAccount(), "hobbies")).matches("\\d+"));
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() throws Exception {
        Activity settings = settings();
        ((Map<?, ?>) server("sessions")).clear();
        click(settings, R.id.tv_hobby, SelectHobbyActivity2.class);
        TestServer.await(() -> !UserSession.isLoggedIn());
        // The login screen is started from the application context, so it is read from the
        // application's shadow rather than from an activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void settingsSwitchTurnsImagesOffAndAboutOpensTheTerms() {
        Activity settings = settings();
        // The load switch turns image loading off in AppPrefs.
        settings.findViewById(R.id.switch_load).performClick();
        assertTrue(AppPrefs.isImageLoadClose());
        Activity about = click(settings, R.id.tv_about, AboutActivity.class);
        about.findViewById(R.id.tv_fuwu).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The terms link opens WebViewActivity with a url on loopback.
        assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void pushSwitchIsStoredOnTheServer() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.tv_push).performClick();
        ActivityController<SettingPushActivity> push = open(settings, SettingPushActivity.class);
        push.get().findViewById(R.id.switch_comment).performClick();
        // The wait starts only after pause, so the test expects the setting to be sent when the
        // screen is paused.
        push.pause();
        String account = UserSession.getCurrentUser().getAccount();
        // String.valueOf turns a missing profile into "null", so the poll keeps retrying until the
        // push JSON contains "reply":1.
        TestServer.await(() -> String.valueOf(profileOrNull(account, "push")).contains("\"reply\":1"));
        // Reopening the push screen must show the comment switch unchecked.
        assertFalse(((CompoundButton) click(settings, R.id.tv_push, SettingPushActivity.class).findViewById(R.id.switch_comment)).isChecked());
    }

    @Test
    public void privacySwitchIsStoredOnTheServer() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.tv_privacy).performClick();
        ActivityController<SettingPrivacyActivity> privacy = open(settings, SettingPrivacyActivity.class);
        privacy.get().findViewById(R.id.switch_read).performClick();
        privacy.pause();
        String account = UserSession.getCurrentUser().getAccount();
        // Same pattern as the push test, but for the privacy screen's read switch, which must
        // appear as "myRead":1 in the profile's push field.
        TestServer.await(() -> String.valueOf(profileOrNull(account, "push")).contains("\"myRead\":1"));
    }

    /**
     * Turns a missing account or field into null, so a polling condition retries instead of
     * throwing.
     */
    private Object profileOrNull(String account, String name) {
        try {
            return profile(account, name);
        } catch (ReflectiveOperationException | NullPointerException e) {
            return null;
        }
    }

    @Test
    public void guestBindsAnEmailFromAccountSecurity() throws Exception {
        Activity safe = click(settings(), R.id.tv_safe, AccountSafeActivity.class);
        Activity bind = click(safe, R.id.lin_email, BindActivity.class);
        type(bind, R.id.edit_email, "bound@example.com");
        bind.findViewById(R.id.tv_send_code).performClick();
        type(bind, R.id.edit_code, code("bound@example.com"));
        type(bind, R.id.edit_pwd, "secret1");
        bind.findViewById(R.id.btn_bind).performClick();
        // Waits until the session's email equals the bound address; the guest flag must be gone by
        // then.
        TestServer.await(() -> "bound@example.com".equals(UserSession.getCurrentUser().getEmail()));
        assertFalse(UserSession.getCurrentUser().isGuest());
    }

    @Test
    public void feedbackReachesTheServerAndEmptyFeedbackIsRefused() throws Exception {
        Activity feedback = click(accountTab(), R.id.lay_feedback, FeedBackActivity.class);
        View send = feedback.findViewById(R.id.tb_iv_publish);
        // Sending with empty content shows the empty-content toast, and the screen stays open.
        send.performClick();
        awaitToast(R.string.toast_feed_content);
        type(feedback, R.id.edit_content, "The font in the reader is too small");
        // Real time, not looper time, passes between the two clicks of the send button; the second
        // send relies on that gap.
        Thread.sleep(600);
        send.performClick();
        TestServer.await(feedback::isFinishing);
        // Checks the backend's feedback list by its string form, which must include the text that
        // was typed.
        assertTrue(((List<?>) server("people.feedback")).toString().contains("The font in the reader is too small"));
    }

    @Test
    public void accountTabShowsTheSignedInAccountAndSwitchesNightMode() {
        Activity main = accountTab();
        // The id label reads "ID:" followed by the current account; the night switch then turns
        // night mode on in AppPrefs.
        assertEquals("ID:" + UserSession.getCurrentUser().getAccount(), ((TextView) main.findViewById(R.id.tv_id)).getText().toString());
        main.findViewById(R.id.switch_night).performClick();
        assertTrue(AppPrefs.isNightMode());
    }
}
