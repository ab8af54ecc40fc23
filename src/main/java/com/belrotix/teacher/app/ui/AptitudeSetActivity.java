/*
 * Handles a qualification certificate screen. initViews takes a status and an existing image URL
 * from the intent and, when a URL is given, passes the preview view and URL to KJBitmap with a
 * callback that can fall back to a default drawable. Both image views set the upload type and
 * preview view and then call showPhotoChooserDialog, while the save row submits the qualCertBytes;
 * each of these actions first passes checkCertifyStatus with the stored status, and the exit row
 * just finishes.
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

public class AptitudeSetActivity extends BaseAuthenActivity implements View.OnClickListener {
    /**
     * Read once in initViews from the QualcertStatus extra and passed to checkCertifyStatus before
     * every chooser or submit action.
     */
    private String qualCertStatus;

    @InjectView(R.id.save_layout)
    RelativeLayout save_layout;

    @InjectView(R.id.up_photo_font_imv)
    ImageView up_photo_font_imv;

    @InjectView(R.id.tuichu_install_rl)
    RelativeLayout tuichu_install_rl;

    @InjectView(R.id.identity_card_front_imv)
    ImageView identity_card_front_imv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aptitude_setting);
        setPageName("资质认证");
        ButterKnife.inject(this);
        initViews();

        AppManager.getInstance().addActivity(this);
    }

    private void initViews() {
        qualCertStatus = getIntent().getStringExtra("QualcertStatus");
        String qualcertUrl = getIntent().getStringExtra("qualcertUrl");
        tuichu_install_rl.setOnClickListener(this);
        save_layout.setOnClickListener(this);
        identity_card_front_imv.setOnClickListener(this);
        up_photo_font_imv.setOnClickListener(this);
        // Without a URL KJBitmap is never called and the view keeps what the layout gives it.
        if (!StringUtils.isEmpty(qualcertUrl)) {
            KJBitmap kjBitmap = new KJBitmap();
            kjBitmap.a(identity_card_front_imv, qualcertUrl, new BitmapCallBack() {
                // a() and a(Exception) both put upload_pic_default in the preview; a(Bitmap) does
                // nothing here.
                @Override
                public void a() {
                    identity_card_front_imv.setImageResource(R.drawable.upload_pic_default);
                }

                @Override
                public void a(Bitmap bitmap) {

                }

                @Override
                public void a(Exception e) {
                    identity_card_front_imv.setImageResource(R.drawable.upload_pic_default);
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
                AptitudeSetActivity.this.finish();
                break;
            case R.id.identity_card_front_imv:
            // Both views share one branch; the upload type and preview view are set before
            // showPhotoChooserDialog is called, so that state is in place when the dialog opens.
            case R.id.up_photo_font_imv:
                if (checkCertifyStatus(qualCertStatus)) {
                    this.setUploadType("qualCertification");
                    this.setPreviewView(identity_card_front_imv);
                    this.showPhotoChooserDialog();
                }

                break;
            case R.id.save_layout:
                if (checkCertifyStatus(qualCertStatus)) {
                    // qualCertBase64 and qualCertBytes are inherited, not declared here; while
                    // qualCertBase64 is empty a toast is shown and nothing is submitted.
                    if (StringUtils.isEmpty(qualCertBase64)) {
                        AppContext.showToast("请选择要上传的资质证书的横向照片");
                    } else {
                        this.submitCertification("qualCertification", qualCertBytes, "211", null);
                    }
                }
                break;

            default:
                break;
        }
    }

}
