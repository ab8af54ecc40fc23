package com.belrotix.teacher.app.viewpagerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.ViewPageFragmentAdapter;
import com.belrotix.teacher.app.fragment.LessonDoingFragment;
import com.belrotix.teacher.app.fragment.LessonDoneFragment;
import com.belrotix.teacher.app.fragment.LessonEvaluateFragment;
import com.belrotix.teacher.app.fragment.LessonNoArrangeFragment;
import com.belrotix.teacher.app.widget.PagerSlidingTabStrip;

/**
 * The lessons tab: one page per lesson list (unarranged, waiting, in progress, to evaluate, done),
 * with the count of each list in its tab title.
 */
public class LessonViewPagerFragment extends Fragment {

	public static final String BUNDLE_KEY_YHX_TEACHER = "BUNDLE_KEY_YHX_TEACHER";

	public static LessonViewPagerFragment instance;
	/** The same fragment, for the pages that update the waiting and in-progress counts. */
	public static LessonViewPagerFragment tabCounter;

	private static final int PAGE_NO_ARRANGE = 0;
	private static final int PAGE_WAIT = 1;
	private static final int PAGE_DOING = 2;
	private static final int PAGE_EVALUATE = 3;
	private static final int PAGE_DONE = 4;

	private final String[] titles = { "未排课", "待上课", "进行中", "待评价", "已完成" };

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private ViewPageFragmentAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		instance = this;
		tabCounter = this;
		View view = inflater.inflate(R.layout.fragment_lesson_viewpager, container, false);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.lesson_tabs);
		viewPager = (ViewPager) view.findViewById(R.id.lesson_pager);
		adapter = new ViewPageFragmentAdapter(getChildFragmentManager(), tabStrip, viewPager);
		adapter.addPage(titles[PAGE_NO_ARRANGE], "no_arrange", LessonNoArrangeFragment.class, args(1));
		// LessonDoingFragment takes 1 for the waiting list and 0 for the in-progress list.
		adapter.addPage(titles[PAGE_WAIT], "wait", LessonDoingFragment.class, args(1));
		adapter.addPage(titles[PAGE_DOING], "doing", LessonDoingFragment.class, args(0));
		adapter.addPage(titles[PAGE_EVALUATE], "evaluate", LessonEvaluateFragment.class, args(4));
		adapter.addPage(titles[PAGE_DONE], "done", LessonDoneFragment.class, args(5));
		viewPager.setOffscreenPageLimit(titles.length);
		// The pages hide their own title bar, so the calendar button here goes to the shown page's.
		view.findViewById(R.id.banner_rightbtn_tv_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((View.OnClickListener) adapter.instantiateItem(viewPager, viewPager.getCurrentItem())).onClick(v);
			}
		});
		return view;
	}

	private static Bundle args(int value) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_YHX_TEACHER, value);
		return bundle;
	}

	public void setNoArrangeCount(int count) {
		setTabCount(PAGE_NO_ARRANGE, count);
	}

	public void updateWaitCount(int count) {
		setTabCount(PAGE_WAIT, count);
	}

	public void updateDoingCount(int count) {
		setTabCount(PAGE_DOING, count);
	}

	/** The count of lessons to evaluate. */
	public void setCount(int count) {
		setTabCount(PAGE_EVALUATE, count);
	}

	public void setDoneCount(int count) {
		setTabCount(PAGE_DONE, count);
	}

	private void setTabCount(int page, int count) {
		if (tabStrip == null || tabStrip.getChildCount() == 0) {
			return;
		}
		ViewGroup tabs = (ViewGroup) tabStrip.getChildAt(0);
		if (page < tabs.getChildCount()) {
			TextView title = (TextView) tabs.getChildAt(page).findViewById(R.id.tab_title);
			title.setText(titles[page] + "(" + count + ")");
		}
	}
}
