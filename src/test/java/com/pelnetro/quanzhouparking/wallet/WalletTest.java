/*
 * Robolectric tests of the wallet features: balance and ledger, recharge through WeChat, coupons,
 * daily sign-in, and the points and level screens. Each test seeds or inspects server-side state
 * directly through the BackendServer that TestHost.backend() returns (balances, parking orders,
 * users). It then drives the screens with navigation helpers imported from ParkRecordTest and with
 * this class's label-based click. setUp clears the static login fields in APP so that each test
 * logs in for itself. The recharge test reads each WeChat return through wechatReturns, which
 * opens the result screen after a simulated payment broadcast.
 */
package com.pelnetro.quanzhouparking.wallet;

import static com.pelnetro.quanzhouparking.record.ParkRecordTest.main;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.next;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.open;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.row;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.tabs;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.text;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.texts;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.*;
import com.pelnetro.quanzhouparking.entity.ParkRecordReq;
import com.pelnetro.quanzhouparking.entity.PayOrderReq;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.pelnetro.quanzhouparking.interfaces.PayOrderAPI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendServer;
import standin.backend.Store;

/** J23–J27: wallet and ledger, recharge, coupons, daily sign-in, points. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * PHONE is the account the tests log in with; USER is the id the backend calls are given for
     * that same account.
     */
    static final String PHONE = "13800000001", USER = "10001";
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        // Kept so tests can set balances and read orders, balances and user records on the server
        // side.
        backend = TestHost.backend();
        app = RuntimeEnvironment.getApplication();
        APP.isLogin = false;
        APP.user = APP.userId = APP.token = APP.plate = null;
    }

    /** J23: 我的 → 我的钱包 asks for login, then shows what a wallet payment left and, under 明细, the ledger. */
    @Test
    public void walletShowsBalanceAndLedgerAfterAPayment() {
        TestHost.login(PHONE, "123456");
        backend.setBalance(USER, 50);
        String id = backend.carEnters("闽C12345", "QZ0504", 90); // 4 元 + 1 元/h: 5.00
        PayOrderReq pay = new PayOrderReq();
        pay.setUserId(USER);
        // Creates the parking order through the app's own API and takes its order code for the
        // wallet payment.
        pay.setOrderCode(API.getRxRetrofit().create(PayOrderAPI.class).submitOrder(new ParkRecordReq("", id, USER, 1))
                .blockingFirst().getData().getOrderCode());
        // Paying 5.00 from a balance of 50 leaves 45, which is the balance the wallet screen must
        // show below.
        assertEquals(200, API.getRxRetrofit().create(PayAPI.class).walletOrder(pay).blockingFirst().getStatusCode());
        APP.isLogin = false; // logged out again
        APP.user = APP.userId = APP.token = null;

        MainActivity main = main(6);
        main.findViewById(R.id.item_wallet).performClick();
        // The wallet entry must first start the login screen. After logging in, the test returns
        // result code 666 to main as that screen's answer, and the wallet screen is then expected
        // to start.
        Intent login = next(NewLoginActivity.class);
        TestHost.login(PHONE, "123456");
        shadowOf(main).receiveResult(login, 666, null);
        MyWalletActivity wallet = open(MyWalletActivity.class);
        until(() -> "45.0".equals(text(wallet, R.id.tv_money)));
        click(wallet, "明细");
        Activity ledger = open(WalletDetailActivity.class);
        View list = ledger.findViewById(R.id.flCustomRefreshView);
        // The ledger loads asynchronously; the 5-yuan payment must appear as a "-5.0元" row
        // labelled 停车缴费.
        until(() -> row(list, "-5.0元") != null);
        assertTrue(texts(row(list, "-5.0元")).contains("停车缴费"));
    }

    /** J24: 服务 → 充值 50 through WeChat: unpaid it fails; once paid (by the test) the wallet is credited once. */
    @Test
    public void rechargeFailsUnpaidAndCreditsOnceWhenPaid() {
        TestHost.login(PHONE, "123456");
        backend.setBalance(USER, 10);
        MainActivity main = main(3);
        main.findViewById(R.id.item_recharge).performClick();
        WalletRechargeActivity recharge = open(WalletRechargeActivity.class);
        recharge.findViewById(R.id.stv_recharge_50).performClick();
        // Reset so the wait below is satisfied only by the request this tap sends.
        WXAPIFactory.lastRequest = null;
        recharge.findViewById(R.id.btn_pay).performClick();
        until(() -> WXAPIFactory.lastRequest instanceof PayReq);
        List<Store.Order> orders = backend.orders(USER);
        // The newest order for USER is the one this recharge created.
        Store.Order order = orders.get(orders.size() - 1);
        assertEquals(50.0, order.amount, 0.001);

        // The first return comes before the order is paid, so the balance stays 10.
        assertEquals("充值失败|订单未支付", wechatReturns());
        assertEquals(10.0, backend.balance(USER), 0.001);
        order.wxPaid = true; // test only: WeChat has taken the money
        order.transactionId = "4200000000000001";
        // Once the order is marked paid, 10 + 50 = 60. A third return on the same order is refused
        // and the balance stays 60, so the order credits only once.
        assertEquals("充值成功|充值成功", wechatReturns());
        assertEquals(60.0, backend.balance(USER), 0.001);
        assertEquals("充值失败|该订单已充值", wechatReturns());
        assertEquals(60.0, backend.balance(USER), 0.001);
    }

    /** J25: 券包 shows the three coupon tabs and its rules; 兑换 checks the code. */
    @Test
    public void couponTabsRulesAndExchange() {
        TestHost.login(PHONE, "123456");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.item_coupon).performClick();
        ParkingNothingTicketActivity coupons = open(ParkingNothingTicketActivity.class);
        ViewGroup tabs = coupons.findViewById(R.id.tabIndicator);
        // The three tab labels, joined by texts.
        assertEquals("未使用|已使用|已过期|", texts(tabs));
        tabs.getChildAt(2).performClick();
        // Clicking tab 2 must move the pager to page 2.
        assertEquals(2, ((ViewPager) coupons.findViewById(R.id.vpContainer)).getCurrentItem());
        click(coupons, "规则");
        assertTrue(next(WebViewBigFontActivity.class).getStringExtra("url").endsWith("/qzapp/api/web/couponRule"));

        wallet.findViewById(R.id.exchangeCoupon).performClick();
        ExchangeCouponActivity exchange = open(ExchangeCouponActivity.class);
        ((EditText) exchange.findViewById(R.id.etExchangeCode)).setText("QZ2025");
        exchange.findViewById(R.id.btnExchange).performClick();
        // The server rejects this code.
        assertEquals("当前兑换码无效", ShadowToast.getTextOfLatestToast());
    }

    /** J26: 签到 adds a point once a day; a second try the same day gets the server's refusal. */
    @Test
    public void signInOnceADay() {
        TestHost.login(PHONE, "123456");
        Store.User user = backend.user(PHONE);
        // An empty last sign-in day lets this account sign in today.
        user.lastSignDay = ""; // not signed in today yet
        int points = user.points;
        TextView sign = main(6).findViewById(R.id.tv_user_sign);
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        until(() -> "已签到".contentEquals(sign.getText()));
        assertEquals("签到成功，积分+1", ShadowToast.getTextOfLatestToast());
        // After signing in, the label turns to 已签到 and is disabled, and the server's points grow
        // by exactly 1.
        assertFalse(sign.isEnabled());
        assertEquals(points + 1, user.points);

        // the same day on a phone with nothing cached
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("canSignin").commit();
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) other.findViewById(R.id.rg_tab)).getChildAt(6).performClick();
        // Runs the pending tab switch so the sign-in label exists.
        shadowOf(Looper.getMainLooper()).idle();
        other.findViewById(R.id.tv_user_sign).performClick();
        until(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(points + 1, user.points);
    }

    /** J27: the 会员等级 label opens the level screen (from what the app stored), the gifts and the points records. */
    @Test
    public void pointsScreensFromTheVipLabel() {
        TestHost.login(PHONE, "123456");
        MainActivity main = main(6);
        // Waits until membership 1 has been stored. The level screen builds its label from that
        // stored value, giving 银牌会员.
        until(() -> PreferenceManager.getDefaultSharedPreferences(app).getInt("membership", -1) == 1);
        main.findViewById(R.id.tv_user_vip).performClick();
        PointLevelActivity level = open(PointLevelActivity.class);
        assertEquals("银牌会员", text(level, R.id.tv_user_vip));

        level.findViewById(R.id.rl_points_gift).performClick();
        Activity gifts = open(PointsGiftActivity.class);
        ListView lv = gifts.findViewById(R.id.lv_points_exchange);
        assertEquals(4, lv.getCount());
        assertTrue(texts(lv.getChildAt(1)).contains("代金劵10元"));
        // Clicking the 10-yuan voucher row must start the exchange screen.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        next(ExchangeActivity.class);

        level.findViewById(R.id.rl_points_records).performClick();
        Activity records = open(PointsRecordActivity.class);
        assertEquals("全部|获取|使用|", tabs(records, R.id.tab_points_records));
    }

    // ---- helpers


    /** what the app's WeChat result page broadcasts on WeChat's return; the result screen it leads to */
    private String wechatReturns() {
        // Sends the broadcast that the WeChat result page sends on return, then waits for the
        // result screen to start. Each call opens one new result screen, so repeated calls give
        // separate answers. Every call checks the 50-yuan amount and returns "result|message".
        app.sendBroadcast(new Intent("com.pelnetro.quanzhouparking.pay.success"));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity result = open(RechargeResultActivity.class);
        assertEquals("充值金额：50元", text(result, R.id.tv_money));
        return text(result, R.id.tv_result) + "|" + text(result, R.id.tv_msg);
    }

    private static void click(Activity a, String label) {
        // Fails with the label as the message when no matching view handled the click.
        assertTrue(label, click(a.getWindow().getDecorView(), label));
    }

    /**
     * Depth-first search over the view tree; any TextView, buttons included, whose text equals
     * label is clicked. performClick returns false when the view has no click listener. In that
     * case the loop moves on to the next sibling, so the first match that handles the click ends
     * the search.
     */
    private static boolean click(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }
}
