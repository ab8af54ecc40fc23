/*
 * Lets a screen pick an image from the gallery, the in-app camera screen or the system camera,
 * then either uploads it to Qiniu with a token from the server or keeps its bytes and Base64 text
 * in fields for a later certification submit. A subclass sets uploadType, and usually the preview
 * view, upload key and link URL, before it opens a chooser, since nearly every branch reads
 * uploadType. For avatar and cover images the flow is openCamera or openGallery, then
 * onActivityResult, startCrop, onActivityResult again, handleSelectedImage, requestUploadToken and
 * uploadToQiniu. For other types, a gallery result is turned into a thumbnail on a worker thread,
 * or the camera screen sends a local broadcast; both hand a File to uiHandler, which fills the
 * matching fields. submitCertification then uploads one byte array, broadcasts an action chosen by
 * its type and closes the screen, and one shared wait dialog spans each network step.
 */
package com.belrotix.teacher.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.loopj.android.http.Base64;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.bean.User;
import com.belrotix.teacher.app.ui.RectCameraActivity;
import com.belrotix.teacher.app.ui.dialog.CommonDialog;
import com.belrotix.teacher.app.ui.dialog.CommonToast;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.FileUtil;
import com.belrotix.teacher.app.util.ImageUtils;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.QiNiuUtil;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.UIHelper;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Abstract base activity that leaves onClick to its subclasses and meets DialogControl through a
 * single wait dialog, which it creates only when first needed and reuses after that.
 */
public abstract class BaseAuthenActivity extends Activity implements View.OnClickListener, DialogControl {
	/**
	 * The 0 and 1 values serve as dialog item positions and as request codes for the gallery and
	 * camera. In the avatar and cover branch of onActivityResult, request code 0 instead means the
	 * crop result, 1 the system camera and 2 the gallery.
	 */
	public static final int TYPE_GALLERY = 0;
	/**
	 * Used as both the crop output width and the crop output height for avatars, giving a 350 by
	 * 350 image.
	 */
	private final static int AVATAR_SIZE = 350;
	public static final int TYPE_CAMERA = 1;
	/**
	 * These three keys, together with TYPE_TEACHER, TYPE_RECORD and TYPE_QUAL_CERTIFICATION, are
	 * the uploadType or certType values that pick which Base64 and byte field uiHandler fills and
	 * which broadcast action submitCertification sends.
	 */
	public static final String ID_CARD_FRONT_UPLOAD = "idCardFrontUpload";
	public static final String ID_CARD_BACK_UPLOAD = "idCardBackUpload";
	public static final String ID_CARD_HAND_UPLOAD = "idCardHandUpload";
	public static final String TYPE_STUDENT = "student";
	public static final String TYPE_TEACHER = "teacher";
	public static final String TYPE_AWARD = "award";
	public static final String TYPE_LEVEL = "level";
	public static final String TYPE_RECORD = "record";
	public static final String TYPE_QUAL_CERTIFICATION = "qualCertification";
	public static final String TYPE_LESSON_SETTING_IMG = "lessonSettingImg";
	public static final String TYPE_RECOM_SHOW_IMG = "recomShowImg";
	public static final String TYPE_AVATAR_SHOW_IMG = "avatarShowImg";
	public static final String TYPE_TEACHER_PHOTO = "teacherPhoto";
	/**
	 * Target folder for cropped images. It is built once, when the class loads, from the external
	 * storage root.
	 */
	private static final String PORTRAIT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/YHX/Portrait/";
	protected LayoutInflater inflater;
	protected String titleText;
	/**
	 * Filled only for TYPE_LESSON_SETTING_IMG, and set back to "" when the file cannot be read.
	 */
	protected String imageBase64 = "";
	/**
	 * When false, showWaitDialog returns null and hideWaitDialog does nothing; onCreate sets it to
	 * true.
	 */
	private boolean dialogEnabled = true;
	//认证参数
	public String idCardFrontBase64 = "";
	public String idCardBackBase64 = "";
	public String idCardHandBase64 = "";
	public String teacherBase64 = "";
	public String recordBase64 = "";
	public String qualCertBase64 = "";
	/**
	 * Path of the image picked from the gallery, written by the worker thread in onActivityResult.
	 */
	String sourcePath;
	String thumbPath;
	File thumbFile;
	private WaitDialog waitDialog;
	private String uploadKey;
	String uploadToken;
	/**
	 * The activity itself, used as the Context inside the anonymous classes below.
	 */
	BaseAuthenActivity activityContext;
	/**
	 * URL of the current image. It is opened by the preview option and used as the fallback when
	 * an upload response has no "url".
	 */
	String linkUrl;
	/**
	 * Must be set before any result arrives, because uiHandler and the upload callbacks call
	 * setImageBitmap on it.
	 */
	ImageView previewView;
	String uploadType;
	/**
	 * File URI that the system camera writes to. It is kept here because a camera result is
	 * cropped from this URI and not from the returned intent.
	 */
	private Uri cameraUri;
	private Uri cropUri;
	private File cropFile;
	private String cropPath;
	/**
	 * Scaled copy of the cropped image, shown on the preview only after a successful avatar
	 * upload.
	 */
	Bitmap previewBitmap;
	//认证图片
	public byte[] idCardFrontBytes;
	public byte[] idCardBackBytes;
	public byte[] idCardHandBytes;
	public byte[] teacherBytes;
	public byte[] recordBytes;
	public byte[] qualCertBytes;
	//页面名称
	private String pageName = "";

	/**
	 * Set this before onResume so that the analytics page start and page end events carry the same
	 * name.
	 */
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	private String getPageName(){
		return pageName;
	}

	/**
	 * Undoes the receiver registration made in onCreate, and ButterKnife.reset clears the views
	 * bound to this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TDevice.hideSoftKeyboard(getCurrentFocus());
		ButterKnife.reset((Object) this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(cameraReceiver);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		activityContext = this;
		// The default layout id is 0, so a subclass that does not override getContentLayoutId must
		// set its own content view.
		if (getContentLayoutId() != 0)
			setContentView(getContentLayoutId());
		dialogEnabled = true;
		// Only local broadcasts with this action reach cameraReceiver, which turns their
		// "filepath" extra into a File for uiHandler.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belrotix.teacherapp.action.CAMERA");
		LocalBroadcastManager.getInstance(this).registerReceiver(cameraReceiver, filter);
	}

	/**
	 * Override to return a layout resource id; returning 0 makes onCreate skip setContentView.
	 */
	protected int getContentLayoutId() {
		return 0;
	}

	/**
	 * Inflates with no parent, so the root view's layout parameters only take effect once the
	 * caller adds it to a container.
	 */
	protected View inflateView(int resId) {
		return inflater.inflate(resId, null);
	}

	/**
	 * 认证状态为 "0" 或 "3" 时允许上传认证照片；
	 * "1"（认证中）和 "2"（已通过认证）时提示并返回 false
	 */
	public boolean checkCertifyStatus(String str) {
		// A status other than the four handled values returns false and shows no toast.
		boolean isPermit = false;
		if (str.equals("0") || str.equals("3")) {
			isPermit = true;
		} else if (str.equals("1")) {
			AppContext.showToast("\"认证中...\"无法重复上传认证照片！");
		} else if (str.equals("2")) {
			AppContext.showToast("\"已通过认证\"无需重复进行认证！");
		}
		return isPermit;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setPreviewView(ImageView previewView) {
		this.previewView = previewView;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}

	public void setUploadKey(String uploadKey) {
		this.uploadKey = uploadKey;
	}

	/**
	 * The gallery is started for a result with request code 0. The camera option opens
	 * RectCameraActivity with a plain startActivity, so that photo returns through cameraReceiver
	 * and not through onActivityResult.
	 */
	public void launchImageChooser(int chooseType) {
		switch (chooseType) {
		case TYPE_GALLERY:
			// Below API 19 an ACTION_GET_CONTENT chooser is used, and from API 19 on an
			// ACTION_PICK on the MediaStore external images. Either way the chosen image comes
			// back as the result intent's data Uri.
			if (Build.VERSION.SDK_INT < 19) { // below API 19
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						TYPE_GALLERY);
			} else {
				Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				openAlbumIntent.setType("image/*");
				this.startActivityForResult(
						Intent.createChooser(openAlbumIntent, "选择图片"),
						TYPE_GALLERY);
			}
			break;
		case TYPE_CAMERA:
			Intent intent = new Intent();
			intent.setClass(this, RectCameraActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		// Only RESULT_OK is handled, so a cancelled pick or crop leaves all fields as they were.
		if (resultCode == RESULT_OK) {
			// Avatar and cover share the request codes: 1 crops the file at cameraUri, 2 crops the
			// returned Uri, and 0 uploads the cropped file under type code "1001" for the avatar
			// or "1002" for the cover.
			if (uploadType.equals(TYPE_AVATAR_SHOW_IMG)) {
				switch (requestCode) {
				case 0:
					showWaitDialog("正在上传头像...");
					handleSelectedImage("1001", uploadKey);
					break;
				case 1:
					startCrop(cameraUri);
					break;
				case 2:
					startCrop(intent.getData());
					break;
				}
			} else if (uploadType.equals(TYPE_RECOM_SHOW_IMG)) {
				switch (requestCode) {
				case 0:
					showWaitDialog("正在上传封面...");
					handleSelectedImage("1002", uploadKey);
					break;
				case 1:
					startCrop(cameraUri);
					break;
				case 2:
					startCrop(intent.getData());
					break;
				}
			} else {
				// The remaining types decode and write a thumbnail on a worker thread. The
				// resulting File goes to uiHandler so that views and fields are updated on the
				// main thread.
				new Thread() {
					private String selectedPath;

					public void run() {
						Bitmap bmp = null;
						// The gallery path first resolves a file path from the Uri and, if none is
						// found, loads the bitmap straight from the Uri. On API 7 and above it
						// then tries a thumbnail looked up by file name, which replaces the
						// bitmap. As a last step it decodes from the path within 682 by 327
						// bounds.
						if (requestCode == TYPE_GALLERY) {
							if (intent == null)
								return;
							final Uri uri = intent.getData();
							if (uri != null)
								selectedPath = ImageUtils.getImagePath(uri,
										activityContext);
							sourcePath = selectedPath;
							if (selectedPath == null)
								bmp = ImageUtils.loadBitmapFromUri(uri, activityContext);

							if (AppContext.isApiLevelSupported(7)) {
								String cameraPath = FileUtil
										.getFileName(sourcePath);
								if (cameraPath != null) {
									bmp = ImageUtils.loadThumbnail(
											activityContext, cameraPath, 3);
								}
							}

							if (bmp == null
									&& !StringUtils.isEmpty(sourcePath))
								bmp = ImageUtils.decodeScaledBitmap(sourcePath,
										682, 327);
						} else if (requestCode == TYPE_CAMERA && bmp == null
								&& !StringUtils.isEmpty(sourcePath)) {
							bmp = ImageUtils.decodeScaledBitmap(sourcePath,
									682, 327);
						}
						// The bitmap only proves that the image can be decoded; what gets posted
						// is the thumbnail file, not the bitmap.
						if (bmp != null) {
							// create thumbnail
							String rootDir = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath() + "/YHXTeacher/Camera/";
							File sampleDir = new File(rootDir);
							if (!sampleDir.exists()) {
								sampleDir.mkdirs();
							}
							String cameraFile = FileUtil
									.getFileName(sourcePath);
							String cameraPath = rootDir + cameraFile;
							// A selected file that is already a "thumb_" file in this folder is
							// reused as it stands. Otherwise a new one is written, so that
							// /sdcard/DCIM/a.jpg becomes <root>/YHXTeacher/Camera/thumb_a.jpg,
							// created with the arguments 600 and 60.
							if (cameraFile.startsWith("thumb_")
									&& new File(cameraPath).exists()) {
								thumbPath = cameraPath;
								thumbFile = new File(thumbPath);
							} else {
								cameraFile = "thumb_" + cameraFile;
								thumbPath = rootDir + cameraFile;
								try {
									ImageUtils.createThumbnail(
											activityContext,
											sourcePath, thumbPath, 600, 60);
									thumbFile = new File(thumbPath);
								} catch (IOException e) {
									e.printStackTrace();
									// If the write fails the thread ends without posting anything,
									// so the preview and fields keep their earlier values.
									return;
								}
							}
							ImageUtils.decodeFile(thumbFile);

							// 1 is the only message code that uiHandler acts on; cameraReceiver
							// posts the same code.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = thumbFile;
							uiHandler.sendMessage(msg);

						}
					}
				}.start();
			}
		}
	}

	/**
	 * Asks the server for a token tied to key. Success needs an OK parsed result, a "data" object
	 * and a non-empty parsed token, which is stored in uploadToken for uploadToQiniu. Every other
	 * outcome, including a thrown exception, ends in onFailure, which hides the dialog and shows a
	 * toast.
	 */
	private void requestUploadToken(final String type, String key) {
		YHXApi.getQiniuToken(key, null, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					if (JsonUtils.parseResult(responseString).isOk()) {
						JSONObject jo = new JSONObject(responseString);
						if (jo != null && jo.has("data")) {
							jo = jo.getJSONObject("data");
							uploadToken = QiNiuUtil
									.parseToken(jo.optString("token")
											.trim()).toString();
							if (StringUtils.isEmpty(uploadToken)) {
								hideWaitDialog();
								AppContext.showToast("上传失败!");
							} else {
								uploadToQiniu(type);
							}
						} else {
							// A response that is well formed but rejected reaches onFailure with a
							// null throwable; a parse error passes the caught exception instead.
							onFailure(statusCode, headers,
									responseString, null);
						}
					} else {
						onFailure(statusCode, headers,
								responseString, null);
					}
				} catch (Exception e) {
					onFailure(statusCode, headers,
							responseString, e);
				}
			}

			@Override
			public void onFailure(int statusCode,
					Header[] headers, String responseString,
					Throwable throwable) {
				hideWaitDialog();
				AppContext.showToast("上传失败!");
			}

		});

	}

	/**
	 * Sends uploadFile, set by handleSelectedImage, using uploadToken and no key. For type "1001"
	 * it shows previewBitmap, saves the returned or fallback URL as the stored user's avatar and
	 * broadcasts USER_CHANGE app-wide. Any other type decodes the uploaded file into the preview.
	 * The wait dialog is hidden after every outcome.
	 */
	private void uploadToQiniu(final String type) {
		QiNiuUtil.getUploadManager().put(uploadFile, null,
				uploadToken, new UpCompletionHandler() {

					@Override
					public void complete(String key,
							ResponseInfo info, JSONObject response) {
						System.out.println("info====================" + info.isOK());
						Log.i("response", "============" + response);
						if (info.isOK()) {
							String link = response.optString("url", linkUrl);
							if (type.equals("1001")) {
								AppContext.showToast("头像上传成功!");
								previewView.setImageBitmap(previewBitmap);
								// 更新头像
								User user = AppContext.getInstance().loadUser();
								user.setAvatarUrl(link);
								AppContext.getInstance().updateUser(user);
								sendBroadcast(new Intent(
										"com.belrotix.teacherapp.action.USER_CHANGE"));
							} else {
								AppContext.showToast("封面上传成功!");
								Bitmap bitmap = ImageUtils.decodeFile(uploadFile);
								previewView.setImageBitmap(bitmap);
							}
						} else {
							AppContext.showToast("上传失败!");
						}
						hideWaitDialog();
					}
				}, new UploadOptions(QiNiuUtil
						.buildParams(AppContext.getInstance().loadUser()
								.getNickName(), type, uploadKey), null, true,
						new UpProgressHandler() {

					@Override
					public void progress(String key,
							double percent) {

					}
				},
				new UpCancellationSignal() {

					@Override
					public boolean isCancelled() {

						// cancel upload or not
						return false;
					}
				}));
	}

	/**
	 * Follows the same token steps as requestUploadToken, but asks for the token with a null key
	 * and uploads imgBytes directly. Here nick and type fill the second and third buildParams
	 * arguments, while uploadToQiniu puts the type code and uploadKey there.
	 */
	public void submitCertification(final String certType, final byte[] imgBytes, final String nick, final String type) {
		showWaitDialog("上传认证信息中...");
		YHXApi.getQiniuToken(null, null, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					if (JsonUtils.parseResult(responseString).isOk()) {
						JSONObject jo = new JSONObject(responseString);
						if (jo != null && jo.has("data")) {
							jo = jo.getJSONObject("data");
							uploadToken = QiNiuUtil.parseToken(jo.optString("token").trim()).toString();
							if (StringUtils.isEmpty(uploadToken)) {
								hideWaitDialog();
								AppContext.showToast("上传认证信息失败!");
							} else {
								QiNiuUtil.getUploadManager().put(imgBytes, null,
												uploadToken, new UpCompletionHandler() {
													@Override
													public void complete(String key,
																  ResponseInfo info, JSONObject response) {
														// Maps certType to a broadcast action: front is 0,
														// back 1, hand-held 2, teacher 4, record 7 and
														// qualification 8.
														Intent intent = null;
														if (certType.equals(ID_CARD_FRONT_UPLOAD)) {
															intent = new Intent("com.belrotix.teacherapp.action.AUTHER0");
														} else if (certType.equals(ID_CARD_BACK_UPLOAD)) {
															intent = new Intent("com.belrotix.teacherapp.action.AUTHER1");
														} else if (certType.equals(ID_CARD_HAND_UPLOAD)) {
															intent = new Intent("com.belrotix.teacherapp.action.AUTHER2");
														} else if (certType.equals(TYPE_TEACHER)) {
															intent = new Intent("com.belrotix.teacherapp.action.AUTHER4");
														} else if (certType.equals(TYPE_RECORD)) {
															intent = new Intent("com.belrotix.teacherapp.action.AUTHER7");
														} else if (certType.equals(TYPE_QUAL_CERTIFICATION)) {
															intent = new Intent("com.belrotix.teacherapp.action.AUTHER8");
														}
														System.out.println("info====================" + info.isOK());
														if (info.isOK()) {
															sendBroadcast(intent);
															AppContext.showToast("上传成功，请等待认证");
															// The screen is closed only after a successful
															// upload; on failure it stays open so the user can
															// submit again.
															finish();
														} else {
															AppContext.showToast("上传认证信息失败!");
														}
														hideWaitDialog();
													}
												}, new UploadOptions(QiNiuUtil
														.buildParams(AppContext.getInstance().loadUser().getNickName(), nick, type), null, true,
														new UpProgressHandler() {
															@Override
															public void progress(String key, double percent) {

															}
														},
														new UpCancellationSignal() {
															public boolean isCancelled() {
																// cancel upload or not
																return false;
															}
														}));
							}
						} else {
							onFailure(statusCode, headers,
									responseString, null);
						}
					} else {
						onFailure(statusCode, headers,
								responseString, null);
					}
				} catch (Exception e) {
					onFailure(statusCode, headers,
							responseString, e);
				}
			}

			@Override
			public void onFailure(int statusCode,
						  Header[] headers, String responseString,
						  Throwable throwable) {
				hideWaitDialog();
				AppContext.showToast("上传认证失败!");
			}
		});
	}

	/**
	 * The clicked item's position is passed straight to launchImageChooser, so the choose_picture
	 * array must list the gallery first and the camera second.
	 */
	public void showPhotoChooserDialog() {
		final CommonDialog dialog = DialogHelper.createCommonDialog(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItems(getResources()
				.getStringArray(R.array.choose_picture),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							AdapterView<?> parent,
							View view, int position,
							long id) {
						dialog.dismiss();
						launchImageChooser(position);
					}
				});
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The name is pageName plus "_" plus the runtime class name, for example
		// "Auth_com.x.IdCardActivity". onResume builds the same string, so the start and end
		// events pair up.
		MobclickAgent.onPageEnd(getPageName() +"_" + BaseAuthenActivity.this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPageName() +"_" + BaseAuthenActivity.this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	public void showToast(int text, int xOffset, int yOffset) {
		showToast(getString(text), xOffset, yOffset);
	}

	public void showToast(String text, int xOffset, int yOffset) {
		CommonToast toast = new CommonToast(this);
		toast.setMessage(text);
		toast.setXOffset(xOffset);
		toast.setYOffset(yOffset);
		toast.show();
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	/**
	 * One dialog is kept and its message replaced on each call. hideWaitDialog sets it back to
	 * null, so the next call creates a new one.
	 */
	@Override
	public WaitDialog showWaitDialog(String text) {
		if (dialogEnabled) {
			if (waitDialog == null) {
				waitDialog = DialogHelper.createWaitDialog(this, text);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(text);
				waitDialog.show();
			}
			return waitDialog;
		} else
			return null;
	}

	@Override
	public void hideWaitDialog() {
		if (dialogEnabled) {
			if (waitDialog != null) {
				try {
					// If dismiss throws, the exception is only printed and waitDialog keeps its
					// reference.
					waitDialog.dismiss();
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 用户选择操作
	 */
	public void showAvatarOptions() {
		// A user who is not logged in is sent to the login screen. Otherwise the options array is
		// chosen by uploadType: item 0 opens the photo source dialog, and any other item previews
		// linkUrl when it is not empty.
		if (!AppContext.getInstance().isLogin()) {
			AppContext.showToastRes(R.string.unlogin);
			UIHelper.showLoginActivity(this);
			return;
		} else {
			String[] mOptions = null;
			if(uploadType.equals(TYPE_RECOM_SHOW_IMG)){
				mOptions = getResources().getStringArray(R.array.select_option);
			}else if(uploadType.equals(TYPE_AVATAR_SHOW_IMG)){
				mOptions = getResources().getStringArray(R.array.avatar_option);
			}
			final CommonDialog dialog = DialogHelper.createCommonDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("选择操作");
			dialog.setNegativeButton(R.string.cancle, null);
			dialog.setItems(mOptions, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(
						AdapterView<?> parent,
						View view, int position,
						long id) {
					if (position == 0) {
						showPhotoSourceDialog();
					} else {
						if (StringUtils.isEmpty(linkUrl)) {
							// Dismissed here because the early return skips the shared dismiss
							// below.
							dialog.dismiss();
							return;
						}
						UIHelper.showImagePreview(activityContext, linkUrl);
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		}

	}

	/**
	 * 弹出相册或者相机
	 */
	protected void showPhotoSourceDialog() {
		final CommonDialog dialog = DialogHelper.createCommonDialog(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItems(getResources()
				.getStringArray(R.array.choose_picture),
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						dialog.dismiss();
						dispatchPhotoSource(position);
					}
				});
		dialog.show();
	}

	/**
	 * Unlike launchImageChooser, both choices come back through onActivityResult, with codes 2 and
	 * 1, and so go on to the crop flow.
	 */
	protected void dispatchPhotoSource(int chooseType) {
		switch (chooseType) {
		case TYPE_GALLERY:
			openGallery();
			break;
		case TYPE_CAMERA:
			openCamera();
			break;
		}
	}

	/**
	 * Needs mounted external storage and otherwise stops with a tip. The photo is named "yhx_"
	 * plus a 14-digit yyyyMMddHHmmss stamp. Because the camera writes to EXTRA_OUTPUT, the
	 * location is kept in cameraUri rather than read from the result.
	 */
	private void openCamera() {
		String savePath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/yhx/Camera/";
			File saveDir = new File(savePath);
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
		}

		// 没有挂载SD卡，无法保存文件
		if (StringUtils.isEmpty(savePath)) {
			AppContext.showTip("无法保存照片，请检查SD卡是否挂载");
			return;
		}

		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String fileName = "yhx_" + timeStamp + ".jpg";// 照片命名
		File out = new File(savePath, fileName);
		cameraUri = Uri.fromFile(out);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, 1);
	}

	private void openGallery() {
		if (Build.VERSION.SDK_INT < 19) { // below API 19
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
		}
	}

	/**
	 * Finds the original file's path with two lookups so that its extension can be reused, falling
	 * back to "jpg", and sets cropPath, cropFile and cropUri for handleSelectedImage to check
	 * later. It returns null when storage is not mounted.
	 */
	private Uri createCropOutputUri(Uri uri) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(PORTRAIT_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String originCropPath = ImageUtils.getPathFromUri(uri);
			if (StringUtils.isEmpty(originCropPath)) {
				originCropPath = ImageUtils.queryImagePath(activityContext, uri);
			}
			String ext = FileUtil.getFileExtension(originCropPath);
			ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
			String fileName = "yhx_crop_" + timeStamp + "." + ext;// 照片命名
			cropPath = PORTRAIT_DIR + fileName;
			cropFile = new File(cropPath);
			cropUri = Uri.fromFile(cropFile);
			return cropUri;
		} else {
			AppContext.showToast("无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
	}

	/**
	 * 拍照后裁剪
	 *
	 * @param uri
	 *            原始图片
	 */
	private void startCrop(Uri uri) {
		// The crop is shaped by uploadType: covers use a 40:21 ratio with 400 by 210 output, and
		// avatars a 1:1 ratio at AVATAR_SIZE. Its result returns as request code 0.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(uri));
		intent.putExtra("crop", "true");
		if(uploadType.equals(TYPE_RECOM_SHOW_IMG)){
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 40);
			intent.putExtra("aspectY", 21);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 400);
			intent.putExtra("outputY", 210);
		}else if(uploadType.equals(TYPE_AVATAR_SHOW_IMG)){
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", AVATAR_SIZE);
			intent.putExtra("outputY", AVATAR_SIZE);
		}
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true); // 去黑边
		startActivityForResult(intent, 0);
	}

	/**
	 * An empty cropPath means no crop output was ever prepared, so it fails at once with a toast.
	 * The preview is decoded within 400 by 200 for covers or 100 by 100 for avatars. A null bitmap
	 * only hides the dialog, with no toast, and otherwise the token request proceeds with key.
	 */
	private void handleSelectedImage(final String eType, String key) {
		if (StringUtils.isEmpty(cropPath) || !cropFile.exists()) {
			AppContext.showToast("图像不存在，上传失败");
			hideWaitDialog();
			return;
		}
		if(uploadType.equals(TYPE_RECOM_SHOW_IMG)){
			previewBitmap = ImageUtils.decodeScaledBitmap(cropPath, 400, 200);
		}else if(uploadType.equals(TYPE_AVATAR_SHOW_IMG)){
			previewBitmap = ImageUtils.decodeScaledBitmap(cropPath, 100, 100);
		}if (previewBitmap != null) {
			// 上传裁剪后的图片到服务器端
			if(uploadType.equals(TYPE_RECOM_SHOW_IMG)){
				uploadFile = cropFile;
			}else if(uploadType.equals(TYPE_AVATAR_SHOW_IMG)){
				uploadFile = cropFile;
			}
			requestUploadToken(eType, key);
		} else {
			hideWaitDialog();
		}
	}

	// ==================上传头像调用=================
	private final BroadcastReceiver cameraReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.belrotix.teacherapp.action.CAMERA")) {
				String filepath = intent.getStringExtra("filepath");
				if (StringUtils.isEmpty(filepath))
					return;
				File filter = new File(filepath);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = filter;
				uiHandler.sendMessage(msg);
			}
		}
	};
	/**
	 * Created while the activity is being built, so it handles messages on that thread's looper.
	 * Lesson images fill imageBase64, cover images are ignored, and every other type shows a
	 * preview and stores its bytes and trimmed Base64 in the matching pair. A type not matched
	 * there only updates the preview.
	 */
	final Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (msg.obj != null) {
					File f = (File) msg.obj;
					if (uploadType.equals(TYPE_LESSON_SETTING_IMG)) {
						try {
							FileInputStream in = new FileInputStream(f);
							// The buffer is sized from the file length, taken once before the
							// read.
							byte[] buf = new byte[(int) f.length()];
							in.read(buf);
							in.close();
							imageBase64 = Base64.encodeToString(buf, Base64.DEFAULT).trim();
							Bitmap tmpBmp = ImageUtils.decodeFile(f);
							previewView.setImageBitmap(tmpBmp);
						} catch (Exception e) {
							imageBase64 = "";
						}
					}else if(!uploadType.equals(TYPE_RECOM_SHOW_IMG)){
						byte[] buffer = null;
						try {
							FileInputStream in  = new FileInputStream(f);
							buffer = new byte[(int)f.length()];
							in.read(buffer);
							in.close();
						} catch (Exception e) {
							// A failed read leaves the preview and fields unchanged.
							return;
						}
						Bitmap tmpBmp = ImageUtils.decodeFile(f);
						previewView.setImageBitmap(tmpBmp);
						String base = Base64.encodeToString(buffer,Base64.DEFAULT).trim();
						if(uploadType.equals(ID_CARD_FRONT_UPLOAD)){
							idCardFrontBase64 = base;
							idCardFrontBytes = buffer;
						}else if(uploadType.equals(ID_CARD_BACK_UPLOAD)){
							idCardBackBase64 = base;
							idCardBackBytes = buffer;
						}else if(uploadType.equals(ID_CARD_HAND_UPLOAD)){
							idCardHandBase64 = base;
							idCardHandBytes = buffer;
						}else if(uploadType.equals(TYPE_TEACHER)){
							teacherBase64 = base;
							teacherBytes = buffer;
						}else if(uploadType.equals(TYPE_RECORD)){
							recordBase64 = base;
							recordBytes = buffer;
						}else if(uploadType.equals(TYPE_QUAL_CERTIFICATION)){
							qualCertBase64 = base;
							qualCertBytes = buffer;
						}
					}
				}
			}
		}
	};

	private boolean loadingEnabled = true;
	/**
	 * The file that uploadToQiniu sends; handleSelectedImage sets it to cropFile.
	 */
	File uploadFile = null;
	File cropSourceFile = null;

}
