/*
 * Lets the user review, add and delete teaching ranges, each kept as a CityAreaBean whose parent
 * id holds the range string. setupViews splits the comma-separated teachingRange extra into
 * lessonRanges and shows it through the adapter. RangeReceiver, registered in onCreate and
 * unregistered in onDestroy, appends ranges that arrive by broadcast, and a long press deletes
 * one. Confirming joins the ids back with commas and broadcasts them before finishing, while
 * leaving after edits asks first.
 */
package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.CityAreaAdapter;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.CityAreaBean;
import com.belrotix.teacher.app.bean.CityAreaBeanList;
import com.belrotix.teacher.app.ui.dialog.CommonDialog;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 授课范围界面
 * 
 */
public class LessonRangeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	@InjectView(R.id.listview)
	ListView listview;// 授课范围列表
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;// 返回键
	@InjectView(R.id.confirm_tv)
	CustomerBrandTextView confirm_tv;// 确认

	@InjectView(R.id.add_lesson_relayout)
	RelativeLayout add_lesson_relayout;// 添加授课范围

	// 数据
	protected CityAreaAdapter adapter;
	/**
	 * Set by any add or delete; makes both the back layout and the back key show the warning
	 * dialog instead of finishing at once.
	 */
	boolean dataChanged = false;
	/**
	 * Same list the adapter receives in refreshAdapter and that RangeReceiver reads and appends to
	 * directly.
	 */
	ArrayList<CityAreaBean> lessonRanges = new ArrayList<CityAreaBean>();

	private final BroadcastReceiver rangeReceiver = new RangeReceiver(this);

	protected int getLayoutId() {
		return R.layout.activity_give_lessons_address;
	}

	protected CityAreaAdapter createAdapter() {
		return new CityAreaAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// 设置标题
		setActionBarTitle("授课范围");
		// Injection must come before setupViews, which sets listeners on these fields and would
		// otherwise meet null.
		ButterKnife.inject(this);

		setupViews();
		AppManager.getInstance().addActivity(this);
		//注册广播
		final IntentFilter rangeFilter = new IntentFilter(
				"com.belrotix.teacherapp.action.LESSONRANGE");
		// Stays registered until onDestroy, so ranges broadcast while another screen such as
		// GetCityActivity is in front still reach this list.
		registerReceiver(rangeReceiver, rangeFilter);
	}

	/**
	 * 初始化控件
	 */
	private void setupViews() {
		String lessonRangeStr = getIntent().getStringExtra("teachingRange");
		tuichu_xinxi_rl.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
		add_lesson_relayout.setOnClickListener(this);
		if (!StringUtils.isEmpty(lessonRangeStr)) {
			if (null == lessonRanges) {
				lessonRanges = new ArrayList<CityAreaBean>();
			}
			
			// For example "A,B" gives two beans with parent ids "A" and "B", the same format the
			// confirm button produces.
			String[] lessonRangeAry = lessonRangeStr.split(",");
			
			for (int i = 0; i < lessonRangeAry.length; i++) {
				CityAreaBean lesson = new CityAreaBean();
				lesson.setParentId(lessonRangeAry[i]);
				lessonRanges.add(lesson);
			}
		}

		// On a fresh create adapter is null, so the else branch builds it; both branches hide
		// icons and attach the same listeners.
		if (null != adapter) {
			adapter.setShowIcon(false);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
			listview.setOnItemLongClickListener(this);
		} else {
			adapter = createAdapter();
			adapter.setShowIcon(false);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
			listview.setOnItemLongClickListener(this);
		}
		refreshAdapter();
		
	}

	/**
	 * 刷新适配器
	 */
	final void refreshAdapter() {
		adapter.clear();
		// 显示列表；无数据时状态为 0 并显示空提示，否则为 4
		if (null == lessonRanges) {
			lessonRanges = new ArrayList<CityAreaBean>();
		}
		// Zero entries selects STATE_EMPTY_ITEM with the no-teaching-range text; one or more
		// selects STATE_LESS_ONE_PAGE.
		int state = lessonRanges.size() == 0 ? ListBaseAdapter.STATE_EMPTY_ITEM : ListBaseAdapter.STATE_LESS_ONE_PAGE;
		if (state == ListBaseAdapter.STATE_EMPTY_ITEM) {
			adapter.setNoDataText(R.string.no_teaching_range_text);
		}
		adapter.setState(state);
		adapter.setData(lessonRanges);
		adapter.notifyDataSetChanged();
	}

	// 解析授课范围数据
	protected CityAreaBeanList parseBeanList(String json) throws Exception {
		return JsonUtils.parseCityAreaList(json);
	}

	protected CityAreaBeanList castBeanList(Serializable s) {
		return (CityAreaBeanList) s;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 长按时删除授课范围数据功能
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// A null entry returns false so the press is not consumed; otherwise a one-item dialog
		// offers deletion.
		final CityAreaBean lessonRange = (CityAreaBean) adapter.getData().get(
				position);
		if (lessonRange == null)
			return false;
		// 添加确定删除提示框
		final String[] items = new String[] { getResources().getString(
				R.string.delete) };
		final CommonDialog dialog = DialogHelper
				.createDialog(this);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItems(items, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int index, long id) {
				// Removes the entry from both the adapter and lessonRanges, then marks the data
				// changed.
				adapter.removeItem(lessonRange);
				lessonRanges.remove(position);
				dataChanged = true;
				dialog.dismiss();
			}

		});
		dialog.show();
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl:
			if (dataChanged) {
				showWarningDialog("温馨提示");
			} else {
				finish();
			}
			break;
		case R.id.confirm_tv:
			intent = new Intent("com.belrotix.teacherapp.action.COMFIRMLESSONRANGE");
			// Joins parent ids in list order, e.g. "A","B","C" gives "A,B,C", under the
			// teachingRange key; an empty list keeps the screen open with a toast.
			if(null != lessonRanges && lessonRanges.size() > 0){
				String lessonranges = "";
				for (int i = 0; i < lessonRanges.size(); i++) {
					if (i == 0) {
						lessonranges += lessonRanges.get(i)
								.getParentId();
					} else {
						lessonranges = lessonranges + "," + lessonRanges.get(i).getParentId();
					}
				}
				intent.putExtra("teachingRange", lessonranges);
				sendBroadcast(intent);
				finish();
			}else{
				AppContext.showToast("请先设置授课范围！");
			}
			
			break;
		case R.id.add_lesson_relayout:
			//授课范围
			intent = new Intent();
			intent.setClass(this, GetCityActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first event of a press, so holding back opens one dialog; returning
		// true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (dataChanged) {
				showWarningDialog("温馨提示");
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示提示信息
	 * 
	 * @param value
	 *            提示信息
	 */
	private void showWarningDialog(String value) {
		final LayoutInflater inflaterPic = LayoutInflater.from(this);
		RelativeLayout layoutPic = (RelativeLayout) inflaterPic
				.inflate(R.layout.setting_quit_dialog_layout, null);
		final AlertDialog dialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		CustomerBrandTextView dialogTitle = (CustomerBrandTextView) layoutPic
				.findViewById(R.id.dialog_title_text);
		dialogTitle.setText(value);
		dialog.setView(layoutPic, 0, 0, 0, 0);
		dialog.show();
		((CustomerBrandButton) layoutPic.findViewById(R.id.dialog_cancel))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View paramView) {
						dialog.dismiss();
					}
				});
		((CustomerBrandButton) layoutPic.findViewById(R.id.dialog_ok))
				.setOnClickListener(new View.OnClickListener() {
					// OK leaves without sending anything; cancel only closes the dialog and keeps
					// editing.
					public void onClick(View paramView) {
						LessonRangeActivity.this.finish();
						dialog.dismiss();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate before base teardown.
		AppManager.getInstance().finishActivity(this);
		unregisterReceiver(rangeReceiver);
		super.onDestroy();
	}

}
