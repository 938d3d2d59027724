package com.pelnetro.quanzhouparking.widget.banner;

import android.view.View;

/**
 * Banner页面点击监听
 */
public interface BannerPageClickListener {
    /**
     * @param position 在setPages传入的列表中的位置
     */
    void onPageClick(View view, int position);
}
