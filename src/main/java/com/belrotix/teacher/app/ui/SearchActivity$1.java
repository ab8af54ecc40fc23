package com.belrotix.teacher.app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;

/**
 * Runs a new search when the keyboard's search action is pressed.
 */
class SearchActivity$1 implements TextView.OnEditorActionListener {
    final SearchActivity outerActivity;

    SearchActivity$1(SearchActivity activity) {
        outerActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            outerActivity.keyword = outerActivity.edit_content_tv.getText().toString();
            // Empty input falls through and returns false, so the action is left to default
            // handling.
            if (!StringUtils.isEmpty(outerActivity.keyword) && outerActivity.detaiList != null) {
                outerActivity.show_list_title_rlayout.setVisibility(View.GONE);
                // Earlier results are cleared so the new search does not append to the old list.
                outerActivity.results.clear();
                outerActivity.adapter.notifyDataSetChanged();
                outerActivity.detaiList.setAdapter(outerActivity.adapter);
                outerActivity.mErrorLayout.setErrorType(2);
                // Both footers are removed so the new result list starts without the previous
                // footer.
                if (outerActivity.noMoreFooter != null) {
                    outerActivity.detaiList.removeFooterView(outerActivity.noMoreFooter);
                }

                if (outerActivity.loadingFooter != null) {
                    outerActivity.detaiList.removeFooterView(outerActivity.loadingFooter);
                }

                outerActivity.show_list_title_rlayout.setVisibility(View.GONE);
                outerActivity.detaiList.setVisibility(View.VISIBLE);
                outerActivity.doSearch();
                TDevice.hideSoftKeyboard(outerActivity.activity);
                // Returning true consumes the search action.
                return true;
            }
        }

        return false;
    }
}
