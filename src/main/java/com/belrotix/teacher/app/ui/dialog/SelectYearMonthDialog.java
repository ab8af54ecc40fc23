/*
 * Lets the user pick a year and month on two wheels, and passes them as strings to an
 * OnBirthListener when the confirm button is tapped. A year and month given to setDate before the
 * dialog is first shown become the starting selection; otherwise onCreate uses today's. Turning
 * the year recomputes maxMonth through getYearIndex and rebuilds the month wheel at its first
 * entry. Turning the month only records the text and restyles. maxMonth, set by setDate and
 * getYearIndex, also caps the index returned by getMonthIndex.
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
 * 年月日期选择
 */
public class SelectYearMonthDialog extends Dialog implements
        View.OnClickListener {

    private WheelView yearWheel;
    WheelView monthWheel;

    private View containerView;
    private View childView;
    private TextView sureButton;
    private TextView cancelButton;

    CalendarTextAdapter yearAdapter;
    CalendarTextAdapter monthAdapter;

    /**
     * Newest-first year strings. The month adapter keeps a reference to monthList, which is
     * refilled in place.
     */
    private ArrayList<String> yearList = new ArrayList<String>();
    ArrayList<String> monthList = new ArrayList<String>();
    private ArrayList<String> dayList = new ArrayList<String>();

    /**
     * The year whose list index is looked up. It starts as the current year and follows the year
     * wheel.
     */
    int selectedYear;
    /**
     * Today's month for the current year, otherwise 12. getMonthIndex never returns more than
     * maxMonth - 1.
     */
    int maxMonth;

    /**
     * The values reported on confirm. setDate seeds them, and each wheel's change listener
     * overwrites its own.
     */
    String selectedYearText;
    String selectedMonthText;

    private OnBirthListener onBirthListener;

    private int selectedMonth = 1;

    int selectedTextSize = 24;
    int normalTextSize = 14;

    /**
     * Set by setDate. If it is still false at onCreate, today's year and month are used.
     */
    private boolean hasSetDate;

    Context context;

    /**
     * Views are looked up later in onCreate, so setDate and setOnBirthListener can be called
     * before show().
     */
    public SelectYearMonthDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.hasSetDate = false;
        this.selectedYear = getYear();
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_year_month_layout);
        yearWheel = (WheelView) findViewById(R.id.wv_birth_year);
        monthWheel = (WheelView) findViewById(R.id.wv_birth_month);
        containerView = findViewById(R.id.ly_myinfo_changebirth);
        childView = findViewById(R.id.ly_myinfo_changebirth_child);
        sureButton = (TextView) findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);

        containerView.setOnClickListener(this);
        childView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Must run before the wheels are positioned, so that selectedYear, selectedMonth and
        // maxMonth are in place.
        if (!hasSetDate) {
            setDefaultDate();
        }

        initYears();
        yearAdapter = new CalendarTextAdapter(context, yearList,
                getYearIndex(selectedYear), selectedTextSize, normalTextSize);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        // With current year Y the list runs Y+10 down to 2006, so Y is at index 10. A year outside
        // that range yields the list length.
        int index = getYearIndex(selectedYear);
        yearWheel.setCurrentItem(index);
        // The month index depends on the maxMonth that getYearIndex just set. For example, month 5
        // in the current year, with today's month 3, gives index 2.
        initMonths(maxMonth);
        monthAdapter = new CalendarTextAdapter(context, monthList,
                getMonthIndex(selectedMonth), selectedTextSize, normalTextSize);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(getMonthIndex(selectedMonth));

        // On a year change, records the year, restyles the year items and recomputes maxMonth. It
        // then gives the month wheel a new adapter over the refilled list, starting at the first
        // entry.
        yearWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The cast holds because getItemText returns a concatenated String.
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
                // Once scrolling stops, restyles the year items so only the current one is
                // highlighted.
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
        // Only the month text and highlight change, since no other wheel depends on the month.
        monthWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) monthAdapter.getItemText(wheel
                        .getCurrentItem());
                selectedMonthText = currentText;
                setTextviewSize(currentText, monthAdapter);
                getMonthIndex(Integer.parseInt(currentText));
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
    }

    /**
     * 初始化年视图
     */
    public void initYears() {
        // Newest first, from ten past the current year down to 2006. getYearIndex walks the same
        // bounds, so the two loops must change together.
        for (int i = getYear() + 10; i > 2005; i--) {
            yearList.add(i + "");
        }
    }

    /**
     * 初始化月视图
     *
     * @param maxMonth
     */
    public void initMonths(int maxMonth) {
        // Refills 1 to 12 in place, because the month adapter holds this list object.
        monthList.clear();
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "");
        }
    }

    public void initDays(int maxDay) {
        dayList.clear();
        for (int i = 1; i <= maxDay; i++) {
            dayList.add(i + "");
        }
    }

    public void setOnBirthListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    /**
     * Confirm passes year and month to the listener, if one is set, and then closes. Taps on
     * childView return early, so touches inside the panel keep it open. Cancel and containerView
     * close it.
     */
    @Override
    public void onClick(View v) {
        if (v == sureButton) {
            if (null != onBirthListener) {
                onBirthListener.onDateSelected(selectedYearText,
                        selectedMonthText);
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
        // Only the views returned by the base adapter are restyled.
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            // The entry whose text equals the current value gets the large size and highlight
            // colour; every other returned view reverts to normal.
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
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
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
     * Seeds the selection with today's year and month via setDate, which also sets hasSetDate and
     * maxMonth.
     */
    public void setDefaultDate() {
        setDate(getYear(), getMonth());
        selectedMonth = getMonth();
    }

    /**
     * 设置日期
     *
     * @param year
     * @param month
     */
    public void setDate(int year, int month) {
        // Unpadded strings, matching the wheel texts; for example, month 3 is "3".
        selectedYearText = year + "";
        selectedMonthText = month + "";
        // Only onCreate positions the wheels from these fields, so this must be called before the
        // dialog is first shown to take effect there.
        hasSetDate = true;
        selectedYear = year;
        selectedMonth = month;
        // The current year is bounded by today's month; any other year gets 12.
        if (year == getYear()) {
            maxMonth = getMonth();
        } else {
            maxMonth = 12;
        }
    }

    /**
     * 获取年份在列表中的索引，同时更新最大月份
     *
     * @param selectYear
     * @return
     */
    public int getYearIndex(int selectYear) {
        int index = 0;
        // Side effect: maxMonth becomes today's month for the current year, otherwise 12.
        if (selectYear != getYear()) {
            this.maxMonth = 12;
        } else {
            this.maxMonth = getMonth();
        }
        for (int i = getYear() + 10; i > 2005; i--) {
            if (i != selectYear) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * 获取月份在列表中的索引
     *
     * @param selectedMonth
     * @return
     */
    public int getMonthIndex(int selectedMonth) {
        int index = 0;
        // Returns month - 1 while that is below maxMonth, otherwise maxMonth - 1. With maxMonth
        // 12, month 5 gives 4 and month 12 gives 11; with maxMonth 0 the result is 0.
        for (int i = 1; i < maxMonth; i++) {
            if (selectedMonth != i) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * 出生日期监听
     *
     */
    public interface OnBirthListener {
        /**
         * Both values arrive as unpadded decimal strings.
         */
        public void onDateSelected(String selectYear, String selectMonth);
    }

    // 设置滚轮的适配器
    class CalendarTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Held by reference, so refilling monthList in place changes what this adapter reports.
         */
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context,
                                      ArrayList<String> list, int currentItem,
                                      int selectedTextSize, int itemTextSize) {
            // Items are inflated from item_birth_year, with the text placed in the view with id
            // tempValue.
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
            // Concatenation yields a String, which the listeners cast back to String.
            return list.get(index) + "";
        }
    }
}
