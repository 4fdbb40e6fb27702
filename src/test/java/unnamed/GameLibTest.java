/*
 * Drives each public flow through GameLib under Robolectric while StandInServer answers the SDK's
 * HTTP calls on a local port. Every callback appends one string to events, so comparing the list
 * checks both which outcome came and that it came once. waitFor keeps running main-looper messages
 * until a condition holds, because results arrive through handlers such as LoginHandler bound to
 * that looper. setUp clears the static login fields and calls init before every test, since
 * GameLib and the managers keep their state in static fields from one test to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadaria.sdk.GameLib;
import com.quadaria.sdk.bean.UserInfo;
import com.quadaria.sdk.callback.LoginCallback;
import com.quadaria.sdk.callback.LogoutCallback;
import com.quadaria.sdk.callback.PayCallback;
import com.quadaria.sdk.util.Utils;
import com.quadaria.sdk.view.ProgressWebView;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stub.StandInServer;

/**
 * Each flow as a game runs it through GameLib, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLibTest {
    /**
     * For example a login with token t adds "login t", and a cancel adds "cancel".
     */
    private final List<String> events = new ArrayList<>();
    private final LoginCallback loginCallback = new LoginCallback() {
        public void onLoginSuccess(String token) { events.add("login " + token); }
        public void onError() { events.add("error"); }
        public void onCancel() { events.add("cancel"); }
    };
    private final PayCallback payCallback = new PayCallback() {
        public void onPayError() { events.add("payError"); }
        public void onPayCancel() { events.add("payCancel"); }
    };
    private Activity activity;
    private StandInServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These fields are static and would otherwise carry a login over from an earlier test.
        GameLib.isLogined = false;
        GameLib.token = null;
        // The same app id and key are checked against the Authentication header in the
        // remembered-token test.
        GameLib.init(activity, "app1", "key1", "SDK", "ch1");
    }

    @After
    public void tearDown() throws Exception {
        stub.server.shutdown();
        // Passing null restores the JVM's own default zone, undoing the GMT+08:00 one test sets.
        TimeZone.setDefault(null);
    }

    /**
     * takeRequest blocks for the next recorded request, so earlier requests with other paths are
     * taken and dropped until one matches.
     */
    private RecordedRequest takeRequest(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            request = stub.server.takeRequest();
        } while (!request.getPath().equals(path));
        return request;
    }

    /**
     * Fails after 10 seconds; each pass runs the posted main-looper messages, then sleeps 10 ms so
     * network threads can finish.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private LoginDialog openLogin() {
        GameLib.login(activity, loginCallback);
        // Idling runs the verifyToken result; with no stored user the login dialog is already
        // showing afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the singleton because GameLib.login creates the dialog there.
        return LoginManager.getInstance(activity).loginDialog;
    }

    private String error(LoginDialog dialog, String user, String password) throws InterruptedException {
        // Clearing the text first lets the wait below notice a new message even when it repeats
        // the previous one.
        dialog.setError("");
        dialog.usernameInput.setText(user);
        dialog.passwordInput.setText(password);
        dialog.loginButton.performClick();
        // LoginHandler dismisses the loading dialog before it sets the text, so the text gets its
        // own wait.
        waitFor(() -> !LoginManager.getInstance(activity).loadingDialog.isShowing());
        waitFor(() -> dialog.errorText.length() > 0);
        return dialog.errorText.getText().toString();
    }

    /** Registers name@games.example on the stand-in through the SDK's own register request. */
    private void registerAccount(String name, String password) {
        // Called directly on the test thread, so the account exists before any dialog is used; the
        // server keys it as the name plus a fixed mail domain, which is why logins type the full
        // address.
        NetManager.register(RequestHeaders.buildHeaders("register", RequestHeaders.buildRegisterParams(name, password)));
    }

    /**
     * Logs alice in through the dialog, checks for exactly one success carrying the stored token,
     * then clears events so callers see only their own.
     */
    private String accountLogin() throws InterruptedException {
        registerAccount("alice", "secret1");
        LoginDialog dialog = openLogin();
        dialog.usernameInput.setText("alice@games.example");
        dialog.passwordInput.setText("secret1");
        dialog.loginButton.performClick();
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("login " + GameLib.token), events);
        events.clear();
        return GameLib.token;
    }

    private String string(String name) {
        return Utils.getXmlString(activity, name);
    }

    @Test
    public void accountLoginStoresUserAndClosesDialogs() throws Exception {
        String token = accountLogin();
        assertTrue(GameLib.isLogined);
        // The stored user holds the same token, which the remembered-token path uses on the next
        // login.
        assertEquals(token, Utils.getLocalUserInfo(activity).token);
        assertFalse(LoginManager.getInstance(activity).loginDialog.isShowing());
        assertFalse(LoginManager.getInstance(activity).loadingDialog.isShowing());
    }

    @Test
    public void loginClickRulesShowTheirMessageWithoutRequest() throws Exception {
        LoginDialog dialog = openLogin();
        assertTrue(dialog.isShowing());
        // Checked in this order: an empty password, then a name that is not an email address,
        // then, with the network cleared, the no-internet message.
        assertEquals(string("sdk37wanwan_input_null"), error(dialog, "bob@games.example", ""));
        assertEquals(string("sdk37wanwan_username_error"), error(dialog, "bob", "secret1"));
        // With no active network Utils.hasInternet returns false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(string("sdk37wanwan_error_no_internet"), error(dialog, "bob@games.example", "secret1"));
        // None of these rule checks sent a request.
        assertEquals(0, stub.server.getRequestCount());
    }

    @Test
    public void failedLoginShowsPassportTextOrReturnNull() throws Exception {
        registerAccount("alice", "secret1");
        LoginDialog dialog = openLogin();
        // A registered user with the wrong password gets the text the SDK shows for that case.
        assertEquals("密码错误", error(dialog, "alice@games.example", "wrong12"));
        stub.server.shutdown();
        // With the server shut down the request brings back no text, so errorText falls back to
        // the return-null string.
        assertEquals(string("sdk37wanwan_return_null"), error(dialog, "alice@games.example", "secret1"));
        // Failures keep the dialog open and send no callback to the game.
        assertTrue(dialog.isShowing());
        assertFalse(GameLib.isLogined);
        assertTrue(events.isEmpty());
    }

    @Test
    public void rememberedTokenLogsInWithSignedRequestElseOpensDialog() throws Exception {
        // With a default zone eight hours from GMT, a Date header written in local time would miss
        // the one-minute check below.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        String token = accountLogin();
        // Only the static fields are cleared, so the stored user remains and the next login
        // verifies it instead of asking for a password.
        GameLib.isLogined = false;
        GameLib.token = null;
        LoginDialog dialog = openLogin();
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("login " + token), events);
        // The dialog was created but never shown, because the stored token was accepted.
        assertFalse(dialog.isShowing());

        // Returns the first verifyToken request, dropping the requests made before it.
        RecordedRequest request = takeRequest("/api/verifyToken");
        assertEquals("application/json; version=1.0", request.getHeader("Accept"));
        assertEquals("ch1", request.getHeader("Distribution-Channel"));
        assertTrue(request.getHeader("User-Agent").startsWith("systemName=Android OS;"));
        StringBuilder md5 = new StringBuilder();
        // The signature input is the Date header, the action, the parameters and the app key
        // joined by colons; for token abc it is "<date>:verifyToken:token=abc:key1", and its hex
        // MD5 follows "SDK app1:".
        String signed = request.getHeader("Date") + ":verifyToken:token=" + token + ":key1";
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes("utf-8"))) {
            md5.append(String.format("%02x", b & 0xff));
        }
        assertEquals("SDK app1:" + md5, request.getHeader("Authentication"));
        SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Parses the header as a GMT date in English and requires it within one minute of now.
        assertTrue(Math.abs(gmt.parse(request.getHeader("Date")).getTime() - System.currentTimeMillis()) < 60000);

        // The server never issued this token, so verify fails, the dialog opens and the stored
        // user is removed.
        UserInfo stale = new UserInfo();
        stale.token = "stale";
        Utils.saveUserInfo(activity, stale);
        GameLib.isLogined = false;
        LoginDialog second = openLogin();
        waitFor(second::isShowing);
        assertNull(Utils.getLocalUserInfo(activity));
    }

    @Test
    public void typingNameSuggestsEmailAddresses() {
        LoginDialog dialog = openLogin();
        dialog.usernameInput.setText("bob@so");
        ListAdapter adapter = dialog.usernameInput.getAdapter();
        // After the @, only the four suggestions whose domain starts with so remain.
        assertEquals(4, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("bob@sogou.com", ((TextView) row.findViewById(Utils.getId(activity, "sdk37wanwan_text"))).getText().toString());
        // With no @ typed, all eight domains are offered, in the adapter's order.
        dialog.usernameInput.setText("bob");
        // The same adapter object updates as the text changes.
        assertEquals(8, adapter.getCount());
        assertEquals("bob@gamesdk.example", adapter.getItem(0));
    }

    @Test
    public void backCancelsLogin() {
        LoginDialog dialog = openLogin();
        dialog.backButton.performClick();
        // Back cancels exactly once and closes the dialog.
        assertEquals(Arrays.asList("cancel"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cachedTokenIsStoredUsersOrInvalid() {
        List<String> got = new ArrayList<>();
        LoginFlowListener listener = new LoginFlowListener() {
            public void onTokenValid(String token) { got.add(token); }
            public void onTokenInvalid() { got.add("invalid"); }
        };
        // Both answers are present at the assert without idling the looper, so getCachedToken
        // calls the listener synchronously.
        GameLib.getCachedToken(activity, listener);
        UserInfo user = new UserInfo();
        user.token = "t1";
        Utils.saveUserInfo(activity, user);
        GameLib.getCachedToken(activity, listener);
        assertEquals(Arrays.asList("invalid", "t1"), got);
    }

    private RegisterDialog openRegister() {
        // The login dialog's register button opens LoginManager2's register dialog.
        openLogin().registerButton.performClick();
        return LoginManager2.getInstance(activity).registerDialog;
    }

    private String registerError(RegisterDialog dialog, String name, String password) throws InterruptedException {
        // Cleared for the same reason as in error, so a repeated message is still seen.
        dialog.setError("");
        ((EditText) dialog.findViewById(Utils.getId(activity, "sdk37wanwan_register_username"))).setText(name);
        ((EditText) dialog.findViewById(Utils.getId(activity, "sdk37wanwan_register_password"))).setText(password);
        dialog.registerButton.performClick();
        TextView error = dialog.findViewById(Utils.getId(activity, "sdk37wanwan_register_error_textview"));
        // Success leaves the text empty, so the wait also ends when a callback event arrives.
        waitFor(() -> error.length() > 0 || !events.isEmpty());
        return error.getText().toString();
    }

    @Test
    public void registerLogsInWithNewAccount() throws Exception {
        RegisterDialog dialog = openRegister();
        assertTrue(dialog.isShowing());
        // An empty error text means the registration succeeded and logged the new account in
        // straight away.
        assertEquals("", registerError(dialog, "carol", "secret1"));
        assertEquals(Arrays.asList("login " + GameLib.token), events);
        assertTrue(GameLib.isLogined);
        assertEquals(GameLib.token, Utils.getLocalUserInfo(activity).token);
        assertFalse(dialog.isShowing());
        assertFalse(LoginManager2.getInstance(activity).loadingDialog.isShowing());
        assertFalse(LoginManager.getInstance(activity).loginDialog.isShowing());
    }

    @Test
    public void registerRulesAndTakenNameShowTheirMessage() throws Exception {
        RegisterDialog dialog = openRegister();
        // Checked in this order: empty password, password equal to the name, a two-letter name, a
        // five-character password, and a password with a space.
        assertEquals(string("sdk37wanwan_input_null"), registerError(dialog, "carol", ""));
        assertEquals(string("sdk37wanwan_same_input"), registerError(dialog, "secret1", "secret1"));
        assertEquals(string("sdk37wanwan_register_username_format_error"), registerError(dialog, "ab", "secret1"));
        assertEquals(string("sdk37wanwan_register_password_format_error"), registerError(dialog, "carol", "12345"));
        assertEquals(string("sdk37wanwan_register_password_format_error"), registerError(dialog, "carol", "sec ret1"));
        // None of the rule checks sent a request.
        assertEquals(0, stub.server.getRequestCount());
        // Registering carol directly first means the dialog's attempt gets the server's taken-name
        // message.
        registerAccount("carol", "other12");
        assertEquals("用户名已被注册", registerError(dialog, "carol", "secret1"));
        assertFalse(LoginManager2.getInstance(activity).loadingDialog.isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void backCancelsRegister() {
        RegisterDialog dialog = openRegister();
        dialog.backButton.performClick();
        assertEquals(Arrays.asList("cancel"), events);
        assertFalse(dialog.isShowing());
        // Back on the register dialog cancels the login too, but leaves the login dialog showing
        // beneath it.
        assertTrue(LoginManager.getInstance(activity).loginDialog.isShowing());
    }

    @Test
    public void logoutClearsLoginAndToken() throws Exception {
        String token = accountLogin();
        GameLib.logout(activity, new LogoutCallback() {
            public void onLogoutSuccess() { events.add("logout"); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("logout"), events);
        assertFalse(GameLib.isLogined);
        assertNull(Utils.getLocalUserInfo(activity));
        // Asks the server directly about the old token; false shows that logout revoked it there
        // as well.
        assertFalse(NetManager.verifyToken(RequestHeaders.buildHeaders("verifyToken", RequestHeaders.buildTokenParams(token))).valid);
    }

    @Test
    public void payOpensPayPageAndCloseCancels() throws Exception {
        String token = accountLogin();
        GameLib.pay(activity, "gem100", "100 gems", 600, 1, "order42", payCallback);
        // PayManager.payDialog is static and only appears once the order succeeds, so it is polled
        // instead of awaited through a callback.
        waitFor(() -> PayManager.payDialog != null && PayManager.payDialog.isShowing());
        ProgressWebView webView = PayManager.payDialog.findViewById(Utils.getId(activity, "sdk37wanwan_webView"));
        // The web view loads the payurl that the prepareOrder answer carried.
        assertEquals(stub.url("/pay?order_id=order42"), shadowOf(webView).getLastLoadedUrl());
        // The form body lists the fields alphabetically by name, with spaces encoded as +, and the
        // token last.
        assertEquals("order_id=order42&price=600&product_id=gem100&product_name=100+gems&quantity=1&token=" + token,
                takeRequest("/api/prepareOrder").getBody().readUtf8());

        ProgressBar bar = ProgressWebView.getProgressBar(webView);
        // Progress 100 hides the bar; a later 40 shows it again with that value.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());

        // Close reports payCancel once and dismisses the pay dialog.
        PayManager.payDialog.findViewById(Utils.getId(activity, "sdk37wanwan_web_close")).performClick();
        assertEquals(Arrays.asList("payCancel"), events);
        assertFalse(PayManager.payDialog.isShowing());
    }

    @Test
    public void payWithoutLoginOrRefusedOrderReportsError() throws Exception {
        GameLib.pay(activity, "gem100", "100 gems", 600, 1, "order42", payCallback);
        // With no stored login, verify fails before the call returns: a token-timeout toast and
        // payError, with no waiting.
        assertEquals(string("sdk37wanwan_token_timeout"), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("payError"), events);

        events.clear();
        accountLogin();
        // An empty order id passes verify, but the server refuses the order; its message is shown
        // as a toast and payError follows.
        GameLib.pay(activity, "gem100", "100 gems", 600, 1, "", payCallback);
        waitFor(() -> !events.isEmpty());
        assertEquals("缺少订单号", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("payError"), events);
    }
}
