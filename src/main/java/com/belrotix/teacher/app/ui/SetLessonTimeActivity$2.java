package com.belrotix.teacher.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends each edit of the count text to the handler as message 1, the same path as the initial
 * count.
 */
class SetLessonTimeActivity$2 implements TextWatcher {
    final SetLessonTimeActivity outerActivity;

    SetLessonTimeActivity$2(SetLessonTimeActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        // The raw text is passed on. Parsing and the empty-text case are handled in the handler.
        bundle.putString("lessonNum", editable.toString());
        msg.setData(bundle);
        outerActivity.handler.sendMessage(msg);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
