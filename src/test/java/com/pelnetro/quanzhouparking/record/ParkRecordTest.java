/*
 * Robolectric tests walk the parking-record lists, the record detail and the plate lookup against
 * the in-process backend. They check card and detail texts that follow from records the tests
 * create with carEnters. The public static helpers are shared with other test classes. next and
 * open pop started Intents in launch order and build screens from them. page and row locate pager
 * pages and shown list rows, and texts flattens what is shown into one string for contains checks.
 * All waiting goes through until, which advances the main looper between checks so network
 * callbacks and layout run.
 */
package com.pelnetro.quanzhouparking.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.*;
import com.pelnetro.quanzhouparking.entity.ParkRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.backend.Store;

/** J15–J18: parking records, the older history, looking a bill up by plate, the record detail. */
@RunWith(RobolectricTestRunner.class)
public class ParkRecordTest {
    /**
     * PARK is the park name the cards and detail are expected to show for cars entering at QZ0501.
     */
    static final String PHONE = "13800000001", PARK = "东海泰禾广场地下停车场";
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        backend = TestHost.backend();
        app = RuntimeEnvironment.getApplication();
        // Static session fields are cleared so each test begins logged out.
        APP.isLogin = false;
        APP.user = APP.userId = APP.token = APP.plate = null;
    }

    /** J15 + J18: 我的 → 停车记录; a car parked 99 min at 5 元 + 2 元/h owes 7.00; its card opens the detail. */
    @Test
    public void parkedCarShowsInRecordsAndDetail() {
        TestHost.login(PHONE, "123456");
        // The plate is added straight into the backend user's plate list and removed in finally,
        // so later tests on the same backend never see it.
        Store.Plate pending = new Store.Plate(); // bound, certification pending: its park name stays masked
        pending.carNo = "闽C2T015";
        pending.status = 2;
        List<Store.Plate> plates = backend.user(PHONE).plates;
        plates.add(pending);
        try {
            // This car on the pending plate is expected to show its park name masked on the card.
            backend.carEnters("闽C2T015", "QZ0501", 30);
            // 99 minutes is 1小时39分. The first hour costs 5 元 and the 39 extra minutes count as a
            // whole hour at 2 元, so 7.00 is due.
            String in = inTime("闽C12345", backend.carEnters("闽C12345", "QZ0501", 99));
            MainActivity main = main(6);
            main.findViewById(R.id.item_park_record).performClick();
            ParkRecordListNewActivity screen = open(ParkRecordListNewActivity.class);
            assertEquals("停车中|历史记录|", tabs(screen, R.id.tab_msg_center));
            // Both pages are found by String argument values: "1" for parked cars, "2" for
            // history.
            View parked = page(screen, "park_status", "1"), history = page(screen, "park_status", "2");
            // Each page fills from its own request, so one wait covers rows on both.
            until(() -> row(parked, in) != null && row(parked, "闽C2T015") != null && row(history, "东海大街路内停车位") != null);
            String card = texts(row(parked, in));
            for (String s : new String[]{"闽C12345", PARK, "1小时39分", "7.00", "未缴费", "预缴"}) {
                assertTrue(card, card.contains(s));
            }
            // PARK has 11 characters. Masking keeps the first and last and replaces the 9 between
            // with asterisks.
            assertTrue(texts(row(parked, "闽C2T015")).contains("东" + "*".repeat(9) + "场"));
            assertNull("历史记录 excludes a parked car", row(history, in));

            row(parked, in).performClick();
            OrderDetailActivity detail = open(OrderDetailActivity.class);
            until(() -> PARK.equals(text(detail, R.id.tvParkName)));
            // All detail fields are compared as one joined string so a failure shows them
            // together. The prepaid amount is 0.00 because nothing was prepaid.
            assertEquals("闽C12345|" + in + "|1小时39分|首小时5元，之后每小时2元，不足1小时按1小时计|待缴费|7.00元|0.00元",
                    String.join("|", text(detail, R.id.tvPlate), text(detail, R.id.tvInTime), text(detail, R.id.tvParkTime),
                            text(detail, R.id.tvChargeStandard), text(detail, R.id.tvOrderState), text(detail, R.id.tvPrice),
                            text(detail, R.id.tvPrepayPrice)));
            assertTrue(detail.findViewById(R.id.btnAction).isShown() && detail.findViewById(R.id.llCoupon).isShown());
        } finally {
            plates.remove(pending);
        }
    }

    /** J16: 服务 → 停车记录 asks for login, then lists the user's records by tab (P5). */
    @Test
    public void olderHistoryListsByTabAfterLogin() {
        // main(3) clicks the fourth tab child, whose page has its own item_park_record entry;
        // logged out, that entry starts the login screen.
        MainActivity main = main(3);
        main.findViewById(R.id.item_park_record).performClick();
        Intent login = next(NewLoginActivity.class);
        TestHost.login(PHONE, "123456");
        // Handing the login screen's result back with code 666 is what leads the home screen on to
        // the record list.
        shadowOf(main).receiveResult(login, 666, null);
        ParkRecordActivity screen = open(ParkRecordActivity.class);
        assertEquals("全部|未支付|已支付|", tabs(screen, R.id.tab));
        // Here the fragment arguments are Integers: 2 for the unpaid page and 1 for the paid page.
        View unpaid = page(screen, "status", 2), paid = page(screen, "status", 1);
        until(() -> row(unpaid, PARK) != null && row(paid, "东海大街路内停车位") != null);
        assertTrue(texts(row(unpaid, PARK)).contains("未支付"));
        assertTrue(texts(row(paid, "东海大街路内停车位")).contains("已支付"));
        assertNull(row(paid, "未支付"));
    }

    /** J17: 查缴 tab; 查询 waits for a complete plate; the plate's unpaid bill; its card opens the detail. */
    @Test
    public void lookUpBillByPlate() {
        TestHost.login(PHONE, "123456");
        // 98 minutes is 1小时38分, again a 7 元 fee.
        String in = inTime("闽C12345", backend.carEnters("闽C12345", "QZ0501", 98));
        MainActivity main = main(1);
        View search = main.findViewById(R.id.searchOrder);
        // With seven characters typed, 查询 stays disabled; the eighth character enables it.
        type(main, "闽C1234");
        assertFalse(search.isEnabled());
        type(main, "闽C12345");
        assertTrue(search.isEnabled());
        search.performClick();
        ViewGroup items = main.findViewById(R.id.itemContainer);
        until(() -> row(items, "1小时38分") != null);
        String card = texts(row(items, "1小时38分"));
        // The lookup card shows the fee with one decimal, as 7.0元, unlike the record card's 7.00.
        assertTrue(card, card.contains(PARK) && card.contains("车牌号: 闽C12345") && card.contains("7.0元") && card.contains("待缴费"));
        row(items, "1小时38分").findViewById(R.id.itemLayout).performClick();
        // The card passes the record to the detail as a ParkRecord under BEAN; its entry time must
        // equal the backend's.
        assertEquals(in, ((ParkRecord) next(OrderDetailActivity.class).getSerializableExtra("BEAN")).getInTime());
    }

    /** J17 logged out: an unbound plate's park is masked and its card asks for login; nothing due shows the empty message. */
    @Test
    public void lookUpLoggedOutMasksUnboundAndShowsEmpty() {
        MainActivity main = main(1);
        ViewGroup items = main.findViewById(R.id.itemContainer);
        type(main, "闽CA8888");
        main.findViewById(R.id.searchOrder).performClick();
        until(() -> row(items, "闽CA8888") != null);
        // An unbound plate's park name is masked the same way, with the first and last characters
        // kept.
        assertTrue(texts(row(items, "闽CA8888")).contains("泉" + "*".repeat(10) + "场"));
        row(items, "闽CA8888").findViewById(R.id.itemLayout).performClick();
        // Logged out, tapping the card starts login instead of the detail.
        next(NewLoginActivity.class);

        type(main, "闽D99999");
        main.findViewById(R.id.searchOrder).performClick();
        // A plate with nothing due gets a single row carrying the empty message.
        until(() -> row(items, "暂无需要处理的订单哦~") != null);
    }

    /** The older home's 停车记录 tile opens the older list of APP.plate's records. */
    @Test
    public void olderHomeOpensOlderRecordList() {
        TestHost.login(PHONE, "123456");
        // main(5) opens the tab whose page holds the parkRecord tile.
        MainActivity main = main(5);
        main.findViewById(R.id.parkRecord).performClick();
        View root = open(ParkRecordListActivity.class).findViewById(R.id.flCustomRefreshView);
        until(() -> row(root, "东海大街路内停车位") != null && row(root, PARK) != null);
        assertTrue(texts(row(root, PARK)).contains("未缴费"));
    }

    // ---- helpers

    private String inTime(String plate, String recordId) {
        // Finds the record by id among the plate's records and returns its inTime string; an
        // unknown id fails the test.
        for (Map<String, Object> r : backend.records(plate)) {
            if (recordId.equals(r.get("parkRecordId"))) {
                return (String) r.get("inTime");
            }
        }
        throw new AssertionError(recordId);
    }

    /** the next screen started, once it is */
    public static Intent next(Class<?> screen) {
        // Peeking does not remove the Intent, so the wait leaves it queued and
        // getNextStartedActivity then pops it. Any screen started earlier must be taken first, or
        // the class check fails.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** the next screen started, opened */
    public static <T extends Activity> T open(Class<T> screen) {
        // Builds the screen from the popped Intent so its extras arrive, and runs it through
        // setup() so it is resumed and visible.
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    public static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(tab).performClick();
        TestHost.settle();
        return main;
    }

    /** types on the plate keyboard as its keys do, after clearing what is there */
    public static void type(Activity a, String plate) {
        KeyboardView kb = a.findViewById(R.id.kbView);
        // getOnKeyboardActionListener is protected on KeyboardView, so it is called by reflection.
        // Keys then go to the app's listener as if pressed.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(kb, "getOnKeyboardActionListener");
        for (int i = 0; i < 8; i++) {
            // -5 is Keyboard.KEYCODE_DELETE; eight deletes clear a plate of up to eight
            // characters.
            keys.onKey(-5, null);
        }
        for (char c : plate.toCharArray()) {
            // Each character is sent as its own key code, so Chinese province characters go
            // through unchanged.
            keys.onKey(c, null);
        }
    }

    /** the view of the pager page whose fragment has the given argument */
    public static View page(FragmentActivity a, String key, Object value) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Matching uses equals on the stored argument, so String "1" and Integer 1 differ, and
            // fragments without arguments are skipped. A matching fragment whose view is not yet
            // created gives null.
            if (f.getArguments() != null && value.equals(f.getArguments().get(key))) {
                return f.getView();
            }
        }
        throw new AssertionError(key + "=" + value);
    }

    /** lets the network and layout run until the condition holds */
    public static void until(BooleanSupplier condition) {
        TestHost.waitFor(() -> {
            // Each probe advances the main looper 20 ms before checking, so posted callbacks and
            // delayed work run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** the titles of a TabLayout */
    public static String tabs(Activity a, int id) {
        TabLayout tabs = a.findViewById(id);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title is followed by '|', so three tabs read as "a|b|c|".
            sb.append(tabs.getTabAt(i).getText()).append('|');
        }
        return sb.toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the shown row of a list (or of the plate search's container) below root whose texts contain the key */
    public static View row(View root, String key) {
        // A list is a RecyclerView, an AbsListView or the plate search's itemContainer. Below a
        // list, each direct child is a candidate row that must be shown and contain the key. Other
        // views are searched recursively until a list is reached.
        boolean list = root instanceof RecyclerView || root instanceof AbsListView || root.getId() == R.id.itemContainer;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View c = ((ViewGroup) root).getChildAt(i);
            View r = !list ? row(c, key) : c.isShown() && texts(c).contains(key) ? c : null;
            if (r != null) {
                return r;
            }
        }
        // a row below the screen: scroll the list through its items
        for (int p = 0; root instanceof RecyclerView && p < ((RecyclerView) root).getAdapter().getItemCount(); p++) {
            RecyclerView rv = (RecyclerView) root;
            rv.scrollToPosition(p);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            if (h != null && texts(h.itemView).contains(key)) {
                return h.itemView;
            }
        }
        return null;
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only shown TextViews count, each text ending in '|', collected depth-first; contains()
        // checks on the result never match hidden text.
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
