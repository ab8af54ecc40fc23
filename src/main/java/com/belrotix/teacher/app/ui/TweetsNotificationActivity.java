/*
 * Shows a list of notification items passed in through the intent, and opens the detail screen for
 * the one tapped. initData reads the serialized list and wires the adapter to the ListView, then
 * showList loads the data. A tap starts TweetsDetailActivity and, in the same call, posts a read
 * request whose response is only logged. The tapped item is kept in selectedBean so
 * removeSelectedItem can drop it later; once the list is empty, that method closes the screen. The
 * running instance is held in a static field from onCreate until onDestroy.
 */
package com.belrotix.teacher.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.TweetsNotificationAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.ListEntity;
import com.belrotix.teacher.app.bean.UserIsHasNewBean;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TweetsNotificationActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, DialogControl{

    private static final String tradeDetailPrefix = "yhx_trade_detail_";

    @InjectView(R.id.tuichu_xinxi_rl) RelativeLayout tuichu_xinxi_rl;
    @InjectView(R.id.error_layout) EmptyLayout mErrorLayout;
    @InjectView(R.id.tweets_list) ListView tweets_list;

    protected TweetsNotificationAdapter adapter;
    protected int selectedPosition = -1;
    private int itemCount = 0;

    private UserIsHasNewBean selectedBean;
    ListEntity<UserIsHasNewBean> notifications;
    private Context context;


    /**
     * Public and static so other code can reach the live screen. It is cleared in onDestroy, so it
     * is null once the activity has been destroyed.
     */
    public static TweetsNotificationActivity instance;

    protected int getLayoutId() {
        return R.layout.tweets_notification_activity;
    }

    protected TweetsNotificationAdapter createAdapter() {
        return new TweetsNotificationAdapter(null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setActionBarTitle("动态通知");
        this.context = this;
        instance = this;
        ButterKnife.inject(this);
        initData();
        AppManager.getInstance().addActivity(this);
    }


    private void initData() {
        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        ArrayList<UserIsHasNewBean> arrayList= (ArrayList<UserIsHasNewBean>) intent.getSerializableExtra("arrayList");
        tuichu_xinxi_rl.setOnClickListener(this);
        tweets_list.setOnItemClickListener(this);
        adapter = new TweetsNotificationAdapter(this, arrayList);
        adapter.setFooterEnabled(false);
        tweets_list.setAdapter(adapter);
        showList(arrayList);
    }




    private void refreshAdapter() {

        adapter.notifyDataSetChanged();
        // itemCount is read again from the data size each time the adapter is notified.
        itemCount = adapter.getDataSize();
    }

    /**
     * One handler instance is shared by the read requests of every item click.
     */
    TextHttpResponseHandler responseHandler = new ReadTweetNewsHandler(this);

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
        // The click position is used directly as an index into the adapter's data.
        UserIsHasNewBean bean = (UserIsHasNewBean) adapter.getData().get(position);
        selectedBean = bean;
        // The bean's fields are used as they stand: newActivity becomes the tweet_id extra for the
        // detail screen, and newReward and newMessage are sent as the object id and type of the
        // read request.
        String objectId = bean.getNewReward();
        String objectType = bean.getNewMessage();
        String avatar = bean.getNewActivity();
        Intent intent = new Intent();
        intent.setClass(this, TweetsDetailActivity.class);
        intent.putExtra("tweet_id", avatar);
        startActivity(intent);

        // The read request goes out after the detail screen is started and does not change the
        // list.
        YHXApi.readTweetNews(AppContext.getInstance().loadUser().getId(),objectId,objectType,responseHandler);

    }

    public void removeSelectedItem(){
        // Removes whatever selectedBean last held. Once nothing is left, the activity finishes
        // instead of refreshing; removing the only item, for example, closes the screen.
        adapter.removeItem(selectedBean);
        if(adapter.getCount() > 0){
            adapter.notifyDataSetChanged();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuichu_xinxi_rl:
                finish();
                break;
            default:
                break;
        }
    }

    protected void showList(List<UserIsHasNewBean> list) {

        if (list == null) {
            list = new ArrayList<UserIsHasNewBean>();
        }

        adapter.setState(ListBaseAdapter.STATE_LESS_ONE_PAGE);
        adapter.setData(list);

        refreshAdapter();

        if (itemCount < (adapter.getCount() - 1)) {
            @SuppressWarnings("unused")
            int lastPosition = adapter.getCount() - 1;
        }

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the activity and clears the static instance before the superclass teardown
        // runs.
        AppManager.getInstance().finishActivity(this);
        instance = null;
        super.onDestroy();
    }

    static class ReadTweetNewsHandler extends TextHttpResponseHandler {
        final TweetsNotificationActivity activity;

        ReadTweetNewsHandler(TweetsNotificationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            // A successful response is only written to the log, and failures are ignored.
            Log.a("readHandler", (new StringBuilder(" ====+++ ")).append(response).toString());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        }
    }
}
