/*
 * Runs the second step of adding a class lesson: pick one cover image and up to ten grid photos,
 * agree to the refund agreement, then publish. Pickers write into the shared Bimp.selectedPaths,
 * and pickTarget records whether the cover (0) or the grid (1) was being picked so that
 * refreshCover can load the result on return. Publishing is a chain of callbacks.
 * UploadTokenHandler stores a token and creates the course. CreateCourseHandler stores classId and
 * starts the cover upload. CoverUploadCompletion finishes or deletes the course. UiMessageHandler
 * applies worker-thread results on the UI thread, keyed by message.what.
 */
package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.selectphoto.Bimp;
import com.belrotix.teacher.app.selectphoto.ImageGridActivity;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.QiNiuUtil;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.UIHelper;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.MyGridView;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布班课
 */
public class AddClassLessonTwoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 发布班课 **/
	@InjectView(R.id.publish_lesson_tv)
	CustomerBrandTextView publish_lesson_tv;

	/** 选择图片 **/
	@InjectView(R.id.cover_pic_img)
	ImageView cover_pic_img;

	@InjectView(R.id.gridview)
	MyGridView mGridView;
	
	@InjectView(R.id.yonghu_xieyi_tv)
	CustomerBrandTextView yonghu_xieyi_tv;
	
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;
	
	@InjectView(R.id.check_imv)
	ImageView check_imv;
	private Intent intent;
	/**
	 * Starts true, so publishing works without touching the checkbox; check_imv toggles it.
	 */
	private boolean agreeChecked =true;

	/**
	 * Set only when a cover image decodes in handler case 4, and cleared when refreshCover finds
	 * no cover; it decides whether leaving asks for confirmation.
	 */
	boolean hasChanges = false;
	/**
	 * Filled from the create-course response, then used as an upload parameter and to delete the
	 * course if the cover upload fails.
	 */
	String classId;
	String uploadToken;
	/**
	 * Set in onCreate; handler case 0 uses it as the context for dip-to-pixel conversion.
	 */
	public static AddClassLessonTwoActivity currentActivity;

	protected TweetsPhotoAdapter adapter;
	/**
	 * Parallel to paths, index for index. A trailing null bitmap with an empty path is the
	 * add-photo cell.
	 */
	public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	private Thread photoLoader;

	/**
	 * Holds at most one entry, because handler case 4 clears both lists before adding.
	 */
	public ArrayList<Bitmap> coverBitmaps = new ArrayList<Bitmap>();
	public List<String> coverPaths = new ArrayList<String>();

	public final int maxPhotos = 10;

	/**
	 * -1 means nothing is being picked, 0 means the cover and 1 means the grid; refreshCover
	 * branches on it after returning from a picker.
	 */
	public int pickTarget = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_class_lesson_two);
		setActionBarTitle("课程设置-添加课程(班课)(2/2)");
		currentActivity = this;
		// Must run before setupViews, which dereferences the injected views.
		ButterKnife.inject(this);
		setupViews();
		AppManager.getInstance().addActivity(this);
	}

	protected TweetsPhotoAdapter createAdapter() {
		return new TweetsPhotoAdapter(this);
	}

	private void setupViews() {
		tuichu_xinxi_rl.setOnClickListener(this);
		cover_pic_img.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
		check_imv.setOnClickListener(this);
		publish_lesson_tv.setOnClickListener(this);
		yonghu_xieyi_tv.setOnClickListener(this);

		pickTarget = -1;

		// Both branches end the same way: the grid never scrolls, it is seeded with one
		// placeholder cell when empty, and it shows bitmaps.
		if (adapter != null) {
			mGridView.setAdapter(adapter);
			mGridView.setScrollEnabled(false);

			// The null bitmap with path "" becomes the cell that opens the picker in onItemClick.
			if (bitmaps != null && bitmaps.size() == 0) {
				paths.add("");
				bitmaps.add(null);
			}

			adapter.setPhotos(bitmaps);
		} else {
			adapter = createAdapter();
			mGridView.setScrollEnabled(false);
			mGridView.setAdapter(adapter);
			if (bitmaps != null && bitmaps.size() == 0) {
				paths.add("");
				bitmaps.add(null);
			}
			adapter.setPhotos(bitmaps);
		}

		// With pickTarget at -1 this starts the loader. With nothing selected, loadedCount equals
		// selectedPaths.size() (both 0), so it only posts 0 and case 0 sizes the grid for the
		// single placeholder cell.
		refreshCover();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refreshCover();

		// Reset after the refresh, so the value set before leaving for a picker affects only this
		// one refresh.
		pickTarget = -1;
	}

	/** 刷新封面的显示 ***/
	private void refreshCover() {
		if (pickTarget == 0) {
			/** 选择回来对选择的图片进行加载 **/
			if (Bimp.selectedPaths != null && Bimp.selectedPaths.size() > 0) {
				// Only the first selection is used, matching the totalLimitCount of 1 passed when
				// the cover picker opens.
				String path = Bimp.selectedPaths.get(0);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("path", path);
				message.setData(bundle);
				message.what = 4;
				// Decoding happens in handler case 4, which also resets Bimp afterwards.
				handler.sendMessage(message);
			} else if (coverBitmaps == null || coverBitmaps.size() == 0) {
				cover_pic_img.setImageResource(R.drawable.upload_pic_default);
				hasChanges = false;
			}

		} else {
			// Any other case loads the grid picks off the main thread. The loader posts 3 and then
			// 0 to the handler. One loader at a time: a second one would read the same
			// Bimp.loadedCount and add the same photos again.
			if (photoLoader == null || !photoLoader.isAlive()) {
				photoLoader = new Thread(new PickedPhotosLoader(this));
				photoLoader.start();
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

		// Null placeholder entries are skipped; every other bitmap is recycled once.
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
				bitmaps.get(i).recycle();
			}
		}

		bitmaps = new ArrayList<Bitmap>();
		paths.clear();

		for (int i = 0; i < coverBitmaps.size(); i++) {
			if (coverBitmaps.get(i) != null && !coverBitmaps.get(i).isRecycled()) {
				coverBitmaps.get(i).recycle();
			}
		}

		coverBitmaps = new ArrayList<Bitmap>();
		coverPaths.clear();
		System.gc();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		/** 退出信息编辑页面 **/
		case R.id.tuichu_xinxi_rl:
			// hasChanges reflects only the cover, so grid photos alone never trigger the quit
			// dialog.
			if(hasChanges) {
				showQuitDialog("温馨提示");
			} else {
				finish();
			}
			break;
		/**退费协议的复选框**/
		case R.id.check_imv:
			if(agreeChecked) {
				check_imv.setImageResource(R.drawable.unselected_box_icon);
				agreeChecked = false;
			} else {
				check_imv.setImageResource(R.drawable.selected_box_icon);
				agreeChecked = true;
			}
			break;
		/**退费协议**/
		case R.id.yonghu_xieyi_tv:
			Intent intent2 = new Intent();
			intent2.putExtra("h5", "refundAgreement");
			intent2.putExtra("title", "乐学堂退费协议");
			intent2.setClass(AddClassLessonTwoActivity.this, WebViewBrowserActivity.class);
			startActivity(intent2);
			break;
		/** 发布班课 **/
		case R.id.publish_lesson_tv:
			// A cover is required before the agreement is checked; publishing starts by requesting
			// an upload token.
			if (coverPaths != null && coverPaths.size() >= 1) {
				if (agreeChecked) {
						YHXApi.getQiniuToken(null, null, new UploadTokenHandler(this));
					} else {
						AppContext.showToast("请先阅读并同意《乐学堂退费协议》");
						return;
					}
			} else {
				AppContext.showToast("发布班课必须设置封面图片哦~");
			}
			break;
		/** 班课选择封面图片 **/
		case R.id.cover_pic_img:
			// With no cover yet, the picker opens limited to one cropped image; otherwise the
			// existing cover opens in preview at position 0.
			if (coverBitmaps != null && coverBitmaps.size() == 0) {
				pickTarget = 0;
				intent.putExtra("photoParent", "class_show");
				intent.putExtra("totalLimitCount", 1);
				intent.putExtra("isCropPhoto", true);
				intent.setClass(this, ImageGridActivity.class);
				startActivity(intent);
			} else if (coverBitmaps != null && coverBitmaps.size() > 0) {
				pickTarget = 0;
				UIHelper.showPhotoPreview(AddClassLessonTwoActivity.this, 0, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled and consumed; held-key repeats and
		// other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (hasChanges) {
				showQuitDialog("温馨提示");
			} else {
				finish();
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	/**
	 * Created during field initialization, so it is bound to the looper of the thread that builds
	 * the activity.
	 */
	Handler handler = new UiMessageHandler(this);

	protected void uploadCover() {
		// Requires coverPaths to be non-empty, which the publish click checks, and a classId from
		// the create-course response. The progress and cancel callbacks do nothing.
		QiNiuUtil.getUploadManager().put(coverPaths.get(0), null, uploadToken, new CoverUploadCompletion(this),
				new UploadOptions(QiNiuUtil.buildParams("" + classId, "4001", null), null, true,
						new CoverUploadProgress(this), new CoverUploadCancelSignal(this)));
	}
	
	private void showQuitDialog(String title){
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.setting_quit_addlesson_dialog_layout, null);
		CustomerBrandTextView titleText = (CustomerBrandTextView)layout.findViewById(R.id.dialog_title_text);
		CustomerBrandTextView hintMsg = (CustomerBrandTextView)layout.findViewById(R.id.hint_msg_tv);
		titleText.setText(title);
		hintMsg.setText("确定要放弃本次编辑吗？");
		final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		dialog.setCanceledOnTouchOutside(true);
		
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.show();
		
		// dialog_cancel only closes the dialog and keeps editing; dialog_ok below finishes the
		// activity through QuitConfirmListener.
		Button okBtn = (Button)layout.findViewById(R.id.dialog_cancel);
		okBtn.setOnClickListener(new QuitCancelListener(this, dialog));
		
		Button cancelBtn = (Button)layout.findViewById(R.id.dialog_ok);	
		cancelBtn.setOnClickListener(new QuitConfirmListener(this, dialog));
	}
	
	/** 班课发布的异步信息回调 **/
	final TextHttpResponseHandler publishHandler = new CreateCourseHandler(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes bitmaps directly, since the adapter shows that list. A real photo opens
		// the preview, and the null placeholder opens the picker.
		if (bitmaps != null && bitmaps.size() > 0) {
			Bitmap bitmap = bitmaps.get(position);
			Intent intent = new Intent();
			if (bitmap != null) {
				if (bitmaps != null && bitmaps.size() > 0) {
					pickTarget = 1;
					UIHelper.showPhotoPreview(AddClassLessonTwoActivity.this, position, this);
				}

			} else {
				pickTarget = 1;
				intent.putExtra("photoParent", "class_show");
				// The placeholder is not counted. For example, three photos plus the placeholder
				// give a size of 4, so 10 - 4 + 1 = 7 more picks are allowed.
				intent.putExtra("totalLimitCount", maxPhotos - bitmaps.size() + 1);
				intent.setClass(AddClassLessonTwoActivity.this, ImageGridActivity.class);
				startActivity(intent);
			}
		}
	}

	static class UiMessageHandler extends Handler {

		final AddClassLessonTwoActivity activity;

		UiMessageHandler(AddClassLessonTwoActivity activity) {
			this.activity = activity;
		}

		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				activity.hideWaitDialog();
				// The loader removed the placeholder before adding photos, so it is restored here
				// unless the grid is full. For example, nine photos gain a tenth add cell, while
				// ten photos stay as they are.
				if (Bimp.loadedCount > 0 && activity.bitmaps.size() < activity.maxPhotos) {
					activity.bitmaps.add(null);
					activity.paths.add("");
				}
				int totalHeight = 0;
				// Rows hold four cells. With 5 cells j takes 0 and 4, giving two rows of itemWidth
				// each.
				for (int j = 0; j < activity.adapter.getCount(); j += 4)
					totalHeight += activity.adapter.itemWidth;

				ViewGroup.LayoutParams layoutparams = activity.mGridView.getLayoutParams();
				// Adds 10dp for each full row of four plus a final 10dp; with 5 cells that is 5/4
				// = 1 gap, so 20dp in total.
				layoutparams.height = totalHeight + (activity.adapter.getCount() / 4) * StringUtils.dip2px(AddClassLessonTwoActivity.currentActivity, 10) + StringUtils.dip2px(AddClassLessonTwoActivity.currentActivity, 10);
				activity.mGridView.setLayoutParams(layoutparams);
				activity.adapter.setPhotos(activity.bitmaps);
				// Resetting the shared Bimp state keeps the next refresh from loading the same
				// selection again.
				Bimp.loadedCount = 0;
				Bimp.selectedPaths.clear();
				break;
			case 1:
				activity.hideWaitDialog();
				String response = message.getData().getString("result", "");
				if (StringUtils.isEmpty(response) || response.trim().equals("error")) {
					AppContext.showToast("班课发布失败，请重新发布！");
					return;
				}
				Result result = JsonUtils.parseResult(response);
				if (result.isSuccess()) {
					AppContext.showToast("班课发布成功！");
					Intent intent = new Intent("com.belrotix.teacherapp.action.refreshlessonlist");
					activity.sendBroadcast(intent);
					if (AddClassLessonActivity.instance != null)
						AddClassLessonActivity.instance.finish();
					activity.finish();
				} else {
					AppContext.showToast(result.getMessage());
				}
				break;
			case 2:
				activity.showWaitDialog("班课发布中，请稍后...");
				break;
			case 3:
				activity.showWaitDialog("请稍后...");
				break;
			case 4:
				String path = message.getData().getString("path", "");
				// Decodes on the handler's thread. A null result leaves the cover unchanged, but
				// Bimp is still reset below.
				Bitmap bitmap = Bimp.decodeBitmap(path);
				if (bitmap != null) {
					if (activity.coverBitmaps != null)
						if (activity.coverBitmaps.size() == 0) {
							activity.coverBitmaps.add(bitmap);
							activity.coverPaths.add(path);
							activity.cover_pic_img.setImageBitmap(bitmap);
						} else {
							activity.coverBitmaps.clear();
							activity.coverPaths.clear();
							activity.coverBitmaps.add(bitmap);
							activity.coverPaths.add(path);
							activity.cover_pic_img.setImageBitmap(bitmap);
						}
					activity.hasChanges = true;
				}
				Bimp.loadedCount = 0;
				Bimp.selectedPaths.clear();
				break;
			default:
				break;
			}
			super.handleMessage(message);
		}
	}

	/** 班课发布的异步信息回调 **/
	static class CreateCourseHandler extends TextHttpResponseHandler {

		final AddClassLessonTwoActivity activity;

		CreateCourseHandler(AddClassLessonTwoActivity activity) {
			this.activity = activity;
		}

		public void onSuccess(int i, Header headers[], String s) {
			Result result;
			try {
				Log.i("responseString", "=========================+" + s);
				// A null body is treated as a failure, which shows the toast and hides the wait
				// dialog.
				if (s == null) {
					onFailure(i, headers, s, null);
					return;
				}
				result = JsonUtils.parseResult(s);
				if (result.isSuccess()) {
					// 发布课程成功 获取classId
					try {
						JSONObject json = new JSONObject(s);
						if (json != null && json.has("data")) {
							JSONObject data = json.getJSONObject("data");
							// optString gives "" when class_id is absent, so the empty check below
							// sends that case to onFailure.
							activity.classId = data.optString("class_id");
						}
						if (!StringUtils.isEmpty(activity.classId))
							activity.uploadCover();
						else
							onFailure(i, headers, s, null);
					} catch (Exception e1) {
						onFailure(i, headers, s, null);
					}
				} else {
					onFailure(i, headers, s, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(i, headers, s, e);
			}
		}

		/**
		 * onSuccess also calls this directly for bad or unsuccessful responses, so every path that
		 * does not reach uploadCover closes the dialog here.
		 */
		public void onFailure(int i, Header headers[], String s, Throwable throwable) {
			AppContext.showToast("发布班课失败!");
			activity.hideWaitDialog();
		}
	}

	static class PickedPhotosLoader implements Runnable {
		final AddClassLessonTwoActivity activity;

		PickedPhotosLoader(AddClassLessonTwoActivity activity) {
			this.activity = activity;
		}

		/**
		 * Walks Bimp.selectedPaths from the shared Bimp.loadedCount until the two are equal, and
		 * reads a bitmap for each path.
		 */
		public void run() {
			do {
				if (Bimp.loadedCount == Bimp.selectedPaths.size())
					break;
				try {
					// Only a run that starts at index 0 posts 3, so the wait dialog opens once per
					// batch.
					if (Bimp.loadedCount == 0) {
						Message message = new Message();
						message.what = 3;
						activity.handler.sendMessage(message);
					}
					final String path = (String) Bimp.selectedPaths.get(Bimp.loadedCount);
					final Bitmap bitmap = Bimp.loadBitmap(path, -1);
					if (bitmap != null) {
						// The lists are changed on the UI thread, where the adapter reads them;
						// handler case 0 runs after these.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// Drops a trailing placeholder before adding. For example, [a,
								// null] becomes [a] and then [a, b]; case 0 later restores the
								// placeholder.
								if (activity.bitmaps.size() <= 10
										&& activity.bitmaps.size() > 0
										&& activity.bitmaps.get(-1 + activity.bitmaps.size()) == null) {
									activity.bitmaps.remove(-1 + activity.bitmaps.size());
									activity.paths.remove(-1 + activity.paths.size());
								}
								if (activity.bitmaps.size() < 10) {
									activity.bitmaps.add(bitmap);
									activity.paths.add(path);
								}
							}
						});
					}
					// The counter advances even when loadBitmap returns null, so a path that
					// cannot be read is skipped.
					Bimp.loadedCount = 1 + Bimp.loadedCount;
				} catch (Exception exception) {
					exception.printStackTrace();
				}

			} while (true);
			// Sent once the loop ends; case 0 closes the dialog and resizes the grid.
			Message doneMessage = new Message();
			doneMessage.what = 0;
			activity.handler.sendMessage(doneMessage);
		}
	}

	static class UploadTokenHandler extends TextHttpResponseHandler {

		final AddClassLessonTwoActivity activity;

		UploadTokenHandler(AddClassLessonTwoActivity activity) {
			this.activity = activity;
		}

		public void onSuccess(int i, Header headers[], String s) {
			try {
				Result result = JsonUtils.parseResult(s);
				if (result.isSuccess()) {
					JSONObject json = new JSONObject(s);
					if (json != null && json.has("data")) {
						JSONObject data = json.getJSONObject("data");
						// The token is trimmed before parsing; an empty result only shows a toast,
						// since no wait dialog is open yet.
						activity.uploadToken = QiNiuUtil.parseToken(data.optString("token").trim()).toString();
						if (StringUtils.isEmpty(activity.uploadToken)) {
							AppContext.showToast("发布班课失败!");
						} else {
							activity.showWaitDialog("班课发布中...");
							// Creates the course from the request parameters held by
							// AddClassLessonActivity.instance, the previous step, and routes the
							// reply to the shared publishHandler.
							YHXApi.createCourseFromMap(AddClassLessonActivity.instance.requestParams, activity.publishHandler);
						}
					} else {
						onFailure(i, headers, s, null);
					}
				} else {
					onFailure(i, headers, s, null);
				}
			} catch (Exception exception) {
				onFailure(i, headers, s, exception);
			}
		}

		/**
		 * No dialog to hide, because it opens only after a token is stored.
		 */
		public void onFailure(int i, Header headers[], String s, Throwable throwable) {
			AppContext.showToast("发布班课失败!");
		}
	}

	static class CoverUploadCompletion implements UpCompletionHandler {

		final AddClassLessonTwoActivity activity;

		CoverUploadCompletion(AddClassLessonTwoActivity activity) {
			this.activity = activity;
		}

		public void complete(String key, ResponseInfo info, JSONObject response) {
			// On success, the refresh-lesson-list broadcast goes out, and both this screen and the
			// previous step close.
			if (info.isOK()) {
				activity.hideWaitDialog();
				AppContext.showToast("发布班课成功!");
				Intent intent = new Intent("com.belrotix.teacherapp.action.refreshlessonlist");
				activity.sendBroadcast(intent);
				if (AddClassLessonActivity.instance != null)
					AddClassLessonActivity.instance.finish();
				activity.finish();
			} else {
				AppContext.showToast("发布班课失败!");
				activity.hideWaitDialog();
				// 封面上传失败时删除已创建的班课
				YHXApi.deleteCourse(AppContext.getInstance().getLoginUser().getUid(),
						(new StringBuilder()).append(activity.classId).toString(), null);
			}
		}
	}

	static class CoverUploadProgress implements UpProgressHandler
	{

		final AddClassLessonTwoActivity activity;

		CoverUploadProgress(AddClassLessonTwoActivity activity)
		{
			this.activity = activity;
		}

		public void progress(String key, double percent)
		{
		}
	}

	static class CoverUploadCancelSignal implements UpCancellationSignal
	{

		final AddClassLessonTwoActivity activity;

		CoverUploadCancelSignal(AddClassLessonTwoActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Always false, so the upload is never cancelled from here.
		 */
		public boolean isCancelled()
		{
			return false;
		}
	}

	static class QuitCancelListener
		implements android.view.View.OnClickListener
	{

		final AddClassLessonTwoActivity activity;
		private final AlertDialog dialog;

		QuitCancelListener(AddClassLessonTwoActivity activity, AlertDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}

		public void onClick(View view)
		{
			dialog.dismiss();
		}
	}

	static class QuitConfirmListener
		implements android.view.View.OnClickListener
	{

		final AddClassLessonTwoActivity activity;
		private final AlertDialog dialog;

		QuitConfirmListener(AddClassLessonTwoActivity activity, AlertDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}

		public void onClick(View view)
		{
			// Finishes the activity and then closes the dialog, discarding the edits without
			// further checks.
			activity.finish();
			dialog.dismiss();
		}
	}
}
