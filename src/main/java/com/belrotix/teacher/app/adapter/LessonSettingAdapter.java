/*
 * Binds each LessonSettingBean to a recycled list row showing either a one-to-one lesson with
 * three per-hour prices or a class lesson with size, address, total price and planned time. A
 * publish tap repaints the row and changes the bean at once, then sends the change through
 * YHXApi.updownCourse; the shared updateHandler reads the pending bean, holder and state from
 * adapter fields and, on failure or refusal, restores the bean and calls notifyDataSetChanged. A
 * time edit goes through CustomTimeSelectDialog and YHXApi.updateEstimatedTime, changing the bean
 * and label only after the server accepts. Both flows use one lazily created WaitDialog held by
 * the adapter.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.LessonSettingBean;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.ui.dialog.CustomTimeSelectDialog;
import com.belrotix.teacher.app.ui.dialog.CustomTimeSelectDialog.OnBirthListener;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class LessonSettingAdapter extends ListBaseAdapter<LessonSettingBean> implements DialogControl{

    /**
     * Context for the wait dialog, the string lookup in showWaitDialog(int) and the time picker.
     */
    private Activity activity;
    /**
     * Reuses the ViewHolder stored in the row's tag, or inflates list_lesson_set_item and injects
     * a new holder when there is no row or no tag. Every call rebinds all shown fields and
     * re-attaches the listeners, because a recycled row still holds the previous item's values and
     * closures.
     */
    @Override
    @SuppressLint({"InflateParams", "CutPasteId"})
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
    	final ViewHolder holder;
        if(convertView == null || convertView.getTag() == null)
        {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_lesson_set_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The two check-mark drawables are shared by all rows and loaded once; both branches
            // check for null, so they load on whichever path runs first.
            if(selectIcon == null || unselectIcon == null){
            	selectIcon = parent.getResources().getDrawable(R.drawable.type_select_icon);
            	unselectIcon = parent.getResources().getDrawable(R.drawable.type_unselect_icon);
            }
        } else{
            holder = (ViewHolder)convertView.getTag();
            if(selectIcon == null || unselectIcon == null){
            	selectIcon = parent.getResources().getDrawable(R.drawable.type_select_icon);
            	unselectIcon = parent.getResources().getDrawable(R.drawable.type_unselect_icon);
            }
        }
        try {
        	// An out-of-range position, or a null type or publish state, throws here or below and
        	// lands in the catch at the end.
        	final LessonSettingBean bean = dataList.get(position);
            String type = bean.getLessonType();
            // Only "1" (one-to-one) and "2" (class) are bound. Any other value leaves the row's
            // block visibility as its last binding set it.
            if(type.equals("1")) {//单个课程
            	holder.layout.setVisibility(View.VISIBLE);
            	holder.eva_layout.setVisibility(View.GONE);
            	holder.lesson_type_tv.setText("一对一");
                holder.onebyone_layout.setVisibility(View.VISIBLE);

                //上门费用
                if(StringUtils.isEmpty(bean.getTeacherDoorPrice()) || bean.getTeacherDoorPrice().equals("none")){
                	// An empty price or the literal "none" marks this mode as not offered, and the
                	// same rule holds for the two prices below. A price of "80" shows as ¥80/课时.
                	holder.teacher_door_tv.setVisibility(View.VISIBLE);
                	holder.teacher_door_tv.setText("老师上门"+" "+"暂不支持");
                }else{
                	holder.teacher_door_tv.setVisibility(View.VISIBLE);
                	holder.teacher_door_tv.setText("老师上门"+" "+"¥"+bean.getTeacherDoorPrice()+"/课时");
                }
                //教学中心
                if(StringUtils.isEmpty(bean.getTeachCenterPrice()) || bean.getTeachCenterPrice().equals("none")){
                	holder.teacher_center_tv.setVisibility(View.VISIBLE);
                	holder.teacher_center_tv.setText("教学中心"+" "+"暂不支持");
                }else{
                	holder.teacher_center_tv.setVisibility(View.VISIBLE);
                	holder.teacher_center_tv.setText("教学中心"+" "+"¥"+bean.getTeachCenterPrice()+"/课时");
                }

                //学生上门
                if(StringUtils.isEmpty(bean.getStudentDoorPrice()) || bean.getStudentDoorPrice().equals("none")){
                	holder.student_door_tv.setVisibility(View.VISIBLE);
                	holder.student_door_tv.setText("学生上门"+" "+"暂不支持");
                }else{
                	holder.student_door_tv.setVisibility(View.VISIBLE);
                	holder.student_door_tv.setText("学生上门"+" "+"¥"+bean.getStudentDoorPrice()+"/课时");
                }

                holder.lesson_name_tv.setText(bean.getLessonName());
                //课程发布状态
                if(bean.getPublishState().equals("0")){//下架
                	// State "0" highlights the off label and "1" the on label. Any other value
                	// leaves whatever icons and colours the recycled row last had.
                	holder.publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
                	holder.publish_on_tv.setTextColor(Color.parseColor("#939393"));
                	holder.publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
                	holder.publish_off_tv.setTextColor(Color.parseColor("#303030"));
                }else if(bean.getPublishState().equals("1")){//上架
                	holder.publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
                	holder.publish_on_tv.setTextColor(Color.parseColor("#303030"));
                	holder.publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
                	holder.publish_off_tv.setTextColor(Color.parseColor("#939393"));
                }
                // A tap acts only when it changes the state. It switches the icons and the bean
                // before the server answers; updatePublishState then sends the request, and
                // updateHandler reverts the change if the request fails.
                holder.publish_on_tv.setOnClickListener(new OnClickListener() {
                	@Override
					public void onClick(View v) {
                		if(bean.getPublishState().equals("0")){
                			holder.publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
                        	holder.publish_on_tv.setTextColor(Color.parseColor("#303030"));
                        	holder.publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
                        	holder.publish_off_tv.setTextColor(Color.parseColor("#939393"));
                        	bean.setPublishState("1");
                        	updatePublishState(bean.getLessonId(), "1", bean, holder);
                		}
					}
				});
                // Mirror of the on tap: it acts only from state "1" and requests "0".
                holder.publish_off_tv.setOnClickListener(new OnClickListener() {
                	@Override
					public void onClick(View v) {
                		if(bean.getPublishState().equals("1")){
                			holder.publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
                        	holder.publish_on_tv.setTextColor(Color.parseColor("#939393"));
                        	holder.publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
                        	holder.publish_off_tv.setTextColor(Color.parseColor("#303030"));
                        	bean.setPublishState("0");
                        	updatePublishState(bean.getLessonId(), "0", bean, holder);
                		}
					}
				});
            }
            else if(type.equals("2")){//小班课程
            	// Class rows hide the one-to-one block and show the class block in its place.
            	holder.layout.setVisibility(View.GONE);
            	holder.eva_layout.setVisibility(View.VISIBLE);
            	holder.class_lesson_type_tv.setText("班课");
            	holder.class_lesson_name_tv.setText(bean.getLessonName());
            	holder.class_lesson_person_limit_tv.setText("预计课节数:"+bean.getLessonCount());
            	holder.lesson_address_tv.setText("上课地址:"+bean.getAddress());
            	// The comparison is between strings, so "5" and "5" show "5人", while "3" and "8"
            	// show "3~8人".
            	if(bean.getMinPeople().equals(bean.getMaxPeople())){
	            	holder.people_number_tv.setText("预计人数:"+bean.getMinPeople()+"人");
            	}else{
            		holder.people_number_tv.setText("预计人数:"+bean.getMinPeople()+"~"+bean.getMaxPeople()+"人");
            	}
            	//计算总价
            	int everylessonnumber = 0;
            	if(!StringUtils.isEmpty(bean.getLessonCount()) && StringUtils.isNumber(bean.getLessonCount())){
            		// A count that is empty or fails StringUtils.isNumber stays 0, which makes the
            		// total 0.00 whatever the price.
            		everylessonnumber = Integer.parseInt(bean.getLessonCount());
            	}
            	double lessonprice = 0.00;
            	// An empty or non-numeric price leaves 0.00.
            	if(!StringUtils.isEmpty(bean.getPrice())){
            		try {
            			lessonprice = Double.parseDouble(bean.getPrice());
            		} catch (NumberFormatException e) {
            			lessonprice = 0.00;
            		}
            	}
            	// The pattern always prints at least one integer digit and exactly two decimals. A
            	// price "120.5" with count "10" gives 120.5 × 10 = 1205.00; DecimalFormat rounds
            	// half-even by default.
            	DecimalFormat df = new DecimalFormat("######0.00");
            	holder.price_show_tView.setText("总价:"+df.format(lessonprice*everylessonnumber)+"元/人");
            	holder.estimated_time_tv.setText("预计上课时间: "+bean.getLessonTime());
            	// The planned-time label opens the picker for this bean. On success the picker's
            	// reply writes the new text straight into this label.
            	holder.estimated_time_tv.setOnClickListener(new OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			showTimeSelectDialog(bean, bean.getLessonId(), holder.estimated_time_tv);
            		}
            	});
            	//课程发布状态
            	if(bean.getPublishState().equals("0")){//下架
                	holder.class_publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
                	holder.class_publish_on_tv.setTextColor(Color.parseColor("#939393"));
                	holder.class_publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
                	holder.class_publish_off_tv.setTextColor(Color.parseColor("#303030"));
                }else if(bean.getPublishState().equals("1")){//上架
                	holder.class_publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
                	holder.class_publish_on_tv.setTextColor(Color.parseColor("#303030"));
                	holder.class_publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
                	holder.class_publish_off_tv.setTextColor(Color.parseColor("#939393"));
                }
            	// Same immediate toggle as the one-to-one row, applied to the class labels; the
            	// same holder goes to updatePublishState.
            	holder.class_publish_on_tv.setOnClickListener(new OnClickListener() {
                	@Override
					public void onClick(View v) {
                		if(bean.getPublishState().equals("0")){
                			holder.class_publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
                			holder.class_publish_on_tv.setTextColor(Color.parseColor("#303030"));
                			holder.class_publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
                			holder.class_publish_off_tv.setTextColor(Color.parseColor("#939393"));
                        	bean.setPublishState("1");
                        	updatePublishState(bean.getLessonId(), "1", bean, holder);
                		}
					}
				});
            	holder.class_publish_off_tv.setOnClickListener(new OnClickListener() {
                	@Override
					public void onClick(View v) {
                		if(bean.getPublishState().equals("1")){
                			holder.class_publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
                			holder.class_publish_on_tv.setTextColor(Color.parseColor("#939393"));
                			holder.class_publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
                			holder.class_publish_off_tv.setTextColor(Color.parseColor("#303030"));
                        	bean.setPublishState("0");
                        	updatePublishState(bean.getLessonId(), "0", bean, holder);
                		}
					}
				});
            }
        } catch (Exception e) {
        	e.printStackTrace();
        	// Hide both blocks so a partly bound row shows nothing stale and takes no taps.
        	holder.layout.setVisibility(View.GONE);
        	holder.eva_layout.setVisibility(View.GONE);
        }
       
        return convertView;
    }
    
    /**
     * Holds one row's views, filled from their ids by ButterKnife.inject and kept in the row's tag
     * so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.lesson_type_tv) CustomerBrandTextView lesson_type_tv;
        @InjectView(R.id.layout) RelativeLayout layout;
        @InjectView(R.id.lesson_name_tv) CustomerBrandTextView lesson_name_tv;
        @InjectView(R.id.onebyone_layout) LinearLayout onebyone_layout;
        @InjectView(R.id.teacher_door_tv) CustomerBrandTextView teacher_door_tv;
        @InjectView(R.id.teacher_center_tv) CustomerBrandTextView teacher_center_tv;
        @InjectView(R.id.student_door_tv) CustomerBrandTextView student_door_tv;
        @InjectView(R.id.class_lesson_type_tv) CustomerBrandTextView class_lesson_type_tv;
        @InjectView(R.id.eva_layout) RelativeLayout eva_layout;
        @InjectView(R.id.class_lesson_name_tv) CustomerBrandTextView class_lesson_name_tv;
        @InjectView(R.id.class_lesson_person_limit_tv) CustomerBrandTextView class_lesson_person_limit_tv;
        @InjectView(R.id.lesson_address_tv) CustomerBrandTextView lesson_address_tv;
        @InjectView(R.id.people_number_tv) CustomerBrandTextView people_number_tv;
        @InjectView(R.id.price_show_tv) CustomerBrandTextView price_show_tView;
        @InjectView(R.id.publish_on_tv) CustomerBrandTextView publish_on_tv;
        @InjectView(R.id.publish_off_tv) CustomerBrandTextView publish_off_tv;
        @InjectView(R.id.class_publish_on_tv) CustomerBrandTextView class_publish_on_tv;
        @InjectView(R.id.class_publish_off_tv) CustomerBrandTextView class_publish_off_tv;
        @InjectView(R.id.estimated_time_tv) CustomerBrandTextView estimated_time_tv;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
      
    }
    /**
     * Selected and unselected check marks, shared across rows and by the rollback in
     * updateHandler; they stay null until the first getItemView call.
     */
    @SuppressLint({"InflateParams", "CutPasteId"})
    Drawable selectIcon = null;
	Drawable unselectIcon = null;
    /**
     * Records the pending request in adapter fields that updateHandler reads when the reply
     * arrives. A second tap before that reply overwrites them, so the reply is applied to the
     * later bean and holder. State "1" asks to publish and "0" to withdraw.
     */
    final void updatePublishState(String courseId, String state, final LessonSettingBean bean, final ViewHolder holder){
    	publishState = state;
    	currentBean = bean;
    	currentHolder = holder;
    	showWaitDialog(state.equals("0") ? "正在请求下架" : "正在请求上架");
    	YHXApi.updownCourse(courseId, state, updateHandler);
    }
    /**
     * One handler instance serves every publish request, so its only link to the tapped row is
     * currentBean, currentHolder and publishState.
     */
    TextHttpResponseHandler updateHandler = new TextHttpResponseHandler(){

		@Override
		public void onSuccess(int arg0, Header[] arg1, String arg2) {
			dismissWaitDialog();
			// An empty body, or one JsonUtils cannot parse, goes to onFailure, which shows the
			// failure toast and reverts the bean.
			if (!StringUtils.isEmpty(arg2)) {
				Result res = JsonUtils.parseResult(arg2);
				if(res != null){
					if (res.isSuccess()) {
						// On acceptance the immediate change stands. For a lesson named 数学
						// withdrawn with state "0", the toast reads 课程"数学"下架成功.
						AppContext.showToast(publishState.equals("0") ? "课程"+"\""+currentBean.getLessonName()+"\""+"下架成功" : "课程"+"\""+currentBean.getLessonName()+"\""+"上架成功");
					}else{
						AppContext.showToast(res.getMessage());
						// A refusal puts the bean back to the state before the tap; the one-to-one
						// icons are reset here, and the repaint below redraws a class row from it.
						if(publishState.equals("1")){//上架状态
							currentHolder.publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
							currentHolder.publish_on_tv.setTextColor(Color.parseColor("#939393"));
							currentHolder.publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
							currentHolder.publish_off_tv.setTextColor(Color.parseColor("#303030"));
							currentBean.setPublishState("0");
						}else if(publishState.equals("0")){//下架状态
							currentHolder.publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
							currentHolder.publish_on_tv.setTextColor(Color.parseColor("#303030"));
							currentHolder.publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
							currentHolder.publish_off_tv.setTextColor(Color.parseColor("#939393"));
							currentBean.setPublishState("1");
						}
						// Rebinds the visible rows from their beans, so the restored state also
						// reaches colours and class labels.
						notifyDataSetChanged();
					}
				}else{
					onFailure(arg0, arg1, arg2, null);
				}
			} else {
				onFailure(arg0, arg1, arg2, null);
			}
		}
		
		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			// Dismisses the wait dialog first, so it closes on every outcome, including one passed
			// on from onSuccess.
			dismissWaitDialog();
			AppContext.showToast(publishState.equals("0") ? "课程"+"\""+currentBean.getLessonName()+"\""+"下架失败" : "课程"+"\""+currentBean.getLessonName()+"\""+"上架失败");
			// Only the icons and the bean are reverted here; the text colours follow when
			// notifyDataSetChanged rebinds the row from the bean.
			if(publishState.equals("1")){
				currentHolder.publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
				currentHolder.publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
				currentBean.setPublishState("0");
			}else if(publishState.equals("0")){
				currentHolder.publish_on_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, selectIcon,null);
				currentHolder.publish_off_tv.setCompoundDrawablesWithIntrinsicBounds(null,null, unselectIcon,null);
				currentBean.setPublishState("1");
			}
			notifyDataSetChanged();
		}
	};
    /**
     * The flag is private and nothing in this class changes it, so showing and dismissing always
     * run.
     */
    private boolean showWaitDialogEnabled = true;
	private WaitDialog waitDialog;
	public LessonSettingAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 显示等待框dialog
	 */
	@Override
	public WaitDialog showWaitDialog() {
		// Each overload reduces to showWaitDialog(String): the resource id is resolved through the
		// activity first.
		return showWaitDialog(R.string.loading);
	}
	
	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(activity.getString(resid));
	}
	
	@Override
	public WaitDialog showWaitDialog(String message) {
		if (showWaitDialogEnabled) {
			// Created only when no dialog is held. A held dialog is reused with its message
			// replaced, so the publish and time flows share it.
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(activity, message);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(message);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	/**
	 * 隐藏等待框dialog
	 */
	@Override
	public void dismissWaitDialog() {
		if (showWaitDialogEnabled) {
			if (waitDialog != null) {
				try {
					// Clearing the reference makes the next show build a new dialog. If dismiss
					// throws, the reference stays set and the next show reuses that dialog.
					waitDialog.dismiss();
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Pending publish request, written by updatePublishState and read by updateHandler; the bean
	 * and holder are null until the first tap.
	 */
	LessonSettingBean currentBean;
	ViewHolder currentHolder;
	/**
	 * "0" selects the withdrawal wording in the handler's toasts until a first request sets the
	 * state.
	 */
	String publishState = "0";
	private void showTimeSelectDialog(final LessonSettingBean bean, final String courseId, final TextView timeView){
		CustomTimeSelectDialog timeSelect = new CustomTimeSelectDialog(activity);
        // The picker always opens on these fixed values, not on the bean's current time.
        timeSelect.setTime("周三", "8:30", "1.5");
        timeSelect.show();
        timeSelect.setOnBirthListener(new OnBirthListener() {
                @Override
                public void onSelected(final String day, final String hours, final String moment) {
                	showWaitDialog("正在修改预计上课时间...");
                	StringBuilder sBuilder = new StringBuilder();
                	// For 周三, 8:30 and 1.5 the server receives "每周三 8:30 1.5小时/节", with single
                	// spaces.
                	sBuilder.append("每"+ day).append(" ").append(hours).append(" ").append(moment)
                			.append("小时/节");
                	YHXApi.updateEstimatedTime(courseId, sBuilder.toString(), new TextHttpResponseHandler(){

						@Override
						public void onSuccess(int arg0, Header[] arg1, String arg2) {
							dismissWaitDialog();
							if (!StringUtils.isEmpty(arg2)) {
								Result res = JsonUtils.parseResult(arg2);
								if(res != null){
									if (res.isSuccess()) {
										AppContext.showToast("预计上课时间修改成功！");
										// The local text is built separately with two spaces
										// between parts, so it reads "每周三  8:30  1.5小时/节", not
										// exactly the string sent.
										bean.setLessonTime("每"+ day + "  " + hours + "  " + moment+"小时/节");
										timeView.setText("预计上课时间: "+"每"+ day + "  " + hours + "  " + moment+"小时/节");
									}else{
										AppContext.showToast(res.getMessage());
									}
								}else{
									onFailure(arg0, arg1, arg2, null);
								}
							} else {
								onFailure(arg0, arg1, arg2, null);
							}
						}
						
						@Override
						public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
							// A failed or unreadable reply leaves the bean and the label
							// unchanged; a refusal in onSuccess shows the server's message and
							// also changes nothing.
							dismissWaitDialog();
							AppContext.showToast("预计上课时间修改失败，请稍后重试！");
						}
					});
                }
            });
	}
	
	
}
