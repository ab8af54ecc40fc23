/*
 * Binds the three view fields of FeedBackActivity to views found by id in the given source,
 * casting each to its field type, and clears the same three fields again on reset.
 */
package com.belrotix.teacher.app.ui;

public class FeedBackActivity$$ViewInjector implements butterknife.ButterKnife.Injector<FeedBackActivity>
{
    public void inject( butterknife.ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.FeedBackActivity target, Object source )
    {
        // Each lookup passes a field description that the finder uses when it reports a missing
        // view, and the cast assumes the layout's view under that id is of the declared type.
        target.editComment = (com.belrotix.teacher.app.view.CustomerBrandEditText) finder.findRequiredView( source, com.belrotix.teacher.app.R.id.comment_edit, "field 'editComment'" );
        target.rlFanhui = (android.widget.RelativeLayout) finder.findRequiredView( source, com.belrotix.teacher.app.R.id.tuichu_xinxi_rl, "field 'rlFanhui'" );
        target.tvTijiao2 = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView( source, com.belrotix.teacher.app.R.id.tijiao_tv2, "field 'tvTijiao2'" );
    }

    public void reset( com.belrotix.teacher.app.ui.FeedBackActivity target )
    {
        // Clearing all three references lets the views be released once the activity no longer
        // holds them.
        target.editComment = null;
        target.rlFanhui = null;
        target.tvTijiao2 = null;
    }
}
