package com.belrotix.teacher.app.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.belrotix.teacher.app.util.StringUtils;

/**
 * Same total as OnebyMoreFragment$2 but triggered by the duration field. Keep the two in step so
 * editing either field shows the same figure.
 */
class OnebyMoreFragment$3 implements TextWatcher {
    final OnebyMoreFragment fragment;

    OnebyMoreFragment$3(OnebyMoreFragment onebyMoreFragment) {
        this.fragment = onebyMoreFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String lessonNum = s.toString().trim();
        String price = this.fragment.class_price_edt.getText().toString().trim();
        // Duration 8 with price 100 shows 800. If either field is empty, the previous total stays.
        if (!StringUtils.isEmpty(price) && !StringUtils.isEmpty(lessonNum)) {
            int priceI = Integer.parseInt(price);
            int lessonNumI = Integer.parseInt(lessonNum);
            this.fragment.total_money_tv.setText(Html.fromHtml("<font color=\"#808080\">总价： </font><font color=\"#ff0000\">" + (lessonNumI * priceI) + "</font><font color=\"#808080\">  元/期/人</font>"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
