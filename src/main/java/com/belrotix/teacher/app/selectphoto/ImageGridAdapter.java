/*
 * Backs the photo grid. Each cell shows a cached thumbnail, except an item with imageId "-100",
 * which shows the camera tile. A tap toggles selection, opens the camera, or hands the photo on to
 * be cropped, depending on the mode. Selection is kept in three places that must agree: each
 * ImageItem's isSelected, the selectedPaths list, and selectedCount, which TextCallback reports to
 * the activity. Limits come from the activity and are checked against Bimp.pathList plus the
 * current count; a tap past the limit posts message 0 to the activity's handler.
 */
package com.belrotix.teacher.app.selectphoto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotix.teacher.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放图片
 * 
 */
public class ImageGridAdapter extends BaseAdapter {
	TextCallback textCallback = null;
	
	final String TAG = getClass().getSimpleName();
    
	ImageGridActivity activity;
	List<ImageItem> items;
	/**
	 * Public so the activity can clear its cache in onDestroy.
	 */
	public BitmapCache bitmapCache;
	
	Handler handler;

	class Holder 
	{
		private ImageView imageView;
		ImageView selectedIcon;
		TextView textView;
	}
	
	public void setTextCallback(TextCallback listener) 
	{
		textCallback = listener;
	}

	/**
	 * Receives the new selection count after every toggle.
	 */
	public interface TextCallback 
	{
		public void onCountChanged(int count);
	}
	
	
	public ImageGridAdapter(ImageGridActivity activity, List<ImageItem> items, Handler handler) {
		this.activity = activity;
		this.items = items;
		this.selectedPaths.clear();
		this.bitmapCache = new BitmapCache();
		this.handler = handler;
	}

	
	/**
	 * Switches to another folder's list and forgets the previous selection; isSelected flags on
	 * the new items are left as they are.
	 */
	public void updateItems(List<ImageItem> items){
		this.items = items;
		this.selectedCount = 0;
		this.selectedPaths.clear();
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount()
	{
		return (items != null ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Paths in tap order; ImageGridActivity reads and clears this list directly.
	 */
	ArrayList<String> selectedPaths = new ArrayList<>();
	int selectedCount = 0;	//选中的图片个数

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		
		// Holder keeps the child views so recycled cells skip findViewById.
		if (convertView == null)
		{
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.item_photo_grid, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
			holder.textView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		}
		else
		{
		  holder = (Holder) convertView.getTag();
		}
		
		final ImageItem item = items.get(position);
		
		//-100代表相机
		if(item.imageId.equals("-100"))
		{
			// Tagging with "-100" makes any thumbnail load still pending for this recycled cell
			// fail the match in imageCallback, so it can't replace the camera icon.
			holder.imageView.setTag(item.imagePath);
			holder.selectedIcon.setVisibility(View.GONE);
		    holder.textView.setVisibility(View.GONE);
		    holder.imageView.setImageResource(R.drawable.selected_camera_icon);
		}
		else 
		{
			//加载缩略图
			bitmapCache.displayBitmap(holder.imageView, item.thumbnailPath, item.imagePath, imageCallback);
			
			//当要做头像裁剪时，不需要显示复选框
			if(activity.cropPhoto)
			{
				holder.imageView.setTag(item.imagePath);
				holder.selectedIcon.setVisibility(View.GONE);
			    holder.textView.setVisibility(View.GONE);
			}
			else 
			{
				holder.selectedIcon.setVisibility(View.VISIBLE);
			    holder.textView.setVisibility(View.VISIBLE);
			    holder.imageView.setTag(item.imagePath);
			    
			    //设置复选框显示状态
			    if(item.isSelected)
			    {
			    	holder.selectedIcon.setImageResource(R.drawable.select_hook_icon);
			    	
			    	//相对布局的边框变色
			    	holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
			    }
			    else 
			    {
			    	holder.selectedIcon.setImageResource(R.drawable.unselect_hook_icon);
			    	
			    	//相对布局的边框变色
			    	holder.textView.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				//既不是相机也不是裁剪模式时，处理选中状态
				if (!item.imageId.equals("-100") && !activity.cropPhoto)
				{
					String selectedPath = items.get(position).imagePath;
					
					//不限制张数，或者还未达到上限时，切换选中状态
					if(activity.totalLimit == -1 || (activity.totalLimit > -1 && Bimp.pathList.size() + selectedCount < activity.totalLimit))
					{
						item.isSelected = !item.isSelected;
						
						if(item.isSelected)
						{
							holder.selectedIcon.setImageResource(R.drawable.select_hook_icon);
							
							//相对布局的边框变色
							holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
							selectedCount++;
							if (textCallback != null)
								textCallback.onCountChanged(selectedCount);
							
							selectedPaths.add(selectedPath);
						}
						else if(!item.isSelected)
						{
							holder.selectedIcon.setImageResource(R.drawable.unselect_hook_icon);
							
						    holder.textView.setBackgroundColor(Color.TRANSPARENT);
							holder.textView.setBackgroundResource(R.drawable.bgd_transparent_line);
							selectedCount--;
							if (textCallback != null)
								textCallback.onCountChanged(selectedCount);
							selectedPaths.remove(selectedPath);
						}
					}
					//当照片可以多选，并且无法再添加时，提示一次
					else if(activity.totalLimit > -1 && Bimp.pathList.size()+selectedCount >= activity.totalLimit){
						
						// A selected item can still be cleared at the limit; an unselected one
						// posts message 0, which the activity shows as a toast.
						if(item.isSelected){
							
							item.isSelected = !item.isSelected;
							holder.selectedIcon.setImageResource(R.drawable.unselect_hook_icon);
							
						    holder.textView.setBackgroundColor(Color.TRANSPARENT);
							holder.textView.setBackgroundResource(R.drawable.bgd_transparent_line);
							selectedCount--;
							if (textCallback != null)
								textCallback.onCountChanged(selectedCount);
							selectedPaths.remove(selectedPath);
						}else {
							Message.obtain(handler, 0).sendToTarget();
						}
					}
					
				}
				else if(item.imageId.equals("-100"))
				{
					//打开照相机
					activity.openCamera();
				}
				else
				{
					//select photo
					activity.handleSelectedPhoto(items.get(position).imagePath);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * A thumbnail load may finish after its cell was bound to another image, so the bitmap is
	 * applied only when params[0] still equals the view's tag, the image path set in getView.
	 */
	BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {

		public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) 
			{
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) 
				{
					imageView.setImageBitmap(bitmap);
				} 
				else 
				{
					Log.e(TAG, "callback, bmp not match");
				}
			} 
			else 
			{
				Log.e(TAG, "callback, bmp null");
			}
		}
	};
}
