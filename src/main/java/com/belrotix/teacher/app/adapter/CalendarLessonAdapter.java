/*
 * Fills the rows of a lesson list from the LessonBean items in the inherited dataList, and reuses
 * each row's ViewHolder through the view tag. A bean whose type is "excess" shows only the empty
 * layout. Any other bean shows the lesson layout with a name or phone number, a state text, a time
 * range, the teacher icon and a click handler that opens LessonActivity with the lesson id. If
 * binding throws, the error is logged and the row's texts, image and click handler are cleared.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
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

public class CalendarLessonAdapter extends ListBaseAdapter<LessonBean> {
    
    private final KJBitmap bitmapLoader = new KJBitmap();
    
    @SuppressLint({ "InflateParams", "CutPasteId" })
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
    	final ViewHolder tag;
		View view;
        // A recycled view without a tag is replaced by a freshly inflated row, whose new
        // ViewHolder is stored as its tag for later reuse.
        if (convertView == null
                || convertView.getTag() == null) {
        	view = getLayoutInflater(parent.getContext()).inflate(R.layout.calendar_list_cell_lesson_item, null);
            tag = new ViewHolder(view);
            view.setTag(tag);
        } else {
        	view = convertView;
            tag = (ViewHolder) convertView.getTag();
        }
        
        try{
        	final LessonBean bean = dataList.get(position);
        	// The start and end timestamps are parsed from getLessonName and getTeacherName. A
        	// value that is not a decimal long throws NumberFormatException here, before any
        	// visibility is set, and control goes to the catch block.
        	long startTime= Long.parseLong(bean.getLessonName());
			long endTime= Long.parseLong(bean.getTeacherName());
        	
			if(bean.getType().equals("excess")){
				tag.empty_item_layout.setVisibility(View.VISIBLE);
				tag.lesson_item_layout.setVisibility(View.GONE);
			}else{
				tag.lesson_item_layout.setVisibility(View.VISIBLE);
				tag.empty_item_layout.setVisibility(View.GONE);
				
				// Only an 11-character value that StringUtils.isPhoneNumber accepts goes through
				// formatPhoneNumber; any other value is shown unchanged.
				if(bean.getEndTime().length() == 11 && StringUtils.isPhoneNumber(bean.getEndTime())){
					tag.teacher_name_tv.setText(StringUtils.formatPhoneNumber(bean.getEndTime()));
				}else{
					tag.teacher_name_tv.setText(bean.getEndTime());
				}
				// States "0", "1" and "2" choose lesson_ing_con_text, lesson_wait_con_text and
				// lesson_complete_con_text. Any other value, for example "5", also shows
				// lesson_complete_con_text. A null state throws and ends in the catch block.
				if(bean.getState().equals("0")){
					tag.lesson_state_tv.setText(parent.getContext().getString(R.string.lesson_ing_con_text));
				}else if(bean.getState().equals("1")){
					tag.lesson_state_tv.setText(parent.getContext().getString(R.string.lesson_wait_con_text));
				}else if(bean.getState().equals("2")){
					tag.lesson_state_tv.setText(parent.getContext().getString(R.string.lesson_complete_con_text));
				}else{
					tag.lesson_state_tv.setText(parent.getContext().getString(R.string.lesson_complete_con_text));
				}
				tag.lesson_time_tv.setText(StringUtils.formatDate(startTime, "HH:mm")+"-"+StringUtils.formatDate(endTime, "HH:mm"));
				// The callback's no-argument and Exception overloads both set the
				// teacher_default_head drawable; its Bitmap overload does nothing.
				bitmapLoader.a(tag.tearcher_icon_img, bean.getTeacherIcon(), new BitmapCallBack(){
					@Override
					public void a(Bitmap bitmap) {					
					}

					@Override
					public void a() {
						tag.tearcher_icon_img
						.setImageResource(R.drawable.teacher_default_head);
					}

					@Override
					public void a(Exception e) {
						tag.tearcher_icon_img
						.setImageResource(R.drawable.teacher_default_head);
					}
				});
				
				// A new listener is set on every bind and captures this row's bean, so a recycled
				// row opens the lesson it currently shows.
				tag.lesson_item_layout.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						 Intent intent=new Intent();
				         intent.setClass(parent.getContext(), LessonActivity.class);
				         intent.putExtra("lessonId", bean.getLessonId());
				         parent.getContext().startActivity(intent);
					}
					
				});
				
			}
        }catch (Exception e){
        	// Clearing the texts, the image and the listener stops a recycled row from showing or
        	// opening the data of the lesson it was last bound to.
        	Log.w("CalendarLessonAdapter", "Cannot bind lesson at position " + position, e);
        	tag.teacher_name_tv.setText("");
        	tag.lesson_state_tv.setText("");
        	tag.lesson_time_tv.setText("");
        	tag.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
        	tag.lesson_item_layout.setOnClickListener(null);
        }
        
        return view;
    }
    
    /**
     * Holds one row's views; the constructor fills them through ButterKnife.inject from their
     * InjectView ids.
     */
    static class ViewHolder {     	
        @InjectView(R.id.empty_item_layout)
        RelativeLayout empty_item_layout; 
        @InjectView(R.id.tearcher_icon_img)
        RoundImageView tearcher_icon_img; 
        @InjectView(R.id.lesson_state_tv)
        CustomerBrandTextView lesson_state_tv;
        @InjectView(R.id.teacher_name_tv)
        CustomerBrandTextView teacher_name_tv;
        @InjectView(R.id.lesson_time_tv)
        CustomerBrandTextView lesson_time_tv; 
        @InjectView(R.id.lesson_item_layout)
        RelativeLayout lesson_item_layout;

        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
