/*
 * Exercises the profile, login-password and car-plate screens reached from the 我的 tab, each test
 * starting as a new user created by AccountTest.registered and logged in by TestHost.login.
 * Screens are opened by building the activity from the intent the previous screen started. Where a
 * screen waits for a result, the test passes the result back itself with receiveResult. The
 * gallery, crop and camera are emulated: a ResolveInfo answers ACTION_PICK, the crop result
 * carries a Bitmap under "data", and takePhoto fires the surface and autofocus callbacks.
 * Assertions check both the screens and the records in the backend's Store.
 */
package com.pelnetro.quanzhouparking.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.TestHost;
import com.pelnetro.quanzhouparking.activity.AccountManagementActivity;
import com.pelnetro.quanzhouparking.activity.AccountSecurityActivity;
import com.pelnetro.quanzhouparking.activity.AddCarPlateActivity;
import com.pelnetro.quanzhouparking.activity.AuthenticateActivity;
import com.pelnetro.quanzhouparking.activity.CarDetailActivity;
import com.pelnetro.quanzhouparking.activity.CarManageActivity;
import com.pelnetro.quanzhouparking.activity.ChangePasswordActivity;
import com.pelnetro.quanzhouparking.activity.CheckingActivity;
import com.pelnetro.quanzhouparking.activity.MainActivity;
import com.pelnetro.quanzhouparking.activity.PreviewPhotoActivity;
import com.pelnetro.quanzhouparking.activity.SetUserNameActivity;
import com.pelnetro.quanzhouparking.activity.TakePhotoActivity;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendServer;
import standin.backend.Store;

/** J28 profile, J29 passwords, J30 my cars: from the 我的 tab, as a freshly registered user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndCarsTest {
    /**
     * The password every test registers and logs in with; the password tests compare against its
     * MD5.
     */
    private static final String PWD = "123456";
    private BackendServer backend;
    private String phone;

    @Before
    public void setUp() {
        backend = TestHost.backend();
        // Each test gets a fresh account with a valid token, so plates and profile data never
        // carry over between tests.
        phone = AccountTest.registered(PWD);
        TestHost.login(phone, PWD);
    }

    @Test
    public void nicknameSexAndAvatarReachTheServerAndTheMyTab() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.img_user_info).performClick();
        // The avatar on the 我的 tab starts the account screen for a result; the test builds that
        // screen from the recorded intent.
        AccountManagementActivity acc = start(AccountManagementActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);

        acc.findViewById(R.id.rl_user_name).performClick();
        IntentForResult name = shadowOf(acc).getNextStartedActivityForResult();
        SetUserNameActivity set = start(SetUserNameActivity.class, name.intent);
        ((EditText) set.findViewById(R.id.et_user_name)).setText("泉州车主");
        set.findViewById(R.id.btn_save).performClick();
        TestHost.waitFor(set::isFinishing);
        // The name screen's result is not delivered to acc automatically, so its result code is
        // passed back by hand; acc then shows the new name.
        shadowOf(acc).receiveResult(name.intent, shadowOf(set).getResultCode(), null);
        assertEquals("泉州车主", text(acc, R.id.tv_user_name));
        TestHost.waitFor(() -> "泉州车主".equals(text(main, R.id.tv_user_name))); // the 我的 tab heard user.info.update

        acc.findViewById(R.id.rl_user_sex).performClick();
        // Item 1 of the sex dialog is 女, which the backend stores as sex 2, as asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestHost.waitFor(() -> "女".equals(text(acc, R.id.tv_user_sex)));

        // the gallery is a device: one answers ACTION_PICK, and the picked picture then goes to the crop
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.applicationInfo = new ApplicationInfo();
        // The package name is set on both the ActivityInfo and its ApplicationInfo so the package
        // manager can resolve the intent to this entry.
        gallery.activityInfo.packageName = gallery.activityInfo.applicationInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(acc.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        acc.findViewById(R.id.rl_user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_photo).performClick();
        IntentForResult pick = shadowOf(acc).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick returns a file URI to a real PNG so the screen has a picture to pass on to the
        // crop step.
        shadowOf(acc).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("face.png"))));
        IntentForResult crop = shadowOf(acc).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(acc).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        // The avatar upload is asynchronous; a non-empty photoUrl on the backend marks it
        // finished.
        TestHost.waitFor(() -> !backend.user(phone).photoUrl.isEmpty());

        Store.User u = backend.user(phone);
        assertEquals("泉州车主", u.displayName);
        assertEquals(2, u.sex);
        // sex and avatar broadcast user.info.update too: the 我的 tab reloaded U10 and keeps what it got
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(main);
        TestHost.waitFor(() -> u.photoUrl.equals(sp.getString("photoUrl", "")) && sp.getInt("sex", 0) == 2);
    }

    @Test
    public void changedLoginPasswordLogsIn() {
        MainActivity main = myTab();
        main.findViewById(R.id.item_account).performClick();
        // next() takes the intent from the application's shadow, which records starts made by any
        // activity, including ones inside the tab's fragment.
        AccountSecurityActivity security = start(AccountSecurityActivity.class, next());
        security.findViewById(R.id.change_login_password_rl).performClick();
        ChangePasswordActivity change = start(ChangePasswordActivity.class, next());
        passwords(change, PWD, "newpass1", "newpass1");
        TestHost.waitFor(change::isFinishing);
        // The screen finishes only after the change succeeds, so this toast is the success message
        // rather than a validation message.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server accepted it; the next line checks the
        // stored MD5.
        TestHost.login(phone, "newpass1");
        assertEquals(CommonUtil.getMD5Str("newpass1"), backend.user(phone).password);
    }

    @Test
    public void passwordChangeRefusesDifferingNewPasswordsAndAWrongOldOne() {
        // Built with no intent, because this test does not need to pass through the 我的 tab.
        ChangePasswordActivity change = start(ChangePasswordActivity.class, null);
        passwords(change, PWD, "newpass1", "newpass2");
        // Differing new passwords are caught on the screen itself, so the toast is already there
        // without any wait.
        assertEquals(change.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());

        passwords(change, "wrong99", "newpass1", "newpass1");
        // A wrong old password is caught only by the server; the button is enabled again once the
        // reply is handled, and only then is the toast checked.
        TestHost.waitFor(() -> change.findViewById(R.id.btn_change_password).isEnabled());
        assertEquals("原密码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals(CommonUtil.getMD5Str(PWD), backend.user(phone).password);
    }

    @Test
    public void bindAPlateThenCertifyItWithTwoPhotos() {
        MainActivity main = myTab();
        main.findViewById(R.id.item_car_manage).performClick();
        ActivityController<CarManageActivity> cars = Robolectric.buildActivity(CarManageActivity.class, next()).setup();
        ListView list = cars.get().findViewById(R.id.lv_plate);
        // A new user has no plates, so the list's empty view must show before anything is added.
        TestHost.waitFor(() -> cars.get().findViewById(R.id.tv_empty).isShown());

        // Derives a plate from the phone's last five digits so plates differ between users; phone
        // 13900001234 gives 闽D01234.
        String plate = "闽D" + phone.substring(6);
        cars.get().findViewById(R.id.btn_add).performClick();
        AddCarPlateActivity add = start(AddCarPlateActivity.class, shadowOf(cars.get()).getNextStartedActivityForResult().intent);
        // save types the plate on the screen's own keyboard and then presses save.
        save(add, plate);
        TestHost.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list screen makes it reload its plates from the server.
        cars.pause().resume();
        TestHost.waitFor(() -> list.getCount() == 1);
        // row joins the plate and its status with a space; a newly bound plate is 未认证.
        assertEquals(plate + " 未认证", row(list));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_apply).performClick();
        AuthenticateActivity auth = start(AuthenticateActivity.class, next());
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) auth.findViewById(R.id.et_plate)).setText(plate);
        takePhoto(auth, R.id.iv_photo);
        takePhoto(auth, R.id.iv_plate);
        auth.findViewById(R.id.btn_submit).performClick();
        TestHost.waitFor(auth::isFinishing);
        // Status 2 is what the list then shows as 认证中; both photos and the name typed on the form
        // must be stored.
        Store.Plate stored = backend.user(phone).plates.get(0);
        assertEquals(2, stored.status);
        assertEquals(2, stored.photos.size());
        assertEquals("张三", stored.name);

        cars.pause().resume();
        TestHost.waitFor(() -> row(list).endsWith("认证中"));
        // The click target depends on the status: a row that is 认证中 opens CheckingActivity, and an
        // 已认证 row opens CarDetailActivity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(CheckingActivity.class.getName(), next().getComponent().getClassName());
        // Approves the certification on the backend so the next reload shows 已认证.
        backend.approveCert(plate);
        cars.pause().resume();
        TestHost.waitFor(() -> row(list).endsWith("已认证"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(CarDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bindingRefusesAnExpiredTokenAndATakenPlate() {
        AddCarPlateActivity add = start(AddCarPlateActivity.class, null);
        // The token is replaced after the screen is built, so the save request carries a token the
        // server refuses with Token过期.
        APP.token = "expired";
        save(add, "闽D" + phone.substring(6));
        TestHost.waitFor(() -> "Token过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // Neither refusal may bind a plate, which the backend confirms after each attempt.
        assertTrue(backend.user(phone).plates.isEmpty());

        // Logging in again restores a valid token for the second case.
        TestHost.login(phone, PWD);
        AddCarPlateActivity again = start(AddCarPlateActivity.class, null);
        // This plate is expected to be bound already in the backend's data, so the server refuses
        // it with 该车牌已被绑定.
        save(again, "闽C12345");
        TestHost.waitFor(() -> "该车牌已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertTrue(backend.user(phone).plates.isEmpty());
    }

    // ---- helpers

    private static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(6).performClick();
        TestHost.settle();
        return main;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next() {
        // Reads from the application's record of started activities, so a start made by any
        // activity or fragment is found.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView list) {
        // Builds a fresh view for row 0 from the adapter, so it reflects the adapter's current
        // data even before the list has laid itself out.
        android.view.View v = list.getAdapter().getView(0, null, list);
        return ((TextView) v.findViewById(R.id.tv_plate)).getText() + " " + ((TextView) v.findViewById(R.id.tv_status)).getText();
    }

    private static void passwords(ChangePasswordActivity a, String old, String pwd, String again) {
        ((EditText) a.findViewById(R.id.tv_pre_password)).setText(old);
        ((EditText) a.findViewById(R.id.tv_new_password)).setText(pwd);
        ((EditText) a.findViewById(R.id.tv_confirm_password)).setText(again);
        a.findViewById(R.id.btn_change_password).performClick();
    }

    /** types the plate on the screen's plate keyboard, key by key, then taps 保存 */
    private static void save(AddCarPlateActivity a, String plate) {
        KeyboardView kb = a.findViewById(R.id.kbView);
        // getOnKeyboardActionListener is not public, so it is called by reflection to get the
        // listener the screen installed on its keyboard.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(kb, "getOnKeyboardActionListener");
        // For each character, the first key whose label equals it is sent with its first code; a
        // character with no matching key is skipped without any error.
        for (char c : plate.toCharArray()) {
            for (Keyboard.Key k : kb.getKeyboard().getKeys()) {
                if (k.label != null && k.label.toString().equals(String.valueOf(c))) {
                    keys.onKey(k.codes[0], k.codes);
                    break;
                }
            }
        }
        // Calls the save handler directly instead of tapping a view.
        a.onClickSave(null);
    }

    /** TakePhotoActivity on the emulated camera, then PreviewPhotoActivity's confirm */
    private static void takePhoto(AuthenticateActivity auth, int imageId) {
        auth.findViewById(imageId).performClick();
        IntentForResult shot = shadowOf(auth).getNextStartedActivityForResult();
        TakePhotoActivity take = start(TakePhotoActivity.class, shot.intent);
        // The fake surface holder's callbacks are fired so the screen reacts as if its camera
        // preview surface had been created.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) take.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        take.findViewById(R.id.tv_take_photo).performClick();
        // The screen's camera field is read by reflection so that its autofocus callback can be
        // fired as a successful focus; the screen then starts the preview screen.
        Camera camera = ReflectionHelpers.getField(take, "camera");
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        IntentForResult preview = shadowOf(take).getNextStartedActivityForResult();
        PreviewPhotoActivity confirm = start(PreviewPhotoActivity.class, preview.intent);
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The confirm result goes to the photo screen, which then finishes; that screen's own
        // result then goes back to the certification form.
        shadowOf(take).receiveResult(preview.intent, shadowOf(confirm).getResultCode(), null);
        assertTrue(take.isFinishing());
        shadowOf(auth).receiveResult(shot.intent, shadowOf(take).getResultCode(), null);
    }

    /** a picture file in the device's Pictures folder */
    private static File picture(String name) throws Exception {
        // mkdirs is needed because the Pictures folder may not exist yet; a file of the same name
        // is overwritten.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
