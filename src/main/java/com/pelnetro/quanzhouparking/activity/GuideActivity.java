/*
 * Plays the guide pages in a SimpleGuideBanner styled with custom indicators and fed by
 * DataProvider's guide list. When the banner's jump callback fires, it stores "hasRun" as true in
 * the default SharedPreferences, opens MainActivity and finishes itself. Back needs two presses
 * within two seconds to quit the process, and MobclickAgent is notified before it exits.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.flyco.banner.anim.select.ZoomInEnter;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.DataProvider;
import com.pelnetro.quanzhouparking.widget.SimpleGuideBanner;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends BaseActivity {
    private SharedPreferences sp;
    private SimpleGuideBanner sgb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        sgb();
    }

    private void initView() {
        sgb = (SimpleGuideBanner) findViewById(R.id.sgb);
    }

    private void writeSharePreference() {
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("hasRun", true);
        // commit writes synchronously, so the flag is stored before MainActivity starts.
        editor.commit();
    }

    private void sgb() {
        sgb.setIndicatorWidth(6f)
                .setIndicatorSelectColor(R.color.base)
                .setIndicatorUnselectColor(R.color.grey)
                .setIndicatorHeight(6f)
                .setIndicatorGap(12f)
                .setIndicatorCornerRadius(3.5f)
                .setSelectAnimClass(ZoomInEnter.class)
                .barPadding(0f, 10f, 0f, 10f)
                .setSource(DataProvider.getUsertGuides())
                .startScroll();

        sgb.setOnJumpClickL(new SimpleGuideBanner.OnJumpClickL() {
            @Override
            public void onJumpClick() {
                writeSharePreference();
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                GuideActivity.this.finish();
            }
        });
    }

    /**
     * Set while the instance is constructed so the anonymous jump listener can build its Intent;
     * it is the same object as GuideActivity.this.
     */
    private Context context = this;

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        if ((KeyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A first press, or one more than 2000 ms after the last, only shows the toast and
            // records the time; presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms just
            // toast twice.
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(this); // 友盟统计，推出时停止统计
                this.finish();
                // finish alone would only close this activity; System.exit then ends the whole
                // process at once.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }

    /**
     * Starting at 0 makes the first back press always fall outside the two-second window, since
     * the current time is far past zero.
     */
    private long exitTime = 0;

}
