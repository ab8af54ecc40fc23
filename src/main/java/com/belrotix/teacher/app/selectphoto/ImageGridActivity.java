/*
 * Shows the device's photos in a grid and lets the user pick several, take a new photo, or pick
 * one to crop, then passes the chosen paths on through Bimp.pathList. onCreate reads the caller's
 * limit and mode. loadImages builds an all-photos bucket from AlbumHelper, with a camera tile
 * first, and initGridView binds it to ImageGridAdapter. Choosing a folder goes through
 * SelectPhotoActivity, which writes that folder's list into the static instance's items and starts
 * this screen again, so loadImages takes its early branch. Camera and crop results come back
 * through onActivityResult, keyed by request code, and go to a screen chosen by photoParent.
 */
package com.belrotix.teacher.app.selectphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ta.utdid2.android.utils.StringUtils;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.AddClassLessonTwoActivity;
import com.belrotix.teacher.app.ui.PhotoManageActivity;
import com.belrotix.teacher.app.ui.PublishTweetsActivity;
import com.belrotix.teacher.app.util.FileUtil;
import com.belrotix.teacher.app.util.ImageUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageGridActivity extends Activity implements View.OnClickListener {

	public static final String EXTRA_IMAGE_LIST = "imagelist";
	
	/**
	 * Set in onCreate and cleared in onDestroy; SelectPhotoActivity and createCropOutputUri reach
	 * this screen through it.
	 */
	public static ImageGridActivity instance;
	
	public String photoParent; //记录前一个activiy（父）的名字
	public int totalLimit = 0; //图片张数的限制，-1表示不限制
	public boolean cropPhoto = false; //是否要对图片进行裁剪
	
	/**
	 * Album folders from AlbumHelper, with the merged all-photos bucket inserted at index 0;
	 * SelectPhotoActivity lists this same list.
	 */
	List<ImageBucket> buckets;
	GridView gridView;
	ImageGridAdapter adapter;
	AlbumHelper albumHelper;
	
	RelativeLayout backLayout;
	RelativeLayout completeLayout;
	
	CustomerBrandTextView completeText;
	int selectedCount = 0;
	
	CustomerBrandTextView selectedPathText;
	/**
	 * The list the grid shows; public so SelectPhotoActivity can swap in another folder's images
	 * before starting this screen again.
	 */
	public List<ImageItem> items;

	/**
	 * Receives what 0 from the adapter when a tap would go past totalLimit, and shows the limit in
	 * a toast.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			case 0:
				AppContext.showToast("您最多只能选择" + totalLimit + "张图片", 400);
				break;

			default:
				break;
			}
		}
	};
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_grid);
		instance = this;
		// Set again on each creation; onClick clears it after the first jump to the next screen.
		Bimp.allowJump = true;
		
		photoParent = getIntent().getStringExtra("photoParent");
		// Defaults to 8 when the caller sends no limit.
		totalLimit = getIntent().getIntExtra("totalLimitCount", 8);
		cropPhoto = getIntent().getBooleanExtra("isCropPhoto", false);
		
		//初始化控件
		completeLayout = (RelativeLayout) findViewById(R.id.complete_layout);
		completeText = (CustomerBrandTextView) findViewById(R.id.complete_tv);
		selectedPathText = (CustomerBrandTextView) findViewById(R.id.selected_pic_path_tv);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		//添加点击事件
		backLayout.setOnClickListener(this);
		completeLayout.setOnClickListener(this);
		selectedPathText.setOnClickListener(this);
		
		//获取数据
		loadImages(getIntent());
		// 初始化视图
		initGridView();

		completeText.setText(getResources().getString(R.string.complete_text));
		completeText.setTextColor(getResources().getColor(R.color.color_777777));
	}
	
	/**
	 * Resets Bimp's path list and load count, then either shows a folder already placed in items
	 * or builds the folder set from AlbumHelper.
	 */
	private void loadImages(Intent intent)
	{
		//当在多相册选取图片时，数据加入到这里面，清除掉，重新加载
		Bimp.pathList.clear();
		Bimp.loadedCount = 0;

		//items这里不一定为空，有可能在其他地方被赋值
		if (items != null && items.size() > 0)
		{
			//初始化复选框的选中个数
			selectedCount = 0;
			//初始化完成按钮
			completeText.setText(getResources().getString(R.string.complete_text));
			completeText.setTextColor(getResources().getColor(R.color.color_777777));
			
			//获取上一个activity相册的名字
			String bucketName = intent.getStringExtra("bucketName");
			
			selectedPathText.setText(bucketName);
			
			// updateItems also zeroes the adapter's own count and selected paths, matching the
			// selectedCount reset above.
			adapter.updateItems(items);
			
			return;
		}
		
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());
		buckets = albumHelper.getBuckets(true);

		if (buckets != null) 
		{
			//先创建一个所有照片的文件夹
			ImageBucket allPhotoBucket = new ImageBucket();
			allPhotoBucket.imageList = new ArrayList<ImageItem>();
			
			for (int i = 0; i < buckets.size(); i++) 
			{
				List<ImageItem> items = buckets.get(i).imageList;
				//当它的初始值为0时(即从第一个相册里取出数据push到所有图片里)，长度要加1，因为第一个item，在adapter里面要显示拍照图标，长度要加1
				int lenght = (i == 0 ? (items.size() + 1) : items.size());
				
				for (int j = 0; j < lenght; j++) 
				{
					ImageItem item = new ImageItem();
					
					//第一个文件夹的第一张图片，要替换成显示拍照图标
					if (i == 0 && j == 0)
					{
						item.imageId = "-100";
						item.imagePath = "-100";
						item.thumbnailPath = "-100";
						item.isSelected = false;
						//加入到所有照片的文件夹里面
						allPhotoBucket.imageList.add(item);
					}
					else {
						//相册里图片加1
						allPhotoBucket.count += 1;
						
						//当是第一个文件夹时，这时的图片少一张，所以j要-1
						item.imageId = items.get((i == 0 ? (j - 1) : j)).imageId;
						item.imagePath = items.get((i == 0 ? (j - 1) : j)).imagePath;
						item.thumbnailPath = items.get((i == 0 ? (j - 1) : j)).thumbnailPath;
						item.isSelected = items.get((i == 0 ? (j - 1) : j)).isSelected;
						//加入到所有照片的文件夹里面
						allPhotoBucket.imageList.add(item);
					}
				}
			}
			//体现在界面上都是所有图片
			allPhotoBucket.bucketName = "所有图片";
			//添加到相册集合的头部，设置item的数据源为用户点击的相册
			buckets.add(0, allPhotoBucket);
			
			this.items = buckets.get(0).imageList;
			
			selectedPathText.setText(buckets.get(0).bucketName);
		}
	}
	
	private void initGridView()
	{
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置Gridview 点击时的背景为透明色
		adapter = new ImageGridAdapter(ImageGridActivity.this, items, handler);
		gridView.setAdapter(adapter);
		// The adapter reports each toggle here; 3 picks with a limit of 8 show the label with
		// (3/8) in the darker colour, and zero reverts to the plain grey label.
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onCountChanged(int count) {
				selectedCount = count;
				if (selectedCount > 0) 
				{
					completeText.setText(getResources().getString(R.string.complete_text)
							+ "(" + selectedCount + "/" + totalLimit + ")");
					completeText.setTextColor(getResources().getColor(R.color.color_303030));
				} 
				else 
				{
					completeText.setText(getResources().getString(R.string.complete_text));
					completeText.setTextColor(getResources().getColor(R.color.color_777777));
				}
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// The new intent carries the bucketName of the folder that SelectPhotoActivity has just
		// placed in items.
		loadImages(intent);
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁静态对象
		instance = null;
	    
		//清空缓存
		adapter.bitmapCache.cache.clear();
		
		//清空相册集合
		albumHelper.clear();
		albumHelper = null;
		
		//释放资源，释放转换图片产生的额内存
		System.gc();
	}
	
	
	/**
	 * 单击事件监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.back_layout:
			// Back drops both the shared path list and the adapter's selection before closing.
			Bimp.pathList.clear();
			adapter.selectedPaths.clear();
			this.finish();
			break;
		case R.id.complete_layout:
			//至少选中一张图片，才能点击提交
			if(selectedCount > 0){
				
				ArrayList<String> selectedItems = new ArrayList<>();
				selectedItems = adapter.selectedPaths;
				
					// Copies the adapter's selected paths into Bimp.pathList, stopping at
					// totalLimit unless it is -1; with a limit of 8 and 3 paths already there, at
					// most 5 more are added.
					for (int i = 0; i < selectedItems.size(); i++) 
					{
						if(totalLimit != -1){
							
							if(Bimp.pathList.size() < totalLimit ){
								Bimp.pathList.add(selectedItems.get(i));
							}
						}else{
							Bimp.pathList.add(selectedItems.get(i));
						}
					}
				
				//允许跳转时，打开对应的页面
				if (Bimp.allowJump) {
					Intent intent = new Intent();
					
					// Any photoParent other than the two known values, null included, goes to
					// PhotoManageActivity.
					if(photoParent != null && photoParent.equals("publish_tweets")){
						intent.setClass(this, PublishTweetsActivity.class);
						startActivity(intent);
					}else if(photoParent != null && photoParent.equals("class_show")){
						intent.setClass(this, AddClassLessonTwoActivity.class);
						startActivity(intent);
					}else {
						intent.setClass(this, PhotoManageActivity.class);
						startActivity(intent);
					}
					Bimp.allowJump = false;
				}
				// The screen closes whether or not a jump was made.
				this.finish();
			}
			break;
		case R.id.selected_pic_path_tv:
			//分类图片，从一个bucket中加载到一个gridview中
			startActivity(new Intent(this, SelectPhotoActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Same cleanup as back_layout.
			Bimp.pathList.clear();
			adapter.selectedPaths.clear(); //清除掉选中的集合
			this.finish();
			return false;
		}
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 打开照相机
	 */
	private static final int REQUEST_CAMERA = 256;
	/**
	 * Path of the latest camera shot or crop output; onActivityResult adds it to Bimp.pathList.
	 */
	private String imagePath = "";
	
	/**
	 * Called by the adapter's camera tile. The shot is saved under FileUtils.PHOTO_DIR as <current
	 * millis>.png, and the path is kept in imagePath because onActivityResult never reads the
	 * result intent.
	 */
	public void openCamera()
	{
		Bimp.pathList.clear();
		Bimp.loadedCount = 0;
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		
        File folder = new File(new StringBuffer().append(FileUtils.PHOTO_DIR).toString());
        
		if (!folder.exists()) 
			folder.mkdirs();
		
		File photofile = new File(folder, System.currentTimeMillis() + ".png");
		
		imagePath = photofile.getPath();
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
		
		// With cropping on, request code 1 makes onActivityResult start the crop instead of
		// finishing.
		if(cropPhoto) {
			startActivityForResult(intent, 1);
		} else {
			startActivityForResult(intent, REQUEST_CAMERA); 			
		}
	}
	
	/**
	 * 处理从集合中选好的照片
	 */
	public void handleSelectedPhoto(String photoPath){
		Bimp.pathList.clear();
		Bimp.loadedCount = 0;
		
		File photo = new File(photoPath);
		imagePath = photo.getPath();
		if(cropPhoto) {
			startCrop(imagePath);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored and the screen stays open.
		if (resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			
			switch (requestCode) {
			case 0: //裁剪图片的requestCode
				
				// When storage was mounted, imagePath holds the crop output path set by
				// createCropOutputUri.
				Bimp.pathList.add(imagePath);
				
				// Unlike onClick, an unknown photoParent starts no screen here; this screen only
				// closes.
				if(photoParent != null && photoParent.equals("publish_tweets")){
					intent.setClass(this, PublishTweetsActivity.class);
					startActivity(intent);
				}else if(photoParent != null && photoParent.equals("class_show"))
				{
					intent.setClass(this, AddClassLessonTwoActivity.class);
					startActivity(intent);
				}
				
				finish();
				break;
			case 1:	//转换到裁剪的跳转
				startCrop(imagePath);
				break;
			case REQUEST_CAMERA:		
				
				Bimp.pathList.add(imagePath);
				if(photoParent != null && photoParent.equals("publish_tweets")){
					intent.setClass(this, PublishTweetsActivity.class);
					startActivity(intent);
				}else if(photoParent != null && photoParent.equals("class_show"))
				{
					intent.setClass(this, AddClassLessonTwoActivity.class);
					startActivity(intent);
				}
				
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 头像裁剪方法
	 */
	private void startCrop(String imagePath) 
	{
		// Asks the system crop activity for a 24:13 crop scaled to 800x430 and written to the file
		// from createCropOutputUri; its result comes back with request code 0.
		Intent intent = new Intent("com.android.camera.action.CROP");
		File file = new File(imagePath);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "image/*");
		
		Uri outputUri = createCropOutputUri(uri);
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("crop", "true");
		
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 24);
		intent.putExtra("aspectY", 13);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 430);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 0); //0代表请求Code
	}
	
	/**
	 * Builds app_crop_<yyyyMMddHHmmss>.<ext> in AppContext's photoCropDir, keeping the source's
	 * extension or using png, and points imagePath at it. Without mounted external storage it
	 * returns null and imagePath keeps the source path.
	 */
	private Uri createCropOutputUri(Uri uri) {
		
		Uri outUri = null;
		
		String cropDirectory = AppContext.getInstance().photoCropDir;
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File f = new File(cropDirectory);
			if (!f.exists()) {
				f.mkdirs();
			}
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String time = sdf.format(new Date());
			String orgPath = ImageUtils.getPathFromUri(uri);
			if(StringUtils.isEmpty(orgPath)){
				// Falls back to a content query when the URI gives no direct path.
				orgPath = ImageUtils.queryPathFromUri(ImageGridActivity.instance, uri);
			}
			
			String fileName = FileUtil.getFileExtension(orgPath);
			if(StringUtils.isEmpty(fileName)){
				fileName = "png";
			}
			
			StringBuilder fileFullName = new StringBuilder("app_crop_").append(time).append(".").append(fileName);

			// No separator is added, so photoCropDir must end with one.
			String cutPath = new StringBuilder(String.valueOf(cropDirectory)).append(fileFullName.toString()).toString();
			File cropFile = new File(cutPath);
			outUri = Uri.fromFile(cropFile);
			imagePath = cutPath;
		} else {
			AppContext.showMessage("无法保存上传的头像，请检查SD卡是否挂载");
		}
		return outUri;
	}
}
