/*
 * Fills ReplyAdapter.ViewHolder's one text field from a source view by id. The lookup is required
 * and names the field in its failure message, and reset sets the field back to null.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class ReplyAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ReplyAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final ReplyAdapter.ViewHolder target, Object source) {
    target.reply_content_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.reply_content_tv, "field 'reply_content_tv'");
  }

  public void reset(ReplyAdapter.ViewHolder target) {
    target.reply_content_tv = null;
  }
}
