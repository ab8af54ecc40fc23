/*
 * Shows a list of photos, with each row an ImageView loaded from the url of a Photos entry. A list
 * with one photo loads through KJBitmap, and showScaledBitmap resizes the image to a fixed height
 * while keeping its aspect ratio. Longer lists load through FinalBitmap as fixed 83dp squares,
 * with the app's default bitmap used while loading and on failure. setList replaces the backing
 * list and triggers a redraw, and getView expects every element to be a Photos.
 */
package com.belrotix.teacher.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.bean.Photos;
import com.belrotix.teacher.app.cache.CacheImageFile;
import com.belrotix.teacher.app.util.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class ImageAdapter extends BaseAdapter{
	
	private Context context;
	private FinalBitmap finalBitmap;
	
	private final KJBitmap kjBitmap = new KJBitmap();
	/**
	 * A raw list: getView casts each element to Photos, so an element of another type fails there.
	 */
	private List photoList;
	
	
	public interface AddImage{
		public void setImage(ImageView view, String imgUrl);
	}
	
	public ImageAdapter(Context context){
		this.context = context;
		finalBitmap = FinalBitmap.create(context);
	}
	
	/**
	 * Keeps the caller's list reference and asks the attached view to re-render; passing null
	 * makes getCount report zero and getItem return null.
	 */
	public void setList(List photoList){
		this.photoList = photoList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return photoList == null ? 0 : photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoList == null ? null : photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_images, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		Photos photos = (Photos) photoList.get(position);
		
		// A single photo is shown large with its own aspect ratio; two or more photos use
		// fixed-size squares.
		if(photoList.size() < 2){
			kjBitmap.display(holder.image, photos.url, new BitmapCallBack() {
				
				@Override
				public void a() {
					// Uses the shared default bitmap, scaled the same way as a loaded image.
					showScaledBitmap(holder.image, AppContext.getInstance().defaultBitmap);
				}
				
				@Override
				public void onSuccess(Bitmap bitmap) {
					showScaledBitmap(holder.image, bitmap);
				}
				
				@Override
				public void onFailure(Exception e) {
					showScaledBitmap(holder.image, AppContext.getInstance().defaultBitmap);
				}
			});
		}else{
			// Requests an 83dp by 83dp image and passes the shared default bitmap as both the
			// loading image and the failure image.
			finalBitmap.display(holder.image, photos.url, StringUtils.dpToPx(context, 83), StringUtils.dpToPx(context, 83), AppContext.getInstance().defaultBitmap, AppContext.getInstance().defaultBitmap);
		}
		return convertView;
	}
	
	class Holder{
		public ImageView image;

		private Holder() {
		}
	}
	
	
	/**
	 * Fixes the height at 166dp and derives the width from the bitmap's ratio with integer
	 * division. For example, if dpToPx returns 332 and the bitmap is 400x300, the width is
	 * 332*400/300 = 442. The view's layout params are resized to match, and the view shows the
	 * result of CacheImageFile.scaleBitmap.
	 */
	public void showScaledBitmap(ImageView visitedRecord, Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int defaultheight = StringUtils.dpToPx(context, 166);
		int defaultWidth = defaultheight * width / height;
		ViewGroup.LayoutParams params = visitedRecord.getLayoutParams();
		params.width = defaultWidth;
		params.height = defaultheight;
		Bitmap createBitmap = CacheImageFile.scaleBitmap(bitmap, defaultWidth,
				defaultheight);
		// Setting the params again makes the view lay out with the new size.
		visitedRecord.setLayoutParams(params);
		visitedRecord.setImageBitmap(createBitmap);
	}
	
}
