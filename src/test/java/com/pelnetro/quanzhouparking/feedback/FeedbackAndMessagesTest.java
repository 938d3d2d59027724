/*
 * Covers submitting feedback, listing and following up feedback orders, and the message centre,
 * each test starting as a new user registered and logged in by setUp. workOrder creates orders
 * through FeedBackAPI directly, and backend.replyWorkOrder sets a reply and status, so handled
 * orders and reply messages exist without going through the screens. RecyclerView rows are tapped
 * with real touch events by tap, which first waits through row until layout has placed the row.
 * Pictures are chosen in ImageSelectorActivity from PNG files written by picture, and results are
 * passed back between screens with receiveResult.
 */
package com.pelnetro.quanzhouparking.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nlinks.picpicker.view.ImageSelectorActivity;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.account.AccountTest;
import com.pelnetro.quanzhouparking.activity.AddFeedbackActivity;
import com.pelnetro.quanzhouparking.activity.BigImageActivity;
import com.pelnetro.quanzhouparking.activity.FeedbackActivity;
import com.pelnetro.quanzhouparking.activity.GalleryActivity;
import com.pelnetro.quanzhouparking.activity.MainActivity;
import com.pelnetro.quanzhouparking.activity.MessageCenterActivity;
import com.pelnetro.quanzhouparking.activity.MsgCenterActivity;
import com.pelnetro.quanzhouparking.activity.MyFeedbackDetailActivity;
import com.pelnetro.quanzhouparking.activity.MyFeedbackRecordActivity;
import com.pelnetro.quanzhouparking.activity.NewMyFeedbackActivity;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.FeedBackAPI;
import com.pelnetro.quanzhouparking.requestEntity.WorkOrderReqEntity;
import com.pelnetro.quanzhouparking.utils.FastClickUtil;
import com.pelnetro.quanzhouparking.widget.refreshview.CustomRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.Store;

/** J31 submit feedback, J32 my feedback, J33 message centre: as a freshly registered user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndMessagesTest {
    private BackendServer backend;
    private String phone;

    @Before
    public void setUp() {
        backend = TestHost.backend();
        // Each test gets a new account, so its work orders and messages start empty.
        phone = AccountTest.registered("123456");
        TestHost.login(phone, "123456");
    }

    @Test
    public void feedbackWithTwoPicturesShowsInMyFeedback() throws Exception {
        // Both files must exist before the selector opens, so they are listed as the first two
        // entries.
        picture("a.png");
        picture("b.png");
        tab(6).findViewById(R.id.item_feed_back).performClick();
        FeedbackActivity fb = start(FeedbackActivity.class, next());
        // The four feedback types load from the server; the test waits for them before filling in
        // the form.
        TestHost.waitFor(() -> ((GridView) fb.findViewById(R.id.gv_type)).getCount() == 4);
        // The phone field is prefilled in a 3-4-4 hyphenated form, e.g. 13900001234 becomes
        // 139-0000-1234.
        assertEquals(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7), text(fb, R.id.et_feedback_tel));
        // the add tile's URI names this id: public.xml pins the drawable to it
        assertEquals("add_pic", fb.getResources().getResourceEntryName(2131231107));

        RecyclerView pics = fb.findViewById(R.id.rv_pic);
        // With no pictures chosen yet, position 0 holds only the add tile.
        tap(pics, 0);
        IntentForResult pick = shadowOf(fb).getNextStartedActivityForResult();
        ImageSelectorActivity selector = start(ImageSelectorActivity.class, pick.intent);
        // The selector's layout is reached by position: child 1 of its root is used as the file
        // list and child 0 as the button that returns the selection.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(1);
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);
        root.getChildAt(0).performClick();
        shadowOf(fb).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Two chosen pictures plus the add tile make three items.
        TestHost.waitFor(() -> pics.getAdapter().getItemCount() == 3);

        ((EditText) fb.findViewById(R.id.et_content)).setText("路边车位地锁损坏");
        ((EditText) fb.findViewById(R.id.et_car_number)).setText("闽C12345");
        fb.findViewById(R.id.btn_submit).performClick();
        TestHost.waitFor(fb::isFinishing);
        assertEquals("提交成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The test never picks a type, so the stored type name is whichever type the screen had
        // preselected.
        Store.WorkOrder stored = backend.workOrders(APP.userId).get(0);
        assertEquals("停车收费", stored.typeName);
        // Picture URLs are stored as one comma-separated string, one URL per uploaded picture.
        assertEquals(2, stored.attUrl.split(",").length);

        // The title's right button starts the user's feedback list, which openFirst follows to the
        // newest order.
        fb.titleRightBtnClick(null);
        MyFeedbackDetailActivity detail = openFirst(start(NewMyFeedbackActivity.class, next()));
        assertEquals(stored.workOrderCode, text(detail, R.id.tv_work_order_code));
        assertEquals("待处理", text(detail, R.id.tv_work_status));
        // confirm and re-appoint are offered only once the order is handled (3)
        assertEquals(View.GONE, detail.findViewById(R.id.btn_confirm_submit).getVisibility());
        GridView images = detail.findViewById(R.id.gv_work_image);
        assertEquals(2, images.getAdapter().getCount());
        // Tapping the second picture must open BigImageActivity with that picture's URL, the
        // second entry of attUrl.
        images.getAdapter().getView(1, null, images).findViewById(R.id.iv_photo).performClick();
        Intent big = next();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(stored.attUrl.split(",")[1], big.getStringExtra("url"));
    }

    @Test
    public void feedbackRefusesEmptyContentAndMoreThanThreePictures() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            picture(name);
        }
        FeedbackActivity fb = start(FeedbackActivity.class, null);
        TestHost.waitFor(() -> ((GridView) fb.findViewById(R.id.gv_type)).getCount() > 0);
        Thread.sleep(FastClickUtil.SPACE); // a click of an earlier test would count as a fast second click
        fb.findViewById(R.id.btn_submit).performClick();
        // With empty content the screen refuses locally, so the toast is there at once.
        assertEquals("来都来了，不写点什么吗？", ShadowToast.getTextOfLatestToast());

        RecyclerView pics = fb.findViewById(R.id.rv_pic);
        tap(pics, 0);
        IntentForResult pick = shadowOf(fb).getNextStartedActivityForResult();
        ImageSelectorActivity selector = start(ImageSelectorActivity.class, pick.intent);
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            ((ListView) root.getChildAt(1)).performItemClick(null, i, i);
        }
        root.getChildAt(0).performClick();
        shadowOf(fb).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // three chosen: the tile (now 4th) is hidden and a tap there opens no picker
        TestHost.waitFor(() -> pics.getAdapter().getItemCount() == 4);
        // The row at position 3 is the add tile, hidden once three pictures are chosen.
        assertEquals(View.GONE, pics.getLayoutManager().findViewByPosition(3).getVisibility());
        tap(pics, 3);
        // Null means the tap on the hidden tile started no activity at all.
        assertNull(shadowOf(fb).getNextStartedActivityForResult());
    }

    @Test
    public void followUpWithAPictureShowsInTheRecords() throws Exception {
        // The order is created through the API, so this test starts directly from the feedback
        // list.
        workOrder("缴费后道闸未抬杆");
        MyFeedbackDetailActivity detail = openFirst(start(NewMyFeedbackActivity.class, null));
        detail.findViewById(R.id.btn_add_submit).performClick();
        AddFeedbackActivity add = start(AddFeedbackActivity.class, next());
        GridView grid = add.findViewById(R.id.gv_select_pic);
        // The first cell of an empty picture grid offers adding a picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册中选择
        IntentForResult album = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(add).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("gate.png"))));
        // The screen's private uploadList is read by reflection; once it holds one URL, the
        // picture upload has finished.
        List<String> uploaded = ReflectionHelpers.getField(add, "uploadList");
        TestHost.waitFor(() -> uploaded.size() == 1);
        ((EditText) add.findViewById(R.id.et_content)).setText("今天又出现一次");
        add.findViewById(R.id.btn_submit).performClick();
        TestHost.waitFor(add::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        // The record button is found inside the toolbar by its text, since the test looks it up by
        // text rather than by an id.
        findText(detail.findViewById(R.id.toolbar), detail.getString(R.string.feedback_record)).performClick();
        MyFeedbackRecordActivity records = start(MyFeedbackRecordActivity.class, next());
        ListView list = records.findViewById(R.id.lv_my_feedback_record);
        // The records show the original order and the follow-up, so two rows; rows() unwraps any
        // header adapter so the count covers data rows only.
        TestHost.waitFor(() -> rows(list).getCount() == 2);
        View followUp = rows(list).getView(1, null, list);
        assertEquals("今天又出现一次", ((TextView) followUp.findViewById(R.id.tv_work_content)).getText().toString());
        followUp.findViewById(R.id.btn_open_file).performClick();
        Intent gallery = next();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // Opening the follow-up's file passes the uploaded URL to GalleryActivity.
        assertEquals(uploaded.get(0), gallery.getStringExtra("imgUrl"));
    }

    @Test
    public void aHandledOrderIsConfirmedOrReappointed() {
        String first = workOrder("夜间收费标准不清楚");
        String second = workOrder("车位号与实际不符");
        // Status 3 marks both orders as handled, the state in which the confirm and restart
        // buttons are offered.
        backend.replyWorkOrder(first, "已答复", 3);
        backend.replyWorkOrder(second, "已改正", 3);

        NewMyFeedbackActivity list = start(NewMyFeedbackActivity.class, null);
        MyFeedbackDetailActivity detail = openFirst(list); // newest first: the second order
        detail.findViewById(R.id.btn_work_restart).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Restarting puts the order back to status 1, shown as 待处理.
        TestHost.waitFor(() -> "待处理".equals(text(detail, R.id.tv_work_status)));
        assertEquals(1, order(second).status);

        // Row 1 is the older, first order, which is still handled.
        tap(recycler(list), 1);
        MyFeedbackDetailActivity handled = start(MyFeedbackDetailActivity.class, next());
        assertEquals(View.VISIBLE, handled.findViewById(R.id.btn_confirm_submit).getVisibility());
        handled.findViewById(R.id.btn_confirm_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor(() -> "已关闭".equals(text(handled, R.id.tv_work_status)));
        // Confirming closes the order (status 4); a closed order no longer offers a follow-up.
        assertEquals(4, order(first).status);
        assertEquals(View.GONE, handled.findViewById(R.id.btn_add_submit).getVisibility());
    }

    @Test
    public void messageCentreListsMessagesAndReadingLowersTheUnreadCount() {
        // Each reply creates a message for the user; both start unread, so the centre's title
        // shows 2.
        backend.replyWorkOrder(workOrder("充电桩无法使用"), "已安排维修", 2);
        backend.replyWorkOrder(workOrder("发票开具"), "已开具", 3);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_title_right).performClick(); // the home tab's title button
        assertEquals(MessageCenterActivity.class.getName(), next().getComponent().getClassName());

        tab(main, 6).findViewById(R.id.item_message_center).performClick();
        MessageCenterActivity centre = start(MessageCenterActivity.class, next());
        Toolbar bar = centre.findViewById(R.id.toolbar);
        RecyclerView rv = centre.findViewById(R.id.rv_message);
        // The title carries the unread count and the adapter reports three items; the test reads
        // the newest reply at position 1.
        TestHost.waitFor(() -> "消息中心(2)".contentEquals(bar.getTitle()) && rv.getAdapter().getItemCount() == 3);
        View newest = row(rv, 1);
        assertEquals("工单回复", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.tv_content)).getText().toString().endsWith("已开具"));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.redPoint).getVisibility());

        // Opening a message marks it read: the count drops to 1, its red dot hides and the backend
        // has one unread message left.
        newest.performClick();
        TestHost.waitFor(() -> "消息中心(1)".contentEquals(bar.getTitle()));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.redPoint).getVisibility());
        assertEquals(1, backend.messages(APP.userId).stream().filter(m -> m.isread == 0).count());

        // The tab at index 3 has its own message entry, which opens the two-tab MsgCenterActivity
        // whose second tab is 活动.
        tab(main, 3).findViewById(R.id.item_msg_center).performClick();
        MsgCenterActivity tabs = start(MsgCenterActivity.class, next());
        TabLayout tl = tabs.findViewById(R.id.tab_msg_center);
        assertEquals(2, tl.getTabCount());
        assertEquals("活动", tl.getTabAt(1).getText().toString());
    }

    // ---- helpers

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static MainActivity tab(int index) {
        // Builds a new MainActivity each time, for tests that need no earlier state on the main
        // screen.
        return tab(start(MainActivity.class, null), index);
    }

    private static MainActivity tab(MainActivity main, int index) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(index).performClick();
        TestHost.settle();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String workOrder(String content) {
        // Submits type 4 with empty strings for the last two fields, which here carry no plate or
        // pictures.
        API.getRxRetrofit().create(FeedBackAPI.class).submitRx(new WorkOrderReqEntity("4", "其他建议", content, APP.userId,
                phone, "", "")).blockingFirst();
        // Returns the id of the last order in the backend's list for this user, taken to be the
        // one just created.
        List<Store.WorkOrder> all = backend.workOrders(APP.userId);
        return all.get(all.size() - 1).workOrderId;
    }

    private Store.WorkOrder order(String id) {
        // get() throws if no order has this id, which fails the calling test.
        return backend.workOrders(APP.userId).stream().filter(w -> w.workOrderId.equals(id)).findFirst().get();
    }

    private static RecyclerView recycler(NewMyFeedbackActivity list) {
        // The list sits inside a CustomRefreshView, which holds the actual RecyclerView.
        return ((CustomRefreshView) list.findViewById(R.id.flCustomRefreshView)).getRecyclerView();
    }

    /** taps the list's first row and opens the detail screen it starts */
    private static MyFeedbackDetailActivity openFirst(NewMyFeedbackActivity list) {
        tap(recycler(list), 0);
        return start(MyFeedbackDetailActivity.class, next());
    }

    /** the row at position, once laid out */
    private static View row(RecyclerView rv, int position) {
        // Each poll idles the main looper for 20 ms so layout can run until the row has a view.
        TestHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rv.getLayoutManager().findViewByPosition(position) != null;
        });
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** a finger tap on the row at position: down and up at its centre */
    private static void tap(RecyclerView rv, int position) {
        View child = row(rv, position);
        // The tap lands at the row's centre, in the RecyclerView's coordinates, so the row's touch
        // handling sees an ordinary tap.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 20 ms apart at the same point; idling the looper afterwards lets the click
        // handler run before the caller checks for a started activity.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with headers wraps its adapter, so counts and positions are taken from the
        // wrapped adapter instead.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View findText(View v, String text) {
        // Depth-first search: returns the first TextView whose text equals text, or null if none
        // matches in the subtree.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** a picture file in the device's Pictures folder */
    private static File picture(String name) throws Exception {
        // mkdirs is needed because the Pictures folder may not exist yet; each call writes a 40×40
        // PNG under name, overwriting any earlier file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
