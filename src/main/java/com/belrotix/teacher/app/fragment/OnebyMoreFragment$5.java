package com.belrotix.teacher.app.fragment;

import com.belrotix.teacher.app.ui.dialog.SelectYearMonthDayDialog;

class OnebyMoreFragment$5 implements SelectYearMonthDayDialog.OnBirthListener {
    final OnebyMoreFragment fragment;

    OnebyMoreFragment$5(OnebyMoreFragment onebyMoreFragment) {
        this.fragment = onebyMoreFragment;
    }

    @Override
    public void onDateSelected(String year, String month, String day) {
        // Pads to two digits, so year, "3", "7" becomes year-03-07. This matches the yyyy-MM-dd
        // form that publishLesson sends.
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }
        this.fragment.stopDate = year + "-" + month + "-" + day;
        this.fragment.apply_stop_tv.setText(this.fragment.stopDate);
    }
}
