/*
 * Lets the user pick a year, month and day on three linked wheels, and passes the chosen values as
 * strings to an OnBirthListener when the confirm button is tapped. A date given to setDate before
 * the dialog is first shown becomes the starting selection; otherwise onCreate falls back to
 * today. onCreate fills the lists, positions each wheel and wires listeners. Turning the year
 * rebuilds the month wheel, and turning the month rebuilds the day wheel with that month's length.
 * The shared fields maxMonth and maxDay are set as side effects of setDate, getYearIndex,
 * getMonthIndex and updateMaxDay, and the day list is refilled from maxDay before its wheel gets a
 * new adapter.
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
import com.belrotix.teacher.app.widget.CustomClassTimeWheelView;
import com.belrotix.teacher.app.widget.OnWheelChangedListener;
import com.belrotix.teacher.app.widget.OnWheelScrollListener;
import com.belrotix.teacher.app.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日期选择
 */
public class SelectYearMonthDayDialog extends Dialog implements
        View.OnClickListener {

    private WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    private View containerView;
    private View childView;
    private TextView sureButton;
    private TextView cancelButton;

    CalendarTextAdapter yearAdapter;
    CalendarTextAdapter monthAdapter;
    CalendarTextAdapter dayAdapter;

    /**
     * Each list holds numbers as unpadded decimal strings, so month five is "5". Each adapter
     * keeps a reference to its list, so initMonths and initDays must refill the same list object
     * in place.
     */
    private ArrayList<String> yearList = new ArrayList<String>();
    ArrayList<String> monthList = new ArrayList<String>();
    ArrayList<String> dayList = new ArrayList<String>();

    /**
     * The year used for index lookups and for February's length. It starts as the current year and
     * follows the year wheel.
     */
    int selectedYear;
    /**
     * maxDay is the number of entries put on the day wheel. For example, month 4 gives 30.
     */
    int maxMonth;
    int maxDay;

    /**
     * The values reported to the listener. setDate seeds them, and each wheel's change listener
     * overwrites its own.
     */
    String selectedYearText;
    String selectedMonthText;
    String selectedDayText;

    private OnBirthListener onBirthListener;

    private int selectedMonth = 1;
    private int selectedDay = 1;

    /**
     * Sizes in sp, since TextView.setTextSize takes a float in sp. Both are passed to every
     * adapter and to setTextviewSize.
     */
    int selectedTextSize = 24;
    int normalTextSize = 14;

    /**
     * Set by setDate. If it is still false when onCreate runs, today's date is used instead.
     */
    private boolean hasSetDate;

    Context context;

    /**
     * Only records state, because the views are looked up in onCreate. setDate and
     * setOnBirthListener can therefore be called between construction and the first show().
     */
    public SelectYearMonthDayDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.hasSetDate = false;
        this.selectedYear = getYear();
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_myinfo_changebirth);
        yearWheel = (WheelView) findViewById(R.id.wv_birth_year);
        monthWheel = (WheelView) findViewById(R.id.wv_birth_month);
        dayWheel = (WheelView) findViewById(R.id.wv_birth_day);
        containerView = findViewById(R.id.ly_myinfo_changebirth);
        childView = findViewById(R.id.ly_myinfo_changebirth_child);
        sureButton = (TextView) findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);

        containerView.setOnClickListener(this);
        childView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Must run before the lists are built, so that selectedYear, selectedMonth, selectedDay
        // and maxDay are in place when the wheels are positioned.
        if (!hasSetDate) {
            setDefaultDate();
        }

        initYears();
        // getYearIndex also sets maxMonth, which initMonths is passed next, so the year index
        // must be computed before the month wheel is built.
        yearAdapter = new CalendarTextAdapter(context, yearList,
                getYearIndex(selectedYear), selectedTextSize, normalTextSize);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        // With current year Y the list runs Y+10 down to 1991, so Y sits at index 10. A year
        // outside that range gives an index equal to the list length.
        int index = getYearIndex(selectedYear);
        yearWheel.setCurrentItem(index);
        initMonths(maxMonth);
        // getMonthIndex also calls updateMaxDay for selectedYear and this month, so maxDay is
        // current before initDays runs below.
        monthAdapter = new CalendarTextAdapter(context, monthList,
                getMonthIndex(selectedMonth), selectedTextSize, normalTextSize);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(getMonthIndex(selectedMonth));

        initDays(maxDay);
        // The day list starts at 1, so day d is at index d - 1; for example, day 15 is index 14.
        dayAdapter = new CalendarTextAdapter(context, dayList, selectedDay - 1,
                selectedTextSize, normalTextSize);
        dayWheel.setVisibleItems(5);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(selectedDay - 1);

        // On a year change, records the new year, restyles the year items and recomputes maxMonth.
        // It then gives the month wheel a fresh adapter over the refilled list and resets it to
        // the first entry.
        yearWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The cast holds because getItemText builds its result by string concatenation.
                String currentText = (String) yearAdapter.getItemText(wheel
                        .getCurrentItem());
                selectedYearText = currentText;
                setTextviewSize(currentText, yearAdapter);
                selectedYear = Integer.parseInt(currentText);
                getYearIndex(selectedYear);
                initMonths(maxMonth);
                monthAdapter = new CalendarTextAdapter(context, monthList, 0,
                        selectedTextSize, normalTextSize);
                monthWheel.setVisibleItems(5);
                monthWheel.setViewAdapter(monthAdapter);
                monthWheel.setCurrentItem(0);
            }

            @Override
            public void onChanged(CustomClassTimeWheelView wheel, int oldValue,
                          int newValue) {

            }
        });
        yearWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Once a scroll settles, restyles the year items so that only the one matching the
                // current item is enlarged and coloured.
                String currentText = (String) yearAdapter.getItemText(wheel
                        .getCurrentItem());
                setTextviewSize(currentText, yearAdapter);
            }

            @Override
            public void onScrollingStarted(CustomClassTimeWheelView wheel) {

            }

            @Override
            public void onScrollingFinished(CustomClassTimeWheelView wheel) {

            }

        });
        // On a month change, getMonthIndex is called only for its side effect of setting maxDay
        // for selectedYear and the new month. The day list is then rebuilt to that length and the
        // wheel reset to day 1; for example, month 2 in a leap year gives 29 entries.
        monthWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) monthAdapter.getItemText(wheel
                        .getCurrentItem());
                selectedMonthText = currentText;
                setTextviewSize(currentText, monthAdapter);
                getMonthIndex(Integer.parseInt(currentText));
                initDays(maxDay);
                dayAdapter = new CalendarTextAdapter(context, dayList, 0,
                        selectedTextSize, normalTextSize);
                dayWheel.setVisibleItems(5);
                dayWheel.setViewAdapter(dayAdapter);
                dayWheel.setCurrentItem(0);
            }

            @Override
            public void onChanged(CustomClassTimeWheelView wheel, int oldValue,
                          int newValue) {

            }
        });
        monthWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) monthAdapter.getItemText(wheel
                        .getCurrentItem());
                setTextviewSize(currentText, monthAdapter);
            }

            @Override
            public void onScrollingStarted(CustomClassTimeWheelView wheel) {

            }

            @Override
            public void onScrollingFinished(CustomClassTimeWheelView wheel) {

            }
        });
        // Only records the text and restyles, since no other wheel depends on the day.
        dayWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) dayAdapter.getItemText(wheel
                        .getCurrentItem());
                setTextviewSize(currentText, dayAdapter);
                selectedDayText = currentText;

            }

            @Override
            public void onChanged(CustomClassTimeWheelView wheel, int oldValue,
                          int newValue) {

            }
        });
        dayWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) dayAdapter.getItemText(wheel
                        .getCurrentItem());
                setTextviewSize(currentText, dayAdapter);
            }

            @Override
            public void onScrollingStarted(CustomClassTimeWheelView wheel) {

            }

            @Override
            public void onScrollingFinished(CustomClassTimeWheelView wheel) {

            }
        });
    }

    /**
     * 初始化年视图
     */
    public void initYears() {
        // Newest first: index 0 is the current year plus ten and the last entry is 1991.
        // getYearIndex walks the same bounds to compute indexes, so the two loops must change
        // together.
        for (int i = getYear() + 10; i > 1990; i--) {
            yearList.add(i + "");
        }
    }

    /**
     * 初始化月视图
     *
     * @param maxMonth
     */
    public void initMonths(int maxMonth) {
        // Clears and refills the list in place with 1 to 12, because the month adapter holds this
        // same list object.
        monthList.clear();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "");
        }
    }

    public void initDays(int maxDay) {
        // Fills 1 to maxDay in place; a maxDay of 0 or less leaves the list empty.
        dayList.clear();
        for (int i = 1; i <= maxDay; i++) {
            dayList.add(i + "");
        }
    }

    public void setOnBirthListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    /**
     * Confirm passes the three text fields to the listener, if one is set, and then closes. Taps
     * on childView return early, so touches inside the panel keep it open. Cancel and
     * containerView close it.
     */
    @Override
    public void onClick(View v) {
        if (v == sureButton) {
            if (null != onBirthListener) {
                onBirthListener.onDateSelected(selectedYearText,
                        selectedMonthText, selectedDayText);
            }
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == childView) {
            return;
        } else {
            dismiss();
        }
        dismiss();
    }

    /**
     * 设置选中项的文字大小
     *
     * @param currientText
     * @param adapter
     */
    public void setTextviewSize(String currientText,
                                CalendarTextAdapter adapter) {
        // Only the views returned by the base adapter's getItemViews are restyled.
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            // Matches by text: the entry equal to the current value gets the large size and
            // highlight colour, and every other returned view reverts to the normal size and text
            // colour.
            if (currientText.equals(currentText)) {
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

    /**
     * 获取当前年
     *
     * @return
     */
    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取当前月
     *
     * @return
     */
    public int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, matching the month list.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日
     *
     * @return
     */
    public int getDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Seeds the selection with today via setDate, which also sets hasSetDate, maxMonth and maxDay.
     */
    public void setDefaultDate() {
        setDate(getYear(), getMonth(), getDay());
        selectedMonth = getMonth();
        selectedDay = getDay();
    }

    /**
     * 设置日期
     *
     * @param year
     * @param month
     * @param day
     */
    public void setDate(int year, int month, int day) {
        // Stores unpadded strings; for example, month 3 becomes "3", the same form as the wheel
        // item texts.
        selectedYearText = year + "";
        selectedMonthText = month + "";
        selectedDayText = day + "";
        // The wheels start on this date only if this is called before the dialog is first shown,
        // since only onCreate reads these fields to set the starting items.
        hasSetDate = true;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        // For the current year the month bound is today's month; any other year gets 12.
        if (year == getYear()) {
            maxMonth = getMonth();
        } else {
            maxMonth = 12;
        }
        updateMaxDay(year, month);
    }

    /**
     * 获取年份在列表中的索引，同时更新最大月份
     *
     * @param selectYear
     * @return
     */
    public int getYearIndex(int selectYear) {
        int index = 0;
        // Side effect: maxMonth becomes today's month for the current year and 12 for any other
        // year.
        if (selectYear != getYear()) {
            this.maxMonth = 12;
        } else {
            this.maxMonth = getMonth();
        }
        for (int i = getYear() + 10; i > 1990; i--) {
            if (i != selectYear) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * 获取月份在列表中的索引，同时更新当月天数
     *
     * @param selectedMonth
     * @return
     */
    public int getMonthIndex(int selectedMonth) {
        int index = 0;
        // Uses the field selectedYear with the given month, so selectedYear must be updated first
        // for February to get the right length.
        updateMaxDay(selectedYear, selectedMonth);
        // Returns month - 1 for the months the list holds, otherwise the last index. Month 5
        // gives 4 and month 12 gives 11.
        for (int i = 1; i < monthList.size(); i++) {
            if (selectedMonth != i) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * 根据年月计算当月天数
     */
    public void updateMaxDay(int year, int month) {
        // Leap if divisible by 4 but not by 100, or divisible by 400. A century year is therefore
        // leap only when divisible by 400.
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        for (int i = 1; i <= 12; i++) {
            // A month outside 1 to 12 matches no case and leaves maxDay unchanged.
            switch (month) {
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDay = 30;
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    break;
                case 2:
                    if (isLeapYear) {
                        maxDay = 29;
                    } else {
                        maxDay = 28;
                    }
                    break;
            }
        }
    }

    /**
     * 出生日期监听
     *
     */
    public interface OnBirthListener {
        /**
         * Values arrive as unpadded decimal strings such as "7".
         */
        public void onDateSelected(String selectYear, String selectMonth,
                                   String selectDay);
    }

    // 设置滚轮的适配器
    class CalendarTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Kept by reference, so refilling this list in place changes what the adapter reports.
         */
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context,
                                      ArrayList<String> list, int currentItem,
                                      int selectedTextSize, int itemTextSize) {
            // Each item is inflated from item_birth_year, and the text goes into the view with id
            // tempValue set just below.
            super(context, R.layout.item_birth_year, NO_VIEW, currentItem,
                    selectedTextSize, itemTextSize);
            this.list = list;
            setTextResourceId(R.id.tempValue);
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            View view = super.getItemView(index, convertView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending "" yields a String, which is why the wheel listeners can cast the result
            // back to String.
            return list.get(index) + "";
        }
    }
}
