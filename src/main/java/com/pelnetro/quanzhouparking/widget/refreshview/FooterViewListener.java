/*
 * Callbacks that switch a footer between loading-more, no-more and error states.
 */
package com.pelnetro.quanzhouparking.widget.refreshview;

/**
 * 底部布局切换接口
 */

public interface FooterViewListener  {

    void onLoadingMore();

    void onNoMore();

    void onError();

}
