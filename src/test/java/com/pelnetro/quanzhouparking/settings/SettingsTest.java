/*
 * Robolectric tests cover 我的's settings and about screens, web pages opened from several callers,
 * the broadcasts that end a session, and the push and WeChat receivers. Screens are reached by
 * clicking entries and building the started activity from its Intent with AccountTest.start.
 * TestHost.waitFor is used until a broadcast's effect shows on screen. The logout test also calls
 * the backend's plate-add endpoint directly with OkHttp, so the server's view of the old token is
 * checked and not only the app's state.
 */
package com.pelnetro.quanzhouparking.settings;

import static com.pelnetro.quanzhouparking.account.AccountTest.myTab;
import static com.pelnetro.quanzhouparking.account.AccountTest.registered;
import static com.pelnetro.quanzhouparking.account.AccountTest.start;
import static com.pelnetro.quanzhouparking.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.AboutUsActivity;
import com.pelnetro.quanzhouparking.activity.AccountSecurityActivity;
import com.pelnetro.quanzhouparking.activity.ChangePasswordActivity;
import com.pelnetro.quanzhouparking.activity.MainActivity;
import com.pelnetro.quanzhouparking.activity.ParkingNothingTicketActivity;
import com.pelnetro.quanzhouparking.activity.SettingActivity;
import com.pelnetro.quanzhouparking.activity.StartupActivity;
import com.pelnetro.quanzhouparking.activity.WebViewBigFontActivity;
import com.pelnetro.quanzhouparking.activity.WebViewPromotionNewActivity;
import com.pelnetro.quanzhouparking.entity.LoginResData;
import com.pelnetro.quanzhouparking.requestEntity.PlateNumReqEntity;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.backend.BackendServer;

/** 我的 → 设置 (J40), 关于我们 (J39), web pages (J42), session broadcasts (J43), push and WeChat receivers (J44, J45). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestHost.backend();
        // Static session fields are cleared so each test begins logged out.
        APP.isLogin = false;
        APP.user = APP.token = APP.userId = APP.plate = null;
    }

    /** J40: log out from 设置; 我的 shows it through exit.login, and PL2 refuses the old token (U11). */
    @Test
    public void logoutFromSettingsEndsTheSession() throws IOException {
        String phone = registered("123456");
        LoginResData session = TestHost.login(phone, "123456");
        // The plate number is the phone's digits after the sixth: 13800000001 gives 00001, so the
        // plate is 闽Z00001.
        String plate = String.format("闽Z%05d", Integer.parseInt(phone.substring(6)));
        // 200 shows the token works before logout, so the 401 at the end can be laid on the
        // logout.
        assertEquals(200, addPlate(session, plate));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = myTab(main);
        TextView name = my.findViewById(R.id.tv_user_name);
        assertEquals(phone, name.getText().toString());

        my.findViewById(R.id.item_setting).performClick();
        SettingActivity setting = start(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        setting.findViewById(R.id.btn_logout).performClick();
        // Only the dialog's confirm logs out; the tap on btn_logout just opens the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        TestHost.waitFor(() -> "未登录".equals(name.getText().toString()));
        assertTrue(setting.isFinishing());
        assertFalse(APP.isLogin);
        assertNull(APP.token);
        // Stored preferences must be cleared as well as the static fields. With true as the
        // default, a missing isLogin key would fail; the token passes if removed or null.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("isLogin", true));
        assertNull(PreferenceManager.getDefaultSharedPreferences(main).getString("token", null));
        // A different plate is sent so this call is not a repeat of the first one.
        assertEquals(401, addPlate(session, plate.replace('Z', 'Y')));
    }

    /** PL2 as the app sends it, with the session's token; gives the HTTP status */
    private int addPlate(LoginResData session, String plate) throws IOException {
        // The body is Gson's JSON of PlateNumReqEntity with the session's user id and the plate.
        // The token goes in a Bearer Authorization header.
        Request request = new Request.Builder().url(backend.baseUrl() + "api/plate/add")
                .header("Authorization", "Bearer " + session.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(new PlateNumReqEntity(session.getUserId(), plate)))).build();
        // try-with-resources closes the response; only the status code is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    /** J39: the server's about text, the app's version, and 评分 opens the market. */
    @Test
    public void aboutUsShowsTheServerTextAndOpensTheMarket() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        myTab(main).findViewById(R.id.item_about_us).performClick();
        AboutUsActivity about = start(AboutUsActivity.class, shadowOf(main).getNextStartedActivity());
        TextView text = about.findViewById(R.id.tv_about_us_content);
        // The text is loaded from the server, so the test waits for it before checking that
        // ll_content is visible.
        TestHost.waitFor(() -> text.getText().toString().startsWith("泉州停车是泉州市城市停车服务平台"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_content).getVisibility());
        assertEquals("v2.1.5", ((TextView) about.findViewById(R.id.tv_apk_version)).getText().toString());

        about.findViewById(R.id.tv_rating).performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // 评分 starts a market: link for the app's package, not a screen inside the app.
        assertEquals("market://details?id=com.pelnetro.quanzhouparking", market.getDataString());
    }

    /** J42: the home ad opens its link, 停车券's 规则 the rules page, the privacy dialog's links the browser. */
    @Test
    public void webPagesOpenForEveryCaller() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager ads = (ViewPager) ((ViewGroup) main.findViewById(R.id.homeAdvBanner)).getChildAt(0);
        // The banner's pager is its first child; two children means both ads are in place.
        TestHost.waitFor(() -> ads.getChildCount() == 2);
        ads.getChildAt(0).performClick(); // an ad without a link opens nothing
        // getNextStartedActivity gives null when nothing was started.
        assertNull(shadowOf(main).getNextStartedActivity());
        ads.getChildAt(1).performClick();
        WebViewPromotionNewActivity promo = start(WebViewPromotionNewActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(backend.baseUrl() + "api/web/help", shadowOf((WebView) promo.findViewById(R.id.web_view)).getLastLoadedUrl());

        ParkingNothingTicketActivity tickets = Robolectric.buildActivity(ParkingNothingTicketActivity.class).setup().get();
        // The rules entry is reached by position: the first child of the tab indicator's parent is
        // the title bar.
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) tickets.findViewById(R.id.tabIndicator).getParent()).getChildAt(0);
        titleBar.getChildAt(2).performClick(); // 规则
        WebViewBigFontActivity rules = start(WebViewBigFontActivity.class, shadowOf(tickets).getNextStartedActivity());
        assertEquals("规则", ((Toolbar) rules.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("http://203.0.113.21:28081/qzapp/api/web/couponRule",
                shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());

        Application app = RuntimeEnvironment.getApplication();
        // Starting StartupActivity shows the privacy dialog. Its detail text carries clickable
        // spans, and the second one is clicked below.
        Robolectric.buildActivity(StartupActivity.class).setup();
        TextView detail = ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail);
        ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickableSpan.class)[1].onClick(detail);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://clauses.example/privacy.html", browser.getDataString());
    }

    /** J43: a password change tells 我的 through change.password.success; log in again with the new one. */
    @Test
    public void passwordChangeLogsTheUserOut() {
        String phone = registered("123456");
        TestHost.login(phone, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = myTab(main);
        TextView name = my.findViewById(R.id.tv_user_name);
        my.findViewById(R.id.item_account).performClick();
        AccountSecurityActivity security = start(AccountSecurityActivity.class, shadowOf(main).getNextStartedActivity());
        security.findViewById(R.id.change_login_password_rl).performClick();
        ChangePasswordActivity change = start(ChangePasswordActivity.class, shadowOf(security).getNextStartedActivity());
        // type fills the field with the given id.
        type(change, R.id.tv_pre_password, "123456");
        type(change, R.id.tv_new_password, "654321");
        type(change, R.id.tv_confirm_password, "654321");
        change.findViewById(R.id.btn_change_password).performClick();
        TestHost.waitFor(() -> "未登录".equals(name.getText().toString()));
        assertTrue(change.isFinishing());
        assertFalse(APP.isLogin);
        // The backend keeps the MD5 hex of the password. Case is ignored so the check holds
        // whichever letter case the hex uses.
        assertTrue(CommonUtil.getMD5Str("654321").equalsIgnoreCase(backend.user(phone).password));
    }

    /** J44, J45: the manifest's receivers run on their broadcasts. */
    @Test
    public void pushAndWeChatReceiversHandleTheirBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // The push receiver logs the payload bytes decoded as text, which is checked below.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.GETUI_APPID_PLACEHOLDER").putExtra("action", 10001)
                .putExtra("clientid", "cid-1").putExtra("payload", "停车提醒".getBytes()).putExtra("taskid", "t1"));
        // Cleared so the assertion shows the WeChat receiver registered the id on this broadcast.
        WXAPIFactory.registeredAppId = null;
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Receivers run on the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("GetuiSdkDemo").stream().anyMatch(l -> l.msg.equals("receiver payload : 停车提醒")));
        assertEquals("YOUR_WECHAT_APP_ID", WXAPIFactory.registeredAppId);
    }
}
