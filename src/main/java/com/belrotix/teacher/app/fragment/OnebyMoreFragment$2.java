package com.belrotix.teacher.app.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.belrotix.teacher.app.util.StringUtils;

/**
 * Recomputes the total whenever the per-person price changes.
 */
class OnebyMoreFragment$2 implements TextWatcher {
    final OnebyMoreFragment fragment;

    OnebyMoreFragment$2(OnebyMoreFragment onebyMoreFragment) {
        this.fragment = onebyMoreFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String price = s.toString().trim();
        // Despite the name, this is the course duration text from lesson_long_edt, not the
        // fragment's lessonNum field.
        String lessonNum = this.fragment.lesson_long_edt.getText().toString().trim();
        // The total updates only when both fields are non-empty, so clearing one leaves the last
        // total shown. A price of 150 with a duration of 10 shows 1500.
        if (!StringUtils.isEmpty(price) && !StringUtils.isEmpty(lessonNum)) {
            this.fragment.total_money_tv.setText(Html.fromHtml("<font color=\"#808080\">总价： </font><font color=\"#ff0000\">" + (Integer.parseInt(price) * Integer.parseInt(lessonNum)) + "</font><font color=\"#808080\">  元/期/人</font>"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
