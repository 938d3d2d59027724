/*
 * Robolectric tests drive the app's payment screens against an in-process backend. They then check
 * the backend's record fields and wallet balance as well as the screen texts. Most tests start
 * from parkAndLogin, which logs in, funds the wallet, parks a car and opens the record list. That
 * list and its 停车中 page are kept in fields so later steps can hand results back to the list and
 * re-read its rows. Screens are reached by popping the next started Intent and building the
 * activity from it, so each started screen must be taken in the order it was launched. Navigation,
 * waiting and text-reading helpers come from ParkRecordTest.
 */
package com.pelnetro.quanzhouparking.pay;

import static com.pelnetro.quanzhouparking.record.ParkRecordTest.main;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.next;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.open;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.page;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.row;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.text;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.texts;
import static com.pelnetro.quanzhouparking.record.ParkRecordTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.*;
import com.pelnetro.quanzhouparking.utils.FastClickUtil;
import com.pelnetro.quanzhouparking.zxing.MipcaActivityCapture;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import standin.backend.BackendServer;

/** J19–J22: paying a bill, prepaying, paying an order, the payment entry. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * USER is the id whose wallet the tests set and read back. PLATE is the car that is parked,
     * and the record lookups below filter on it.
     */
    static final String PHONE = "13800000001", USER = "10001", PLATE = "闽C12345";
    private BackendServer backend;
    private Application app;
    /**
     * Set by parkAndLogin: the open record list, and the view of its page whose fragment argument
     * park_status is "1". Records' cards are found on that page, and results from screens opened
     * from a card are handed back to the list.
     */
    private ParkRecordListNewActivity list;
    private View parked;

    @Before
    public void setUp() {
        backend = TestHost.backend();
        app = RuntimeEnvironment.getApplication();
        // APP holds the session in static fields; they are cleared so each test starts logged out,
        // whatever an earlier test left there.
        APP.isLogin = false;
        APP.user = APP.userId = APP.token = APP.plate = null;
        // Zeroes FastClickUtil's static lastTime so a click time held from an earlier test does
        // not carry into this one.
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastTime", 0L);
    }

    /** J19: detail → pay → wallet: the bill is taken from the wallet, the record turns paid, the success screen shows it. */
    @Test
    public void payBillFromWallet() {
        // 97 minutes is one full hour plus a started second hour: 5 元 for the first hour plus 2 元
        // makes 7. Paid from 50, the wallet ends at 43.
        String id = parkAndLogin(50, 97);
        Intent detailIntent = card(id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        walletPay(detail, R.id.btnAction, "50.00");
        Intent success = next(ParkPaymentSuccessActivity.class);
        assertEquals(0.0, record(id).get("waitPay"));
        assertEquals(5, record(id).get("recordStatus")); // paid, 等待离场
        assertEquals(43.0, backend.balance(USER), 0.001);
        Activity shown = Robolectric.buildActivity(ParkPaymentSuccessActivity.class, success).setup().get();
        // The success screen shows the paid amount with one decimal, while the prepay screen uses
        // two.
        assertEquals("7.0元", text(shown, R.id.tv_money));
        assertEquals(PLATE, text(shown, R.id.tv_carno));

        // Closing the success screen hands a result to the detail, which then finishes. Its own
        // result code is passed on to the list, which reloads and must show the card as 等待离场.
        shadowOf(detail).receiveResult(success, Activity.RESULT_CANCELED, null);
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        until(() -> texts(row(parked, inTime(id))).contains("等待离场"));
    }

    /** J19: too little in the wallet: the server refuses, the bill stays due. */
    @Test
    public void notEnoughBalance() {
        // A balance of 1 is below the 7 元 fee, so the payment is refused. Nothing is deducted and
        // waitPay stays at 7.
        String id = parkAndLogin(1, 96);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, card(id)).setup().get();
        walletPay(detail, R.id.btnAction, "1.00");
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7.0, record(id).get("waitPay"));
        assertEquals(1.0, backend.balance(USER), 0.001);
    }

    /** J20: 预缴 on a parked car's card: the fee so far is prepaid from the wallet, then the list reloads. */
    @Test
    public void prepayParkedCar() {
        // 95 minutes also comes to 7 元, the amount the prepay screen offers.
        String id = parkAndLogin(50, 95);
        until(() -> row(parked, inTime(id)) != null);
        row(parked, inTime(id)).findViewById(R.id.tv_pre_pay).performClick();
        Intent prepayIntent = next(PrePayActivity.class);
        PrePayActivity prepay = Robolectric.buildActivity(PrePayActivity.class, prepayIntent).setup().get();
        assertEquals("7.00元", text(prepay, R.id.tvPrice));
        walletPay(prepay, R.id.btnPrePay, "50.00");
        Intent success = next(PaymentSuccessActivity.class);
        // A prepayment is recorded in hasPay, whereas the bill payment above is checked through
        // waitPay falling to 0.
        assertEquals(7.0, record(id).get("hasPay"));
        assertEquals(5, record(id).get("recordStatus")); // 等待离场
        assertEquals(43.0, backend.balance(USER), 0.001);

        // The prepay screen answers the closed success screen by setting RESULT_OK, and that
        // result is what makes the list reload.
        shadowOf(prepay).receiveResult(success, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(prepay).getResultCode());
        shadowOf(list).receiveResult(prepayIntent, Activity.RESULT_OK, null);
        until(() -> texts(row(parked, inTime(id))).contains("等待离场"));
    }

    /** J21: 缴费 → 车牌支付 → the order list → OrderPayActivity → wallet → 缴费成功. */
    @Test
    public void payOrderFromWallet() {
        // 94 minutes is 60 + 34, shown as 1小时34分钟 on the order screen.
        String id = parkAndLogin(50, 94);
        OrderPayActivity pay = orderPay(id);
        assertEquals(PLATE, text(pay, R.id.tv_plate));
        assertEquals("1小时34分钟", text(pay, R.id.tv_park_duration));
        // No method is picked before paying; the balance falling from 50 to 43 shows the wallet
        // paid.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("缴费成功", text(result(), R.id.tv_pay_result));
        assertEquals(0.0, record(id).get("waitPay"));
        assertEquals(43.0, backend.balance(USER), 0.001);
    }

    /** J21: Alipay and WeChat never pay here: Alipay says 支付失败; after WeChat the server finds the order unpaid. */
    @Test
    public void orderPayThroughAlipayOrWeChatStaysUnpaid() {
        String id = parkAndLogin(50, 93);
        OrderPayActivity pay = orderPay(id);
        // Choosing Alipay and paying ends in a 支付失败 toast while the order stays due.
        pay.findViewById(R.id.check_zhifubao).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Cleared so the wait below passes only once this click has sent a new PayReq to the
        // WeChat API.
        WXAPIFactory.lastRequest = null;
        pay.findViewById(R.id.check_weixin).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        until(() -> WXAPIFactory.lastRequest instanceof PayReq);
        // what the app's WeChat result page broadcasts when WeChat comes back
        app.sendBroadcast(new Intent("com.pelnetro.quanzhouparking.pay.success"));
        // The result screen reports the order as unpaid, matching the backend, which still has 7
        // owed and the wallet untouched at 50.
        Activity result = result();
        assertEquals("缴费失败", text(result, R.id.tv_pay_result));
        assertEquals("订单未支付", text(result, R.id.tv_fail));
        assertEquals(7.0, record(id).get("waitPay"));
        assertEquals(50.0, backend.balance(USER), 0.001);
    }

    /** J22: 应用 → 缴费: 扫码支付 decodes a QR code from the camera; 车牌支付 asks for login, then opens the orders. */
    @Test
    public void paymentEntryOpensScannerAndPlatePath() throws Exception {
        // main(5) clicks the sixth child of the home tab bar, whose page holds the ll_payment
        // entry.
        MainActivity main = main(5);
        main.findViewById(R.id.ll_payment).performClick();
        PaymentActivity payment = open(PaymentActivity.class);
        payment.findViewById(R.id.scan_pay_ly).performClick();
        MipcaActivityCapture scan = open(MipcaActivityCapture.class);
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake surface is not created by layout, so surfaceCreated is fired on each registered
        // callback. The scanner's camera field is read right after.
        holder.getCallbacks().forEach(cb -> cb.surfaceCreated(holder));
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn 40 pixels smaller than the preview height so it fits with a 20-pixel
        // white margin. For example, a 640×480 preview gives a 440×440 code placed at (20, 20).
        BitMatrix qr = new QRCodeWriter().encode("QZ0501", BarcodeFormat.QR_CODE, size.height - 40, size.height - 40);
        // Preview frames are YUV 4:2:0: a full-size luminance plane followed by half as many
        // chroma bytes, so 640×480 needs 460800 bytes. Filling with 255 makes the luminance white;
        // dark modules are written into the first plane only.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Row-major index into the luminance plane, shifted by the 20-pixel margin on both
                // axes.
                frame[(y + 20) * size.width + x + 20] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // Handing the frame to the preview callback makes the scanner decode it. It then finishes,
        // with the decoded text in the result extra.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scan.isFinishing());
        assertEquals("QZ0501", shadowOf(scan).getResultIntent().getStringExtra("result"));

        // Logged out, plate payment first starts the login screen. After logging in, that screen's
        // result is handed back with code 666, and the order list must open next.
        payment.findViewById(R.id.plate_pay_ly).performClick();
        Intent login = next(NewLoginActivity.class);
        TestHost.login(PHONE, "123456");
        shadowOf(payment).receiveResult(login, 666, null);
        next(OrderListActivity.class);
    }

    // ---- helpers

    /** logs in with the wallet at balance, a car parked minutes ago, and the record list open (我的 → 停车记录) */
    private String parkAndLogin(double balance, int minutes) {
        TestHost.login(PHONE, "123456");
        backend.setBalance(USER, balance);
        // carEnters returns the new record's id; record() and inTime() find the record by it
        // later.
        String id = backend.carEnters(PLATE, "QZ0501", minutes);
        MainActivity main = main(6);
        main.findViewById(R.id.item_park_record).performClick();
        list = open(ParkRecordListNewActivity.class);
        // The argument value is the String "1". page() compares with equals, so an Integer 1 would
        // not match this fragment.
        parked = page(list, "park_status", "1");
        return id;
    }

    /** taps the record's card: the detail it opens */
    private Intent card(String id) {
        // The list fills from the network after opening, so the card is waited for before it is
        // clicked.
        until(() -> row(parked, inTime(id)) != null);
        row(parked, inTime(id)).performClick();
        return next(OrderDetailActivity.class);
    }

    /** opens the pay dialog with the button, picks the wallet once its balance shows, confirms */
    private static void walletPay(Activity a, int button, String balance) {
        a.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RadioButton wallet = d.findViewById(R.id.rb_wallet_pay);
        // The wallet option shows the balance only once it has loaded. Waiting for that text keeps
        // the wallet click and confirm from running on a dialog that is not ready.
        until(() -> wallet.getText().toString().contains("余额: " + balance));
        wallet.performClick();
        d.findViewById(R.id.btnWaitPay).performClick();
    }

    /** 应用 → 缴费 → 车牌支付 → 待付款 tab → the record's order */
    private OrderPayActivity orderPay(String id) {
        MainActivity main = main(5);
        main.findViewById(R.id.ll_payment).performClick();
        PaymentActivity payment = open(PaymentActivity.class);
        payment.findViewById(R.id.plate_pay_ly).performClick();
        OrderListActivity orders = open(OrderListActivity.class);
        View page = page(orders, "status", 1);
        // The order row is found by the first 16 characters of the record's entry time.
        String start = inTime(id).substring(0, 16);
        until(() -> row(page, start) != null);
        ListView lv = page.findViewById(R.id.lv_park_history);
        int pos = lv.getPositionForView(row(page, start));
        // ListView rows go through performItemClick, so the list's item listener runs with the
        // row's position and id, as a tap would.
        lv.performItemClick(row(page, start), pos, lv.getItemIdAtPosition(pos));
        OrderPayActivity pay = open(OrderPayActivity.class);
        // Waits until the order's amount has loaded, so btn_pay acts on the loaded order.
        until(() -> "7.0元".equals(text(pay, R.id.tv_actual_money)));
        return pay;
    }

    private Activity result() {
        return open(PayResultActivity.class);
    }


    /**
     * Scans the backend's records for PLATE by id. A missing id fails the test, with the id as the
     * message.
     */
    private Map<String, Object> record(String id) {
        for (Map<String, Object> r : backend.records(PLATE)) {
            if (id.equals(r.get("parkRecordId"))) {
                return r;
            }
        }
        throw new AssertionError(id);
    }

    private String inTime(String id) {
        return (String) record(id).get("inTime");
    }
}
