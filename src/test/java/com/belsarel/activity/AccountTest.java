/*
 * Drives the account screens through their real views against StubServer and reads outcomes from
 * toasts, dialogs, started intents, AppConfig and SPUtil. setUp resets the server through StandIn
 * and copies System.out into the phone buffer, where smsCode finds the last code sent to a number;
 * tearDown puts the stream back. Helpers start activities, follow the intent an activity just
 * fired, type, click, and wait on toasts through StandIn.await, which runs the main looper so
 * replies from worker threads arrive. Most flows try invalid input first and check its exact
 * message before taking the valid path.
 */
package com.belsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsarel.StandIn;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.runnable.UserGetInfoRunnable;
import com.belsarel.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account screens against the stand-in server, started and clicked as the user does. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The stand-in "texts" its codes to its log (System.out); kept here as the user's phone. */
    private final ByteArrayOutputStream phone = new ByteArrayOutputStream();
    /**
     * The real System.out; it receives every byte and is restored in tearDown.
     */
    private PrintStream out;

    @Before
    public void setUp() {
        // Puts the server's data back to its seeds, so names and numbers registered by an earlier
        // test are gone.
        StandIn.start();
        out = System.out;
        // Every byte goes both to the console and to phone, so the output stays visible while
        // codes can still be searched.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                phone.write(b);
            }
        }, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    private String smsCode(String mobile) {
        // Matches lines of the form "[stub sms] 13800000002 purpose 1: 123456"; the mobile goes
        // into the pattern as is.
        Matcher m = Pattern.compile("\\[stub sms\\] " + mobile + " purpose \\d: (\\d+)").matcher(phone.toString());
        // Loops on to the last match, so the newest code wins when a number has received several;
        // stays null when none was sent.
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent it) {
        // setup() runs create, start, post-create, resume and visible, so views are laid out and
        // clickable; a null intent becomes an empty one.
        return Robolectric.buildActivity(cls, it == null ? new Intent() : it).setup().get();
    }

    /** Starts the screen the activity just asked for, with the extras it put. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the oldest started intent not yet taken, so repeated calls move through them in
        // order.
        Intent it = shadowOf(from).getNextStartedActivity();
        // Fails here if the screen went elsewhere, before the wrong class is started.
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return start(cls, it);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener synchronously, so checks made on the screen itself show
        // their toast at once.
        a.findViewById(id).performClick();
    }

    private static void toast(String text) {
        // Polls, because this toast follows a server reply handled on the main looper.
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks send, waits for the code and types it in. */
    private void sendCode(Activity a, String mobile) {
        click(a, R.id.send_verify_code);
        // This toast means the server has answered, so smsCode now finds the new code.
        toast("验证码已发送");
        type(a, R.id.id_user_code, smsCode(mobile));
    }

    /** Types the value into the open changepersoninfo dialog and clicks its OK. */
    private static Dialog dialogOk(String value) {
        // The dialog opened by the last click; its field and OK button are looked up inside it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.cpinfo_et)).setText(value);
        d.findViewById(R.id.cpinfo_ok).performClick();
        // Returned so the caller can check whether it stayed open after a rejected value.
        return d;
    }

    @Test
    public void registerFromTheLoginScreenThenLogIn() {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        click(login, R.id.login_register);
        UserRegisterActivity reg = next(login, UserRegisterActivity.class);
        click(reg, R.id.register_submit);
        // Asserted without waiting, so empty fields must be rejected on the screen before any
        // request.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.register_loginname, "newbie");
        type(reg, R.id.register_password, "secret1");
        click(reg, R.id.register_submit);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // This number is already registered in the seeds, so the reply's toast is awaited.
        type(reg, R.id.register_mobile, "13800000001");
        click(reg, R.id.register_submit);
        toast("手机号已被注册");
        // With both name and mobile taken, the expected reply reports the name.
        type(reg, R.id.register_loginname, "demo");
        click(reg, R.id.register_submit);
        toast("用户名已被使用");

        type(reg, R.id.register_loginname, "newbie");
        type(reg, R.id.register_mobile, "13900000009");
        click(reg, R.id.register_submit);
        // On success the screen finishes itself; waiting on that first means the toast is already
        // there when read.
        StandIn.await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The login screen is still alive under the finished register screen, so it is typed into
        // directly.
        type(login, R.id.login_account, "newbie");
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login_submit);
        StandIn.await(login::isFinishing);
        // The current user's mobile shows that the account just registered is the one logged in.
        assertEquals("13900000009", AppConfig.users.getUmobile());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeThenLogsIn() {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        click(login, R.id.login_forget_password);
        ForgetPasswordFirstActivity first = next(login, ForgetPasswordFirstActivity.class);
        click(first, R.id.send_verify_code);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        type(first, R.id.account_mobile, "13800000002");
        click(first, R.id.next_step);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        sendCode(first, "13800000002");
        String code = text(first, R.id.id_user_code);
        // Picks a wrong code that cannot equal the real one: 000001 if the sent code happens to be
        // 000000, else 000000.
        type(first, R.id.id_user_code, code.equals("000000") ? "000001" : "000000");
        click(first, R.id.next_step);
        // Asserted with no wait, so the screen must report the mismatch synchronously.
        assertEquals("验证码输入不正确！", ShadowToast.getTextOfLatestToast());
        type(first, R.id.id_user_code, code);
        click(first, R.id.next_step);

        ForgetPasswordSecondActivity second = next(first, ForgetPasswordSecondActivity.class);
        type(second, R.id.new_pwd, "abc123");
        type(second, R.id.confirm_pwd, "abc124");
        click(second, R.id.btn_confirm);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(second, R.id.new_pwd, "abc12");
        // Matching, but five characters, below the six the message asks for.
        type(second, R.id.confirm_pwd, "abc12");
        click(second, R.id.btn_confirm);
        assertEquals("请输入6-20位新密码", ShadowToast.getTextOfLatestToast());
        type(second, R.id.new_pwd, "abc123");
        type(second, R.id.confirm_pwd, "abc123");
        click(second, R.id.btn_confirm);
        Dialog remind = ShadowDialog.getLatestDialog();
        TextView info = (TextView) remind.findViewById(R.id.remind_dialog_info);
        // The dialog opens at the click; its info text changes only when the reply arrives, so
        // that text is awaited.
        StandIn.await(() -> "密码修改成功，确认重新登录".equals(info.getText().toString()));
        remind.findViewById(R.id.btn_ok).performClick();
        // OK closes both steps of the flow, not only the current one.
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        // Logging in with the new password through the runnable shows the server stored it.
        assertEquals("13800000002", StandIn.login("13800000002", "abc123").getUmobile());
    }

    @Test
    public void loginPasswordChangesByAutoFilledSmsCodeThenLoginScreenOpens() {
        // A fresh user, set as AppConfig.users, so the screens have a current user.
        UserInfoBean user = StandIn.newUser();
        AccountSecurityActivity account = start(AccountSecurityActivity.class, null);
        click(account, R.id.change_login_pwd);
        ChangeLoginPwdFirstActivity first = next(account, ChangeLoginPwdFirstActivity.class);
        assertEquals("修改登录密码1/2", text(first, R.id.title_text));
        String m = user.getUmobile();
        // The number is masked to its first three and last four digits, e.g. 13912345678 shows as
        // 139****5678.
        assertEquals(m.substring(0, 3) + "****" + m.substring(7), text(first, R.id.phonenum));
        click(first, R.id.send_verify_code);
        toast("验证码已发送");
        // An encoded SMS with the code in its body, so the screen receives the code as a phone
        // would.
        SmsMessage.SubmitPdu submit = SmsMessage.getSubmitPdu(null, "10690000", "验证码" + smsCode(m) + "，请勿告诉他人。", false);
        // The leading 0 byte is an empty service-centre address, which a received PDU begins with
        // and encodedMessage lacks.
        byte[] pdu = new byte[submit.encodedMessage.length + 1];
        System.arraycopy(submit.encodedMessage, 0, pdu, 1, submit.encodedMessage.length);
        // Broadcast with the pdus extra, so the code can reach the screen only through its
        // registered receiver.
        first.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}));
        // The receiver fills in the code field; nothing is typed here.
        StandIn.await(() -> smsCode(m).equals(text(first, R.id.id_user_code)));
        click(first, R.id.next_step);

        ChangeLoginPwdSecondActivity second = next(first, ChangeLoginPwdSecondActivity.class);
        click(second, R.id.submit);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(second, R.id.edit_new_pwd, "newpass1");
        // Only the new password is filled, so the next check fails on the empty confirmation.
        click(second, R.id.submit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(second, R.id.edit_confirm_pwd, "newpass1");
        click(second, R.id.submit);
        Dialog remind = ShadowDialog.getLatestDialog();
        TextView info = (TextView) remind.findViewById(R.id.remind_dialog_info);
        StandIn.await(() -> "修改成功".equals(info.getText().toString()));
        remind.findViewById(R.id.btn_ok).performClick();
        // OK logs the user out locally by clearing AppConfig.users.
        assertNull(AppConfig.users);
        Intent it = shadowOf(second).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), it.getComponent().getClassName());
        assertTrue(it.getBooleanExtra("isFlag", false));
        assertEquals(1, it.getIntExtra("logout", 0));
        // All three account screens are closed.
        assertTrue(second.isFinishing() && first.isFinishing() && account.isFinishing());
        // ok asserts a successful reply, so this login proves the new password works.
        StandIn.login(m, "newpass1");
    }

    @Test
    public void codeScreenListensForTheSmsOnlyWhileShown() {
        StandIn.newUser();
        long before = smsReceivers();
        // Opened directly with a from_where extra instead of through AccountSecurityActivity.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChangeLoginPwdFirstActivity.class).putExtra("from_where", "login_pwd");
        ActivityController<ChangeLoginPwdFirstActivity> first = Robolectric.buildActivity(ChangeLoginPwdFirstActivity.class, it).setup();
        // After leaving and coming back, exactly one receiver more than before must be registered,
        // so a return must not add a second.
        first.pause().stop().restart().resume(); // the user leaves the screen and comes back
        assertEquals(before + 1, smsReceivers());
        first.pause().stop().destroy();
        // After destroy the count is back where it started, so no receiver is left behind.
        assertEquals(before, smsReceivers());
    }

    private static long smsReceivers() {
        // Counts receivers on the application whose filter includes the SMS action, whoever
        // registered them.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getIntentFilter().hasAction("android.provider.Telephony.SMS_RECEIVED")).count();
    }

    @Test
    public void payPasswordIsSetBySmsCode() {
        UserInfoBean user = StandIn.newUser();
        AccountSecurityActivity account = start(AccountSecurityActivity.class, null);
        click(account, R.id.set_pay_password);
        ChangeLoginPwdFirstActivity first = next(account, ChangeLoginPwdFirstActivity.class);
        // The same first-step class serves this flow, with its own title.
        assertEquals("设置支付密码1/2", text(first, R.id.title_text));
        sendCode(first, user.getUmobile());
        click(first, R.id.next_step);

        PayPasswordSecondActivity second = next(first, PayPasswordSecondActivity.class);
        click(second, R.id.pay_pwd_submit);
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        type(second, R.id.pay_pwd_new, "246810");
        type(second, R.id.pay_pwd_confirm, "246811");
        click(second, R.id.pay_pwd_submit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(second, R.id.pay_pwd_confirm, "246810");
        click(second, R.id.pay_pwd_submit);
        // Finishing marks success, after which the toast can be read directly.
        StandIn.await(second::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
    }

    @Test
    public void accountDataShowsAndEmailAndMobileChange() {
        UserInfoBean user = StandIn.newUser();
        AccountSecurityActivity account = start(AccountSecurityActivity.class, null);
        // The nickname appears only after the screen loads the account from the server, so it is
        // awaited.
        StandIn.await(() -> user.getNickname().equals(text(account, R.id.personal_account)));
        String m = user.getUmobile();
        assertEquals(m.substring(0, 3) + "****" + m.substring(7), text(account, R.id.personal_phone));

        click(account, R.id.change_email);
        // A bad address closes the dialog anyway; the rejection arrives as an awaited toast and
        // the shown email stays empty.
        assertFalse(dialogOk("not-an-email").isShowing());
        toast("邮箱格式不正确");
        assertEquals("", text(account, R.id.personal_email));
        click(account, R.id.change_email);
        dialogOk("me@shop.example");
        toast("邮箱绑定成功");
        assertEquals("me@shop.example", text(account, R.id.personal_email));

        click(account, R.id.change_phone);
        PhoneIdentityFirstActivity change = next(account, PhoneIdentityFirstActivity.class);
        type(change, R.id.account_mobile, "13700000007");
        sendCode(change, "13700000007");
        click(change, R.id.next_step);
        StandIn.await(change::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The new number is in both the in-memory user and the stored preferences.
        assertEquals("13700000007", AppConfig.users.getUmobile());
        assertEquals("13700000007", SPUtil.getUserMobile(RuntimeEnvironment.getApplication()));
        // Logging in by the new number with the new user's password shows the server made the
        // change.
        StandIn.login("13700000007", "123456");
    }

    @Test
    public void settingsEditNicknameAndSexOpenAccountAndAboutAndLogOut() {
        UserInfoBean user = StandIn.newUser();
        // Cleared first, so the later assert shows that the nickname edit set it.
        AppConfig.isModifyUserInfo = false;
        SetUpActivity setup = start(SetUpActivity.class, null);
        StandIn.await(() -> user.getNickname().equals(text(setup, R.id.setup_loginname)));

        click(setup, R.id.setup_nickname);
        // An empty nickname keeps the dialog open, and its toast is asserted at once.
        assertTrue(dialogOk("").isShowing());
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        dialogOk("小店主");
        toast("昵称修改成功");
        assertEquals("小店主", text(setup, R.id.setup_nickname_text));
        assertEquals("小店主", AppConfig.users.getNickname());
        assertEquals("小店主", SPUtil.getUserNickName(RuntimeEnvironment.getApplication()));
        assertTrue(AppConfig.isModifyUserInfo);

        click(setup, R.id.setup_sex);
        // Any value other than 男 or 女 keeps the dialog open.
        assertTrue(dialogOk("x").isShowing());
        assertEquals("请输入男或女", ShadowToast.getTextOfLatestToast());
        dialogOk("女");
        toast("性别修改成功");
        assertEquals("女", text(setup, R.id.setup_sex_text));
        // Reads the user back from the server, so the sex is checked there and not only on screen.
        assertTrue(StandIn.ok(226, h -> new UserGetInfoRunnable(h, AppConfig.users.getMkey())).contains("\"usex\":\"女\""));

        click(setup, R.id.setup_account_security);
        next(setup, AccountSecurityActivity.class);
        // Both clicks start screens from setup, and next takes each intent in turn.
        click(setup, R.id.setup_about);
        next(setup, AboutActivity.class);
        click(setup, R.id.setup_logout);
        // Logout clears the current user and leaves the stored user id reading 0.
        assertNull(AppConfig.users);
        assertEquals(0, SPUtil.getUser_id(RuntimeEnvironment.getApplication()));
        UserLoginActivity login = next(setup, UserLoginActivity.class);
        assertTrue(login.isFlag());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void aboutShowsVersionAgreementAndHotlineAndWebViewLoadsAssets() {
        AboutActivity about = start(AboutActivity.class, null);
        click(about, R.id.version_info);
        assertEquals("当前版本：1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        click(about, R.id.service_phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // OK in the hotline dialog starts a dial intent; the number itself is not checked.
        assertEquals(Intent.ACTION_DIAL, shadowOf(about).getNextStartedActivity().getAction());

        click(about, R.id.user_protocol);
        Intent agreement = shadowOf(about).getNextStartedActivity();
        // The agreement intent is started for real, and its WebView must have loaded the URL extra
        // the intent carries.
        WebViewActivity web = start(WebViewActivity.class, agreement);
        assertEquals(agreement.getStringExtra("URL"), shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());

        // localURL names a bundled page by key: bidding_rules gives the BiddingRules.html asset
        // and its title.
        web = start(WebViewActivity.class, new Intent().putExtra("localURL", "bidding_rules"));
        assertEquals("竞拍规则", text(web, R.id.webview_title));
        String url = shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/BiddingRules.html", url);
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset, which must contain the title.
            assertTrue(new java.util.Scanner(web.getAssets().open("BiddingRules.html"), "UTF-8").useDelimiter("\\A").next().contains("竞拍规则"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
