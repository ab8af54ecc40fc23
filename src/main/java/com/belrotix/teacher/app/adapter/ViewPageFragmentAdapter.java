/*
 * Drives a ViewPager from a list of ViewPageInfo pages and keeps the tab strip's tabs in the same
 * order as the list. The constructor sets this adapter on the pager and hands the pager to the tab
 * strip, so pages can be added right after construction. Each change to the list goes with the
 * matching tab change and is followed by notifyDataSetChanged. Fragments are built on demand from
 * the stored class and arguments.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 *
 * @Description:切换页帧适配器
 */
@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {
	private final ArrayList<ViewPageInfo> pages = new ArrayList<>();

	private final Context context;

	protected PagerSlidingTabStrip tabStrip;

	private final ViewPager viewPager;

	public ViewPageFragmentAdapter(FragmentManager fragmentManager,
								   PagerSlidingTabStrip tabStrip, ViewPager viewPager) {
		super(fragmentManager);
		this.context = viewPager.getContext();

		this.tabStrip = tabStrip;

		this.viewPager = viewPager;
		this.viewPager.setAdapter(this);
		this.tabStrip.setViewPager(this.viewPager);
	}

	public void addPage(String title, String key, Class<?> fragmentClass,
						Bundle args) {
		ViewPageInfo info = new ViewPageInfo(title, key, fragmentClass, args);
		addTab(info);
	}
	
	public void addPages(ArrayList<ViewPageInfo> list) {
		for(ViewPageInfo info : list){
			addTab(info);
		}
	}

	private void addTab(ViewPageInfo info) {
		// A null info is ignored; otherwise a tab view is inflated with its title and added to the
		// strip before the page enters the list.
		if(info != null){
			View view = LayoutInflater.from(context).inflate(
					R.layout.base_viewpage_fragment_tab_item, null, false);
			TextView tab_title = (TextView) view.findViewById(R.id.tab_title);
			tab_title.setText(info.title);
			tabStrip.addTab(view);
			pages.add(info);
			notifyDataSetChanged();
		}
	}

	public void removeFirstPage() {
		removePage(0);
	}

	public void removePage(int index) {
		if (!pages.isEmpty()) {
			// Out-of-range indexes are clamped: with three pages, -1 removes page 0 and 7 removes
			// page 2. An empty list does nothing.
			if (index < 0) {
				index = 0;
			}
			if (index >= pages.size()) {
				index = pages.size() - 1;
			}
			pages.remove(index);
			tabStrip.removeTab(index, 1);
			notifyDataSetChanged();
		}
	}

	public void clearPages() {
		if (!pages.isEmpty()) {
			tabStrip.removeAllTabs();
			pages.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every fragment on each
		// notifyDataSetChanged, so removed pages disappear and shifted pages show the right
		// content.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		ViewPageInfo info = pages.get(position);
		return Fragment.instantiate(context, info.fragmentClass.getName(),
				info.args);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).title;
	}

}
