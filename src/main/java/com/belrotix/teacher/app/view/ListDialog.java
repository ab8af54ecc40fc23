package com.belrotix.teacher.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ListView;

/**
 * A plain dialog holding a list, bound to the activity that shows it.
 */
public class ListDialog extends Dialog {

    public ListDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ListView(activity));
        setCanceledOnTouchOutside(true);
    }
}
