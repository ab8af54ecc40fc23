/*
 * Defines the event id strings sent to the Umeng analytics library, plus one static helper,
 * trackEvent, that hands a Context and one of these ids to MobclickAgent, so each id string is
 * written in only one place.
 */
package com.belrotix.teacher.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AppAnalyticsConfig {

    /**
     * 统计首页事件
     */
    public static final String homeDistrict   = "home_district";
    public static final String homePhone   = "home_phone";
    /***
     * 统计我的页面实习课区事件
     */
    public static final String   mineTeachingTime   =  "mine_preteachingtime";

    /***
     * 统计我的页面课程管理事件
     */
    public static final String  courseDoing =  "course_doing";
    /**
     * The five course_ keys share one prefix. Only the string values reach the analytics side, so
     * a field can be renamed freely, but editing a value changes the event id that gets reported.
     */
    public static final String  courseWaitClass =  "course_waitclass";
    public static final String  courseNotSchedule =   "course_notschedule";
    public static final String  courseNotComment =   "course_notcomment";
    public static final String  courseDone =   "course_done";

    /**
     * 统计等待上课页面事件
     */
    public static final String   courseWaitClassBegin =  "course_waitclass_classbegin";

    /**
     * 统计正在上课页面事件
     */
    public static final String   courseDoingClassOver =  "course_doing_classover";

    /**
     * 统计收益页面明细事件
     */
    public static final String   incomeDetail =  "income_detail";

    /**
     * 统计收益页面提现事件
     */
    public static final String   incomeWithdrawCash =  "income_withdrawcash";

    /**
     * 统计学生列表事件
     */
    public static final String   mineStuList =  "mine_stulist";
    /**
     * 统计学生列表页面搜索事件
     */
    public static final String   mineStuListSearch =  "mine_stulist_search";

    /**
     * 统计学生列表页面，学生信息界面，学生姓名修改事件
     */
    public static final String   mineStuListStuInfoNameEdit =  "mine_stulist_stuinfo_stunameedit";



    /**
     *
     * 友盟统计事件
     * @param context
     * @param key
     */
    public static  void trackEvent(Context context, String key )
    {
        // The key is forwarded unchanged and nothing is returned. Any string is accepted, not only
        // the constants above.
        MobclickAgent.b(context,key);
    }
}
