/*
 * Implements ButterKnife's injector for TweetsFragment. inject looks up each bound view by
 * resource id inside source and stores it in the matching field, and reset nulls the same eleven
 * fields again.
 */
package com.belrotix.teacher.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;

public class TweetsFragment$$ViewInjector implements ButterKnife.Injector<TweetsFragment> {

    public void inject(ButterKnife.Finder finder, TweetsFragment target, Object source) {
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.title_name_tv = (TextView) finder.findRequiredView(source, R.id.title_name_tv, "field 'title_name_tv'");
        target.mListView = (ListView) finder.findRequiredView(source, R.id.friend_list, "field 'mListView'");
        target.topLayout = (RelativeLayout) finder.findRequiredView(source, R.id.friend_circle, "field 'topLayout'");
        target.listview_top_btn = (Button) finder.findRequiredView(source, R.id.listview_top_btn, "field 'listview_top_btn'");
        target.new_msg_rlayout = (RelativeLayout) finder.findRequiredView(source, R.id.new_msg_rlayout, "field 'new_msg_rlayout'");
        target.banner_rightbtn_img_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
        target.show_msg_tv = (TextView) finder.findRequiredView(source, R.id.show_msg_tv, "field 'show_msg_tv'");
        target.close_layout = (RelativeLayout) finder.findRequiredView(source, R.id.close_layout, "field 'close_layout'");
        target.show_name_and_context = (TextView) finder.findRequiredView(source, R.id.show_name_and_context, "field 'show_name_and_context'");
    }

    /**
     * Drops every view reference that inject set, so the fragment no longer holds the views. A
     * field added to inject needs a matching line here.
     */
    public void reset(TweetsFragment target) {
        target.mSwipeRefreshLayout = null;
        target.mErrorLayout = null;
        target.title_name_tv = null;
        target.mListView = null;
        target.topLayout = null;
        target.listview_top_btn = null;
        target.new_msg_rlayout = null;
        target.banner_rightbtn_img_layout = null;
        target.show_msg_tv = null;
        target.close_layout = null;
        target.show_name_and_context = null;
    }
}
