/*
 * Full-width dialog that pages through a list of car parks in a BannerView, one
 * ParkBannerViewHolder page per park. Tapping a page opens that park's detail screen when the park
 * has a code. Each page's navigation button plans a route from the given location to that park
 * through NaviCommon. The list and the start location are passed in once and shared by the page
 * click handler, the view holder and doNavigation, which all look parks up by page position.
 */
package com.pelnetro.quanzhouparking.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.ShowParkInfoActivity;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.NaviCommon;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.utils.TextColorBuilder;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.banner.BannerPageClickListener;
import com.pelnetro.quanzhouparking.widget.banner.BannerView;
import com.pelnetro.quanzhouparking.widget.banner.holder.BannerViewHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DialogOnekeyPark extends Dialog implements View.OnClickListener {
    private BannerView mMZBanner;


    private ArrayList<ParkList> mDatas;
    private BNRoutePlanNode mLocation;
    private Activity mActivity;

    /**
     * The list is kept by reference, not copied, so page positions map straight onto it; a null
     * location only stops navigation.
     */
    public DialogOnekeyPark(Activity activity, ArrayList<ParkList> list, BNRoutePlanNode location) {
        super(activity, R.style.custom_dialog);
        this.mDatas = list;
        this.mLocation = location;
        this.mActivity = activity;
        init(activity);
        // The window is sized after init so the dialog spans the screen width and is as tall as
        // its content; the checks cover a dialog with no window or no attributes.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_onekey_park);
        mMZBanner = findViewById(R.id.banner);

        mMZBanner.setBannerPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes mDatas directly, so the banner pages must be in the same order
                // as the list passed to setPages.
                ParkList parkList = mDatas.get(position);
                // A park without a code does not open the detail screen; the tap is ignored.
                if (!StringUtils.isEmpty(parkList.getCode())) {
                    ShowParkInfoActivity.start(context, parkList.getCode());
                }
            }
        });

        //  设置数据 及 自定义ViewHolder
        mMZBanner.setPages(mDatas, new ParkBannerViewHolder());

    }


    @Override
    public void onClick(View view) {
        view.getId();


    }


    /**
     * Returns silently when either end of the route is missing, so no route is planned without a
     * known start location.
     */
    public void doNavigation(ParkList parkList) {
        if (parkList == null) {
            return;
        }
        if (mLocation == null) {
            return;
        }
        final View button = findViewById(R.id.btn_navi);
        // Distance from the start location to the park, computed by MapUtil from the two latitude
        // and longitude pairs.
        double distanceKM = MapUtil.getDistance(mLocation.getLatitude(),
                mLocation.getLongitude(),
                parkList.getLatitude(),
                parkList.getLongitude());
        // Below 100, navigation is refused with a toast and the button is re-enabled. For example,
        // a value of 60 stops here, while 250 goes on to route planning.
        if (distanceKM < 100) {
            UIUtils.showToast("距离太近无法导航");
            button.setEnabled(true);
            return;
        }
        // Longitude is passed before latitude, and the point is tagged BD09LL so the navigation
        // SDK reads it in that coordinate system.
        BNRoutePlanNode targetLocation = new BNRoutePlanNode(parkList.getLongitude(),
                parkList.getLatitude(),
                parkList.getName(),
                parkList.getAddress(),
                BNRoutePlanNode.CoordinateType.BD09LL);
        // Route planning and the handoff to navigation are left to the shared NaviCommon instance,
        // using the activity given to the constructor.
        NaviCommon naviCommon = NaviCommon.getInstance();
        naviCommon.routePlanToNavi(mActivity, mLocation, targetLocation);
    }

    /**
     * Inner, non-static class so it can reach mDatas and doNavigation of the enclosing dialog.
     */
    public class ParkBannerViewHolder implements BannerViewHolder<ParkList> {
        private ImageView mImageView;
        private TextView mTvName;
        private TextView mTvAddress;
        private TextView mTvNum;
        private TextView tvParkDistance;
        private Button mBtnNavi;

        @Override
        public View createView(Context context) {
            // Each call builds a fresh page and replaces the stored view references with that
            // page's views, which onBind then fills.
            View view = LayoutInflater.from(context).inflate(R.layout.pager_onekeypark, null);
            mImageView = (ImageView) view.findViewById(R.id.iv_park);
            mTvName = (TextView) view.findViewById(R.id.tv_park_name);
            mTvAddress = (TextView) view.findViewById(R.id.tv_park_address);
            mTvNum = (TextView) view.findViewById(R.id.tv_park_num);
            tvParkDistance = (TextView) view.findViewById(R.id.tv_park_distance);
            mBtnNavi = (Button) view.findViewById(R.id.btn_navi);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, ParkList data) {

            mTvName.setText(data.getName());
            mTvAddress.setText(data.getAddress());
            // -1 marks an unknown free-space count; the count line is hidden, although its text is
            // still set below.
            if (data.getUnuedStallNum() == -1) {
                mTvNum.setVisibility(View.GONE);
            }

            mTvNum.setText(TextColorBuilder.newBuilder()
                    .addTextPart("空车位：")
                    .addTextPart(context, R.color.mainactivity_yellow, data.getUnuedStallNum())
                    .buildSpanned());


            // A distance of exactly 0.0 hides the distance line, although its text is still set
            // below.
            if (data.getDistance() == 0.0) {
                tvParkDistance.setVisibility(View.GONE);
            }
            tvParkDistance.setText(TextColorBuilder.newBuilder()
                    .addTextPart("距离：")
                    .addTextPart(context, R.color.mainactivity_yellow, MapUtil.getConvertDistance(data.getDistance()))
                    .buildSpanned());

            //防重复点击
            RxView.clicks(mBtnNavi).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // throttleFirst lets the first click through and drops further clicks for 3
                    // seconds, so a quick double tap plans only one route; the park is looked up
                    // by the bound position.
                    doNavigation(mDatas.get(position));
                }
            });


        }
    }


}
