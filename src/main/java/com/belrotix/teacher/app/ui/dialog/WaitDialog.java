/*
 * Shows a modal, non-cancelable dialog with a waiting message. It is built in the constructor, so
 * setMessage and hideMessage work before show. The static helpers either act on a given instance,
 * returning true only when it is null, or forward to the hosting context when it implements
 * DialogControl. On tablets, onCreate narrows the window to 360 dp when the screen is wider.
 */
package com.belrotix.teacher.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.util.TDevice;

public class WaitDialog extends Dialog {

    private TextView waitingText;

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public WaitDialog(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Because setCancelable(false) stops the default back handling from cancelling, the explicit
     * dismiss is what lets back close the dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    /**
     * Does nothing unless the context implements DialogControl.
     */
    public static void dismissWait(Context context) {
        if (context instanceof DialogControl) {
            ((DialogControl) context).hideWaitDialog();
        }
    }

    /**
     * Returns false after dismissing a non-null dialog, and true when there was none to act on.
     */
    public static boolean dismissDialog(WaitDialog progress) {
        if (progress != null) {
            progress.dismiss();
            return false;
        } else
            return true;
    }

    /**
     * requestWindowFeature must come before setContentView, so the title is removed first.
     */
    private void initView(Context context) {
        setCancelable(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
        waitingText = (TextView) view.findViewById(R.id.waiting_tv);
        setContentView(view);
    }

    public static void showWait(Context context) {
        if (context instanceof DialogControl) {
            ((DialogControl) context).showWaitDialog();
        }
    }

    public static boolean showDialog(WaitDialog progress) {
        if (progress != null) {
            progress.show();
            return false;
        } else
            return true;
    }

    /**
     * Unlike dismissDialog, hide keeps the dialog so it can be shown again.
     */
    public static boolean hideDialog(WaitDialog progress) {
        if (progress != null) {
            progress.hide();
            return false;
        } else
            return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TDevice.isTablet()) {
            int width = (int) TDevice.dpToPixel(360f);
            // Only narrows the window when 360 dp is less than the screen width; otherwise the
            // default width stays.
            if (width < TDevice.getScreenWidth()) {
                WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
                p.width = width;
                getWindow().setAttributes(p); // 设置生效
            }
        }
    }

    public void setMessage(int message) {
        waitingText.setText(message);
    }

    public void setMessage(String message) {
        waitingText.setText(message);
    }

    public void hideMessage() {
        waitingText.setVisibility(View.GONE);
    }
}
