/*
 * Contract for one banner page: createView returns a View, and onBind then fills that same View
 * with one item of type T.
 */
package com.pelnetro.quanzhouparking.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Banner页面的创建与数据绑定，每一页依次调用createView和onBind
 */
public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
