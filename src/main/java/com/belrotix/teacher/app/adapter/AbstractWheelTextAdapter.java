package com.belrotix.teacher.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotix.teacher.app.R;

import java.util.ArrayList;

/**
 * Text-based wheel adapter. Subclasses supply getItemText, while the layouts, the highlighted
 * index and the text sizes come from the constructor.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter{
// Text settings
	public static final int CREATE_TEXT_VIEW = -1;
	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	public static final int DEFAULT_SELECTED_TEXT_COLOR = 0xFF700070;
	public static final int DEFAULT_TEXT_SIZE = 24;
	private static final int DEFAULT_ITEM_TEXT_SIZE = 14;
	/**
	 * Per adapter, set by the constructor. The two-argument constructor uses the default sizes.
	 * Sizes are in sp, as TextView.setTextSize(float) takes them.
	 */
	private int selectedTextSize = DEFAULT_TEXT_SIZE;

	private int itemTextSize = DEFAULT_ITEM_TEXT_SIZE;
	// Type of empty item
	protected static final int NO_VIEW = 0;
	private int emptyTextColor = DEFAULT_TEXT_COLOR;
	private int emptyTextSize = DEFAULT_TEXT_SIZE;
	protected int imageResourceId;
	// Type of empty item
	protected int emptyItemResourceId;
	/**
	 * Index drawn highlighted. It has no setter, so it is fixed after construction.
	 */
	private int currentItem = 0;
	private ArrayList<View> itemViews = new ArrayList<View>();
	private ArrayList<ImageView> itemImages = new ArrayList<ImageView>();
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int textResourceId;
	protected Context context;

	/**
	 * Constructor
	 * @param context the current context
	 * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating items views
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int textResource, int currentItem, int selectedTextSize, int itemTextSize) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.textResourceId = textResource;
		this.currentItem = currentItem;
		this.selectedTextSize = selectedTextSize;
		this.itemTextSize = itemTextSize;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Constructor
	 * @param context the current context
	 */
	protected AbstractWheelTextAdapter(Context context) {
		// Uses a code-built TextView with NO_VIEW as the text resource, so the created view itself
		// receives the text.
		this(context, CREATE_TEXT_VIEW);
	}
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating items views
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this(context, itemResource, NO_VIEW, 0, DEFAULT_TEXT_SIZE, DEFAULT_ITEM_TEXT_SIZE);
	}

	/**
	 * Gets text items view
	 * @return the array od text items views
	 */
	public ArrayList<View> getItemViews(){
		return itemViews;
	}
	
	public ArrayList<ImageView> getItemImages(){
		return itemImages;
	}
	
	
	/**
	 * Gets text color
	 * @return the text color
	 */
	public int getEmptyTextColor() {
		return emptyTextColor;
	}
	
	/**
	 * Sets text color
	 * @param emptyItemColorId the color to set
	 */
	public void setEmptyTextColor(int emptyItemColorId) {
		this.emptyTextColor = emptyItemColorId;
	}
	
	/**
	 * Gets text size
	 * @return the text size
	 */
	public int getEmptyTextSize() {
		return emptyTextSize;
	}
	
	/**
	 * Sets text size
	 * @param textSize the text size to set
	 */
	public void setEmptyTextSize(int textSize) {
		this.emptyTextSize = textSize;
	}
	
	/**
	 * Gets resource Id for items views
	 * @return the item resource Id
	 */
	public int getItemResourceId() {
		return itemResourceId;
	}
	
	/**
	 * Sets resource Id for items views
	 * @param itemResourceId the resource Id to set
	 */
	public void setItemResourceId(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}
	
	public int getTextResourceId(){
		return textResourceId;
	}
	
	public void setTextResourceId(int textResourceId){
		this.textResourceId = textResourceId;
	}
	
	public int getImageResourceId(){
		return imageResourceId;
	}
	
	public void setImageResourceId(int imageResourceId){
		this.imageResourceId = imageResourceId;
	}
	
	/**
	 * Gets resource Id for empty items views
	 * @return the empty item resource Id
	 */
	public int getEmptyItemResourceId() {
		return emptyItemResourceId;
	}
	
	/**
	 * Sets resource Id for empty items views
	 * @param emptyItemResourceId the empty item resource Id to set
	 */
	public void setEmptyItemResourceId(int emptyItemResourceId) {
		this.emptyItemResourceId = emptyItemResourceId;
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		// An out-of-range index returns null and records nothing.
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = this.createItemView(itemResourceId, parent);
			}
			TextView textView = findTextView(convertView, textResourceId);
			ImageView imageView = findImageView(convertView, imageResourceId);
			// Each distinct TextView and ImageView is remembered once, and contains does a linear
			// scan on every bind.
			if(textView != null && !itemViews.contains(textView)){
				itemViews.add(textView);
			}
			if(imageView != null && !itemImages.contains(imageView)){
				itemImages.add(imageView);
			}
			if (textView != null) {
				CharSequence text = getItemText(index);
				textView.setText((text == null ? "" : text));
				// The highlighted item gets selectedTextSize and color_fbc400, and every other
				// item gets itemTextSize and main_text_black_color.
				if(index == currentItem){
					textView.setTextSize(selectedTextSize);
					textView.setTextColor(context.getResources().getColor(R.color.color_fbc400));
				}else {
					textView.setTextSize(itemTextSize);
					textView.setTextColor(context.getResources().getColor(R.color.main_text_black_color));
				}
				// Runs after the size and color above, so for code-built TextViews the empty-item
				// color and size win.
				if (itemResourceId == CREATE_TEXT_VIEW) {
					styleTextView(textView);
				}
			}
			
			// The image is visible only on the highlighted item, and GONE on the others frees its
			// space.
			if(imageView != null){
				if(index == currentItem){
					imageView.setVisibility(View.VISIBLE);
				}else {
					imageView.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		return null;
	}
	
	@Override
	public View getEmptyView(View convertView, ViewGroup parent) {
		// emptyItemResourceId starts as NO_VIEW, and createItemView returns null for it, so there
		// is no empty view until it is set.
		if(convertView == null) {
			convertView = createItemView(emptyItemResourceId, parent);
		}
		if(emptyItemResourceId == CREATE_TEXT_VIEW  && convertView instanceof TextView){
			styleTextView((TextView)convertView);
		}
	    return convertView;
	}

	/**
	 * get the text at particular item
	 * @param index the item index
	 * @return the text
	 */
	protected abstract CharSequence getItemText(int index);
	
	/**
	 * Configures text view. Is called for TextView instance if the resource ID was CREATE_TEXT_VIEW
	 * @param view the text view to be configured 
	 */
	protected void styleTextView(TextView view) {
		// Applies the empty-item color and size to every code-built TextView, not only to empty
		// ones.
		view.setTextColor(emptyTextColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(emptyTextSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	/**
	 * Creates a view from resource
	 * @param resource the resource ID
	 * @param parent the parent view
	 * @return the created view
	 */
	private View createItemView(int resource, ViewGroup parent) {
		// NO_VIEW yields null, and any other value must be a layout resource. Passing attachToRoot
		// false applies the parent's layout params without adding the view to it.
		switch (resource) {
		case CREATE_TEXT_VIEW:
			return new TextView(context);
		case NO_VIEW:
			return null;
		default:
			return inflater.inflate(resource, parent, false);
		}
	}

	/**
	 * Finds a TextView in the resource view
	 * @param view the view containing TextView or TextView itself
	 * @param resource the resource ID if text view should be found in resource view
	 * @return the TextView (or null if a view didn't contain a TextView)
	 */
	private TextView findTextView(View view, int resource) {
		try {
		    // With NO_VIEW the view itself counts only if it is a TextView, otherwise the result
		    // is null. An id that is not found also gives null.
		    if(resource == NO_VIEW && view instanceof TextView) {
				return (TextView) view;
			}else  if(resource != NO_VIEW) {
				return (TextView) view.findViewById(resource); 
			}else {
				return null;
			}
		} catch (ClassCastException e) {
			Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}
	}
	
	/**
	 * Finds an ImageView in the resource view
	 * @param view the view containing ImageView or ImageView itself
	 * @param resource the resource ID if image view should be found in resource view
	 * @return the ImageView (or null if a view didn't contain an ImageView)
	 */
	private ImageView findImageView(View view, int resource) {
		try {
		    // Follows the same rules as findTextView, for an ImageView.
		    if(resource == NO_VIEW && view instanceof ImageView) {
				return (ImageView) view;
			}else  if(resource != NO_VIEW) {
				return (ImageView) view.findViewById(resource); 
			}else {
				return null;
			}
		} catch (ClassCastException e) {
			Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}
	}
}
