/*
 * Shows a help menu as its own activity, offering password reset, a help page, or cancel. A touch
 * that no child view handles closes it, and every tap handled by onClick ends with finish,
 * whichever option was chosen.
 */
package com.belrotix.teacher.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * 重置密码弹框
 */

public class SelectPicPopupWindow extends BaseActivity implements
        View.OnClickListener {
    private CustomerBrandTextView cancelTv;
    private CustomerBrandTextView resetPwTv;
    private CustomerBrandTextView helpTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_reset_pw_layout);
        setActionBarTitle("需要帮助");
        // 实例化控件
        cancelTv = (CustomerBrandTextView) findViewById(R.id.cancel_tv);
        resetPwTv = (CustomerBrandTextView) findViewById(R.id.reset_pw_tv);
        helpTv = (CustomerBrandTextView) findViewById(R.id.help_tv);
        // 设置控件监听

        cancelTv.setOnClickListener(this);
        resetPwTv.setOnClickListener(this);
        helpTv.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, so tapping outside the
        // options dismisses the screen.
        finish();
        return true;
    }

    /*
     * 控件监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // Cancel starts nothing; the finish after the switch closes the window.
                break;
            case R.id.reset_pw_tv:
                Intent  intent = new Intent();
                intent.setClass(SelectPicPopupWindow.this, ResetPwVerifyActivity.class);
                startActivity(intent);
                break;
            case R.id.help_tv:
                // Assigns the intent variable declared in the reset case; the extras pass h5 set
                // to "help" and a title for WebViewBrowserActivity.
                intent  = new Intent();
                intent.putExtra("h5","help");
                intent.putExtra("title","帮助中心");
                intent.setClass(SelectPicPopupWindow.this, WebViewBrowserActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        finish();

    }
}
