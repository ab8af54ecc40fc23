/*
 * Screen for uploading a horizontal photo of an education certificate for certification. initViews
 * reads the status, the photo URL and the record key from the intent, wires the click listeners,
 * and shows an existing photo if one is given. Choosing a photo and submitting both go through the
 * inherited BaseAuthenActivity helpers, and each action first passes bgStatus to
 * checkCertifyStatus. Submitting is refused with a toast until the inherited recordBase64 holds
 * data. The activity registers with AppManager in onCreate and unregisters in onDestroy.
 */
package com.belrotix.teacher.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseAuthenActivity;
import com.belrotix.teacher.app.util.StringUtils;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class EducationSetActivity extends BaseAuthenActivity implements View.OnClickListener {
    @InjectView(R.id.identity_card_front_imv)
    ImageView   identity_card_front_imv;
    @InjectView(R.id.save_layout)
    RelativeLayout save_layout;
    @InjectView(R.id.tuichu_install_rl)
    RelativeLayout tuichu_install_rl;
    @InjectView(R.id.up_photo_edu_imv)
    ImageView   up_photo_edu_imv;

    /**
     * Status taken from the "BgStatus" extra; both the save click and the photo clicks proceed
     * only if checkCertifyStatus accepts it.
     */
    private String bgStatus;
    /**
     * Key from the "recordKey" extra, passed as the last argument of submitCertification.
     */
    private String recordKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_setting);

        setPageName("学历认证");

        // Must follow setContentView so the views exist, and precede initViews, which dereferences
        // them.
        ButterKnife.inject(this);
        initViews();
        AppManager.getInstance().addActivity(this);
    }

    private void initViews() {
        bgStatus = getIntent().getStringExtra("BgStatus");

        String url = getIntent().getStringExtra("recordUrl");
        recordKey = getIntent().getStringExtra("recordKey");

        tuichu_install_rl.setOnClickListener(this);
        save_layout.setOnClickListener(this);
        identity_card_front_imv.setOnClickListener(this);
        up_photo_edu_imv.setOnClickListener(this);

        // The previous photo is loaded only when the "recordUrl" extra is non-empty; on failure
        // the default upload picture is shown, and the success callback does nothing more.
        if (!StringUtils.isEmpty(url)) {
            new KJBitmap().display(identity_card_front_imv, url, new BitmapCallBack() {

                @Override
                public void a() {
                    identity_card_front_imv.setImageResource(R.drawable.upload_pic_default);
                }

                @Override
                public void onFailure(Exception e) {
                    identity_card_front_imv.setImageResource(R.drawable.upload_pic_default);

                }

                @Override
                public void onSuccess(Bitmap bitmap) {

                }

            });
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuichu_install_rl:
                this.finish();

                break;
            case R.id.save_layout:
                if (checkCertifyStatus(bgStatus)) {
                    // recordBase64 and recordBytes are inherited fields; the check uses the Base64
                    // form, while the submit sends the byte form with type "210".
                    if (StringUtils.isEmpty(recordBase64)) {
                        AppContext.showToast("请选择要上传的学历证书的横向照片");
                        return;
                    }
                    // 提交认证信息
                    submitCertification("record", recordBytes, "210", recordKey);
                }
                break;
            case R.id.identity_card_front_imv:
            // Both image views open the same chooser with upload type "record", and the preview
            // always goes to identity_card_front_imv.
            case R.id.up_photo_edu_imv:
                if (checkCertifyStatus(bgStatus)) {
                    // 选择学历证书照片
                    setUploadType("record");
                    setPreviewView(identity_card_front_imv);
                    showPhotoChooserDialog();
                }
                break;


        }

    }


}
