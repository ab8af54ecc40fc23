/*
 * Binds the four view fields of GetAreaActivity, which are the grid, the back layout, the error
 * layout and the title, to views found by id in the given source, and nulls all four on reset.
 */
package com.belrotix.teacher.app.ui;

public class GetAreaActivity$$ViewInjector implements butterknife.ButterKnife.Injector<GetAreaActivity>
{
    public void inject( butterknife.ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.GetAreaActivity target, Object source )
    {
        // Each required lookup is cast to the field's declared type and carries a field
        // description that the finder uses when reporting a missing id.
        target.gridview = (com.belrotix.teacher.app.view.MyGridView) finder.findRequiredView( source, com.belrotix.teacher.app.R.id.gridview, "field 'gridview'" );
        target.back_layout = (android.widget.RelativeLayout) finder.findRequiredView( source, com.belrotix.teacher.app.R.id.back_layout, "field 'back_layout'" );
        target.mErrorLayout = (com.belrotix.teacher.app.ui.empty.EmptyLayout) finder.findRequiredView( source, com.belrotix.teacher.app.R.id.error_layout, "field 'mErrorLayout'" );
        target.title_tv = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView( source, com.belrotix.teacher.app.R.id.title_tv, "field 'title_tv'" );
    }

    public void reset( com.belrotix.teacher.app.ui.GetAreaActivity target )
    {
        // Clearing the references lets the injected views be released once the activity is done
        // with them.
        target.gridview = null;
        target.back_layout = null;
        target.mErrorLayout = null;
        target.title_tv = null;
    }
}
