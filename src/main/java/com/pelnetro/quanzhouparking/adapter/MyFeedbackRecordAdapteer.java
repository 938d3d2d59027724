/*
 * Binds feedback records to list rows: each row shows time, flow status, content, a head image,
 * and an attachment button when the record has an attachment url. getView recycles rows through a
 * ViewHolder stored as the view's tag. Each row's OnClick listener is stored as a second tag,
 * keyed by the button's id, so a recycled row reuses its listener and only swaps the url. Tapping
 * the button starts GalleryActivity with that url under the extra "imgUrl".
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.GalleryActivity;
import com.pelnetro.quanzhouparking.entity.FeedbackRecord;

import java.util.List;

public class MyFeedbackRecordAdapteer extends BaseAdapter implements View.OnClickListener{
	private List<FeedbackRecord> fbRecordList;
	/**
	 * Holds the record of the row getView is currently binding; it is overwritten on every call.
	 */
	private FeedbackRecord mFeedbackRecord;
	/**
	 * Default preferences, read for the creator's head image under "photoUrl".
	 */
	private SharedPreferences sp;
	private Context context;
	class ViewHolder{
		private TextView tvCreateTime,tvStatus,content;
		private Button btnOpenFile;
		private ImageView ivUserHead;
	}

	public MyFeedbackRecordAdapteer(Context context, List<FeedbackRecord> fbRecordList) {
		super();
		this.context = context;
		this.fbRecordList = fbRecordList;
		sp= PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public int getCount() {
		return fbRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return fbRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder vh = null;
		OnClick onClick;
		mFeedbackRecord = fbRecordList.get(position);
		String headerImg;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_feedback_record, parent, false);
			vh.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_feedback_date);
			vh.tvStatus = (TextView)convertView.findViewById(R.id.tv_flow_status);
			vh.content = (TextView)convertView.findViewById(R.id.tv_work_content);
			vh.ivUserHead = (ImageView)convertView.findViewById(R.id.img_work_head);
			vh.btnOpenFile = (Button)convertView.findViewById(R.id.btn_open_file);
			// One listener per inflated row, created only here and reused for as long as the view
			// lives.
			vh.btnOpenFile.setOnClickListener(onClick = new OnClick());
			convertView.setTag(vh);
			// Keyed tag, using the button's resource id as key, so the same listener can be
			// fetched back when this view is recycled.
			convertView.setTag(vh.btnOpenFile.getId(), onClick);
		} else {
			vh = (ViewHolder) convertView.getTag();
			// Reads the listener stored at inflation; the key must match the one used in setTag
			// above.
			onClick = (OnClick) convertView.getTag(vh.btnOpenFile.getId());
		}
		vh.tvCreateTime.setText(mFeedbackRecord.getTranTime());
		vh.tvStatus.setText(mFeedbackRecord.getFlowName());
		vh.content.setText(mFeedbackRecord.getContent());
		String attUrl = mFeedbackRecord.getFeedbackAttachUrl();
		// A null or empty url hides the button, so the listener's old url cannot be reached from a
		// hidden row.
		if(!TextUtils.isEmpty(attUrl)){
			vh.btnOpenFile.setVisibility(View.VISIBLE);
			//点击监听附件
			onClick.setPosition(attUrl, position);
		}else{
			vh.btnOpenFile.setVisibility(View.GONE);
		}
		// "1" marks rows written by the creator: these load the stored photo as a bitmap through
		// Glide, and all other rows show the bundled default image.
		if(mFeedbackRecord.getIfCreator().equals("1"))
			{
				headerImg = sp.getString("photoUrl", null);
				Glide.with(context).load(headerImg).asBitmap().into(vh.ivUserHead);
			}else{
				vh.ivUserHead.setImageResource(R.mipmap.defalt_people);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		
	}
	class OnClick implements android.view.View.OnClickListener{
		String imgUrl;
		
		/**
		 * Only the url is kept; the position argument is not stored.
		 */
		public void setPosition(String imgUrl,int position) {
			this.imgUrl = imgUrl;
		}

		@Override
		public void onClick(View v) {
			// Started from the adapter's context with the url set by the last bind of this row.
			Intent intent = new Intent(context, GalleryActivity.class);
			intent.putExtra("imgUrl", imgUrl);
			context.startActivity(intent);
		}
		
	}

}
