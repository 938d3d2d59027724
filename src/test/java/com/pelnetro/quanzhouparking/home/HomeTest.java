/*
 * Robolectric tests of the main screen: tab switching, the home map, announcements and ad banner
 * on the home page, and the announcement list and detail screens. Each test builds MainActivity or
 * a later screen from the intent the previous screen started, then uses TestHost.waitFor or settle
 * before asserting on views. markers() and code() read park codes from the map overlays, and
 * outgoing intents are taken one at a time in start order with
 * shadowOf(app).getNextStartedActivity(). The backend server and the static login fields in APP
 * are shared state, so setUp clears the login and the outage test restores the server.
 */
package com.pelnetro.quanzhouparking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.AnnounceDetailActivity;
import com.pelnetro.quanzhouparking.activity.AnnounceListActivity;
import com.pelnetro.quanzhouparking.activity.MainActivity;
import com.pelnetro.quanzhouparking.activity.ParkingActivity;
import com.pelnetro.quanzhouparking.activity.ShowParkInfoActivity;
import com.pelnetro.quanzhouparking.activity.WebViewPromotionNewActivity;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.fragment.IndexFragment;
import com.pelnetro.quanzhouparking.fragment.IndexNewFragment;
import com.pelnetro.quanzhouparking.fragment.MyInfoFragment;
import com.pelnetro.quanzhouparking.fragment.NearbyFragment;
import com.pelnetro.quanzhouparking.fragment.ParkListFragment;
import com.pelnetro.quanzhouparking.fragment.PayForPlateFragment;
import com.pelnetro.quanzhouparking.fragment.ServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** J2 main screen tabs, J6 home dashboard, J13 announcements. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;

    @Before
    public void setUp() {
        // The returned server is not kept here; only the outage test needs it.
        TestHost.backend();
        app = RuntimeEnvironment.getApplication();
        // APP.isLogin and APP.user are static, so a login from another test would carry over
        // without this reset.
        APP.isLogin = false;
        APP.user = null;
    }

    /**
     * Only Marker overlays that carry extra info are collected, so any overlay without a bundle is
     * left out of the counts; the list keeps the map's overlay order.
     */
    static List<Marker> markers(View root, int mapId) {
        List<Marker> l = new ArrayList<>();
        for (Overlay o : ((MapView) root.findViewById(mapId)).getMap().getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null) {
                l.add((Marker) o);
            }
        }
        return l;
    }

    static String code(Marker m) {
        // Assumes the marker's bundle holds a ParkList under "park"; any other marker would fail
        // the cast or throw on null.
        return ((ParkList) m.getExtraInfo().getSerializable("park")).getCode();
    }

    @Test
    public void tabsShowEachHostedFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        // Position i in this array is the fragment expected after clicking child i of the tab
        // group.
        Class<?>[] hosted = {IndexNewFragment.class, PayForPlateFragment.class, ParkListFragment.class,
                ServiceFragment.class, NearbyFragment.class, IndexFragment.class, MyInfoFragment.class};
        // Goes from the last tab to the first; settle() lets the fragment switch finish before the
        // visible set is read.
        for (int i = hosted.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            TestHost.settle();
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f.getView().isShown()) {
                    shown.add(f.getClass());
                }
            }
            // Exactly one fragment may be both visible and shown, so a tab that left another
            // fragment showing would fail here.
            assertEquals(List.of(hosted[i]), shown);
        }
    }

    @Test
    public void homeShowsParksNearTheFixAndOpensTheirDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is taken as the home page, and its root is the view the map and banners are
        // read from.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        TestHost.waitFor(() -> markers(home, R.id.map_park).size() > 0);
        List<String> codes = new ArrayList<>();
        for (Marker m : markers(home, R.id.map_park)) {
            codes.add(code(m));
        }
        // Marker order follows overlay order, so index 1 below is QZ0501.
        assertEquals(List.of("QZ0502", "QZ0501", "QZ0503", "QZ0504"), codes); // QZ0601 is far away
        // The count label must agree with the four markers above.
        assertEquals("附近4个停车场", ((TextView) home.findViewById(R.id.tv_nearby_park)).getText().toString());
        assertEquals("中国福建省泉州市丰泽区东海大街", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

        ((MapView) home.findViewById(R.id.map_park)).getMap().performMarkerClick(markers(home, R.id.map_park).get(1));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowParkInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("QZ0501", detail.getStringExtra("park_code"));

        // 公告滚动条：第一行打开该公告
        TestHost.waitFor(() -> home.findViewById(R.id.llayout_msg).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_announce_detail_0).performClick();
        Intent announce = shadowOf(app).getNextStartedActivity();
        assertEquals(AnnounceDetailActivity.class.getName(), announce.getComponent().getClassName());
        assertEquals("1", announce.getStringExtra("id"));

        // 广告位：有链接的一页打开推广网页
        ViewGroup adv = home.findViewById(R.id.homeAdvBanner);
        // The first child of the banner container is assumed to be its ViewPager. Page 1 is the
        // one expected to carry a link.
        TestHost.waitFor(() -> adv.isShown());
        ViewPager pager = (ViewPager) adv.getChildAt(0);
        pager.setCurrentItem(1);
        TestHost.settle();
        pager.getChildAt(1).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewPromotionNewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/qzapp/api/web/help"));
    }

    @Test
    public void homeStaysUsableWhenTheServerIsDown() {
        // Turns the backend off for this test only. The finally block turns it back on so later
        // tests see a working server.
        BackendServer backend = TestHost.backend();
        backend.setDown(true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The failed request must end in the network-error toast rather than a crash.
            TestHost.waitFor(() -> "网络连接失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            // With no data the label falls back to zero parks, and the map gets no park markers.
            assertEquals("附近0个停车场", ((TextView) main.findViewById(R.id.tv_nearby_park)).getText().toString());
            assertTrue(markers(main.findViewById(R.id.fl_content), R.id.map_park).isEmpty());
            // The parking entry must still open ParkingActivity while the server is down.
            main.findViewById(R.id.tv_park).performClick();
            assertEquals(ParkingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.setDown(false);
        }
    }

    @Test
    public void announcementListOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_more_announce).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        AnnounceListActivity list = Robolectric.buildActivity(AnnounceListActivity.class, next).setup().get();
        ListView lv = list.findViewById(R.id.lv_park_list);
        // The list needs more than three rows so that row 2, the one opened below, exists.
        TestHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        assertTrue(list.findViewById(R.id.ll_content).isShown());
        // The adapter builds row 2 directly, so no layout pass is needed before reading its title.
        View row = lv.getAdapter().getView(2, null, lv);
        assertEquals("东海片区新增路内停车泊位300个", ((TextView) row.findViewById(R.id.tv_park_name)).getText().toString());
        // Position and id are both 2, the row whose title was just checked.
        lv.performItemClick(row, 2, 2);

        Intent open = shadowOf(app).getNextStartedActivity();
        AnnounceDetailActivity detail = Robolectric.buildActivity(AnnounceDetailActivity.class, open).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        // Waits for the body text to load before checking the title and time.
        TestHost.waitFor(() -> content.getText().toString().startsWith("东海大街、通港西街"));
        assertEquals("东海片区新增路内停车泊位300个", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2025-05-15 10:30:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
    }
}
