/*
 * Lists the photo folders held by the running ImageGridActivity. A tap puts that folder's images
 * into the grid activity's items and starts it again with the folder name. It keeps no folder data
 * of its own: buckets is the same list object as ImageGridActivity.instance.buckets, so entry 0 is
 * the merged all-photos folder. Cancel and the back key just close it.
 */
package com.belrotix.teacher.app.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.belrotix.teacher.app.R;

import java.util.List;

/**
 * 相册选择相册文件夹页面
 * 
 */
public class SelectPhotoActivity extends Activity implements View.OnClickListener {

	/**
	 * Stays null when no grid activity instance exists.
	 */
	List<ImageBucket> buckets;
	
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	public static final String EXTRA_IMAGE_LIST_ALIAS = "imagelist";
    public static Bitmap addPicIcon;
	
	GridView gridView;
	ImageBucketAdapter bucketAdapter;
	
	RelativeLayout cancelLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_bucket);
		
		//从ImageGridActivity中获取数据
		loadBuckets();
		//初始化视图
		initViews();
	}
	
	private void loadBuckets(){
		if (ImageGridActivity.instance != null) {
			buckets = ImageGridActivity.instance.buckets;
		}
		// Decoded again into the static field on every creation.
		addPicIcon=BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);

	}
	
	private void initViews(){
		gridView = (GridView) findViewById(R.id.gridview);

		cancelLayout = (RelativeLayout) findViewById(R.id.cancle_layout);
		cancelLayout.setOnClickListener(this);
		
		bucketAdapter = new ImageBucketAdapter(this, buckets);
		gridView.setAdapter(bucketAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//告诉选择文件夹之后，进入哪个文件夹中
				Intent intent = new Intent(SelectPhotoActivity.this, ImageGridActivity.class);				
				// items is set before the grid screen gets the intent, so its loadImages finds a
				// non-empty list and shows this folder instead of rebuilding the folder set.
				if(ImageGridActivity.instance != null){
					//点击相册文件夹之后，将它集合里面，那个文件夹里的图片列表，重新赋值，选中的图片都是那里面的
					ImageGridActivity.instance.items = buckets.get(position).imageList;
				}
				
				//bucketName：显示相册文件夹名字
				intent.putExtra("bucketName", buckets.get(position).bucketName);
				
				startActivity(intent);
				
				//关闭选择相册文件夹界面
				SelectPhotoActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cancle_layout:
			this.finish();
			break;
		default:
			break;
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
