/*
 * Shows the user's profile header (avatar, name, daily sign-in state) and a menu of account
 * screens, and keeps the header in step with login state through broadcasts. initData first paints
 * the header from values cached in the default SharedPreferences. It then fetches fresh user info
 * through UserAPI, caches it with saveUserInfo and repaints. Menu items that need a session start
 * the login screen for a result with a request code, and onActivityResult opens the matching
 * screen once login returns LOGIN_SUCCESS. The receiver registered in onCreateView reruns initData
 * on login or profile update, and clears the session on logout or password change.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.AboutUsActivity;
import com.pelnetro.quanzhouparking.activity.AccountManagementActivity;
import com.pelnetro.quanzhouparking.activity.AccountSecurityActivity;
import com.pelnetro.quanzhouparking.activity.AroundInfoActivity;
import com.pelnetro.quanzhouparking.activity.CarManageActivity;
import com.pelnetro.quanzhouparking.activity.FeedbackActivity;
import com.pelnetro.quanzhouparking.activity.MessageCenterActivity;
import com.pelnetro.quanzhouparking.activity.MyFavorParkActivity;
import com.pelnetro.quanzhouparking.activity.MyWalletActivity;
import com.pelnetro.quanzhouparking.activity.NewLoginActivity;
import com.pelnetro.quanzhouparking.activity.ParkRecordListNewActivity;
import com.pelnetro.quanzhouparking.activity.ParkingNothingTicketActivity;
import com.pelnetro.quanzhouparking.activity.PointLevelActivity;
import com.pelnetro.quanzhouparking.activity.SettingActivity;
import com.pelnetro.quanzhouparking.entity.AppVersionInfo;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.UserInfo;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PointsAPI;
import com.pelnetro.quanzhouparking.interfaces.UserAPI;
import com.pelnetro.quanzhouparking.utils.LogUtils;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.widget.RoundImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoFragment extends Fragment implements View.OnClickListener {
    private RoundImageView imgUserInfo;
    private TextView tvUserSign;
    private TextView tvUserName;
    private SharedPreferences sp;
    private HttpSingleResult<AppVersionInfo> result;
    /**
     * Reused by showToast, so a new message replaces the one on screen instead of queueing behind
     * it.
     */
    private Toast mToast;
    private UserAPI mUserAPI;
    private PointsAPI mPointsAPI;
    /**
     * Request codes for login screens started from onClick; onActivityResult matches them to
     * decide which screen to open after login succeeds.
     */
    private static final int PARK_TICKET_LOGIN = 986;
    private static final int MYWALLET_LOGIN = 987;
    private static final int CAR_MANAGE_LOGIN = 988;
    private static final int MYFAV_LOGIN = 989;
    /**
     * Result code the login screen must return for onActivityResult to act; any other result code
     * is ignored.
     */
    private static final int LOGIN_SUCCESS = 666;
    private static final int FEEDBACK_LOGIN = 322;
    /**
     * Request code for the account management screen; onActivityResult excludes it explicitly, so
     * its result never opens anything here.
     */
    private static final int USER_ACCOUNT_MANAGEMENT=985;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The API clients and preferences are created before registerReceiver and initData because
        // initData and the receiver callbacks both use them, and findView must run before
        // initData, which writes into the header views.
        View v = inflater.inflate(R.layout.fragment_my_info, container, false);
        mUserAPI = API.getInstance().create(UserAPI.class);
        mPointsAPI = API.getInstance().create(PointsAPI.class);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        registerReceiver();
        findView(v);
        initData();
        return v;
    }

    /**
     * Subscribes to the four session actions handled in mReceiver; the matching unregisterReceiver
     * call is in onDestroy, on the same activity.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelnetro.quanzhouparking.change.password.success");
        intentFilter.addAction("com.pelnetro.quanzhouparking.exit.login");
        intentFilter.addAction("com.pelnetro.quanzhouparking.login.success");
        intentFilter.addAction("com.pelnetro.quanzhouparking.user.info.update");
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    private void findView(View v) {
        tvUserSign = (TextView) v.findViewById(R.id.tv_user_sign);
        imgUserInfo = (RoundImageView) v.findViewById(R.id.img_user_info);
        tvUserName = (TextView) v.findViewById(R.id.tv_user_name);
        // Only the avatar and sign-in label are kept as fields; the menu items are wired by id and
        // told apart by id in onClick.
        imgUserInfo.setOnClickListener(this);
        tvUserSign.setOnClickListener(this);
        v.findViewById(R.id.ci_parking_coupons).setOnClickListener(this);
        v.findViewById(R.id.ci_month_card).setOnClickListener(this);
        v.findViewById(R.id.item_account).setOnClickListener(this);
        v.findViewById(R.id.item_wallet).setOnClickListener(this);
        v.findViewById(R.id.item_my_favor).setOnClickListener(this);
        v.findViewById(R.id.item_car_manage).setOnClickListener(this);
        v.findViewById(R.id.item_alarm_setting).setOnClickListener(this);
        v.findViewById(R.id.item_offline_map).setOnClickListener(this);
        v.findViewById(R.id.item_operation_guide).setOnClickListener(this);
        v.findViewById(R.id.item_feed_back).setOnClickListener(this);
        v.findViewById(R.id.item_about_us).setOnClickListener(this);
        v.findViewById(R.id.item_setting).setOnClickListener(this);
        v.findViewById(R.id.item_my_car).setOnClickListener(this);
        v.findViewById(R.id.item_park_record).setOnClickListener(this);
        v.findViewById(R.id.item_message_center).setOnClickListener(this);
        v.findViewById(R.id.tv_user_vip).setOnClickListener(this);
    }

    private void initData() {
        // Fetches the profile asynchronously; the cached values painted below appear first, and
        // this callback overwrites them when it arrives.
        mUserAPI.getUserInfo(APP.userId).enqueue(new Callback<HttpSingleResult<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpSingleResult<UserInfo>> call, Response<HttpSingleResult<UserInfo>> response) {
                HttpSingleResult<UserInfo> body = response.body();
                // A missing body or missing data is passed to onFailure with a CommonException, so
                // both cases only end up logged.
                if (body != null) {
                    UserInfo info = body.getData();
                    if (info != null) {
                        // Caching before painting lets the next initData run show this data from
                        // preferences even if the request fails.
                        saveUserInfo(info);
                        showUserHead(info.getPhotoUrl());
                        // Falls back to the phone number when the display name is empty; the
                        // cached path below falls back to APP.user instead.
                        String name = StringUtils.isEmpty(info.getDisplayName()) ? info.getPhoneNo() : info.getDisplayName();
                        if (tvUserName != null) {
                            tvUserName.setText(name);
                        }
                    } else {
                        onFailure(call, new CommonException(40002));
                    }

                } else {
                    onFailure(call, new CommonException(40001));
                }

            }

            @Override
            public void onFailure(Call<HttpSingleResult<UserInfo>> call, Throwable t) {
                LogUtils.i(t.toString());
            }
        });
        // Defaults to 1 when nothing is cached, so only a stored 0 disables the label; a non-zero
        // value leaves the label as it was, since nothing here re-enables it.
        int canSignIn = sp.getInt("canSignin", 1);
        if (canSignIn == 0) {
            tvUserSign.setText("已签到");
            tvUserSign.setEnabled(false);
        }
        //获取本地缓存数据
        if (APP.isLogin) {
            // Runs synchronously, before the network callback can fire, so the header shows the
            // last saved profile straight away.
            showUserHead(sp.getString("photoUrl", ""));
            if(TextUtils.isEmpty(sp.getString("displayName", null))){
                tvUserName.setText(APP.user);
            }else {
                tvUserName.setText(sp.getString("displayName", null));
            }

        } else {
            // When logged out, shows the default avatar and the not-logged-in label, whatever the
            // preferences still hold.
            imgUserInfo.setImageResource(R.mipmap.defalt_people);
            tvUserName.setText("未登录");
        }


    }

    @Override
    public void onClick(View v) {
        // Items that need a session follow one pattern: when logged out, start NewLoginActivity
        // for a result with a request code so onActivityResult can open the target after login;
        // when logged in, open the target directly.
        switch (v.getId()) {
            case R.id.img_user_info:
                //登陆拦截
                if (!APP.isLogin) {
                    // Started without a result, so nothing opens automatically after this login;
                    // the login.success broadcast still refreshes the header.
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                } else {
                    Intent intent=new Intent(getActivity(), AccountManagementActivity.class);
                    // Passes the cached avatar URL, or null if none has been saved.
                    intent.putExtra("photoUrl",sp.getString("photoUrl", null));
                    startActivityForResult(intent,USER_ACCOUNT_MANAGEMENT);
                }
                break;
            case R.id.tv_user_sign:
                signIn();
                break;
            case R.id.ci_parking_coupons:
                if (!APP.isLogin) {
                    // After a login through this code, onActivityResult opens
                    // ParkingNothingTicketActivity, while a logged-in tap opens
                    // AroundInfoActivity.
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), PARK_TICKET_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), AroundInfoActivity.class));
                }
                break;
            case R.id.ci_month_card:
                break;
            case R.id.item_account:
                startActivity(new Intent(getActivity(), AccountSecurityActivity.class));
                break;
            case R.id.item_wallet:
                if (!APP.isLogin) {
                    // After a login through MYWALLET_LOGIN, onActivityResult opens
                    // MyWalletActivity, while a logged-in tap opens ParkRecordListNewActivity.
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), MYWALLET_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), ParkRecordListNewActivity.class));
                }
                break;
            case R.id.item_my_favor:
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), MYFAV_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), MyFavorParkActivity.class));
                }
                break;
            case R.id.item_car_manage:
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), CAR_MANAGE_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), CarManageActivity.class));
                }
                break;
            case R.id.item_alarm_setting:

                break;
            case R.id.item_offline_map:

                break;
            case R.id.item_operation_guide:

                break;
            case R.id.item_feed_back :
                if (!APP.isLogin) {
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), FEEDBACK_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }
                break;
            case R.id.item_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));

                break;
            case R.id.item_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.item_my_car: {
                if (!APP.isLogin) {
                    // Shares CAR_MANAGE_LOGIN with item_car_manage, so both lead to
                    // CarManageActivity after login.
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), CAR_MANAGE_LOGIN);
                } else {
                    startActivity(new Intent(getActivity(), CarManageActivity.class));
                }
            }
            break;
            case R.id.item_park_record: {
                if (!APP.isLogin) {
                    // Request code 0 matches no case in onActivityResult, so the user stays on
                    // this screen after login.
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), 0);
                } else {
                    startActivity(new Intent(getActivity(), ParkRecordListNewActivity.class));
                }

            }
            break;
            case R.id.tv_user_vip:
                startActivity(new Intent(getActivity(), PointLevelActivity.class));
                break;

            case R.id.item_message_center: {
                if (!APP.isLogin) {
                    // Also uses request code 0, so nothing opens automatically after login.
                    startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), 0);
                } else {
                    startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                }
            }
            break;
        }
    }

    private void signIn() {
        // Posts the sign-in for APP.userId; the server's status message is shown as a toast
        // whether the sign-in succeeds or not.
        mPointsAPI.signIn(APP.userId).enqueue(new Callback<HttpSingleResult>() {
            @Override
            public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                result = response.body();
                // On status 200 the label is locked at once, and initData reloads the profile,
                // which recaches canSignin so the locked state also holds on later initData runs.
                if (result.getStatusCode() == 200) {
                    showToast(response.body().getStatusMsg());
                    tvUserSign.setText("已签到");
                    tvUserSign.setEnabled(false);
                    initData();
                } else {
                    showToast(response.body().getStatusMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                // Only transport failures reach here; a non-200 status is handled in onResponse.
                showToast("网络异常,请检查您的手机是否联网后重试");
                LogUtils.i(t.toString());
            }
        });
    }

    //登陆成功更改登陆状态
    private void hasLogin() {
        // Repaints the header from the server and from preferences; the cached branch depends on
        // APP.isLogin already being true when the broadcast arrives.
        initData();
    }

    /*退出登录*/
    private void notLogin() {
        // Clears only the global session fields; the profile cached in preferences stays in place
        // and is read again after the next login.
        APP.user = null;
        APP.token = null;
        APP.userId = null;
        APP.isLogin = false;
        imgUserInfo.setImageResource(R.mipmap.defalt_people);
        tvUserName.setText("未登录");
    }

    /**
     * Dispatches the four actions registered in registerReceiver; a password change is handled the
     * same way as a logout.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.pelnetro.quanzhouparking.login.success".equals(action)) {
                hasLogin();
            } else if ("com.pelnetro.quanzhouparking.exit.login".equals(action)) {
                notLogin();
            } else if ("com.pelnetro.quanzhouparking.change.password.success".equals(action)) {
                notLogin();
            }else if ("com.pelnetro.quanzhouparking.user.info.update".equals(action)){
                initData();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreateView; it uses getActivity(), so the fragment must
        // still be attached at this point.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a LOGIN_SUCCESS result and never for the account management request;
        // request code 0 and unknown codes fall through the switch. Example: tapping favorites
        // while logged out sends 989, login returns 666, and MyFavorParkActivity opens.
        if (resultCode == LOGIN_SUCCESS&&requestCode!=USER_ACCOUNT_MANAGEMENT) {
            switch (requestCode) {
                case MYFAV_LOGIN:
                    startActivity(new Intent(getActivity(), MyFavorParkActivity.class));
                    break;
                case CAR_MANAGE_LOGIN:
                    startActivity(new Intent(getActivity(), CarManageActivity.class));
                    break;
                case MYWALLET_LOGIN:
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                    break;
                case PARK_TICKET_LOGIN:
                    startActivity(new Intent(getActivity(), ParkingNothingTicketActivity.class));
                    break;
                case FEEDBACK_LOGIN:
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    break;
            }
        }
    }

    public void showUserHead(String headurl) {
        // Glide loads the URL asynchronously into the avatar as a bitmap and shows the default
        // avatar while it loads; DiskCacheStrategy.ALL keeps both the source and the resized image
        // on disk.
        Glide.with(getActivity()).load(headurl).
                asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.defalt_people).into(imgUserInfo);

    }


    private void saveUserInfo(UserInfo userInfo) {
        // initData reads photoUrl, displayName and canSignin back from these keys, while sex,
        // membership and walletMoney are only stored here.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("photoUrl", userInfo.getPhotoUrl());
        edit.putString("displayName", userInfo.getDisplayName());
        edit.putInt("sex", userInfo.getSex());
        edit.putInt("canSignin", userInfo.getCanSignin());
        edit.putInt("membership", userInfo.getMembership());
        edit.putFloat("walletMoney", userInfo.getWalletMoney());
        // commit writes synchronously, so the values can be read as soon as this returns.
        edit.commit();
    }
    public void showToast(String info) {
        // Created once with empty text and then only given new text, so rapid messages replace
        // each other.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        mToast.setText(info);
        mToast.show();
    }
}
