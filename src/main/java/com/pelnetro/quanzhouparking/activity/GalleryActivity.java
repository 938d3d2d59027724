/*
 * Shows a swipeable set of zoomable images whose URLs arrive as one comma-separated "imgUrl"
 * intent extra, with a current/total page counter. The inner adapter inflates one item view per
 * page and loads its image with Glide, while onPageSelected keeps the counter in step with the
 * pager.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.ZoomImageView;

public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private String[] imgUrls;
	private ViewPager viewPager;
	private TextView pageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		CommonUtil.initToolBar(this,getString(R.string.app_name),true);
		// Each comma-separated entry becomes one page; e.g. "a.jpg,b.jpg" gives two pages and the
		// counter starts at "1/2".
		imgUrls = getIntent().getStringExtra("imgUrl").split(",");
		pageText = (TextView) findViewById(R.id.page_text);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		pageText.setText("1" + "/" + imgUrls.length);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Pager positions are zero-based, so position 0 shows "1/n".
		pageText.setText(position + 1 + "/" + imgUrls.length);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String imgUrl = imgUrls[position];
			// Inflated without a parent and then added to the container by hand; destroyItem
			// removes the same view, and isViewFromObject compares by identity because the view
			// itself is the page key.
			View view = LayoutInflater.from(GalleryActivity.this).inflate(R.layout.item_zoom_image, null);
			ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.iv_pic);
			Glide.with(GalleryActivity.this).load(imgUrl).asBitmap().into(zoomImageView);
			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return imgUrls.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
