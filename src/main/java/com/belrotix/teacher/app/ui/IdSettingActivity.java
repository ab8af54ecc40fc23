/*
 * Lets the user view and replace three identity-card photos: front, back and hand-held. initViews
 * reads a status plus a URL and key for each photo from the launching Intent, wires every injected
 * view to onClick, and loads any existing photos into the three previews. Tapping a preview or its
 * upload button records an upload type and a preview view, then opens the photo chooser. Save
 * checks that all three photos are chosen and submits them. Every action except closing first
 * passes checkCertifyStatus on the status, and the activity is added to AppManager in onCreate and
 * removed in onDestroy.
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

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class IdSettingActivity   extends BaseAuthenActivity implements View.OnClickListener {

    @InjectView(R.id.save_layout)
    RelativeLayout save_layout;
    @InjectView(R.id.identity_card_contrary_imv)
    ImageView         identity_card_contrary_imv;
    @InjectView(R.id.up_photo_contrary_imv)
    ImageView         up_photo_contrary_imv;
    @InjectView(R.id.identity_card_front_imv)
    ImageView         identity_card_front_imv;
    @InjectView(R.id.up_photo_font_imv)
    ImageView         up_photo_font_imv;
    @InjectView(R.id.up_photo_show_imv)
    ImageView         up_photo_show_imv;
    @InjectView(R.id.identity_card_show_imv)
    ImageView         identity_card_show_imv;
    @InjectView(R.id.tuichu_install_rl)
    RelativeLayout    tuichu_install_rl;
    /**
     * Status string from the Intent extra "IdStatus", passed to checkCertifyStatus before every
     * upload-related click.
     */
    private   String          idStatus;
    /**
     * URLs of photos already on record, used only to fill the previews. Each is null if the Intent
     * lacks that extra, and loadImage then skips that preview.
     */
    private   String          idCardBackUrl;
    private   String          idCardFrontUrl;
    private   String          idCardHandUrl;
    /**
     * One key per photo, sent with its upload in onClick. They are read from the Intent and never
     * changed here.
     */
    private   String          idCardBackKey;
    private   String          idCardFrontKey;
    private   String          idCardHandKey;
    final int frontType = 1;
    final int backType  = 2;
    final int handType  = 3;
    /**
     * A single loader instance serves all three loadImage calls.
     */
    private final KJBitmap bitmapLoader = new KJBitmap();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_setting);
        setPageName("身份认证");
        // Must run before initViews, which sets click listeners on the injected views; in the
        // other order they would still be null.
        ButterKnife.inject(this);
        initViews();
        AppManager.getAppManager().addActivity(this);
    }


    /**
     * Called once from onCreate, after injection. getStringExtra returns null for an absent extra,
     * so any of the seven fields may be null.
     */
    private void initViews() {
        idStatus = getIntent().getStringExtra("IdStatus");
        idCardBackUrl = getIntent().getStringExtra("idCardBackUrl");
        idCardFrontUrl = getIntent().getStringExtra("idCardFrontUrl");
        idCardHandUrl = getIntent().getStringExtra("idCardHandUrl");
        idCardBackKey = getIntent().getStringExtra("idCardBackKey");
        idCardFrontKey = getIntent().getStringExtra("idCardFrontKey");
        idCardHandKey = getIntent().getStringExtra("idCardHandKey");
        tuichu_install_rl.setOnClickListener(this);
        save_layout.setOnClickListener(this);
        up_photo_font_imv.setOnClickListener(this);
        up_photo_contrary_imv.setOnClickListener(this);
        up_photo_show_imv.setOnClickListener(this);
        identity_card_front_imv.setOnClickListener(this);
        identity_card_contrary_imv.setOnClickListener(this);
        identity_card_show_imv.setOnClickListener(this);
        // Only the identity_card_* views show images; the up_photo_* views just receive click
        // listeners.
        loadImage(identity_card_front_imv, idCardFrontUrl);
        loadImage(identity_card_contrary_imv, idCardBackUrl);
        loadImage(identity_card_show_imv, idCardHandUrl);

    }

    private void loadImage(final ImageView view, String url) {
        // For a null or empty URL no request is made, and the view keeps its layout drawable.
        if (!StringUtils.isEmpty(url)) {
            // Two of the callbacks reset the view to upload_pic_default; the callback that
            // receives a Bitmap has an empty body.
            bitmapLoader.a(view, url, new BitmapCallBack() {

                @Override
                public void a() {
                    view.setImageResource(R.drawable.upload_pic_default);
                }

                @Override
                public void a(Bitmap bitmap) {

                }

                @Override
                public void a(Exception e) {
                    view.setImageResource(R.drawable.upload_pic_default);
                }
            });

        }
    }


    /**
     * This override and onPause only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pairs with addActivity in onCreate, removing this activity from AppManager on teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }


    /**
     * Each photo has two click targets, its preview and its upload button. Both share one case and
     * always use the preview view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_layout:
                // When checkCertifyStatus rejects idStatus, the click ends here and nothing else
                // is done.
                if (!checkCertifyStatus(idStatus)) {
                    return;
                }
                // The checks run front, back, then hand. Only the first missing photo gets a
                // toast, and nothing is submitted.
                if (StringUtils.isEmpty(idCardFrontBase64)) {
                    AppContext.showToast("请选择要上传的身份证正面照");
                } else if (StringUtils.isEmpty(idCardBackBase64)) {
                    AppContext.showToast("请选择要上传的身份证反面照");
                } else if (StringUtils.isEmpty(idCardHandBase64)) {
                    AppContext.showToast("请选择要上传的手持身份证照");
                } else {
                    // Upload front, back and hand-held photos, each with its type code
                    List<byte[]> list = new ArrayList<byte[]>();
                    list.add(0, idCardFrontBytes);
                    list.add(1, idCardBackBytes);
                    list.add(2, idCardHandBytes);
                    // The loop submits in list order. With all three photos chosen, it makes
                    // exactly three calls: front with code 201, back with 202 and hand with 209,
                    // each with its matching key.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            submitCertification("idCardFrontUpload", list.get(0), "201", idCardFrontKey);
                        } else if (i == 1) {
                            submitCertification("idCardBackUpload", list.get(1), "202", idCardBackKey);
                        } else if (i == 2) {
                            submitCertification("idCardHandUpload", list.get(2), "209", idCardHandKey);
                        }
                    }
                }
                break;

            case R.id.identity_card_front_imv:
            case R.id.up_photo_font_imv:
                if (!checkCertifyStatus(idStatus)) {
                    return;
                }
                // The upload type set here is the same name this photo uses in the save branch,
                // here idCardFrontUpload.
                setUploadType("idCardFrontUpload");
                // The preview is always the identity_card_* view, even when the up_photo_* button
                // was tapped.
                setPreviewView(identity_card_front_imv);
                showPhotoChooserDialog();
                break;
            case R.id.identity_card_contrary_imv:
            case R.id.up_photo_contrary_imv:
                if (!checkCertifyStatus(idStatus)) {
                    return;
                }
                setUploadType("idCardBackUpload");
                setPreviewView(identity_card_contrary_imv);
                showPhotoChooserDialog();
               break;
            case R.id.identity_card_show_imv:
            case R.id.up_photo_show_imv:
                if (!checkCertifyStatus(idStatus)) {
                    return;
                }
                setUploadType("idCardHandUpload");
                setPreviewView(identity_card_show_imv);
                showPhotoChooserDialog();
                break;
            // Closing needs no status check; it only finishes the activity.
            case R.id.tuichu_install_rl:
                this.finish();
                break;
        }
    }
}
