/*
 * Hosts one of several fragments in the R.id.id_content container, switched by the bottom radio
 * group. Each fragment is created and added on its first selection, then only hidden or shown in
 * later transactions, so it keeps its state while hidden. The middle tab picks between a
 * photo-taking fragment and a photo-viewing fragment depending on whether SPUtils.getFindCarPic
 * returns null, and those two can also be swapped through onChange. Every switch first hides all
 * existing fragments via hideFragment, then adds or shows one and commits a single transaction.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.fragment.FindCarFragment1;
import com.pelnetro.quanzhouparking.fragment.FindCarFragment3;
import com.pelnetro.quanzhouparking.fragment.FindCarFragmentPhoto;
import com.pelnetro.quanzhouparking.fragment.FindCarFragmentShowPhoto;
import com.pelnetro.quanzhouparking.func.OnChangePicFragmentListener;
import com.pelnetro.quanzhouparking.utils.SPUtils;

public class FindCarMapActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnChangePicFragmentListener {

    /**
     * Each fragment field stays null until its fragment is first needed; null means it was never
     * added, which both setSelect and hideFragment rely on.
     */
    private Fragment mFragment1;
    private FindCarFragmentPhoto mFragment2;
    private Fragment mFragment3;
    /**
     * Shares the middle slot with mFragment2; since everything is hidden before one is shown, at
     * most one of them is visible at a time.
     */
    private FindCarFragmentShowPhoto mShowPhotoFragment;//照片浏览fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_map);
        initView();
        // Opens on the middle tab directly, without going through onCheckedChanged; the radio
        // group's checked button is not changed here.
        setSelect(1);
    }

    private void initView() {
        RadioGroup mTabs = (RadioGroup) findViewById(R.id.rg_bottom);
        mTabs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the three radio ids to setSelect indexes 0, 1 and 2; any other id leaves the
        // current fragment on screen.
        switch (checkedId) {
            case R.id.rbBottom1:
                setSelect(0);
                break;
            case R.id.rbBottom2:
                setSelect(1);
                break;
            case R.id.rbBottom3:
                setSelect(2);
                break;
            default:
                break;
        }
    }


    /**
     * Builds one transaction that hides every existing fragment, then adds or shows the fragment
     * for index i and commits. An index outside 0 to 2 commits with everything hidden.
     */
    private void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (mFragment1 == null) {
                    mFragment1 = new FindCarFragment1();
                    transaction.add(R.id.id_content, mFragment1);
                } else {
                    transaction.show(mFragment1);
                }
                break;
            case 1:
                // The stored find-car picture decides the middle tab: null shows the photo-taking
                // fragment, non-null shows the viewer. For example, once a picture is stored,
                // coming back to this tab shows mShowPhotoFragment even if mFragment2 was the one
                // shown last.
                if (SPUtils.getFindCarPic(this) == null) {
                    if (mFragment2 == null) {
                        mFragment2 = new FindCarFragmentPhoto();
                        // Registers this activity as the fragment's OnChangePicFragmentListener so
                        // it can request a swap through onChange.
                        mFragment2.setListener(this);
                        transaction.add(R.id.id_content, mFragment2);
                    } else {
                        transaction.show(mFragment2);
                    }
                } else {
                    if (mShowPhotoFragment == null) {
                        mShowPhotoFragment = new FindCarFragmentShowPhoto();
                        mShowPhotoFragment.setListener(this);
                        transaction.add(R.id.id_content, mShowPhotoFragment);
                    } else {
                        // The viewer is reused rather than recreated, so it is asked to refresh
                        // before being shown again.
                        mShowPhotoFragment.notifyDataSetChange();
                        transaction.show(mShowPhotoFragment);
                    }

                }
                break;
            case 2:
                if (mFragment3 == null) {
                    mFragment3 = new FindCarFragment3();
                    transaction.add(R.id.id_content, mFragment3);
                } else {
                    transaction.show(mFragment3);
                }
                break;
            default:
                break;
        }

        transaction.commit();
    }


    /**
     * Fields that are still null are skipped because those fragments were never added to the
     * manager.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mFragment1 != null) {
            transaction.hide(mFragment1);
        }
        if (mFragment2 != null) {
            transaction.hide(mFragment2);
        }
        if (mFragment3 != null) {
            transaction.hide(mFragment3);
        }
        if (mShowPhotoFragment != null) {
            transaction.hide(mShowPhotoFragment);
        }
    }

    @Override
    public void onChange(boolean isShow) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        if (isShow) {
            if (mShowPhotoFragment == null) {
                mShowPhotoFragment = new FindCarFragmentShowPhoto();
                mShowPhotoFragment.setListener(this);
                transaction.add(R.id.id_content, mShowPhotoFragment);
            } else {
                mShowPhotoFragment.notifyDataSetChange();
                transaction.show(mShowPhotoFragment);
            }

        } else {
            if (mFragment2 == null) {
                mFragment2 = new FindCarFragmentPhoto();
                mFragment2.setListener(this);
                transaction.add(R.id.id_content, mFragment2);
            } else {
                transaction.show(mFragment2);
            }
        }
        transaction.commit();
    }

}
