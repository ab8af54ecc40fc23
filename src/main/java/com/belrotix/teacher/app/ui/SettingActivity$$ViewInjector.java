/*
 * Binds the thirteen views of SettingActivity's layout into its fields by resource id, with reset
 * nulling them again. Each lookup uses findRequiredView, so a missing id fails at injection. Most
 * results are cast to TextView or RelativeLayout; update_tip_red_point is kept as a plain View
 * with no cast, so any view type may carry that id.
 */
package com.belrotix.teacher.app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class SettingActivity$$ViewInjector implements ButterKnife.Injector<SettingActivity>
{
    public void inject(ButterKnife.Finder finder, final SettingActivity obj, Object view)
    {
        obj.title_tv = ((TextView) finder.findRequiredView(view, R.id.title_tv, "field 'title_tv'"));
        obj.shezhi_tv = ((TextView) finder.findRequiredView(view, R.id.shezhi_tv, "field 'shezhi_tv'"));
        obj.help_tv = ((TextView) finder.findRequiredView(view, R.id.help_tv, "field 'help_tv'"));
        obj.help_rlayout = ((RelativeLayout) finder.findRequiredView(view, R.id.help_rlayout, "field 'help_rlayout'"));
        obj.version_rlayout = ((RelativeLayout) finder.findRequiredView(view, R.id.version_rlayout, "field 'version_rlayout'"));
        obj.tuichu_install_rl = ((RelativeLayout) finder.findRequiredView(view, R.id.tuichu_install_rl, "field 'tuichu_install_rl'"));
        obj.qinghuan_tv = ((TextView) finder.findRequiredView(view, R.id.qinghuan_tv, "field 'qinghuan_tv'"));
        obj.clear_cache_rlayout = ((RelativeLayout) finder.findRequiredView(view, R.id.clear_cache_rlayout, "field 'clear_cache_rlayout'"));
        obj.version_text_con = ((TextView) finder.findRequiredView(view, R.id.version_text_con, "field 'version_text_con'"));
        // The field name about_our differs from its id about_our_rlayout; the click handler
        // switches on the id, so renaming either one needs care.
        obj.about_our = ((RelativeLayout) finder.findRequiredView(view, R.id.about_our_rlayout, "field 'about_our'"));
        obj.cache_size_tv = ((TextView) finder.findRequiredView(view, R.id.cache_size_tv, "field 'cache_size_tv'"));
        obj.version_tv = ((TextView) finder.findRequiredView(view, R.id.version_tv, "field 'version_tv'"));
        obj.update_tip_red_point = finder.findRequiredView(view, R.id.update_tip_red_point, "field 'update_tip_red_point'");
    }

    /**
     * Clears every field that inject set, so none keeps a reference to a view from an old layout.
     */
    public void reset(SettingActivity obj)
    {
        obj.title_tv = null;
        obj.shezhi_tv = null;
        obj.help_tv = null;
        obj.help_rlayout = null;
        obj.version_rlayout = null;
        obj.tuichu_install_rl = null;
        obj.qinghuan_tv = null;
        obj.clear_cache_rlayout = null;
        obj.version_text_con = null;
        obj.about_our = null;
        obj.cache_size_tv = null;
        obj.version_tv = null;
        obj.update_tip_red_point = null;
    }
}
