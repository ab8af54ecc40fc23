/*
 * Collects three star ratings and a written comment for the lesson named by the "lessonId" extra,
 * then posts them with YHXApi.evaluateCourse. submitEvaluation validates the text, shows the wait
 * dialog and passes commitHandler, an EvaluateResponseHandler bound to this activity. That handler
 * hides the dialog and, on success, sets RESULT_OK, broadcasts an update action and finishes.
 * Through DialogControl the activity keeps a single WaitDialog that is created lazily and dropped
 * after each dismiss.
 */
package com.belrotix.teacher.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener ,DialogControl {
    @InjectView(R.id.beike_ratingbar)
    RatingBar beike_ratingbar;
    @InjectView(R.id.content_edit)
    CustomerBrandEditText content_edit;
    @InjectView(R.id.tuichu_pinglun_rl)
    RelativeLayout rlTuichu;

    @InjectView(R.id.shirong_ratingbar)
    RatingBar shirong_ratingbar;
    @InjectView(R.id.tijiao_tv2)
    CustomerBrandTextView tvTijiao2;
    @InjectView(R.id.tijiao_tv)
    CustomerBrandTextView tvTijiao;
    @InjectView(R.id.zushi_ratingbar)
    RatingBar zushi_ratingbar;

    private WaitDialog waitDialog;
    private boolean dialogEnabled = true;
    /**
     * Replaced in initData by the "lessonId" extra, which is null if the extra is absent.
     */
    private String lessonId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        setPageName("家长评价");
        ButterKnife.inject(this);
        initData();

        AppManager.getInstance().addActivity(this);

    }

    private void initData(){
        lessonId = getIntent().getStringExtra("lessonId");
        dialogEnabled = true;
        rlTuichu.setOnClickListener(this);
        tvTijiao.setOnClickListener(this);
        tvTijiao2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tuichu_pinglun_rl:
                finish();
                break;
            case R.id.tijiao_tv:
            case R.id.tijiao_tv2:
                this.submitEvaluation();
                break;
        }

    }

    private void submitEvaluation(){
        String content = content_edit.getText().toString();
        // Each rating is truncated to an int, so half stars are dropped: 4.5, 3 and 5 become 4, 3
        // and 5.
        int zushi = (int) zushi_ratingbar.getRating();
        int shirong = (int) shirong_ratingbar.getRating();
        int beike = (int) beike_ratingbar.getRating();
        // Dividing by 3f keeps the fraction: 4, 4 and 5 give 4.333…, which the format below sends
        // as "4.3".
        float average = (zushi+shirong+beike)/3f;

        // Text under 10 characters only shows a toast and does not return early, but the request
        // is in the last branch, so 9 characters are rejected and 10 go through.
        if (content == null || content.equals("")) {
            AppContext.showToast("评论内容不能为空！");
            return;
        } else if(content.length()<10 ){
            AppContext.showToast("评论内容不能少于10个字！");
        }else  {
            showWaitDialog(getString(R.string.feedback_loading_text));
            // Sends the logged-in user's id, the lesson id, the three ratings, the one-decimal
            // average and the text, all as strings; the reply goes to commitHandler.
            YHXApi.evaluateCourse(AppContext.getInstance().getLoginUser().getId(), lessonId, String.valueOf(zushi),
                    String.valueOf(shirong), String.valueOf(beike), String.format("%.1f", average), content, commitHandler);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // With dialogEnabled false, no dialog is made and null is returned, so callers must allow
        // null.
        if (dialogEnabled) {
            // An existing dialog is reused with only its message replaced; a new one is built only
            // after hideWaitDialog has cleared the field.
            if (waitDialog == null) {
                waitDialog = DialogHelper.getWaitDialog(this, message);
            }
            if (waitDialog != null) {
                waitDialog.setMessage(message);
                waitDialog.show();
            }
            return waitDialog;
        }
        return null;
    }

    @Override
    public void hideWaitDialog() {
        if (dialogEnabled && waitDialog != null) {
            try {
                waitDialog.dismiss();
                // Clearing the field makes the next showWaitDialog build a fresh dialog.
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Created once per activity instance and holding that instance, so every submission reuses
     * this handler and its callbacks act on this activity.
     */
    private final TextHttpResponseHandler commitHandler = new EvaluateResponseHandler(this);
}
