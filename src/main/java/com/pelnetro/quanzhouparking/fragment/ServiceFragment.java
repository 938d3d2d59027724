/*
 * Shows the parking service menu and opens one activity per entry. Park info and the timer open
 * directly. Parking records, recharge, message centre and feedback first check APP.isLogin; when
 * logged out, they start the login screen for a result with a request code tied to the
 * destination. Once login returns LOGIN_SUCCESS, onActivityResult maps that code back to its
 * destination, so the user lands on the screen they tapped.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.FeedbackActivity;
import com.pelnetro.quanzhouparking.activity.MsgCenterActivity;
import com.pelnetro.quanzhouparking.activity.NewLoginActivity;
import com.pelnetro.quanzhouparking.activity.ParkInfoActivity;
import com.pelnetro.quanzhouparking.activity.ParkRecordActivity;
import com.pelnetro.quanzhouparking.activity.TimerActivity;
import com.pelnetro.quanzhouparking.activity.WalletRechargeActivity;
import com.pelnetro.quanzhouparking.widget.CommonTitleBar;
import com.pelnetro.quanzhouparking.widget.ItemService;

/**
 * @Des 停车服务
 */
public class ServiceFragment extends Fragment implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private ItemService itemParkRecord, itemRecharge, itemParkInfo, itemMsgCenter, itemTimer;
    /**
     * Result code the login screen has to return for onActivityResult to continue to the
     * destination; any other result code is ignored.
     */
    private static final int LOGIN_SUCCESS = 666;
    /**
     * One request code for each login-protected destination; the values are distinct so the switch
     * in onActivityResult can tell which screen to open after login.
     */
    private static final int RECHARGE_LOGIN = 999, PARK_RECORD_LOGIN = 989, MSG_CENTER_LOGIN = 998,
            FEEDBACK_LOGIN = 966;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        findView(view);
        setClickLsnr();
        return view;
    }

    private void findView(View view) {
        titleBar = (CommonTitleBar) view.findViewById(R.id.titleBar);
        itemParkRecord = (ItemService) view.findViewById(R.id.item_park_record);
        itemRecharge = (ItemService) view.findViewById(R.id.item_recharge);
        itemParkInfo = (ItemService) view.findViewById(R.id.item_park_info);
        itemMsgCenter = (ItemService) view.findViewById(R.id.item_msg_center);
        itemTimer = (ItemService) view.findViewById(R.id.item_timer);
        // The feedback entry has no field; its click listener is attached here rather than in
        // setClickLsnr.
        view.findViewById(R.id.item_feel_back).setOnClickListener(this);
    }

    private void setClickLsnr() {
        itemParkRecord.setOnClickListener(this);
        itemRecharge.setOnClickListener(this);
        itemParkInfo.setOnClickListener(this);
        itemMsgCenter.setOnClickListener(this);
        itemTimer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_park_record:
                // Each protected entry follows the same pattern: when logged out it goes to login
                // with its own request code, and when logged in it opens the destination directly.
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(),
                            NewLoginActivity.class), PARK_RECORD_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), ParkRecordActivity.class));
                }
                break;
            case R.id.item_recharge:
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(),
                            NewLoginActivity.class), RECHARGE_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), WalletRechargeActivity.class));
                }
                break;
            // Park info and the timer need no login and never pass through onActivityResult.
            case R.id.item_park_info:
                startActivity(new Intent(getActivity(), ParkInfoActivity.class));
                break;
            case R.id.item_msg_center:
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(),
                            NewLoginActivity.class), MSG_CENTER_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), MsgCenterActivity.class));
                }
                break;
            case R.id.item_timer:
                startActivity(new Intent(getActivity(), TimerActivity.class));
                break;
            case R.id.item_feel_back:
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(),
                            NewLoginActivity.class), FEEDBACK_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Compares against LOGIN_SUCCESS (666) rather than Activity.RESULT_OK, so the login screen
        // must set that exact code; a cancelled login leaves the user on this menu.
        if (resultCode == LOGIN_SUCCESS) {
            // A request code without a case here is ignored.
            switch (requestCode) {
                case RECHARGE_LOGIN:
                    startActivity(new Intent(getActivity(), WalletRechargeActivity.class));
                    break;
                case PARK_RECORD_LOGIN:
                    startActivity(new Intent(getActivity(), ParkRecordActivity.class));
                    break;
                case MSG_CENTER_LOGIN:
                    startActivity(new Intent(getActivity(), MsgCenterActivity.class));
                    break;
                case FEEDBACK_LOGIN:
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    break;
            }
        }
    }
}
