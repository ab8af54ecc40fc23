/*
 * Reads the first step's values from the launching intent into public fields, then shows two
 * fragments in a ViewPager through a state pager adapter backed by a fixed list. onCreate sets
 * currentInstance before injection and initData, so it is in place before the fragments are
 * created and attached. The exit row hides the soft keyboard and finishes without any
 * confirmation.
 */
package com.belrotix.teacher.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.fragment.OnebyMoreFragment;
import com.belrotix.teacher.app.fragment.OnebyOneFragment;
import com.belrotix.teacher.app.util.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of adding a lesson. It holds the values from AddLessonActivity and pages between
 * OnebyOneFragment (one-to-one, mode 1) and OnebyMoreFragment (class with its lesson times, mode 2),
 * both of which read those values through currentInstance.
 */
public class AddLessonNextActivity extends FragmentActivity implements View.OnClickListener {
    private List<Fragment> fragments;

    @InjectView(R.id.tuichu_xinxi_rl)
    RelativeLayout tuichu_xinxi_rl;

    @InjectView(R.id.pager)
    ViewPager mViewPager;
    int currentPage = 0;
    /**
     * Filled in initData from the extras AddLessonActivity puts; each falls back to an empty
     * string when its key is missing or holds null.
     */
    public String lessonTitle, lessonLink, lessonDescription, imgFileBase64Str;
    public String lessonId = "";

    int pageIndex;

    private OnebyOneFragment oneByOneFragment;

    /**
     * Set in onCreate to the newest instance so other classes can reach its public fields.
     */
    public static AddLessonNextActivity currentInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lesson_next);
        currentInstance = this;
        ButterKnife.inject(this);
        initData();
        AppManager.getInstance().addActivity(this);

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        lessonTitle = bundle.getString("lessonTitle", "");
        lessonLink = bundle.getString("lessonLink", "");
        lessonId = bundle.getString("lessonId", "");
        lessonDescription = bundle.getString("lessonDescription", "");
        imgFileBase64Str = bundle.getString("imgFileBase64Str", "");
        // List order fixes the pages, OnebyOneFragment at position 0 and OnebyMoreFragment at 1;
        // the adapter hands out these same instances rather than new ones.
        fragments = new ArrayList<Fragment>();
        oneByOneFragment = new OnebyOneFragment();
        fragments.add(oneByOneFragment);
        fragments.add(new OnebyMoreFragment());
        tuichu_xinxi_rl.setOnClickListener(this);
        // Set only after the list is filled, because getItem and getCount read it directly.
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuichu_xinxi_rl:
                // Unlike the first step, leaving here never asks for confirmation.
                TDevice.hideSoftKeyboard(this);
                AddLessonNextActivity.this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Serves pages straight from fragments, so the page count is the list size, 2.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
