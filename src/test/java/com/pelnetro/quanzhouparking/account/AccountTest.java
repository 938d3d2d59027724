/*
 * Drives the login, registration and password-reset screens under Robolectric against the
 * BackendServer that TestHost supplies, so the app's real network calls reach that backend. Each
 * test either builds a screen directly or follows the intent the previous screen started. Fields
 * are filled with type, and buttons are pressed through clickToast, which clears the toast record
 * and then waits for the expected toast text; every step's outcome is judged by that text. setUp
 * clears the static login state in APP before each test. registered, myTab, start, type and
 * clickToast are public static so the other test classes can reuse them.
 */
package com.pelnetro.quanzhouparking.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.MainActivity;
import com.pelnetro.quanzhouparking.activity.NewForgetPwdActivity;
import com.pelnetro.quanzhouparking.activity.NewLoginActivity;
import com.pelnetro.quanzhouparking.activity.NewRegisterActivity;
import com.pelnetro.quanzhouparking.activity.WebViewBigFontActivity;
import com.pelnetro.quanzhouparking.entity.SmsCode;
import com.pelnetro.quanzhouparking.fragment.MyInfoFragment;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.UserAPI;
import com.pelnetro.quanzhouparking.requestEntity.RegisterReqEntity;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.EncryCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** J3 log in, J4 register, J5 reset a forgotten password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Seeded from the clock so each run starts at a different point in the number range; the
     * modulo keeps a non-negative seed within the eight digits phone() appends.
     */
    private static int seq = (int) (System.nanoTime() % 90000000);
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestHost.backend();
        // Each test starts logged out; the login assertions below read these static fields
        // directly.
        APP.isLogin = false;
        APP.user = APP.token = APP.userId = APP.plate = null;
    }

    /** J3 password tab, reached from the 我的 tab's avatar; J43 login.success refreshes 我的. */
    @Test
    public void avatarOpensLoginWrongPasswordStaysRightOneLogsIn() {
        // The account is created through the API first, so the login screen has a real user and
        // password to check against.
        String phone = registered("654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = myTab(main);
        TextView name = my.findViewById(R.id.tv_user_name);
        assertEquals("未登录", name.getText().toString());
        my.findViewById(R.id.img_user_info).performClick();
        // Tapping the avatar while logged out starts the login screen; start also asserts that the
        // intent targets NewLoginActivity.
        NewLoginActivity login = start(NewLoginActivity.class, shadowOf(main).getNextStartedActivity());

        type(login, R.id.etUsernameNormal, phone);
        type(login, R.id.etPwdNormal, "000000");
        // A wrong password must leave the screen open and the static login flag unset.
        clickToast(login, R.id.btnNormalAction, "密码错误");
        assertFalse(login.isFinishing());
        assertFalse(APP.isLogin);

        type(login, R.id.etPwdNormal, "654321");
        clickToast(login, R.id.btnNormalAction, "登录成功");
        assertTrue(login.isFinishing());
        // On success the login screen finishes with result code 666, the value this test expects.
        assertEquals(666, shadowOf(login).getResultCode());
        // A successful login is persisted to the default SharedPreferences: the flag, the phone as
        // user, the backend's userId and the same token held in APP.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(login);
        assertTrue(sp.getBoolean("isLogin", false));
        assertEquals(phone, sp.getString("user", null));
        assertEquals(backend.user(phone).userId, sp.getString("userId", null));
        assertEquals(APP.token, sp.getString("token", null));
        // The 我的 tab refreshes on its own after the login, replacing 未登录 with the phone number;
        // this waits for that refresh.
        TestHost.waitFor(() -> phone.equals(name.getText().toString()));
    }

    /** J3 SMS tab: the screen's empty-phone check, the countdown, a wrong code, then the right one. */
    @Test
    public void smsLoginCountsDownRefusesWrongCodeAndLogsIn() {
        String phone = phone();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((RadioGroup) login.findViewById(R.id.loginTab)).check(R.id.rbFast);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutLoginFast).getVisibility());
        // With the phone field empty, the screen refuses the code request with its own toast.
        clickToast(login, R.id.getCodeView, "用户名不能为空");

        type(login, R.id.etFastUsername, phone);
        TextView getCode = login.findViewById(R.id.getCodeView);
        getCode.performClick();
        // A started countdown shows text ending in 秒后重发 and keeps the button disabled until it
        // runs out.
        TestHost.waitFor(() -> getCode.getText().toString().endsWith("秒后重发"));
        assertFalse(getCode.isEnabled());
        // Reads the code the backend generated for this phone, as if it had been received by SMS.
        String code = backend.lastSmsCode(phone);

        // Picks a code that surely differs from the real one: if the real code is 000000 the test
        // types 111111, otherwise 000000.
        type(login, R.id.etSms, code.equals("000000") ? "111111" : "000000");
        clickToast(login, R.id.btnFastAction, "验证码错误或已过期");
        assertFalse(login.isFinishing());
        type(login, R.id.etSms, code);
        clickToast(login, R.id.btnFastAction, "登录成功");
        assertTrue(login.isFinishing());
        assertEquals(phone, APP.user);
        assertEquals(backend.user(phone).userId, APP.userId);
    }

    /** J4: from the login screen, code (U1 then U2), password, agreement, 注册成功; the agreement links. */
    @Test
    public void registerFromLoginStoresTheUser() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.registerAction1).performClick();
        NewRegisterActivity reg = start(NewRegisterActivity.class, shadowOf(login).getNextStartedActivity());
        TextView control = reg.findViewById(R.id.tvControl);
        ((Spanned) control.getText()).getSpans(0, control.length(), ClickableSpan.class)[0].onClick(control);
        Intent web = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewBigFontActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        reg.findViewById(R.id.tvControlys).performClick();
        assertEquals("隐私协议", shadowOf(reg).getNextStartedActivity().getStringExtra("title"));
        String phone = phone();
        type(reg, R.id.etFastUsername, phone);
        reg.findViewById(R.id.getCodeView).performClick();
        // The code request is asynchronous, so the test waits until the backend has issued a code
        // before typing it.
        TestHost.waitFor(() -> backend.lastSmsCode(phone) != null);
        type(reg, R.id.etFastPwd, "abc12345");
        type(reg, R.id.etCode, backend.lastSmsCode(phone));
        ((CheckBox) reg.findViewById(R.id.cbControl)).setChecked(true);
        clickToast(reg, R.id.btnActionRegister, "注册成功");
        assertTrue(reg.isFinishing());
        // The backend stores the MD5 of the password, not the password itself; the comparison
        // ignores case so the case of the hex digits does not matter.
        assertTrue(CommonUtil.getMD5Str("abc12345").equalsIgnoreCase(backend.user(phone).password));

    }

    /** J4 branches: a registered phone gets the 201 message; agreement, password length, wrong code. */
    @Test
    public void registerRefusesTakenPhoneUncheckedBoxShortPasswordAndWrongCode() {
        NewRegisterActivity reg = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        // This number is expected to be registered already in the backend's data, so the code
        // request gets the already-registered message and no countdown starts.
        type(reg, R.id.etFastUsername, "13800000001");
        clickToast(reg, R.id.getCodeView, "该手机号码已被注册,请直接登录");
        assertTrue(reg.findViewById(R.id.getCodeView).isEnabled());

        String phone = phone();
        type(reg, R.id.etFastUsername, phone);
        type(reg, R.id.etFastPwd, "12345");
        type(reg, R.id.etCode, "123456");
        // The register checks run in a fixed order (agreement, then password length, then code),
        // so each toast here appears only after the earlier checks pass.
        clickToast(reg, R.id.btnActionRegister, "请先阅读并同意用户协议");
        ((CheckBox) reg.findViewById(R.id.cbControl)).setChecked(true);
        // Five characters are too short; the next attempt uses seventeen, one more than the
        // sixteen allowed.
        clickToast(reg, R.id.btnActionRegister, "密码长度应为6-16位");
        type(reg, R.id.etFastPwd, "12345678901234567");
        clickToast(reg, R.id.btnActionRegister, "密码长度应为6-16位");
        type(reg, R.id.etFastPwd, "123456");
        // Six characters pass the length check, so the made-up code 123456 is the first thing
        // refused.
        clickToast(reg, R.id.btnActionRegister, "验证码错误或已过期");
        assertTrue(reg.findViewById(R.id.btnActionRegister).isEnabled());
        // A refused registration must not create the user.
        assertNull(backend.user(phone));
    }

    /** J5: an unregistered phone is refused; reset, then the new password logs in and the old one fails. */
    @Test
    public void forgetPasswordResetsIt() {
        String phone = registered("oldpass");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.forgetPwd1).performClick();
        NewForgetPwdActivity forget = start(NewForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.etFastUsername, phone());
        clickToast(forget, R.id.getCodeView, "用户未注册");

        // Second try with a phone that was registered with oldpass.
        type(forget, R.id.etFastUsername, phone);
        forget.findViewById(R.id.getCodeView).performClick();
        TestHost.waitFor(() -> backend.lastSmsCode(phone) != null);
        type(forget, R.id.etCode, backend.lastSmsCode(phone));
        // Three characters fail the 6–16 length rule before any reset request is sent.
        type(forget, R.id.etFastPwd, "new");
        clickToast(forget, R.id.btnActionForgetPwd, "密码长度应为6-16位");
        type(forget, R.id.etFastPwd, "newpass");
        clickToast(forget, R.id.btnActionForgetPwd, "密码已重置");
        assertTrue(forget.isFinishing());

        // The original login screen is still alive under the reset screen, so the test goes back
        // to it to try both passwords.
        type(login, R.id.etUsernameNormal, phone);
        type(login, R.id.etPwdNormal, "oldpass");
        clickToast(login, R.id.btnNormalAction, "密码错误");
        assertFalse(APP.isLogin);
        type(login, R.id.etPwdNormal, "newpass");
        clickToast(login, R.id.btnNormalAction, "登录成功");
        assertTrue(APP.isLogin);
    }

    private static String phone() {
        // Builds an 11-digit number: 139 followed by seq padded to eight digits, so seq 1234 gives
        // 13900001234. The increment makes every call within a run return a new number.
        return String.format("139%08d", seq++);
    }

    /** a fresh phone registered through the app's own API */
    public static String registered(String password) {
        // Registers without any screen: it requests a code, reads the code from the backend, then
        // calls register with the MD5 and the AES-encrypted form of the password. blockingFirst
        // makes both calls synchronous, and a status other than 200 fails the calling test.
        BackendServer backend = TestHost.backend();
        String phone = phone();
        UserAPI api = API.getRxRetrofit().create(UserAPI.class);
        api.getCode(new SmsCode(phone)).blockingFirst();
        assertEquals(200, api.register(new RegisterReqEntity(backend.lastSmsCode(phone), phone,
                CommonUtil.getMD5Str(password), EncryCommon.encryPasswordAES(password))).blockingFirst().getStatusCode());
        return phone;
    }

    public static View myTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(6).performClick();
        TestHost.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfoFragment) {
                return f.getView();
            }
        }
        // Reached only if no MyInfoFragment is attached after the switch.
        throw new AssertionError("no 我的 tab");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks the intent's target before building the activity, so a wrong navigation fails
        // here rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** clicks and waits for the toast the click leads to */
    public static void clickToast(Activity a, int id, String toast) {
        // Resetting first ensures that the same toast shown by an earlier step cannot satisfy the
        // wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestHost.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
