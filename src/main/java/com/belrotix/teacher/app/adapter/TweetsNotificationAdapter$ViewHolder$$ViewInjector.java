/*
 * Connects the three views of a tweet notification row to the fields of
 * TweetsNotificationAdapter.ViewHolder, and sets them back to null in reset.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class TweetsNotificationAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<TweetsNotificationAdapter.ViewHolder>
{
    /**
     * Looks up each view by id under source and casts it to the field's type; findRequiredView
     * throws when an id is missing, and its message names the field from the description string.
     */
    public void inject(ButterKnife.Finder finder, final TweetsNotificationAdapter.ViewHolder target, Object source)
    {
        //设置目标View
        target.tweets_noti_imv = (ImageView)finder.findRequiredView(source, R.id.tweets_noti_imv, "field 'tweets_noti_imv'");//通过 ID 找到发布说说的的图片
        target.tweets_noti_tv = (TextView)finder.findRequiredView(source, R.id.tweets_noti_tv, "field 'tweets_noti_tv'");//通过 ID 找到发布说说的的内容
        target.notifition_tv = (TextView)finder.findRequiredView(source, R.id.notifition_tv, "field 'notifition_tv'");//通过 ID 找到老师新发表说说反馈消息
    }

    public void reset(TweetsNotificationAdapter.ViewHolder target)
    {
        //清空目标View
        target.tweets_noti_imv = null;
        target.tweets_noti_tv = null;
        target.notifition_tv = null;
    }
}
