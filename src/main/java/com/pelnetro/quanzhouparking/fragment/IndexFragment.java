/*
 * Home screen fragment: it inflates the index layout, wires click listeners on the feature tiles,
 * the title bar and the scroll view, and routes each tap to an activity. Taps on feedback, car
 * management, park records and the title bar's right button are gated on APP.isLogin. When the
 * user is not logged in, they open NewLoginActivity for a result under a per-feature request code,
 * and onActivityResult later opens the matching screen. The flag_show field, shared between the
 * scroll callback and setTitleBarColor, switches the title bar between transparent and red as the
 * page scrolls past a threshold.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.CarManageActivity;
import com.pelnetro.quanzhouparking.activity.FeedbackActivity;
import com.pelnetro.quanzhouparking.activity.FindCarMapActivity;
import com.pelnetro.quanzhouparking.activity.MapForChargingPileActivity;
import com.pelnetro.quanzhouparking.activity.MessageCenterActivity;
import com.pelnetro.quanzhouparking.activity.MsgCenterActivity;
import com.pelnetro.quanzhouparking.activity.NewLoginActivity;
import com.pelnetro.quanzhouparking.activity.OrderListActivity;
import com.pelnetro.quanzhouparking.activity.ParkRecordListActivity;
import com.pelnetro.quanzhouparking.activity.ParkingActivity;
import com.pelnetro.quanzhouparking.activity.PaymentActivity;
import com.pelnetro.quanzhouparking.utils.ColorUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.CommonTitleBar;
import com.pelnetro.quanzhouparking.widget.ScrollCallbackScrollView;
import com.pelnetro.quanzhouparking.widget.banner.BannerView;
import com.pelnetro.quanzhouparking.widget.banner.holder.MainBannerViewHolder;

import dinson.customview.utils.SystemBarModeUtils;

import java.util.ArrayList;

/**
 * app首页
 */
public class IndexFragment extends Fragment implements OnClickListener {
    private CommonTitleBar mTitleBar;
    /**
     * Records whether the title bar is currently in its opaque (alpha 1) state, so the color is
     * set only when the state flips and not on every scroll event.
     */
    private boolean flag_show = false;
    private BannerView mHomeBanner;
    /**
     * LOGIN_SUCCESS is compared against the result code, while the other constants are request
     * codes whose value picks the destination after login.
     */
    private static final int LOGIN_SUCCESS = 666;//登录成功
    private static final int FIND_CAR_LOGIN = 321;//寻车主页登录
    private static final int FEEDBACK_LOGIN = 322;//我要反馈登录
    private static final int PARK_ORDER_LOGIN = 555;//停车订单登录
    private static final int PARK_RECORD_LOGIN = 777;//停车记录登录
    private static final int CAR_MANAGE_LOGIN = 888;//车辆管理登陆
    private static final int MSG_CENTER_LOGIN = 998;//消息中心登陆


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        SystemBarModeUtils.INSTANCE.setPaddingTop(view.findViewById(R.id.titleBar));
        // Listeners and the scroll callback are attached here, before the view is handed back to
        // the framework.
        findView(view);
        initBanner();
        return view;
    }

    private void findView(View view) {
        view.findViewById(R.id.ll_payment).setOnClickListener(this);
        view.findViewById(R.id.ll_find_car).setOnClickListener(this);
        view.findViewById(R.id.ll_i_want_park).setOnClickListener(this);
        view.findViewById(R.id.ll_i_feedback).setOnClickListener(this);
        view.findViewById(R.id.ll_rechargeable_pile).setOnClickListener(this);
        view.findViewById(R.id.managerCar).setOnClickListener(this);
        view.findViewById(R.id.parkRecord).setOnClickListener(this);
        mTitleBar = (CommonTitleBar) view.findViewById(R.id.titleBar);
        mHomeBanner = (BannerView) view.findViewById(R.id.homeBanner);
        // The banner is given a one-item list, so it shows a single page built from one drawable.
        ArrayList<Integer> mData = new ArrayList<>();
        mData.add(R.drawable.banner1);
        mHomeBanner.setPages(mData, new MainBannerViewHolder());
        // The left button is hidden but still occupies its space, since INVISIBLE keeps its layout
        // slot.
        mTitleBar.getBtnLeft().setVisibility(View.INVISIBLE);
        mTitleBar.getBtnLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTitleBar.getBtnRight().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, the request code MSG_CENTER_LOGIN tells onActivityResult where
                // to go once login returns.
                if (!APP.isLogin) {

                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class)
                            , MSG_CENTER_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                }

            }
        });
        ScrollCallbackScrollView scroll_view = (ScrollCallbackScrollView) view.findViewById(R.id.scrollView);
        scroll_view.setOnscrollChangeCallback(new ScrollCallbackScrollView.OnScrollChangeCallback() {
            // Computed once, when the callback is created, as half the screen width.
            private int height = UIUtils.getScreenWidth(getContext()) / 2;

            @Override
            public void onScroll(int l, int t, int old_l, int old_t) {
                // Threshold example: with a 1080-pixel-wide screen, height is 540. A 150-pixel
                // title bar gives 390, so t below 390 makes the bar transparent and t above 390
                // makes it red.
                if (t < (height - mTitleBar.getMeasuredHeight())) {
                    if (flag_show) {
                        flag_show = false;
                        setTitleBarColor(0);
                    }
                }
                // Both comparisons are strict, so a scroll offset exactly equal to the threshold
                // leaves the current color unchanged.
                if (t > (height - mTitleBar.getMeasuredHeight())) {
                    if (!flag_show) {
                        setTitleBarColor(1);
                        flag_show = true;
                    }
                }

            }
        });
    }

    private void initBanner() {
    }

    @Override
    public void onClick(View view) {
        // Payment, find car, parking and charging pile open at once. Feedback, car management and
        // park records first check the login state.
        switch (view.getId()) {
            case R.id.ll_payment:
                startActivity(new Intent(getActivity(), PaymentActivity.class));
                break;
            case R.id.ll_find_car:
                startActivity(new Intent(getActivity(), FindCarMapActivity.class));

                break;
            case R.id.ll_i_want_park:
                startActivity(new Intent(getActivity(), ParkingActivity.class));
                break;
            case R.id.ll_i_feedback:
                // Logged-out taps start the login screen with a feature-specific request code
                // instead of the feature itself, deferring navigation to onActivityResult.
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class)
                            , FEEDBACK_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }
                break;
            case R.id.ll_rechargeable_pile:
                startActivity(new Intent(getActivity(), MapForChargingPileActivity.class));
                break;
            case R.id.managerCar://车辆管理
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class)
                            , CAR_MANAGE_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), CarManageActivity.class));
                }
                break;
            case R.id.parkRecord:
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class)
                            , PARK_RECORD_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), ParkRecordListActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 666 continues. Any other result, including the login screen being
        // backed out of, leaves the user on this page.
        if (resultCode != LOGIN_SUCCESS) {
        } else {
            // The request code set when login was started picks the screen to open. Codes not
            // listed here do nothing.
            switch (requestCode) {
                case PARK_ORDER_LOGIN:
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                    break;
                case PARK_RECORD_LOGIN:
                    startActivity(new Intent(getActivity(), ParkRecordListActivity.class));
                    break;
                case FIND_CAR_LOGIN:
                    startActivity(new Intent(getActivity(), FindCarMapActivity.class));
                    break;
                case FEEDBACK_LOGIN:
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    break;
                case CAR_MANAGE_LOGIN:
                    startActivity(new Intent(getActivity(), CarManageActivity.class));
                    break;
                case MSG_CENTER_LOGIN:
                    startActivity(new Intent(getActivity(), MsgCenterActivity.class));

                    break;
            }

        }

    }

    /**
     * 渐变效果
     *
     * @param alpha
     */
    private void setTitleBarColor(float alpha) {
        // Shown callers pass only 0 or 1. These select between the transparent and the red
        // endpoint passed to ColorUtils.getCurrentColor.
        int currentColor = ColorUtils.getCurrentColor(alpha, Color.TRANSPARENT, Color.parseColor("#ff0000"));
        mTitleBar.setBackgroundColor(currentColor);
    }

}
