/*
 * Robolectric tests of finding a park: the parking map and its destination search, one-key
 * parking, the paged park list, the park detail screen with follow and unfollow, and navigation
 * starts. Screens are chained by building each activity from the intent popped with next(), and
 * activities started for a result get the result passed back by hand with receiveResult. Follows
 * change the seeded user's favourites on the shared backend, so tearDown restores that list after
 * every test. The helpers read park codes from map markers, text from views, and end coordinates
 * from navigation intents.
 */
package com.pelnetro.quanzhouparking.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.ChoosePlaceActivity;
import com.pelnetro.quanzhouparking.activity.MainActivity;
import com.pelnetro.quanzhouparking.activity.MyFavorParkActivity;
import com.pelnetro.quanzhouparking.activity.NaviActivity;
import com.pelnetro.quanzhouparking.activity.NewLoginActivity;
import com.pelnetro.quanzhouparking.activity.ParkListActivity;
import com.pelnetro.quanzhouparking.activity.ParkingActivity;
import com.pelnetro.quanzhouparking.activity.RoutePlanActivity;
import com.pelnetro.quanzhouparking.activity.ShowParkInfoActivity;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.widget.SearchBar;
import com.pelnetro.quanzhouparking.widget.refreshview.CustomRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** J7 map search, J8 one-key parking, J9 park list, J10 park detail and follow, J11 navigation, J12 followed parks. */
@RunWith(RobolectricTestRunner.class)
public class FindParkTest {
    /**
     * Seeded account used for login and for reading favourites back from the backend.
     */
    private static final String PHONE = "13800000001";
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestHost.backend();
        app = RuntimeEnvironment.getApplication();
        APP.isLogin = false;
        APP.user = null;
    }

    @After
    public void tearDown() {
        // 种子用户只关注 QZ0501
        List<String> fav = backend.user(PHONE).favourites;
        fav.clear();
        fav.add("QZ0501");
    }

    private Intent next() {
        // Pops the oldest intent not yet read, or null when none was started (oneKey relies on
        // that null).
        return shadowOf(app).getNextStartedActivity();
    }

    /** 首页的某个入口打开的停车页 */
    private ParkingActivity parkingFromHome(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        // Both pops after this click leave the queue empty, so each caller's next() sees only the
        // activities its own actions start.
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, next()).setup().get();
        next(); // 首页地图定位后的其他请求不开页面；清掉队列
        return parking;
    }

    private static List<Marker> markers(MapView map) {
        List<Marker> l = new ArrayList<>();
        for (Overlay o : map.getMap().getOverlays()) {
            // Same filter as the home-page helper: only markers with extra info count as parks.
            if (o instanceof Marker && o.getExtraInfo() != null) {
                l.add((Marker) o);
            }
        }
        return l;
    }

    private static List<String> parkCodes(MapView map) {
        List<String> l = new ArrayList<>();
        for (Marker m : markers(map)) {
            // Codes follow overlay order, so indexOf on this list gives the index of the matching
            // marker.
            l.add(((ParkList) m.getExtraInfo().getSerializable("park")).getCode());
        }
        return l;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window, so it also finds views outside the content layout.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void assertNavi(Intent intent, double lat, double lng) {
        assertEquals(NaviActivity.class.getName(), intent.getComponent().getClassName());
        // The end point of the route travels as the "routePlanNode" extra. Coordinates must match
        // to within 1e-9 degrees.
        BNRoutePlanNode end = (BNRoutePlanNode) intent.getSerializableExtra("routePlanNode");
        assertEquals(lat, end.getLatitude(), 1e-9);
        assertEquals(lng, end.getLongitude(), 1e-9);
    }

    /** 点一下 RecyclerView 的第 index 行 */
    private static void tapRow(RecyclerView rv, int index) {
        // index is the position among laid-out children, not the adapter position.
        View row = rv.getChildAt(index);
        // The centre of the row in the RecyclerView's own coordinates, found from the row's
        // left/top plus half its width/height.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap for the RecyclerView's touch
        // handling.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchADestinationShowsTheParksNearIt() {
        ParkingActivity parking = parkingFromHome(R.id.tv_park);
        MapView map = parking.findViewById(R.id.mapview);
        // Waits until the park markers near the start position (four) are on the map.
        TestHost.waitFor(() -> parkCodes(map).size() == 4);
        assertFalse(text(parking, R.id.tv_my_addr).isEmpty());

        // 点 marker 显示停车场卡片，点卡片进详情
        map.getMap().performMarkerClick(markers(map).get(parkCodes(map).indexOf("QZ0501")));
        assertEquals("东海泰禾广场地下停车场", text(parking, R.id.tv_park_name));
        assertEquals("128", text(parking, R.id.tv_empty));
        assertEquals("泉州市丰泽区东海大街与通港西街交叉口", text(parking, R.id.tv_park_address));
        assertTrue(text(parking, R.id.tv_distance).endsWith("m"));
        // Clicking the info card must open detail for the marker's park.
        parking.findViewById(R.id.ll_info_window).performClick();
        assertEquals("QZ0501", next().getStringExtra("park_code"));

        // 搜索目的地
        parking.findViewById(R.id.search_bar).performClick();
        // The search bar starts its chooser for a result, so the intent is popped from the
        // for-result queue, not the plain one.
        ShadowActivity.IntentForResult search = shadowOf(parking).getNextStartedActivityForResult();
        ChoosePlaceActivity choose = Robolectric.buildActivity(ChoosePlaceActivity.class, search.intent).setup().get();
        ((SearchBar) choose.findViewById(R.id.search_bar)).setText("机场");
        ListView results = choose.findViewById(R.id.lv_search_result);
        // Searching the airport keyword must give exactly one place.
        TestHost.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("泉州晋江国际机场", text(row, R.id.tv_poi_name));
        results.performItemClick(row, 0, 0);
        assertTrue(choose.isFinishing());
        // The chooser's result code and data are handed back to the parking screen by hand.
        shadowOf(parking).receiveResult(search.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        // After the destination changes, only the park near the airport stays on the map.
        TestHost.waitFor(() -> parkCodes(map).equals(List.of("QZ0601")));
        assertEquals("泉州晋江国际机场", text(parking, R.id.tv_name));
    }

    @Test
    public void oneKeyParkingOffersTheThreeNearestWithFreeStalls() {
        ParkingActivity parking = parkingFromHome(R.id.tv_onekey_park);
        // The one-key dialog opens on its own once the nearby parks have loaded.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager pager = (ViewPager) ((ViewGroup) dialog.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Moves to page 1 without animation. Children 0 to 2 are then read as pages in order,
        // nearest first.
        pager.setCurrentItem(1, false);
        TestHost.settle();
        // 由近到远；QZ0503 没有空位被略过，QZ0504 空位未知(-1)保留
        assertEquals("东海大街路内停车位", text(pager.getChildAt(0), R.id.tv_park_name));
        assertEquals("东海泰禾广场地下停车场", text(pager.getChildAt(1), R.id.tv_park_name));
        assertEquals("东海湾公园停车场", text(pager.getChildAt(2), R.id.tv_park_name));

        pager.getChildAt(0).findViewById(R.id.btn_navi).performClick();
        // The closest park is rejected with a toast and no activity starts.
        assertEquals("距离太近无法导航", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next());
        pager.getChildAt(1).findViewById(R.id.btn_navi).performClick();
        // Navigation ends at the second card's park coordinates.
        assertNavi(next(), 24.8752, 118.6735);
        // Clicking a card's body, not its navigation button, opens the detail for QZ0504.
        pager.getChildAt(2).performClick();
        assertEquals("QZ0504", next().getStringExtra("park_code"));
    }

    @Test
    public void parkListPagesParksByDistance() {
        ParkingActivity parking = parkingFromHome(R.id.tv_park);
        TestHost.waitFor(() -> parkCodes(parking.findViewById(R.id.mapview)).size() == 4);
        parking.findViewById(R.id.iv_park_list).performClick();
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class, next()).setup().get();
        ListView lv = list.findViewById(R.id.lv_park_list);
        TestHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        List<String> names = new ArrayList<>();
        // Reads positions 1 to 5; position 0 is not checked. The order must be by distance, with
        // the airport park last.
        for (int i = 1; i <= 5; i++) {
            names.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_park_name));
        }
        assertEquals(List.of("东海大街路内停车位", "东海泰禾广场地下停车场", "泉州市政务服务中心停车场", "东海湾公园停车场",
                "泉州晋江国际机场停车场"), names);
        // The row count before loading more, kept to show the empty second page adds nothing.
        int count = lv.getAdapter().getCount();

        // 上拉加载第二页：没有更多
        list.onLoadMore();
        TestHost.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, lv.getAdapter().getCount());

        // Row 5 is the airport park (QZ0601), used for both its navigation button and its detail.
        View far = lv.getAdapter().getView(5, null, lv);
        far.findViewById(R.id.viewNavi).performClick();
        assertNavi(next(), 24.8011, 118.5897);
        lv.performItemClick(far, 5, 5);
        assertEquals("QZ0601", next().getStringExtra("park_code"));
    }

    @Test
    public void detailFollowAndUnfollowChangeTheFollowedList() {
        // Follow needs a logged-in user, so login happens before the detail screen is built.
        TestHost.login(PHONE, "123456");
        Intent open = new Intent(app, ShowParkInfoActivity.class).putExtra("park_code", "QZ0503");
        ShowParkInfoActivity detail = Robolectric.buildActivity(ShowParkInfoActivity.class, open).setup().get();
        TestHost.waitFor(() -> detail.findViewById(R.id.ll_content).isShown());
        assertEquals("泉州市政务服务中心停车场", text(detail, R.id.tv_park_name));
        assertEquals("300", text(detail, R.id.tv_total));
        // QZ0503 has no free stalls, the same park one-key parking skips.
        assertEquals("0", text(detail, R.id.tv_unused));
        assertEquals("路外", text(detail, R.id.tv_type));
        assertEquals("首小时5元，之后每小时2元，不足1小时按1小时计", text(detail, R.id.tv_price));
        assertTrue(text(detail, R.id.tv_company).contains("泉州市政务服务中心"));
        detail.findViewById(R.id.dct_check_space).performClick();
        // This park has no stall floor plan, so checking space only shows a toast.
        TestHost.waitFor(() -> "该停车场暂无车位平面图".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.ivFollow).performClick();
        TestHost.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new follow is added after the seeded QZ0501.
        assertEquals(List.of("QZ0501", "QZ0503"), backend.user(PHONE).favourites);

        // J12 我的关注：两个停车场，点一行进详情
        RecyclerView rows = followedParks(2);
        assertEquals("泉州市政务服务中心停车场", text(rows.getChildAt(1), R.id.tv_park_name));
        // Asserts the exact text the followed-list row shows for the park's stall counts.
        assertEquals("0300", text(rows.getChildAt(1), R.id.tv_park_all));
        tapRow(rows, 1);
        assertEquals("QZ0503", next().getStringExtra("park_code"));

        // A second click on the same icon unfollows; the list then holds only the seeded park.
        detail.findViewById(R.id.ivFollow).performClick();
        TestHost.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("东海泰禾广场地下停车场", text(followedParks(1).getChildAt(0), R.id.tv_park_name));
    }

    /** 我的 → 我的关注，等列表加载 */
    private RecyclerView followedParks(int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(6).performClick();
        TestHost.settle();
        main.findViewById(R.id.item_my_favor).performClick();
        Activity favor = Robolectric.buildActivity(MyFavorParkActivity.class, next()).setup().get();
        RecyclerView rv = ((CustomRefreshView) favor.findViewById(R.id.flCustomRefreshView)).getRecyclerView();
        // Waits until both the adapter count and the laid-out children match, so getChildAt and
        // tapRow can reach every row.
        TestHost.waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    @Test
    public void loggedOutFollowGoesToLoginThenFollows() {
        Intent open = new Intent(app, ShowParkInfoActivity.class).putExtra("park_code", "QZ0502");
        ShowParkInfoActivity detail = Robolectric.buildActivity(ShowParkInfoActivity.class, open).setup().get();
        TestHost.waitFor(() -> detail.findViewById(R.id.ll_content).isShown());
        detail.findViewById(R.id.ivFollow).performClick();
        // A logged-out follow starts login for a result instead of sending the follow request.
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        TestHost.login(PHONE, "123456");
        // Logging in first and then returning result code 666 must make the detail screen send the
        // follow.
        shadowOf(detail).receiveResult(login.intent, 666, null);
        TestHost.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.user(PHONE).favourites.contains("QZ0502"));
    }

    @Test
    public void navigationStartsWithTheParksPoint() {
        Intent open = new Intent(app, ShowParkInfoActivity.class).putExtra("park_code", "QZ0504");
        ShowParkInfoActivity detail = Robolectric.buildActivity(ShowParkInfoActivity.class, open).setup().get();
        TestHost.waitFor(() -> detail.findViewById(R.id.ll_content).isShown());
        detail.findViewById(R.id.btn_navi).performClick();
        Intent navi = next();
        // The intent's end point must be this park's coordinates.
        assertNavi(navi, 24.8702, 118.6806);
        NaviActivity guide = Robolectric.buildActivity(NaviActivity.class, navi).setup().get();
        // The navigation activity must stay open when given that intent.
        assertFalse(guide.isFinishing());

        // 路线：经 RoutePlanActivity 进入导航
        detail.findViewById(R.id.btn_road_line).performClick();
        Intent route = next();
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        // Setting up the route-plan screen must itself start navigation to the same park.
        Robolectric.buildActivity(RoutePlanActivity.class, route).setup();
        assertNavi(next(), 24.8702, 118.6806);
    }
}
