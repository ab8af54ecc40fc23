/*
 * A settings screen offering feedback, an about page, a version check and cache clearing. onCreate
 * inflates the layout, injects the views, then applies the custom font to seven text views and
 * wires clicks, shows the version label and update dot, and computes the cache size. Clicks are
 * handled by one switch on view id that opens other activities, starts an update check or asks
 * before clearing the cache. After a clear, the size label is reset directly to "0KB" rather than
 * computed again.
 */
package com.belrotix.teacher.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.FontsManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.ApiHttpClient;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.ui.dialog.CommonDialog;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.util.FileUtil;
import com.belrotix.teacher.app.util.MethodsCompat;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.UIHelper;
import com.belrotix.teacher.app.util.UpdateManager;

import java.io.File;

import org.kymjs.kjframe.utils.FileUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.version_rlayout)
	RelativeLayout version_rlayout;
	@InjectView(R.id.help_rlayout)
	RelativeLayout help_rlayout;
	@InjectView(R.id.tuichu_install_rl)
	RelativeLayout tuichu_install_rl;
	@InjectView(R.id.about_our_rlayout)
	RelativeLayout about_our;
	@InjectView(R.id.clear_cache_rlayout)
	RelativeLayout clear_cache_rlayout;
	@InjectView(R.id.cache_size_tv)
	TextView cache_size_tv;
	@InjectView(R.id.version_tv)
	TextView version_tv;
	@InjectView(R.id.update_tip_red_point)
	View update_tip_red_point;
	// 字体
	@InjectView(R.id.title_tv)
	TextView title_tv;
	@InjectView(R.id.shezhi_tv)
	TextView shezhi_tv;
	@InjectView(R.id.help_tv)
	TextView help_tv;
	@InjectView(R.id.qinghuan_tv)
	TextView qinghuan_tv;
	@InjectView(R.id.version_text_con)
	TextView version_text_con;
	// 需要设置字体的控件
	private TextView[] textViews = null;
	/**
	 * This field is never used; the feedback branch of onClick declares its own local intent,
	 * which hides it.
	 */
	private Intent intent;
	/**
	 * Holds this activity so the anonymous dialog listener can pass it to clearAppCache, since
	 * "this" inside that listener is the listener.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install);
		setPageName("设置");
		ButterKnife.inject(this);
		// Must follow inject, because the font array is built from the injected fields and would
		// otherwise hold nulls.
		initFonts();
		initViews();
		AppManager.getInstance().addActivity(this);
	}

	private void initFonts() {
		textViews = new TextView[] { version_tv, cache_size_tv, qinghuan_tv, title_tv, help_tv, shezhi_tv, version_text_con };
		for (int i = 0; i < textViews.length; i++) {
			FontsManager.getInstance(this).applyTypeface(textViews[i]);
		}
	}

	private void initViews() {
		activity = this;
		tuichu_install_rl.setOnClickListener(this);
		// 初始化内容
		about_our.setOnClickListener(this);
		help_rlayout.setOnClickListener(this);
		version_rlayout.setOnClickListener(this);
		clear_cache_rlayout.setOnClickListener(this);

		// 非 www 地址时版本号前显示 test
		if (ApiHttpClient.API_URL.startsWith("http://www")) {
			// The "v" or "test" prefix is joined to the version name, for example "v" plus "2.1"
			// gives "v2.1".
			version_tv.setText("v" + TDevice.getVersionName());
		} else {
			version_tv.setText("test" + TDevice.getVersionName());
		}

		UpdateManager mUpdateManager = UpdateManager.getInstance(this);
		// The red dot is set visible or gone only here in onCreate, so it does not change while
		// the screen stays open.
		if (mUpdateManager.hasNewVersion()) {
			update_tip_red_point.setVisibility(View.VISIBLE);
		} else {
			update_tip_red_point.setVisibility(View.GONE);
		}

		updateCacheSize();
	}

	/**
	 * 计算并显示缓存大小
	 */
	private void updateCacheSize() {
		// Sums the byte sizes of internal files and cache directories and, on FROYO or later, four
		// more directories: the external cache, the teacher tweets folder, the banner cache and
		// the video folder. A total of 0 keeps the literal "0KB"; any positive total, for example
		// 2048, is formatted by FileUtil.formatFileSize.
		String cacheSize = "0KB";
		long fileSize = 0;

		fileSize += FileUtil.getDirSize(getFilesDir());
		fileSize += FileUtil.getDirSize(getCacheDir());
		if (AppContext.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			fileSize += FileUtil.getDirSize(MethodsCompat.getExternalCacheDir(this));
			fileSize += FileUtil.getDirSize(new File(FileUtils.b() + File.separator + AppContext.teacherTweetsListPrefix));
			fileSize += FileUtil.getDirSize(new File(AppContext.getInstance().bannerCacheDir + "cache" + File.separator));
			fileSize += FileUtil.getDirSize(new File(AppContext.getInstance().videoDir));
		}

		// Only a positive sum is formatted; zero keeps the default label without calling the
		// formatter.
		if (fileSize > 0)
			cacheSize = FileUtil.formatFileSize(fileSize);
		cache_size_tv.setText(cacheSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_install_rl:
			finish();
			break;
		case R.id.clear_cache_rlayout:
			showClearCacheDialog();
			break;
		case R.id.help_rlayout:
			// 意见反馈
			Intent intent = new Intent();
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.about_our_rlayout:
			Intent intenta = new Intent();
			intenta.putExtra("h5", "aboutUs");
			// The "h5" extra chooses which page WebViewBrowserActivity shows, and "title" sets its
			// heading.
			intenta.putExtra("title", "关于晨光课堂");
			intenta.setClass(this, WebViewBrowserActivity.class);
			startActivity(intenta);
			// 关于我们
			break;
		case R.id.version_rlayout:
			// 版本提示公共更新
			UpdateManager.getInstance(this).manualCheck = true;
			UpdateManager.getInstance(this).checkUpdate(this);
			break;
		}
	}

	// 清除缓存的提示对话框
	private void showClearCacheDialog() {
		// Only the positive button clears the cache; the negative button has a null listener and
		// just closes the dialog.
		final CommonDialog dialog = DialogHelper.getConfirmDialog(this);
		dialog.setMessage(R.string.clean_cache_mes);
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UIHelper.clearAppCache(activity);
				// The label is set to "0KB" without calling updateCacheSize, so it may not match
				// what remains on disk after the clear.
				cache_size_tv.setText("0KB");
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
