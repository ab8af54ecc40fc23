package com.belrotix.teacher.app.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.cache.CacheManager;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;

import org.apache.http.Header;

class LessonFragment$2 extends TextHttpResponseHandler {
    final LessonFragment fragment;

    LessonFragment$2(LessonFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString)
    {
        fragment.result = JsonUtils.parseResult(responseString);
        // The Cache-Control header carries a "name=value" timeout in seconds
        String cacheControl = CacheManager.findCacheControl(headers);
        if (fragment.result.isSuccess() && cacheControl != null) {
            String element = cacheControl.trim();
            // With no '=', indexOf gives -1, so equalIndex becomes 0 and the whole header text is
            // tested. Text ending in "=30" gives "30", stored as 30000.
            int equalIndex = element.indexOf("=") + 1;
            int srsLength = element.length();
            if (StringUtils.isNumeric(element.substring(equalIndex, srsLength))) {
                fragment.cacheManager.networkTimeout = Integer.parseInt(element.substring(equalIndex, srsLength)) * 1000L;
            } else {
                fragment.cacheManager.networkTimeout = 30000L;
            }
        }
        // Only page-zero responses stamp the time that the expiry check in onResume reads.
        if (fragment.page == 0 && fragment.isCacheEnabled()) {
            AppContext.setCacheTimestamp(fragment.getCurrentCacheKey(), StringUtils.currentTimeMillis());
        }
        // Skipped once the fragment is detached, since rendering needs its views and activity.
        if (fragment.isAdded()) {
            if (LessonFragment.loadState == 1) {
                fragment.onRefreshStart();
            }
            fragment.parseResponse(responseString);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        if (fragment.isAdded()) {
            fragment.loadFromCache(fragment.getCurrentCacheKey());
        }
    }
}
