/*
 * Binds lesson beans to list rows that may also carry a day header. For each position, bindView
 * first rescans the earlier rows to learn whether the today and tomorrow headers are still
 * unclaimed. It then uses the bean's price value ("today", "tomorrow" or "excess") to decide
 * whether this row shows a header and, for "excess", a no-lessons placeholder in place of the
 * lesson body. The rest of the row comes from the bean: a name or a masked phone number, a state
 * text from lessonType, an HH:mm range, an avatar, and a click that opens LessonActivity. Any
 * failure blanks the row's texts and removes its click.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.LessonBean;
import com.belrotix.teacher.app.ui.LessonActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.RoundImageView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 课程列表adapter
 * 
 */
public class LessonAdapter extends ListBaseAdapter<LessonBean> {

	// 今日课程标题是否尚未显示
	private boolean todayPending = true;
	// 明日课程标题是否尚未显示
	private boolean tomorrowPending = true;
	
	/**
	 * One image loader is shared across all rows.
	 */
	private final KJBitmap bitmapLoader = new KJBitmap();

	@SuppressLint({ "InflateParams", "CutPasteId" }) 
	@Override
	protected View bindView(final int i, View view, final ViewGroup viewGroup) {

		final ViewHolder tag;
		// A view is reused only when it already carries a ViewHolder tag.
		if (view == null || view.getTag() == null) {
			view = getLayoutInflater(viewGroup.getContext()).inflate(
					R.layout.list_cell_lesson_item, null);
			tag = new ViewHolder(view);
			view.setTag(tag);
		} else {
			tag = (ViewHolder) view.getTag();
		}
		try {
			// Both header flags are derived from the rows before this position, so the headers
			// go to the first matching rows of the list whatever the bind order.
			todayPending = true;
			tomorrowPending = true;
			// Trace for prices today, today, tomorrow. Row 0 scans nothing and takes the today
			// header. Row 1 sees today at j=0, clears todayPending and shows no header. Row 2 also
			// clears todayPending, and with tomorrowPending still true it takes the tomorrow
			// header.
			for (int j = 0; j < i; j++) {
				String price = dataList.get(j).getPrice().trim();
				// An "excess" row clears whichever flag is still set, checking today before
				// tomorrow, which matches the branch order below.
				if (todayPending && (price.equals("today") || price.equals("excess"))) {
					todayPending = false;
				} else if (tomorrowPending
						&& (price.equals("tomorrow") || price.equals("excess"))) {
					tomorrowPending = false;
				}
			}

			final LessonBean bean = dataList.get(i);

			// Resets the row to the plain-lesson state first, because a recycled row may still
			// show a header or placeholder from another position.
			tag.lesson_date_layout.setVisibility(View.GONE);
			tag.no_today_lesson_layout.setVisibility(View.GONE);
			tag.no_tomorrow_lesson_layout.setVisibility(View.GONE);
			tag.lesson_item_layout.setVisibility(View.VISIBLE);

			if (todayPending
					&& (bean.getPrice().trim().equals("today") || bean
							.getPrice().trim().equals("excess"))) {
				todayPending = false;
				tag.lesson_date_layout.setVisibility(View.VISIBLE);
				tag.lesson_today.setText(viewGroup.getContext().getString(
						R.string.today_lesson_text));
				// An "excess" row under the today header shows the no-today placeholder and hides
				// the lesson body.
				if (bean.getPrice().trim().equals("excess")) {
					tag.no_today_lesson_layout.setVisibility(View.VISIBLE);
					tag.no_tomorrow_lesson_layout.setVisibility(View.GONE);
					tag.lesson_item_layout.setVisibility(View.GONE);
				}
			} else if (tomorrowPending
					&& (bean.getPrice().trim().equals("tomorrow") || bean
							.getPrice().trim().equals("excess"))) {
				tomorrowPending = false;
				tag.lesson_date_layout.setVisibility(View.VISIBLE);
				tag.lesson_today.setText(viewGroup.getContext().getString(
						R.string.tomorrow_lesson_text));
				// An "excess" row under the tomorrow header shows the no-tomorrow placeholder
				// instead of a lesson.
				if (bean.getPrice().trim().equals("excess")) {
					tag.no_today_lesson_layout.setVisibility(View.GONE);
					tag.no_tomorrow_lesson_layout.setVisibility(View.VISIBLE);
					tag.lesson_item_layout.setVisibility(View.GONE);
				}
			}

			// An 11-character value that StringUtils.isPhoneNumber accepts is masked before
			// display; any other value is shown unchanged.
			if (bean.getEndTime().length() == 11
					&& StringUtils.isPhoneNumber(bean.getEndTime())) {
				tag.teacher_name_tv.setText(StringUtils.maskPhoneNumber(bean.getEndTime()));
			} else {
				tag.teacher_name_tv.setText(bean.getEndTime());
			}
			
			// Types "0", "1" and "2" select lesson_ing_con_text, lesson_wait_con_text and
			// lesson_complete_con_text in that order; any other value also gets
			// lesson_complete_con_text.
			if (bean.getLessonType().equals("0")) {
				tag.lesson_state_tv.setText(viewGroup.getContext().getString(
						R.string.lesson_ing_con_text));
			} else if (bean.getLessonType().equals("1")) {
				tag.lesson_state_tv.setText(viewGroup.getContext().getString(
						R.string.lesson_wait_con_text));
			} else if (bean.getLessonType().equals("2")) {
				tag.lesson_state_tv.setText(viewGroup.getContext().getString(
						R.string.lesson_complete_con_text));
			} else {
				tag.lesson_state_tv
						.setText(viewGroup.getContext().getString(
								R.string.lesson_complete_con_text));
			}

			// Both values are parsed as longs and shown as an "HH:mm-HH:mm" range. A
			// non-numeric value throws here.
			final long startTime = Long.parseLong(bean.getLessonName());
			final long endTime = Long.parseLong(bean.getTeacherName());

			tag.lesson_time_tv.setText(String.valueOf(StringUtils.formatTime(
					startTime, "HH:mm"))
					+ "-"
					+ StringUtils.formatTime(endTime, "HH:mm"));
			
			// getStartTime is passed as the avatar image address.
			bitmapLoader.display(tag.tearcher_icon_img, bean.getStartTime(), new BitmapCallBack() {
				
				@Override
				public void a() {
					tag.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
				}
				
				@Override
				public void onSuccess(Bitmap bitmap) {
					
				}
				
				@Override
				public void onFailure(Exception e) {
					tag.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
				}
			});
			
			// The listener is replaced on every bind so that it captures this position's bean, and
			// the "lessonId" extra carries getRemark.
			tag.lesson_item_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(viewGroup.getContext(), LessonActivity.class);
					intent.putExtra("lessonId", bean.getRemark());
					viewGroup.getContext().startActivity(intent);
				}
			});

		} catch (Exception e) {
			// A null field, an unparseable time or a bad position ends up here. The row keeps
			// whatever header visibility was already set, but its texts are cleared, it shows the
			// default avatar, and its click is removed.
			tag.teacher_name_tv.setText("");
			tag.lesson_state_tv.setText("");
			tag.lesson_time_tv.setText("");
			tag.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
			tag.lesson_item_layout.setOnClickListener(null);
		}
		return view;
	}

	static class ViewHolder {

		@InjectView(R.id.lesson_today)
		CustomerBrandTextView lesson_today;
		@InjectView(R.id.lesson_state_tv)
		CustomerBrandTextView lesson_state_tv;
		@InjectView(R.id.tearcher_icon_img)
		RoundImageView tearcher_icon_img;
		@InjectView(R.id.no_tomorrow_lesson_layout)
		RelativeLayout no_tomorrow_lesson_layout;
		@InjectView(R.id.lesson_date_layout)
		RelativeLayout lesson_date_layout;
		@InjectView(R.id.teacher_name_tv)
		CustomerBrandTextView teacher_name_tv;
		@InjectView(R.id.no_today_lesson_layout)
		RelativeLayout no_today_lesson_layout;
		@InjectView(R.id.lesson_item_layout)
		RelativeLayout lesson_item_layout;
		@InjectView(R.id.lesson_time_tv)
		CustomerBrandTextView lesson_time_tv;

		/**
		 * ButterKnife.inject fills all nine annotated fields from the inflated row.
		 */
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
