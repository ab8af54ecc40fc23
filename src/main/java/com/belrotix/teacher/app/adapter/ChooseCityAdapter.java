/*
 * Shows each CityAreaBean's name in a city_choose_list_item row and reuses the row's ViewHolder
 * through its tag. When showIcon is false, binding hides the row's icon and sets the row layout's
 * background to white.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.CityAreaBean;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class ChooseCityAdapter extends ListBaseAdapter<CityAreaBean> {
	@SuppressLint({ "InflateParams", "CutPasteId" })
    private boolean showIcon = true;		
	
	/**
	 * The flag is read on each bind, so a change affects only rows drawn after it.
	 */
	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	@Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
    	final ViewHolder tag;
		View view;
        if (convertView == null
                || convertView.getTag() == null) {
        	view = getLayoutInflater(parent.getContext()).inflate(R.layout.city_choose_list_item, null);
            tag = new ViewHolder(view);
            view.setTag(tag);
        } else {
        	view = convertView;
            tag = (ViewHolder) convertView.getTag();
        }
        
        // Any exception while binding, such as a position outside dataList, is dropped, and the
        // row is returned with whatever it showed before.
        try{
        	final CityAreaBean bean = dataList.get(position);
        	tag.city_area_name_tv.setText(bean.getName());
        	if(!showIcon){
        		tag.name_iv.setVisibility(View.GONE);
        		tag.ciry_area_layout.setBackgroundColor(parent.getResources().getColor(R.color.white));
        	}
        }catch (Exception e){}
        
        return view;
    }
    
    static class ViewHolder {     	
        @InjectView(R.id.city_area_name_tv)
        CustomerBrandTextView city_area_name_tv; 
        @InjectView(R.id.city_area_layout)
        RelativeLayout ciry_area_layout;
        @InjectView(R.id.name_iv)
        ImageView name_iv;
        
        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
