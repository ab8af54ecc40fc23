/*
 * Shows year, month and day wheels in a dialog and hands the chosen labels to an OnListener when
 * the confirm button is tapped. onCreate builds each wheel from a string list and a
 * CalendarTextAdapter, then chains listeners: a new year rebuilds the month wheel at its first
 * item, and a new month rebuilds the day wheel with that month's length. maxMonth and maxDay are
 * shared fields set as side effects by getYearIndex, getMonthIndex, setDate and updateMaxDay, so
 * those calls must come before the fill that reads them. setDate shapes the wheels only if called
 * before onCreate; otherwise resetToToday supplies the start.
 */
package com.belrotix.teacher.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.AbstractWheelTextAdapter;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.CustomClassTimeWheelView;
import com.belrotix.teacher.app.widget.OnWheelChangedListener;
import com.belrotix.teacher.app.widget.OnWheelScrollListener;
import com.belrotix.teacher.app.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class OpenClassDateDialog extends Dialog implements
		View.OnClickListener {
	Context context;
	private CustomClassTimeWheelView yearWheel;
	CustomClassTimeWheelView monthWheel;
	CustomClassTimeWheelView dayWheel;
	private View changeBirthLayout, changeBirthChildLayout;
	private CustomerBrandTextView sureButton, cancelButton;
	private CustomerBrandTextView yearTab, monthTab, dayTab;
	private ArrayList<String> yearList = new ArrayList<String>();
	ArrayList<String> monthList = new ArrayList<String>();
	ArrayList<String> dayList = new ArrayList<String>();
	int year = getCurrentYear();
	private int month = 1;
	private int day = 1;
	/**
	 * Text sizes for the highlighted item and for the others, given to each adapter and to
	 * setTextSize in highlightSelected, which reads them as scaled pixels.
	 */
	int selectedTextSize = 20;
	int normalTextSize = 16;
	/**
	 * Set only by setDate; onCreate reads it to decide whether to keep a date supplied before the
	 * dialog was first shown or to call resetToToday.
	 */
	private boolean dateSet = false;
	/**
	 * These strings are what the listener receives. They start from setDate (or resetToToday) and
	 * change only when a wheel's change listener fires.
	 */
	String selectedYear, selectedMonth, selectedDay;
	private OnListener listener;

	public OpenClassDateDialog(Context context) {
		super(context, R.style.ShareDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_classtime_wheel_layout);
		yearWheel = (CustomClassTimeWheelView) findViewById(R.id.wv_birth_year);
		monthWheel = (CustomClassTimeWheelView) findViewById(R.id.wv_birth_month);
		dayWheel = (CustomClassTimeWheelView) findViewById(R.id.wv_birth_day);
		changeBirthLayout = findViewById(R.id.ly_myinfo_changebirth);
		changeBirthChildLayout = findViewById(R.id.ly_myinfo_changebirth_child);
		sureButton = (CustomerBrandTextView) findViewById(R.id.btn_myinfo_sure);
		cancelButton = (CustomerBrandTextView) findViewById(R.id.btn_myinfo_cancel);
		yearTab = (CustomerBrandTextView) findViewById(R.id.one_tab_name);
		monthTab = (CustomerBrandTextView) findViewById(R.id.two_tab_name);
		dayTab = (CustomerBrandTextView) findViewById(R.id.three_tab_name);
		yearTab.setText("年");
		monthTab.setText("月");
		dayTab.setText("日");
		changeBirthLayout.setOnClickListener(this);
		changeBirthChildLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// 若没有显式设置日期，则初始化为当天
		if (!dateSet) {
			resetToToday();
		}
		// 年份
		fillYearList();
		// getYearIndex also sets maxMonth as a side effect, and fillMonthList receives that value
		// a few steps later, so this call has to come first.
		yearAdapter = new CalendarTextAdapter(context, yearList,
				getYearIndex(year), selectedTextSize, normalTextSize);

		yearWheel.setVisibleItems(5);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(getYearIndex(year));
		// 月份
		fillMonthList(maxMonth);
		// getMonthIndex runs updateMaxDay for the stored year and month, which readies maxDay for
		// fillDayList below; after resetToToday the month is 1, so maxDay becomes 31.
		monthAdapter = new CalendarTextAdapter(context, monthList,
				getMonthIndex(month), selectedTextSize, normalTextSize);
		monthWheel.setVisibleItems(5);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(getMonthIndex(month));
		// 日
		fillDayList(maxDay);
		// The day wheel starts at index day - 1, so day 1 is item 0 and day 15 is item 14.
		dayAdapter = new CalendarTextAdapter(context, dayList, day - 1,
				selectedTextSize, normalTextSize);
		dayWheel.setVisibleItems(5);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(day - 1);

		// Changing the year parses the chosen label back into year, which the month listener later
		// uses for the leap-year check, then swaps in a fresh month adapter positioned at item 0.
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}

			@Override
			public void onChanged(CustomClassTimeWheelView myWheelView, int oldValue,
					int newValue) {
				String currentText = (String) yearAdapter
						.getItemText(myWheelView.getCurrentItem());
				selectedYear = currentText;
				highlightSelected(currentText, yearAdapter);
				year = Integer.parseInt(currentText);
				// 按所选年份更新最大月份
				getYearIndex(year);
				fillMonthList(maxMonth);

				monthAdapter = new CalendarTextAdapter(context, monthList,
						0, selectedTextSize,
						normalTextSize);
				monthWheel.setVisibleItems(5);
				monthWheel.setViewAdapter(monthAdapter);
				monthWheel.setCurrentItem(0);
			}
		});

		// When a scroll finishes, the label under the wheel's current position is highlighted
		// again; unlike the change listener, this leaves selectedYear and the month wheel
		// untouched.
		yearWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

			}

			@Override
			public void onScrollingStarted(CustomClassTimeWheelView wheel) {

			}

			@Override
			public void onScrollingFinished(CustomClassTimeWheelView wheel) {
				String currentText = (String) yearAdapter.getItemText(wheel
						.getCurrentItem());
				highlightSelected(currentText, yearAdapter);
			}
		});

		// getMonthIndex is called here for its updateMaxDay side effect, which takes the stored
		// year and the picked month. For example, month 2 in a year divisible by 4 but not by 100
		// gives maxDay 29, so the rebuilt day list holds 1 to 29.
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}

			@Override
			public void onChanged(CustomClassTimeWheelView wheel, int oldValue,
					int newValue) {
				String currentText = (String) monthAdapter.getItemText(wheel
						.getCurrentItem());
				selectedMonth = currentText;
				highlightSelected(currentText, monthAdapter);
				// 按所选月份更新当月天数
				getMonthIndex(Integer.parseInt(currentText));
				fillDayList(maxDay);
				dayAdapter = new CalendarTextAdapter(context, dayList,
						0, selectedTextSize,
						normalTextSize);
				dayWheel.setVisibleItems(5);
				dayWheel.setViewAdapter(dayAdapter);
				dayWheel.setCurrentItem(0);
			}
		});

		monthWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

			}

			@Override
			public void onScrollingStarted(CustomClassTimeWheelView wheel) {

			}

			@Override
			public void onScrollingFinished(CustomClassTimeWheelView wheel) {
				String currentText = (String) monthAdapter.getItemText(wheel
						.getCurrentItem());
				highlightSelected(currentText, monthAdapter);
			}
		});
		// The day wheel ends the chain, so a change here only records and highlights the label.
		dayWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(CustomClassTimeWheelView wheel, int oldValue,
					int newValue) {
				String currentText = (String) dayAdapter.getItemText(wheel
						.getCurrentItem());
				highlightSelected(currentText, dayAdapter);
				selectedDay = currentText;
			}

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});
		dayWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

			}

			@Override
			public void onScrollingStarted(CustomClassTimeWheelView wheel) {

			}

			@Override
			public void onScrollingFinished(CustomClassTimeWheelView wheel) {
				String currentText = (String) dayAdapter.getItemText(wheel
						.getCurrentItem());
				highlightSelected(currentText, dayAdapter);
			}
		});
	}

	/**
	 * Appends three labels in order: the year before the current one, the current one and the
	 * next. getYearIndex counts over the same range, so their indices line up.
	 */
	public void fillYearList() {
		for (int i = getCurrentYear() - 1; i < getCurrentYear() + 2; i++) {
			yearList.add(i + "");
		}
	}

	/**
	 * Clears and refills the shared month list with the labels 1 to 12. Because an adapter holds
	 * this same list, refilling it also changes what an existing month adapter reports.
	 */
	public void fillMonthList(int maxMonth) {
		monthList.clear();
		for (int i = 1; i <= 12; i++) {
			monthList.add(i + "");
		}
	}

	int maxMonth;
	int maxDay;

	/**
	 * Clears and refills the shared day list with 1 to maxDay; a maxDay of zero or less leaves it
	 * empty.
	 */
	public void fillDayList(int maxDay) {
		dayList.clear();
		for (int i = 1; i <= maxDay; i++) {
			dayList.add(i + "");
		}
	}

	/**
	 * Each adapter is replaced whenever a wheel above it changes. The listeners read these fields
	 * on every call, so they act on the adapter currently set.
	 */
	CalendarTextAdapter yearAdapter;
	CalendarTextAdapter monthAdapter;
	CalendarTextAdapter dayAdapter;

	public void setListener(OnListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the labels as the wheels show them, without leading zeros, such as "3" for March.
	 */
	public interface OnListener {
		public void onDateSelected(String year, String month, String day);
	}

	/**
	 * The confirm button reports the selection and then dismisses. A tap on the inner panel
	 * returns without dismissing, so taps inside the panel keep the dialog open, while the outer
	 * area, cancel and confirm close it.
	 */
	@Override
	public void onClick(View v) {
		if (v == sureButton) {
			if (listener != null) {
				listener.onDateSelected(selectedYear, selectedMonth,
						selectedDay);
			}
		} else if (v == changeBirthChildLayout) {
			return;
		}
		dismiss();

	}

	/**
	 * A wheel adapter that shows each string of a list in the item layout's tempValue view. It
	 * keeps the list passed in rather than a copy, so later changes to that list show through.
	 */
	class CalendarTextAdapter extends AbstractWheelTextAdapter {
		ArrayList<String> items;

		/**
		 * current, currentSize and otherSize go unchanged to the base adapter as the starting item
		 * and the two text sizes.
		 */
		protected CalendarTextAdapter(Context context,
				ArrayList<String> items, int current, int currentSize,
				int otherSize) {
			super(context, R.layout.item_class_time_wheel_layout, NO_VIEW,
					current, currentSize, otherSize);
			this.items = items;
			setTextResourceId(R.id.tempValue);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			return super.getItemView(index, cachedView, parent);
		}

		@Override
		protected CharSequence getItemText(int index) {
			// An index outside the list throws IndexOutOfBoundsException from ArrayList.get.
			return items.get(index) + "";
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}

	// 高亮当前选中的项
	public void highlightSelected(String month,
			CalendarTextAdapter calendarTextAdapter) {
		// All three wheels call this with their own adapter. Each held item view is cast to
		// TextView and matched by its text rather than its position, so every view showing that
		// label gets the selected size and colour.
		ArrayList<View> arrayList = calendarTextAdapter.getItemViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (month.equals(currentText)) {
				textvew.setTextSize(selectedTextSize);
				textvew.setTextColor(context.getResources().getColor(
						R.color.color_fbc400));
			} else {
				textvew.setTextSize(normalTextSize);
				textvew.setTextColor(context.getResources().getColor(
						R.color.main_text_black_color));
			}
		}
	}

	public int getCurrentYear() {
		Calendar ca = Calendar.getInstance();// 获得一个日历的实例
		return ca.get(Calendar.YEAR);// 获得年
	}

	public int getCurrentMonth() {
		Calendar ca = Calendar.getInstance();// 获得一个日历的实例
		// Calendar.MONTH counts from 0, hence the +1.
		return ca.get(Calendar.MONTH) + 1;// 获得月
	}

	public int getCurrentDay() {
		Calendar ca = Calendar.getInstance();// 获得一个日历的实例
		return ca.get(Calendar.DATE);// 获得天
	}

	/**
	 * setDate fills the selected strings, maxMonth and maxDay from today. Month and day, and their
	 * selected strings, are then set to 1, and onCreate uses them to position the wheels.
	 */
	public void resetToToday() {
		setDate(getCurrentYear(), getCurrentMonth(), getCurrentDay());
		day = 1;
		month = 1;
		selectedMonth = month + "";
		selectedDay = day + "";
	}

	/**
	 * Stores a date for onCreate to show and fills the strings the listener receives. maxMonth
	 * becomes the current month when y is the current year and 12 otherwise, and updateMaxDay then
	 * sets maxDay from y and m.
	 */
	public void setDate(int y, int m, int d) {
		selectedYear = y + "";
		selectedMonth = m + "";
		selectedDay = d + "";
		dateSet = true;
		year = y;
		month = m;
		day = d;
		if (y == getCurrentYear()) {
			maxMonth = getCurrentMonth();
		} else {
			maxMonth = 12;
		}
		updateMaxDay(y, m);
	}

	// 设置当前年应该选中的选项
	public int getYearIndex(int year) {
		// Sets maxMonth as a side effect before searching. The returned index follows
		// fillYearList's order: the year before the current one gives 0, the current year gives 1
		// and the next gives 2. Any other year gives 3, one past the last item.
		int i = 0;
		if (year != getCurrentYear()) {
			maxMonth = 12;
		} else {
			maxMonth = getCurrentMonth();
		}
		for (int yearNum = getCurrentYear() - 1; yearNum < getCurrentYear() + 2; yearNum++) {
			if (year == yearNum) {
				return i;
			} else {
				i++;
			}
		}
		return i;
	}

	// 根据选中的月份设置月份的index
	public int getMonthIndex(int month) {
		int i = 0;
		updateMaxDay(year, month);
		// The loop stops before the list's size, so a month past the list maps to its last index.
		// For example, month 5 gives 4 and month 12 gives 11.
		for (int monthNum = 1; monthNum < monthList.size(); monthNum++) {
			if (month == monthNum) {
				return i;
			} else {
				i++;
			}
		}
		return i;
	}

	public void updateMaxDay(int year, int month) {
		// A year counts as leap when it is divisible by 4 and not by 100, which gives February 29
		// days. A month outside 1 to 12 matches no case and leaves maxDay as it was.
		boolean isLeapyear = year % 4 == 0 && year % 100 != 0;
		for (int i = 1; i <= 12; i++) {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				maxDay = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				maxDay = 30;
				break;
			case 2:
				if (isLeapyear) {
					maxDay = 29;
				} else {
					maxDay = 28;
				}
				break;
			}
		}
	}
}
