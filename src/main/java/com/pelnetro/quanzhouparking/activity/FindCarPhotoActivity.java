/*
 * Lets the user keep up to five parking photos as .jpg files in the GlobalConstant.PRAK_PHOTO
 * directory and page through them in a CarPhotoBanner. getList rebuilds the photo list from the
 * directory at start and after a successful camera return, while deletions remove both files and
 * list entries in place. TakePhotoActivity is launched with a date-based file name, and only a
 * PHOTO_OK result triggers a reload. The take-photo prompt, the banner with its control bar, and
 * the first toolbar menu item are toggled together to match whether any photos remain.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.BannerItem;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.DateUtil;
import com.pelnetro.quanzhouparking.widget.CarPhotoBanner;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindCarPhotoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code expected back from TakePhotoActivity; any other result, including a cancel,
     * leaves the list untouched.
     */
    private static final int PHOTO_OK = 780;
    private static final int STARTCAMERA = 900;
    private Toolbar toolbar;
    private TextView tvTakePhoto;
    /**
     * Holds the name last passed to TakePhotoActivity; it is written before each launch but not
     * read back on return.
     */
    private String fileName;
    private CarPhotoBanner bannerFindCar;
    private Button btnDelPhoto;
    private Button btnTakeMorePhoto;
    private List<BannerItem> photoList;
    private LinearLayout llControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car);
        CommonUtil.initToolBar(this, "拍照寻车", true);
        findView();
        setClickLsnr();
        initData();
    }

    private void findView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTakePhoto = (TextView) findViewById(R.id.tv_take_photo);
        llControl = (LinearLayout) findViewById(R.id.ll_control);
        bannerFindCar = (CarPhotoBanner) findViewById(R.id.banner_car_photos);
        btnDelPhoto = (Button) findViewById(R.id.btn_del_photo);
        btnTakeMorePhoto = (Button) findViewById(R.id.btn_take_more);
    }

    private void setClickLsnr() {
        tvTakePhoto.setOnClickListener(this);
        btnDelPhoto.setOnClickListener(this);
        btnTakeMorePhoto.setOnClickListener(this);
    }

    /**
     * With no photos the visibility set by the layout is kept; with photos the prompt is hidden
     * and the banner starts scrolling.
     */
    private void initData() {
        photoList = getList();
        if (photoList.size() > 0) {
            setVisibility(View.GONE, View.VISIBLE);
            bannerFindCar.setSource(photoList).startScroll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_del_photo:
                // The pager's current item indexes photoList directly, so the file removed is the
                // one on screen.
                int currentItem = bannerFindCar.getViewPager().getCurrentItem();
                File photo = new File(photoList.get(currentItem).imgUrl);
                // The file and its list entry are removed together so that a later getList reload
                // agrees with the in-memory list.
                photo.delete();
                photoList.remove(currentItem);
                // When the last photo is gone, the delete-all menu item is hidden and the prompt
                // comes back.
                if (photoList.size() == 0) {
                    toolbar.getMenu().getItem(0).setVisible(false);
                    setVisibility(View.VISIBLE, View.GONE);
                } else {
                    bannerFindCar.getViewPager().getAdapter().notifyDataSetChanged();
                    bannerFindCar.setSource(photoList).startScroll();
                    // Steps one page back only when the reduced index is still above 0; e.g.
                    // deleting index 3 of four selects index 2, while deleting index 1 leaves the
                    // pager wherever the reset banner puts it.
                    if (--currentItem > 0) {
                        bannerFindCar.getViewPager().setCurrentItem(currentItem);
                    }
                }
                break;
            case R.id.tv_take_photo:
            case R.id.btn_take_more:
                // Caps the collection at five; with five entries the toast appears and no camera
                // activity starts.
                if (photoList.size() >= 5) {
                    showToast("相片不能超过五张，请先删除相片");
                } else {
                    // Names each shot from the current date and passes it as the "fileName" extra;
                    // getList later turns file names back into dates through
                    // DateUtil.getPhotoNameDate for the banner titles.
                    fileName = DateUtil.getFormatDateForPhotoName(new Date());
                    Intent intent = new Intent(this,
                            TakePhotoActivity.class);
                    intent.putExtra("fileName", fileName);
                    startActivityForResult(intent, STARTCAMERA);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == STARTCAMERA && resultCode == PHOTO_OK) {
            setVisibility(View.GONE, View.VISIBLE);
            // Reloads from disk rather than appending, then jumps to the last index in listing
            // order; e.g. with three files the pager moves to item 2.
            photoList = getList();
            bannerFindCar.setSource(photoList).startScroll();
            bannerFindCar.getViewPager().setCurrentItem(photoList.size() - 1);
            toolbar.getMenu().getItem(0).setVisible(true);
            toolbar.getMenu().getItem(0).setTitle("删除全部");
        }
    }

    /**
     * tip sets the prompt's visibility and photo is applied to both the banner and the control
     * bar; callers pass opposite values.
     */
    private void setVisibility(int tip, int photo) {
        tvTakePhoto.setVisibility(tip);
        bannerFindCar.setVisibility(photo);
        llControl.setVisibility(photo);
    }

    /**
     * Lists the photo directory and keeps only paths ending in .jpg. Each item's imgUrl is the
     * absolute path and its title is the park date derived from the file name. A name that fails
     * to parse is still listed, with an empty title.
     */
    public ArrayList<BannerItem> getList() {
        ArrayList<BannerItem> list = new ArrayList<>();
        File file = new File(GlobalConstant.PRAK_PHOTO);
        for (File photo : file.listFiles()) {
            if (photo.getAbsolutePath().endsWith(".jpg")) {
                BannerItem item = new BannerItem();
                item.imgUrl = photo.getAbsolutePath();
                String parkDate = "";
                try {
                    parkDate = DateUtil.getParkDate(DateUtil.getPhotoNameDate(photo.getName()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                item.title = parkDate;
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Reveals and relabels menu item 0 as delete-all only when photos exist at the moment the
        // menu is created.
        if (photoList.size() > 0) {
            toolbar.getMenu().getItem(0).setVisible(true);
            toolbar.getMenu().getItem(0).setTitle("删除全部");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_item) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("确认删除全部照片吗？")
                    .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    File dir = new File(GlobalConstant.PRAK_PHOTO);
                    if (dir.length() > 0) {
                        File[] photos = dir.listFiles();
                        for (File photo : photos) {
                            photo.delete();
                        }
                    }
                    // After the files are deleted the in-memory list is cleared, so the five-photo
                    // cap and later size checks see zero.
                    photoList.clear();
                    dialog.dismiss();
                    setVisibility(View.VISIBLE, View.GONE);
                    toolbar.getMenu().getItem(0).setVisible(false);
                }
            }).show();
        }

        return super.onOptionsItemSelected(item);
    }

}
