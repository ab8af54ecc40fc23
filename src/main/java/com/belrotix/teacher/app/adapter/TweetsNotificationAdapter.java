/*
 * Feeds UserIsHasNewBean items from the inherited data list into list rows. Each row shows the
 * item's score text, then either its discussion text or, when that is empty, an image view handed
 * the item's leave value. getItemView reuses a row view that carries a ViewHolder tag, or else
 * inflates a new row and tags it with a holder whose constructor binds the views through
 * ButterKnife.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.UserIsHasNewBean;
import com.belrotix.teacher.app.ui.TweetsNotificationActivity;
import com.belrotix.teacher.app.util.StringUtils;

import java.util.ArrayList;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * @Description: 发表说说反馈界面适配器
 */
public class TweetsNotificationAdapter extends ListBaseAdapter<UserIsHasNewBean> {

	private TweetsNotificationActivity activity;
	private ArrayList<UserIsHasNewBean> beanList;
	KJBitmap bitmapLoader = null;

	@SuppressLint({"InflateParams","CutPasteId"})
	public TweetsNotificationAdapter(Activity activity,
			ArrayList<UserIsHasNewBean> beanList) {
		// The cast throws ClassCastException unless the activity passed in is a
		// TweetsNotificationActivity.
		this.activity = (TweetsNotificationActivity) activity;
		this.beanList = beanList;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled view without a tag has no holder, so it is replaced by a fresh inflation, the
		// same as a null one.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.tweets_notifition_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		try {
			UserIsHasNewBean item = this.data.get(position);
			vh.notifition_tv.setText(item.getNewScore());
			final String photo = item.getNewLeave();
			// An empty discussion picks image mode: the text view is hidden and the image view
			// shown, and the other way round otherwise. Both visibilities are set every time
			// because a recycled row may still be in the other mode.
			if(StringUtils.isEmpty(item.getNewDiscussion())){
				vh.tweets_noti_tv.setVisibility(View.GONE);
				vh.tweets_noti_imv.setVisibility(View.VISIBLE);
				bitmapLoader = new KJBitmap();
				bitmapLoader.a(vh.tweets_noti_imv, photo, new BitmapCallBack() {
					@Override
					public void a(Bitmap bitmap) {
					}

					@Override
					public void a(Exception e) {
					}

					@Override
					public void a() {
					}
				});
			}else{
				vh.tweets_noti_tv.setVisibility(View.VISIBLE);
				vh.tweets_noti_imv.setVisibility(View.GONE);
				vh.tweets_noti_tv.setText(item.getNewDiscussion());
			}
		}catch(Exception e){
			// Any failure, such as a position outside data, is only printed, and the row is
			// returned as far as it was filled.
			e.printStackTrace();
		}

		return convertView;
	}

	static class ViewHolder {
		/**发表说说的图片*/
		@InjectView(R.id.tweets_noti_imv)
		ImageView tweets_noti_imv;
		/**发表说说内容*/
		@InjectView(R.id.tweets_noti_tv)
		TextView tweets_noti_tv;
		/**老师新发表说说反馈消息*/
		@InjectView(R.id.notifition_tv)
		TextView notifition_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
