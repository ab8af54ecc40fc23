/*
 * Lists PoiItem results, showing each item's title and snippet in a location_list_item row and
 * reusing the row's ViewHolder through its tag. The row count comes from the list that was passed
 * to the constructor, which is kept as the same reference. A caller-assigned loadingLayout can be
 * shown, with its progress bar and a text, through showLoading or showDefaultLoading.
 */
package com.belrotix.teacher.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.PoiItem;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.util.ArrayList;

import org.kymjs.kjframe.KJBitmap;

/**
 * 地理位置适配器
 * 
 */
public class ChooseLocationAdapter extends BaseAdapter {
	public static final int ITEM_TYPE_0 = 0;
	public static final int ITEM_TYPE_1 = 1;
	public static final int ITEM_TYPE_2 = 2;
	public static final int ITEM_TYPE_3 = 3;
	public static final int ITEM_TYPE_4 = 4;
	public static final int ITEM_TYPE_5= 5;
	public static final int ITEM_TYPE_6 = 6;
	private final KJBitmap bitmapLoader = new KJBitmap();
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<PoiItem> poiItems;	
	/**
	 * This class never assigns it. Before showLoading runs, it must hold a view that contains
	 * R.id.progressbar and R.id.text; otherwise that call throws NullPointerException.
	 */
	public LinearLayout loadingLayout;
	protected int maxItems = 4;
	
	public ChooseLocationAdapter(Context context, ArrayList<PoiItem> poiItems) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.poiItems = poiItems;
	}

	public void setMaxItems(int max) {
		maxItems = max;
	}

	public int getMaxItems() {
		return maxItems;
	}
	
	public View getLoadingLayout() {
		return loadingLayout;
	}
	
	/**
	 * Show loading items
	 * 
	 * @param text the text to be displayed
	 */
	public void showLoading(String text) {
		ProgressBar progress = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
		CustomerBrandTextView textView = (CustomerBrandTextView) loadingLayout.findViewById(R.id.text);
		loadingLayout.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
		// An empty text, such as the "" passed by showDefaultLoading, makes the view show the
		// R.string.loading resource instead.
		if (StringUtils.isEmpty(text)) {
			textView.setText(R.string.loading);
		} else {
			textView.setText(text);
		}
	}

	/**
	 * Show loading
	 */
	public void showDefaultLoading() {
		showLoading("");
	}
	
	@Override
	public int getCount() {
		return poiItems.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0 for every position, so the item
	 * data can be reached only through poiItems.
	 */
	@Override
	public Object getItem(int item) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder tag;
			View view;
	        // A recycled view without a tag gets a newly inflated row, and that row's ViewHolder
	        // is stored as its tag.
	        if (convertView == null
	                || convertView.getTag() == null) {
	        	view = inflater.inflate(R.layout.location_list_item, null);
	            tag = new ViewHolder(view);
	            view.setTag(tag);
	        } else {
	        	view = convertView;
	            tag = (ViewHolder) convertView.getTag();
	        }
	        // position indexes poiItems directly, so it must be below getCount.
	        tag.name_tv.setText(poiItems.get(position).getTitle());
	        tag.address_tv.setText(poiItems.get(position).getSnippet());
	     
	        return view;
	    }
	
	public  final class ViewHolder {     	
			@InjectView(R.id.name_tv)
	        CustomerBrandTextView name_tv; 
	        @InjectView(R.id.address_tv)
	        CustomerBrandTextView address_tv;
	        
	        ViewHolder(View view) {
	            ButterKnife.inject(this,view);
	        }
		}
}
