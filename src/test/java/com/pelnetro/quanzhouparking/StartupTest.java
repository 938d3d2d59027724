/*
 * Robolectric tests for the startup flow through StartupActivity. Each test grants the runtime
 * permissions first, then drives activities through their real lifecycle and checks which activity
 * starts next and what is stored in preferences. nextStarted moves the main looper clock forward
 * two seconds so that delayed navigation fires before the started intent is read. findText locates
 * a visible view by its exact text.
 */
package com.pelnetro.quanzhouparking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.activity.GuideActivity;
import com.pelnetro.quanzhouparking.activity.MainActivity;
import com.pelnetro.quanzhouparking.activity.StartupActivity;
import com.pelnetro.quanzhouparking.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J1: splash, privacy consent, guide, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so startup runs as if the user had already allowed
        // these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private Intent nextStarted() {
        // idleFor moves the looper clock forward, so tasks posted with delays of up to two seconds
        // run before the next started activity is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once. Null means none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsPrivacyThenGuideThenMain() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String detail = ((TextView) dialog.findViewById(R.id.tv_detail)).getText().toString();
        assertTrue(detail.contains("《用户服务协议》") && detail.contains("《隐私政策》"));

        dialog.findViewById(R.id.tv_agree).performClick();
        // After agreeing, the flag reads true. laterStartGoesStraightToMain sets the same value to
        // skip the dialog.
        assertTrue(SPUtils.isShowPrivacyDialog(app));
        Intent next = nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        findText(guide.getWindow().getDecorView(), "跳过").performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hasRun", false));
        // Read without advancing the looper, so the click itself must start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingPrivacyClosesTheApp() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(startup.isFinishing());
        // Null here means no activity was started even after two seconds of looper time.
        assertEquals(null, nextStarted());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        SPUtils.setShowPrivacyDialog(app, true);
        // commit writes before it returns, so the value is stored before StartupActivity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hasRun", true).commit();
        Robolectric.buildActivity(StartupActivity.class).setup();
        // A null latest dialog shows that no dialog was created during this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Also sets up MainActivity to check that it starts without throwing.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    static View findText(View v, String text) {
        // contentEquals compares character content, so styled text still matches. Hidden views are
        // skipped, and the first match in depth-first order is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
