/*
 * Binds TweetsNotificationActivity's error layout, exit row and notification list to the views
 * with the matching ids in source, casting each to its field type. Every lookup is required and
 * fails with an error naming the field if the view is absent. reset sets the same three fields
 * back to null.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;

public class TweetsNotificationActivity$$ViewInjector implements ButterKnife.Injector<TweetsNotificationActivity> {
  public void inject(ButterKnife.Finder finder, final TweetsNotificationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.tuichu_xinxi_rl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tweets_list, "field 'tweets_list'");
    target.tweets_list = (ListView) view;
  }

  public void reset(TweetsNotificationActivity target) {
    target.mErrorLayout = null;
    target.tuichu_xinxi_rl = null;
    target.tweets_list = null;
  }
}
