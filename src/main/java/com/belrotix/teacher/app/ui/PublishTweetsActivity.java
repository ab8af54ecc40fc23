/*
 * Screen for composing and publishing a post from picked photos or from one video, chosen by
 * whether the "path" extra is empty. In photo mode a background thread decodes paths from Bimp,
 * adds them on the UI thread to the bitmaps/photoPaths lists, and then the handler adds the empty
 * "add" slot and sizes the grid. Publishing first fetches an upload token, then saves the post to
 * get its id into friend, then uploads each file with that id. Shared counters track the uploads.
 * When every upload succeeds the screen closes; when any fails, the post is deleted. A broadcast
 * receiver fills in the chosen location while the activity is alive.
 */
package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.TweetsPhotoAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.Friend;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.fragment.TweetsFragment;
import com.belrotix.teacher.app.selectphoto.Bimp;
import com.belrotix.teacher.app.selectphoto.ImageGridActivity;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.FileUtil;
import com.belrotix.teacher.app.util.ImageUtils;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.QiNiuUtil;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.UIHelper;
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.MyGridView;
import com.yixia.camera.demo.ui.record.VideoPlayerActivity;
import com.yixia.camera.demo.utils.AndroidBmpUtil;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishTweetsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DialogControl {

	@InjectView(R.id.video_layout)
	RelativeLayout video_layout;
	@InjectView(R.id.publish_btn)
	CustomerBrandTextView publish_btn;
	@InjectView(R.id.title_tv)
	CustomerBrandTextView title_tv;
	@InjectView(R.id.twwets_gridview)
	MyGridView mGridView;

	@InjectView(R.id.location_tv)
	CustomerBrandTextView location_tv;
	@InjectView(R.id.video_img)
	ImageView video_img;
	@InjectView(R.id.save_video_tv)
	CustomerBrandTextView save_video_tv;

	@InjectView(R.id.tweets_content_edit)
	CustomerBrandEditText tweets_content_edit;

	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;

	/**
	 * True when the video was recorded for this post; then its parent directory is deleted on quit
	 * or after a successful publish.
	 */
	boolean isRecord;
	@InjectView(R.id.video_location_layout)
	RelativeLayout video_location_layout;
	@InjectView(R.id.video_location_tv)
	CustomerBrandTextView video_location_tv;

	/**
	 * Set from the save-post response; its code2 is the post id sent with every upload and with
	 * the delete after a failed upload.
	 */
	Friend friend;
	/**
	 * Video file path; empty or null selects photo mode throughout the class.
	 */
	String path;
	private String capturePath;
	/**
	 * Parallel to photoPaths: index i of both lists is the same grid cell, and a trailing null
	 * bitmap with an "" path marks the empty "add photo" slot.
	 */
	public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public ArrayList<Bitmap> previewBitmaps = new ArrayList<Bitmap>();
	public List<String> photoPaths = new ArrayList<String>();
	public final int maxPhotoCount = 9;
	/**
	 * Loop condition of the photo loader thread; onDestroy clears it so the thread stops at its
	 * next check.
	 */
	boolean active = true;
	private Thread photoLoader;

	Context context;

	// 定义进度条
	private WaitDialog waitDialog;
	// 是否显示对话框
	private boolean dialogEnabled = true;

	/**
	 * Set on any edit; the back checks also require the text to be non-empty before asking to
	 * quit.
	 */
	boolean contentChanged;

	String content;
	String location;

	/**
	 * Resolved from the token request in publishTweet and read later by uploadImages, so it must
	 * be set before the save-post call succeeds.
	 */
	String uploadToken;

	/**
	 * Reset at the start of uploadImages and raised by each upload completion; onUploadFinished
	 * compares their sum with the number of files.
	 */
	int successCount = 0;
	int failureCount = 0;

	protected TweetsPhotoAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_tweets_layout);
		setActionBarTitle("创建新动态");
		ButterKnife.inject(this);

		initViews();

		// add activity to stacks.
		AppManager.getInstance().addActivity(this);

		// The receiver is registered for the whole activity life and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter(
				"com.belrotix.teacherapp.action.LOCATION");
		registerReceiver(locationReceiver, filter);
	}

	/**
	 * Copies the "title" extra into both location labels, so the photo-mode and video-mode labels
	 * stay the same whichever one is shown.
	 */
	private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String action_name = intent.getStringExtra("title");
			if (action.equals("com.belrotix.teacherapp.action.LOCATION")) {
				String address = action_name;
				location_tv.setText(address);
				video_location_tv.setText(address);
			}
		}
	};

	/**
	 * Second step of publishing: a successful response must parse as success and yield a post id,
	 * or the failure path shows a toast and closes the wait dialog. Only with an id does it go on
	 * to upload the files.
	 */
	final TextHttpResponseHandler publishHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				if (responseString != null) {
					if (JsonUtils.parseResult(responseString).isSuccess()) {
						friend = JsonUtils.parseTweetId(responseString);
						if (friend != null) {
							uploadImages();
						} else {
							onFailure(statusCode, headers, responseString, null);
						}
					} else {
						onFailure(statusCode, headers, responseString, null);
					}
				} else {
					onFailure(statusCode, headers, responseString, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseString, e);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable error) {
			AppContext.showToast("动态发布失败!");
			dismissDialog();
		}
	};

	protected TweetsPhotoAdapter createAdapter() {
		return new TweetsPhotoAdapter(PublishTweetsActivity.this);
	}

	/**
	 * Reads the mode from the intent extras before wiring views, since the photo/video branch
	 * below depends on path and capturePath.
	 */
	private void initViews() {
		context = this;
		dialogEnabled = true;
		title_tv.setText("创建动态");
		path = getIntent().getStringExtra("path");
		capturePath = getIntent().getStringExtra("capture");
		isRecord = getIntent().getBooleanExtra("isRecord", false);
		publish_btn.setVisibility(View.VISIBLE);

		back_layout.setOnClickListener(this);
		publish_btn.setOnClickListener(this);

		mGridView.setOnItemClickListener(this);

		tweets_content_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				contentChanged = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// In both branches the adapter shares the same bitmaps list object, so later changes to
		// that list show up after setPhotos or a refresh.
		if (adapter != null) {
			mGridView.setAdapter(adapter);
			mGridView.setScrollEnabled(false);
			adapter.setPhotos(bitmaps);
		} else {
			adapter = createAdapter();
			mGridView.setScrollEnabled(false);
			mGridView.setAdapter(adapter);
			adapter.setPhotos(bitmaps);
		}

		if (StringUtils.isEmpty(path)) {
			mGridView.setVisibility(View.VISIBLE);
			video_layout.setVisibility(View.GONE);
			video_layout.setOnClickListener(null);
			location_tv.setVisibility(View.VISIBLE);
			location_tv.setOnClickListener(this);
			video_location_layout.setVisibility(View.GONE);
			save_video_tv.setOnClickListener(null);
			video_location_tv.setOnClickListener(null);
			loadSelectedPhotos();
		} else {
			mGridView.setVisibility(View.GONE);
			video_layout.setVisibility(View.VISIBLE);
			video_layout.setOnClickListener(this);
			location_tv.setVisibility(View.GONE);
			location_tv.setOnClickListener(null);
			video_location_layout.setVisibility(View.VISIBLE);
			save_video_tv.setOnClickListener(this);
			video_location_tv.setOnClickListener(this);
			// A captured frame image is preferred as the video preview; without one, a thumbnail
			// is taken from the video file itself.
			if (StringUtils.isEmpty(capturePath)) {
				video_img.setImageBitmap(AndroidBmpUtil.getVideoThumbnail(path));
			} else {
				video_img.setImageBitmap(ImageUtils.getBitmapByPath(capturePath));
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		path = intent.getStringExtra("path");
		capturePath = intent.getStringExtra("capture");
		isRecord = intent.getBooleanExtra("isRecord", false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_layout:
			// Asks before quitting when there is changed non-empty text, more than one grid entry
			// (a photo plus the add slot), or a video; otherwise closes at once.
			if ((contentChanged && !StringUtils.isEmpty(tweets_content_edit.getText()
					.toString()))
					|| (photoPaths != null && photoPaths.size() > 1)
					|| video_layout.getVisibility() == View.VISIBLE) {
				showQuitDialog("温馨提示");
			} else {
				finish();
			}
			break;
		case R.id.video_layout:
			intent.setClass(this, VideoPlayerActivity.class);
			intent.putExtra("path", path);
			intent.putExtra("capture", capturePath);
			intent.putExtra("isRecord", isRecord);
			intent.putExtra("isShowTitle", true);
			startActivity(intent);
			break;
		case R.id.location_tv:
		case R.id.video_location_tv:
			intent.setClass(this, ChooseLocationActivity.class);
			startActivity(intent);
			break;
		case R.id.save_video_tv:
			// Copies the video into a folder under the app root path and reports the result with a
			// toast.
			boolean flag = FileUtil.copyFile(path,
					AppContext.getInstance().rootPath + "我的视频" + File.separator);
			if (flag) {
				AppContext.showToast("视频已保存到\"sd卡/我的视频\"中");
			} else {
				AppContext.showToast("视频保存失败");
			}

			break;
		case R.id.publish_btn:
			publishTweet();
			break;
		}

	}

	/**
	 * Checks the input, then starts the two-step publish: token request first, then save-post, and
	 * uploads follow in publishHandler.
	 */
	private void publishTweet() {
		// With photos loaded the list holds them plus the trailing null slot, so fewer than two
		// entries means no photo; that is allowed only in video mode.
		if (bitmaps == null || bitmaps.size() < 2) {
			if (!StringUtils.isEmpty(path)) {

			} else {
				AppContext.showToast("发布动态必须上传相关图片或视频哦~");
				return;
			}
		}
		content = tweets_content_edit.getText().toString();
		if (content == null || content.trim().equals("")) {
			content = "";
		}
		location = location_tv.getText().toString();
		// The label still holding its fixed default text means no location was chosen, so an empty
		// location is sent.
		if (location.equals("所在位置")) {
			location = "";
		}

		final int count;
		String token = null;
		final String resType;
		// Example: photoPaths ["a", "b", ""] ends in the empty slot, so count is 2; a full grid of
		// 9 photos has no slot, so count is 9.
		if (StringUtils.isEmpty(path)) {
			resType = "0";
			// the last entry is the empty "add photo" slot
			if (StringUtils.isEmpty(photoPaths.get(photoPaths.size() - 1))) {
				count = photoPaths.size() - 1;
			} else {
				count = photoPaths.size();
			}
		} else {
			token = "video";
			count = 1;
			resType = "1";
		}
		showDialog("新动态发布中...");
		// Photo mode passes a null token type and video mode passes "video". The response's
		// data.token is turned into uploadToken, and an empty result ends the publish here.
		YHXApi.getQiniuToken(null, token, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					if (JsonUtils.parseResult(responseString).isSuccess()) {
						JSONObject json = new JSONObject(responseString);
						if (json != null && json.has("data")) {
							JSONObject data = json.getJSONObject("data");
							String tokenStr = data.optString("token").trim();
							uploadToken = QiNiuUtil.getUploadToken(tokenStr).toString();
							if (StringUtils.isEmpty(uploadToken)) {
								AppContext.showToast("发布动态失败!");
								dismissDialog();
							} else {
								// resType "0" or "1" and count tell the server the media type and
								// how many files will follow; count must equal the number
								// uploadImages sends.
								YHXApi.saveTweet(AppContext.getInstance().getLoginUser()
										.getToken(),
										content, AppContext.getLocationLatitude(),
										AppContext.getLocationLongitude(), ""
												+ location, resType, count,
										publishHandler);
							}
						} else {
							onFailure(statusCode, headers, responseString, null);
						}
					} else {
						onFailure(statusCode, headers, responseString, null);
					}
				} catch (Exception e) {
					onFailure(statusCode, headers, responseString, e);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error) {
				AppContext.showToast("发布动态失败!");
				dismissDialog();
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back press of a held key is handled, with the same quit check as the back
		// button; other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if ((contentChanged && !StringUtils.isEmpty(tweets_content_edit.getText()
					.toString()))
					|| (photoPaths != null && photoPaths.size() > 1)
					|| video_layout.getVisibility() == View.VISIBLE) {
				showQuitDialog("温馨提示");
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Shows a custom two-button dialog; confirming closes the screen without publishing.
	 */
	private void showQuitDialog(String title) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.setting_quit_dialog_layout, null);
		CustomerBrandTextView title_tv = (CustomerBrandTextView) layout
				.findViewById(R.id.dialog_title_text);
		CustomerBrandTextView hint_msg_tv = (CustomerBrandTextView) layout
				.findViewById(R.id.hint_msg_tv);
		title_tv.setText(title);
		hint_msg_tv.setText("要退出此次编辑吗？");

		final AlertDialog dialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.show();

		CustomerBrandButton cancel_btn = (CustomerBrandButton) layout
				.findViewById(R.id.dialog_cancel);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		CustomerBrandButton ok_btn = (CustomerBrandButton) layout
				.findViewById(R.id.dialog_ok);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isRecord) {
					// Deletes the directory that holds the recorded video, taken as everything
					// before the last "/".
					int last_index = path.lastIndexOf("/");
					FileUtil.deleteDir(path.substring(0, last_index));
				}
				PublishTweetsActivity.this.finish();
				dialog.dismiss();
			}
		});
	}

	/**
	 * Starts one upload per file at once, each tagged with the post id and a fixed value that
	 * differs between photo and video mode. Completions arrive independently and each calls
	 * onUploadFinished with the same count.
	 */
	final void uploadImages() {
		successCount = 0;
		failureCount = 0;
		int token;
		final int count;
		// Same count rule as publishTweet, so the number uploaded matches the number declared when
		// the post was saved.
		if (StringUtils.isEmpty(path)) {
			if (StringUtils.isEmpty(photoPaths.get(photoPaths.size() - 1))) {
				count = photoPaths.size() - 1;
			} else {
				count = photoPaths.size();
			}
			token = 1006;
		} else {
			count = 1;
			token = 1007;
		}

		for (int i = 0; i < count; i++) {

			// The file path is used as the upload key and as the file to send.
			String key = null;
			if (StringUtils.isEmpty(path)) {
				key = photoPaths.get(i);
			} else {
				key = path;
			}

			QiNiuUtil
					.getUploadManager()
					.put(key,
							null,
							uploadToken,
							new UpCompletionHandler() {
								@Override
								public void complete(String key,
										ResponseInfo respInfo,
										JSONObject jsonData) {
									if (respInfo.isOK()) {
										// 上传成功
										successCount++;

										onUploadFinished(count);
									} else {
										// 上传失败
										failureCount++;

										onUploadFinished(count);
									}
								}
							},
							new UploadOptions(QiNiuUtil.buildParams(friend.code2
									+ "", token + "", null), null, true,
									new UpProgressHandler() {
										@Override
										public void progress(String key,
												double percent) {
										}
									}, new UpCancellationSignal() {
										@Override
										public boolean isCancelled() {
											return false;
										}
									}));
		}
	}

	/**
	 * Called after every completion. Example with count 3: two successes and one failure make the
	 * sum 3, so the post is deleted; three successes close the screen. Until the sum reaches
	 * count, nothing happens.
	 */
	private void onUploadFinished(int count) {
		if (successCount == count) {// 全部上传成功
			dismissDialog();
			if (!StringUtils.isEmpty(path)) {
				if (isRecord) {
					int last_index = path.lastIndexOf("/");
					FileUtil.deleteDir(path.substring(0,
							last_index));
				}
			}

			AppContext.showToast("发布动态成功!");
			finish();

			// Sent after finish so other screens can refresh with the new post.
			sendBroadcast(new Intent("com.belrotix.teacherapp.action.USER_CHANGE"));
		} else if (failureCount + successCount == count) {
			dismissDialog();
			AppContext.showToast("发布动态失败!");
			// Both response callbacks are empty, so the result of the delete is not shown.
			YHXApi.deleteTweet(AppContext.getInstance()
					.getLoginUser().getToken(), friend.code2
					+ "", new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable error) {
				}
			});
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (StringUtils.isEmpty(path)) {
			mGridView.setVisibility(View.VISIBLE);
			video_layout.setVisibility(View.GONE);
			video_layout.setOnClickListener(null);
			location_tv.setVisibility(View.VISIBLE);
			location_tv.setOnClickListener(this);
			video_location_layout.setVisibility(View.GONE);
			save_video_tv.setOnClickListener(null);
			video_location_tv.setOnClickListener(null);
			loadSelectedPhotos();
		} else {
			mGridView.setVisibility(View.GONE);
			video_layout.setVisibility(View.VISIBLE);
			video_layout.setOnClickListener(this);
			location_tv.setVisibility(View.GONE);
			location_tv.setOnClickListener(null);
			video_location_layout.setVisibility(View.VISIBLE);
			save_video_tv.setOnClickListener(this);
			video_location_tv.setOnClickListener(this);
			if (StringUtils.isEmpty(capturePath)) {
				video_img.setImageBitmap(AndroidBmpUtil.getVideoThumbnail(path));
			} else {
				video_img.setImageBitmap(ImageUtils.getBitmapByPath(capturePath));
			}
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

		unregisterReceiver(locationReceiver);
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
				Bitmap bitmap = bitmaps.get(i);
				bitmap.recycle();
			}
		}
		bitmaps = new ArrayList<Bitmap>();
		active = false;
		System.gc();
	}

	/*
	 * ---------------------------------------------------------------------
	 * 进度条对话框
	 * ---------------------------------------------------------------------
	 */
	@Override
	public WaitDialog showLoadingDialog() {
		return showLoadingDialogById(R.string.loading);
	}

	@Override
	public WaitDialog showLoadingDialogById(int msgId) {
		return showDialog(getString(msgId));
	}

	/**
	 * The wait dialog is created once and reused with a new message; dismissDialog drops it, so
	 * the next call builds a fresh one.
	 */
	@Override
	public WaitDialog showDialog(String msg) {
		if (dialogEnabled) {
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this, msg);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(msg);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	@Override
	public void dismissDialog() {
		if (dialogEnabled) {
			if (waitDialog != null) {
				try {
					waitDialog.dismiss();
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		if (bitmaps != null && bitmaps.size() > 0) {
			Bitmap itemBitmap = (Bitmap) bitmaps.get(i);
			Intent intent = new Intent();
			if (itemBitmap != null) {
				if (bitmaps != null && bitmaps.size() > 0) {
					UIHelper.showImagePreview(context, i, this);
				}
			} else {
				// the empty slot opens the photo picker
				intent.putExtra("photoParent", "publish_tweets");
				// Example: three photos plus the slot give size 4, so 9 - 4 + 1 = 6 more may be
				// picked.
				intent.putExtra("totalLimitCount",
						maxPhotoCount - bitmaps.size() + 1);
				intent.setClass(this, ImageGridActivity.class);
				context.startActivity(intent);
			}
		}
	}

	// Decodes the picked photos off the UI thread and reports back to the handler
	private void loadSelectedPhotos() {
		// One loader at a time: a second one would read the same Bimp.loadedCount and add the same
		// photos again.
		if (photoLoader != null && photoLoader.isAlive()) {
			return;
		}
		photoLoader = new Thread(new Runnable() {

			@Override
			public void run() {
				while (active) {
					// Stops once every selected path has been read and tells the handler to finish
					// the grid.
					if (Bimp.loadedCount == Bimp.selectedPaths.size()) {
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						break;
					} else {
						try {
							// Only before the first photo is read does it show the wait dialog.
							if (Bimp.loadedCount == 0) {
								Message message = new Message();
								message.what = 3;
								handler.sendMessage(message);
							}
							final String path = Bimp.selectedPaths.get(Bimp.loadedCount);
							final Bitmap bm = Bimp.decodeBitmap(
									path, -1);
							if (bm != null) {
								// The lists are changed on the UI thread, where the adapter reads
								// them; handler case 0 runs after these.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Takes off the trailing empty slot before adding, so the
										// photo goes before it. Example: [a, null] becomes [a] and
										// then [a, b], and the handler puts the slot back at the
										// end.
										if (bitmaps.size() <= maxPhotoCount
												&& bitmaps.size() > 0
												&& bitmaps.get(bitmaps.size() - 1) == null) {
											bitmaps.remove(bitmaps.size() - 1);
											photoPaths.remove(photoPaths.size() - 1);
										}
										if (bitmaps.size() < maxPhotoCount) {
											bitmaps.add(bm);
											photoPaths.add(path);
										}
									}
								});
							}
							// Advances on every read, including when decoding gave null, so an
							// unreadable photo is skipped.
							Bimp.loadedCount++;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		photoLoader.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The add slot is appended only when something was loaded and the grid is not
				// full, so nine photos leave no slot.
				if (Bimp.loadedCount > 0 && bitmaps.size() < maxPhotoCount) {
					bitmaps.add(null);
					photoPaths.add("");
				}
				// Height grows by one itemWidth per row of 4 items, plus 10dp per full row of 4
				// and 10dp extra. Example: 5 items give 2 rows and 5 / 4 = 1 gap, so 2 *
				// itemWidth + 20dp in px.
				int totalHeight = 0;
				for (int i = 0; i < adapter.getCount(); i += 4) {
					totalHeight += adapter.itemWidth;
				}
				android.view.ViewGroup.LayoutParams params = mGridView
						.getLayoutParams();
				params.height = totalHeight
						+ adapter.getCount()
						/ 4
						* StringUtils.dip2px(context, 10.0F)
						+ StringUtils.dip2px(context, 10.0F);
				mGridView.setLayoutParams(params);
				adapter.setPhotos(bitmaps);
				// Resetting Bimp lets the next picker return start from index 0 with a fresh
				// selection.
				Bimp.loadedCount = 0;
				Bimp.selectedPaths.clear();
				dismissDialog();
				break;
			case 1:
				dismissDialog();
				// Reads a "result" string from the message: an empty or "error" result is shown as
				// a failure. A success result refreshes the post list if it exists and closes the
				// screen; any other result shows the server message.
				String result = msg.getData().getString("result", "");
				if (StringUtils.isEmpty(result) || result.trim().equals("error")) {
					AppContext.showToast("新动态发布失败！");
					return;
				}
				Result res = JsonUtils.parseResult(result);

				if (res.isSuccess()) {
					AppContext.showToast("新动态发布成功！");
					if (TweetsFragment.instance != null) {
						TweetsFragment.instance.updateFriend(true, "", null);
					}
					finish();
				} else {
					AppContext.showToast(res.getMessage());
				}
				break;
			case 2:
				showDialog("新动态发布中...");
				break;
			case 3:
				showDialog("请稍后...");
				break;
			}
			super.handleMessage(msg);
		}
	};
}
