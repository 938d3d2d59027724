/*
 * Robolectric tests that drive the app's tool screens from the main activity's tabs: the parking
 * news list and its detail page, the find-car photo flow, the pick-up countdown and the service
 * that takes it over, the nearby-amenities map, the car wash list and the charging-pile map. Most
 * tests open their screen with openFromTab, which clicks a tab and an entry and then builds the
 * started activity from the intent it fired. Static login state and the shared countdown remainder
 * are reset before each test so that no test inherits another's state. Timing is simulated by
 * moving the main looper's clock with advance. The map tests read each marker's extra-info JSON
 * through placeNames and tapPlace.
 */
package com.pelnetro.quanzhouparking.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.AroundInfoActivity;
import com.pelnetro.quanzhouparking.activity.FindCarMapActivity;
import com.pelnetro.quanzhouparking.activity.FindCarPhotoActivity;
import com.pelnetro.quanzhouparking.activity.MainActivity;
import com.pelnetro.quanzhouparking.activity.MapForChargingPileActivity;
import com.pelnetro.quanzhouparking.activity.ParkInfoActivity;
import com.pelnetro.quanzhouparking.activity.ParkInfoDetailActivity;
import com.pelnetro.quanzhouparking.activity.PreviewPhotoActivity;
import com.pelnetro.quanzhouparking.activity.TakePhotoActivity;
import com.pelnetro.quanzhouparking.activity.TimerActivity;
import com.pelnetro.quanzhouparking.activity.WashCarActivity;
import com.pelnetro.quanzhouparking.service.CountdownService;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.FileUtil;
import com.pelnetro.quanzhouparking.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J14 parking news, J34 find my car, J35/J46 pick-up countdown, J36 nearby amenities, J37 car wash, J38 charging piles. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * The Robolectric application; its shadow records the activities and services that the screens
     * start.
     */
    private Application app;

    /** 相机是设备：这台相机一对焦就成功 */
    @Implements(Camera.class)
    public static class FocusingCamera extends ShadowCamera {
        /**
         * The real Camera wrapped by this shadow, passed back to the callback as the focusing
         * camera.
         */
        @RealObject
        private Camera camera;

        /**
         * Reports a successful focus at once, on the calling thread, so the capture step needs no
         * device and no waiting.
         */
        @Implementation
        @Override
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            callback.onAutoFocus(true, camera);
        }
    }

    @Before
    public void setUp() {
        // APP's login fields and CountdownService.REMAIN_TIME are static and survive between
        // tests. Without clearing them, a login or a leftover countdown from an earlier test would
        // change this test's result.
        TestHost.backend();
        app = RuntimeEnvironment.getApplication();
        APP.isLogin = false;
        APP.user = null;
        CountdownService.REMAIN_TIME[0] = 0;
    }

    /** 主界面第 tab 个标签里点 entry，打开的页面 */
    private Activity openFromTab(int tab, int entry, Class<? extends Activity> screen) {
        // setup() creates, starts and resumes MainActivity. settle() then runs the pending work
        // from the tab switch, so the entry's view can be found before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(tab).performClick();
        TestHost.settle();
        main.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent from the queue. Building the screen from that
        // same intent passes along any extras the entry put on it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Fails with a cast error if id is not a TextView, and with a null error if root has no such
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Every notification posted so far. The countdown tests expect this list to stay empty until a
     * countdown runs out.
     */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /**
     * The main looper is paused, so idleFor moves its clock forward and runs every task that falls
     * due in that span. Delayed timer posts therefore fire as if that many seconds had passed.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** 地图上带 key 的 marker 的名称(信息存成 PoiInfo 的 JSON) */
    private static List<String> placeNames(BaiduMap map, String key) {
        // Only Markers whose extra-info bundle holds a string under key are counted, which keeps
        // the "park" and "pile" markers apart. The regex keeps the name field, so
        // {"name":"A","address":"B"} yields A. Because the leading .* is greedy, the last name
        // field wins, and a string with no name field is kept whole.
        List<String> l = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null && o.getExtraInfo().getString(key) != null) {
                l.add(o.getExtraInfo().getString(key).replaceAll(".*\"name\":\"([^\"]*)\".*", "$1"));
            }
        }
        return l;
    }

    /** 点名称为 name 的 marker，返回信息窗的文字 */
    private static String tapPlace(BaiduMap map, String key, String name) {
        for (Overlay o : map.getOverlays()) {
            // String.valueOf turns a missing key into "null" instead of throwing. Matching the
            // name inside quotes means a name that is only part of another name does not match.
            if (o.getExtraInfo() != null && String.valueOf(o.getExtraInfo().getString(key)).contains("\"" + name + "\"")) {
                map.performMarkerClick((Marker) o);
                // The info window is expected to be a Button; its text is what the test compares.
                return ((Button) map.getInfoWindow().getBitmapDescriptor().getView()).getText().toString();
            }
        }
        // Thrown when no marker's info contains the name.
        throw new AssertionError(name);
    }

    @Test
    public void newsListOpensDetailAndAnEmptyPageShowsNoMore() {
        // Tab 3, the news entry.
        ParkInfoActivity news = (ParkInfoActivity) openFromTab(3, R.id.item_park_info, ParkInfoActivity.class);
        ListView lv = news.findViewById(R.id.lv_park_info);
        // More than three rows means the first page has loaded. Position 1 is read as the first
        // story, and the same position is clicked below.
        TestHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        View first = lv.getAdapter().getView(1, null, lv);
        assertEquals("泉州中心市区智慧停车平台上线", text(first, R.id.tv_park_info_title));
        assertEquals("车主可通过手机查询空余车位、在线缴费。", text(first, R.id.tv_park_info_summary));

        int count = lv.getAdapter().getCount();
        // Asks for the next page. An empty page must only show the toast and leave the row count
        // unchanged.
        news.onLoadMore();
        TestHost.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, lv.getAdapter().getCount());

        // Clicking the row starts the detail screen. The detail screen fills in its title
        // asynchronously, so the test waits for it before comparing.
        lv.performItemClick(first, 1, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        ParkInfoDetailActivity detail = Robolectric.buildActivity(ParkInfoDetailActivity.class, open).setup().get();
        TestHost.waitFor(() -> !text(detail, R.id.tv_park_info_title).isEmpty());
        assertEquals("泉州中心市区智慧停车平台上线", text(detail, R.id.tv_park_info_title));
        WebView web = detail.findViewById(R.id.wv_park_info_detail);
        // The body is loaded as HTML through loadDataWithBaseURL, so the test checks the data that
        // was passed in.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>查询附近停车场空余车位</b>"));
    }

    @Test
    @Config(shadows = FocusingCamera.class)
    public void findCarPhotoIsTakenAndShownInTheViewer() {
        // Clears the saved picture path and the photo folder. The single-photo check at the end
        // depends on this.
        SPUtils.setFindCarPic(app, null);
        FileUtil.deleteFile(GlobalConstant.PRAK_PHOTO, true); // photos other tests took
        FindCarMapActivity findCar = (FindCarMapActivity) openFromTab(5, R.id.ll_find_car, FindCarMapActivity.class);
        findCar.findViewById(R.id.btn_take_photo).performClick();
        // The camera screen is started for a result, so its intent is taken from the for-result
        // queue and used to build it.
        ShadowActivity.IntentForResult take = shadowOf(findCar).getNextStartedActivityForResult();
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, take.intent).setup().get();
        // 设备建好取景的 surface
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never creates the surface, so surfaceCreated is called by hand. The
        // callbacks are copied first because a callback may change the holder's list while the
        // loop runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        camera.findViewById(R.id.tv_take_photo).performClick();

        ShadowActivity.IntentForResult preview = shadowOf(camera).getNextStartedActivityForResult();
        PreviewPhotoActivity confirm = Robolectric.buildActivity(PreviewPhotoActivity.class, preview.intent).setup().get();
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Results are not passed between activities built separately, so the confirm screen's
        // result code is delivered to the camera by hand, and the camera's result to the find-car
        // screen below.
        shadowOf(camera).receiveResult(preview.intent, shadowOf(confirm).getResultCode(), null);
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
        shadowOf(findCar).receiveResult(take.intent, shadowOf(camera).getResultCode(), null);
        TestHost.settle();

        String photo = SPUtils.getFindCarPic(app);
        // The saved path must end with the fileName extra that the find-car screen put on the
        // camera intent, and the file must exist.
        assertTrue(photo.endsWith(take.intent.getStringExtra("fileName")) && new File(photo).exists());
        assertTrue(findCar.findViewById(R.id.iv_car_photo).isShown());

        // 全部照片
        findCar.findViewById(R.id.btn_more_photo).performClick();
        Intent all = shadowOf(app).getNextStartedActivity();
        FindCarPhotoActivity photos = Robolectric.buildActivity(FindCarPhotoActivity.class, all).setup().get();
        assertTrue(photos.findViewById(R.id.banner_car_photos).isShown());
        // Exactly one photo, because the folder was emptied at the start.
        assertEquals(1, photos.getList().size());
    }

    /** 时间选择框里选 0 时 minute 分并确定 */
    private static void pickMinutes(TimerActivity timer, int minute) {
        // Clicking the time field opens the picker dialog. The steps below depend on that dialog's
        // layout: in the root's child 0, child 2 is taken as the minutes column, and its child
        // number minute is the item for that many minutes. In the root's child 1, child 1 is the
        // confirm button. Reordering that layout breaks this helper.
        timer.findViewById(R.id.inputCountDownTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(2)).getChildAt(minute).performClick();
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
    }

    @Test
    public void countdownEndsWithANotificationUnlessStopped() {
        // Tab 3, the timer entry; the field starts at 15 minutes.
        TimerActivity timer = (TimerActivity) openFromTab(3, R.id.item_timer, TimerActivity.class);
        assertEquals("15分钟", text(timer, R.id.inputCountDownTime));
        pickMinutes(timer, 1);
        assertEquals("1分钟", text(timer, R.id.inputCountDownTime));

        // Stopped 30 s into a 1-minute countdown, then 60 s more pass, which goes beyond the
        // original end; no notification may appear.
        timer.findViewById(R.id.btn_start_countdown).performClick();
        advance(30);
        timer.findViewById(R.id.btn_stop_countdown).performClick();
        advance(60);
        assertTrue(notifications().isEmpty());

        // A restart counts a full minute again. At 59 s nothing has fired, and at 61 s the end
        // notification is there.
        timer.findViewById(R.id.btn_start_countdown).performClick();
        advance(59);
        assertTrue(notifications().isEmpty());
        advance(2);
        assertEquals("倒计时时间到", shadowOf(notifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void closingWithTimeLeftKeepsCountingInTheService() {
        // Built directly rather than through a tab, since only the close matters here.
        ActivityController<TimerActivity> controller = Robolectric.buildActivity(TimerActivity.class).setup();
        pickMinutes(controller.get(), 1);
        controller.get().findViewById(R.id.btn_start_countdown).performClick();
        advance(20);
        // Destroying the screen with about 40 s left is expected to start CountdownService.
        // Robolectric only records that start, so the test builds the service from the same intent
        // and runs onStartCommand itself.
        controller.pause().stop().destroy();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CountdownService.class.getName(), started.getComponent().getClassName());
        ServiceController<CountdownService> service = Robolectric.buildService(CountdownService.class, started).create().startCommand(0, 1);
        advance(20);
        // 关闭时约剩 40 秒，服务又走了 20 秒
        assertTrue(CountdownService.REMAIN_TIME[0] > 15000 && CountdownService.REMAIN_TIME[0] < 25000);
        assertTrue(notifications().isEmpty());
        // 20 + 22 = 42 s after the close, which passes the roughly 40 s that were left. The
        // remainder must be 0, the notification posted, and the service stopped by itself.
        advance(22);
        assertEquals(0, CountdownService.REMAIN_TIME[0]);
        assertEquals("倒计时时间到", shadowOf(notifications().get(0)).getContentTitle().toString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void nearbyAmenitiesAreMarkedAroundTheFix() {
        // This screen is opened while logged in.
        TestHost.login("13800000001", "123456");
        // Tab 6, entry ci_parking_coupons.
        AroundInfoActivity around = (AroundInfoActivity) openFromTab(6, R.id.ci_parking_coupons, AroundInfoActivity.class);
        BaiduMap map = ((MapView) around.findViewById(R.id.map_park)).getMap();
        List<String> wanted = List.of("海底捞火锅(东海泰禾店)", "闽南古早味餐厅", "市政府公交站", "维也纳酒店(泉州东海店)", "中国银行(泉州东海支行)");
        TestHost.waitFor(() -> placeNames(map, "park").containsAll(wanted));
        assertFalse(placeNames(map, "park").contains("泉州面线糊(西街店)")); // 西街太远
        // The info window shows the name and then the address on a second line.
        assertEquals("中国银行(泉州东海支行)\n丰泽区东海大街东海湾商业街", tapPlace(map, "park", "中国银行(泉州东海支行)"));
    }

    @Test
    public void carWashListsTheShops() {
        // Tab 4. The list is read without waiting, so it must be filled by the time setup()
        // returns.
        WashCarActivity wash = (WashCarActivity) openFromTab(4, R.id.iv_nearby, WashCarActivity.class);
        ListView lv = wash.findViewById(R.id.lv_wash_car);
        assertEquals(4, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("兄弟洗车馆", text(first, R.id.tv_name));
    }

    @Test
    public void chargingPileMapMarksTheStationsNearby() {
        MapForChargingPileActivity piles = (MapForChargingPileActivity) openFromTab(0, R.id.tv_charge, MapForChargingPileActivity.class);
        BaiduMap map = ((MapView) piles.findViewById(R.id.map_view)).getMap();
        // Waits for exactly two pile markers; the next check also fixes their order on the map.
        TestHost.waitFor(() -> placeNames(map, "pile").size() == 2);
        assertEquals(List.of("国家电网东海充电站", "特来电充电站(泉州大剧院)"), placeNames(map, "pile"));
        assertTrue(tapPlace(map, "pile", "国家电网东海充电站").startsWith("国家电网东海充电站\n"));
    }
}
