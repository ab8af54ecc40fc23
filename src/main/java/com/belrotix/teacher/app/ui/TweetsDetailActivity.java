/*
 * Shows one tweet fetched from the server by the id in the launching intent, and lets the user
 * like it, comment on it, reply to or delete comments, delete their own tweet, share it and play
 * an attached video. onCreate binds the views and calls initViews, which builds two popups and
 * starts loadTweetDetail; its response handler stores the parsed tweet in the tweet field and
 * bindTweet fills every view from it. Later actions change tweet in place and then call bindTweet
 * or re-apply the same visibility rules, so the screen follows that shared field. Video playback
 * is driven by a Handler tick every 50 ms that updates the time label and hides the controls after
 * a few seconds, and onDestroy removes its pending messages.
 */
package com.belrotix.teacher.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.ralrator.friend.MyListView;
import cn.ralrator.friend.ReplyAdapter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.utils.Log;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ShareManager;
import com.belrotix.teacher.app.adapter.ImageAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.Friend;
import com.belrotix.teacher.app.bean.Photos;
import com.belrotix.teacher.app.bean.Reply;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.fragment.TweetsFragment;
import com.belrotix.teacher.app.interf.ICallbackResult;
import com.belrotix.teacher.app.ui.dialog.CommonDialog;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.DownloadFileManager;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.UIHelper;
import com.belrotix.teacher.app.util.ViewUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.MyGridView;
import com.belrotix.teacher.app.widget.AvatarView;
import com.yixia.camera.demo.ui.record.VideoPlayerActivity;
import com.yixia.camera.demo.ui.record.views.CircleProgressView;
import com.yixia.camera.demo.ui.record.views.ProgressView;
import com.yixia.camera.demo.ui.record.views.VideoViewTouch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

/**
 * 动态详情
 *
 */
public class TweetsDetailActivity extends BaseActivity implements
        View.OnClickListener, DialogControl {

    /**
     * Read from the "tweet_id" intent extra in initViews and sent with the detail request. After a
     * delete it is also handed to TweetsFragment.updateFriend. DeleteTweetslistener has its own
     * int field with the same name, which shadows this one inside that class.
     */
    String tweetId;

    /**
     * Null until the detail request succeeds. The share and reply-icon branches of onClick skip
     * their work while it is null; every other action reads it after bindTweet has run.
     */
    Friend tweet;

    /**
     * These fields are filled by ButterKnife.inject in onCreate, so none of them may be used
     * before that call.
     */
    @InjectView(R.id.iv_avatar)
    AvatarView head_avatar;

    @InjectView(R.id.name)
    CustomerBrandTextView name;
    @InjectView(R.id.date)
    CustomerBrandTextView sendDate;
    @InjectView(R.id.reply_icon)
    ImageView replyIcon;
    @InjectView(R.id.delete)
    CustomerBrandTextView delText;
    @InjectView(R.id.video_view_img)
    ImageView video_view_img;
    @InjectView(R.id.video_layout)
    RelativeLayout video_layout;
    @InjectView(R.id.class_name)
    CustomerBrandTextView class_name;
    @InjectView(R.id.content_text)
    CustomerBrandTextView contentText;
    /**
     * Its max is set to the video duration in onPrepared, and the tick handler invalidates it
     * every 50 ms so it redraws the current position.
     */
    @InjectView(R.id.play_progress)
    ProgressView play_progress;
    @InjectView(R.id.play_status)
    ImageView play_status;
    @InjectView(R.id.play_video_small_btn)
    ImageView play_video_small_btn;
    @InjectView(R.id.video_control_layout)
    RelativeLayout video_control_layout;
    @InjectView(R.id.zoom_video_btn)
    ImageView zoom_video_btn;
    @InjectView(R.id.play_video_time_tv)
    TextView play_video_time_tv;
    @InjectView(R.id.play_video_total_time_tv)
    TextView play_video_total_time_tv;
    @InjectView(R.id.tuichu_install_rl)
    RelativeLayout tuichu_install_rl;
    @InjectView(R.id.share_layout)
    RelativeLayout share_layout;

    /**
     * Shows download progress while the video file is fetched for the first time.
     */
    @InjectView(R.id.circle_progress)
    CircleProgressView circle_progress;

    /**
     * Shows the loading state while the detail request runs, and the network error state when
     * there is no connection. Tapping it retries the request.
     */
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;

    /**
     * favourTemp holds the row of liker names, which are shown in favourName below.
     */
    @InjectView(R.id.favour_temp)
    LinearLayout favourTemp;
    @InjectView(R.id.praise_line)
    View praiseLine;
    @InjectView(R.id.image_content)
    MyGridView tweetsGridviewImage;
    @InjectView(R.id.publish_tweets_location)
    CustomerBrandTextView tweetsLocation;
    @InjectView(R.id.link_content)
    LinearLayout linkContent;
    @InjectView(R.id.link_icon)
    ImageView linkIcon;
    @InjectView(R.id.link_description)
    CustomerBrandTextView linkDescription;
    /**
     * Container for both the likes row and the reply list. It is hidden only when there are no
     * likes and no replies.
     */
    @InjectView(R.id.reply_content)
    LinearLayout replyContent;
    @InjectView(R.id.reply_list)
    MyListView replyList;
    @InjectView(R.id.favour_name)
    CustomerBrandTextView favourName;
    @InjectView(R.id.videoview)
    VideoViewTouch videoview;

    /**
     * Used as the anchor view when the reply input popup is shown at the bottom of the screen.
     */
    @InjectView(R.id.friend_circle)
    RelativeLayout topLayout;

    /**
     * replyPopup is the small like/comment menu inflated from friend_reply; replyInputPopup is the
     * full-width text entry inflated from friend_replay_input.
     */
    PopupWindow replyPopup;
    PopupWindow replyInputPopup;
    /**
     * Assigned in showReplyInput and reused by the send success handler to toggle the keyboard, so
     * it is only set once the input popup has been opened.
     */
    InputMethodManager imm;
    /**
     * The same object as this. It is assigned in onCreate before initViews, because
     * initPopupWindows inflates through it.
     */
    Activity activity;

    EditText replyEdit;
    Button sendmsg;

    /**
     * Created in initViews and used by showVideo to load the video thumbnail.
     */
    private FinalBitmap fb;
    /**
     * Holds the current video tick handler so that a later showVideo call, or onDestroy, can
     * cancel its self-rescheduling messages.
     */
    private Handler videoTickHandler;
    private final KJBitmap kjb = new KJBitmap();
    private Intent intent;

    /**
     * Kept so that showReplyOptions can tell whether an options dialog is already on screen and
     * avoid opening a second one.
     */
    CommonDialog optionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must come before ButterKnife.inject, which looks views
        // up in that content, and activity must be set before initViews, whose popup setup
        // inflates through it. Registering with AppManager here pairs with finishActivity in
        // onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweets_detail);
        setActionBarTitle("\u67d0\u52a8\u6001\u8be6\u60c5");
        activity = this;
        ButterKnife.inject(this);
        initViews();
        AppManager.getInstance().addActivity(this);
    }

    /**
     * The popups are built first, then the error layout is put into its loading state with a
     * click-to-retry listener before the first request is sent.
     */
    private void initViews() {
        initPopupWindows();
        fb = FinalBitmap.create(this);
        linkContent.setVisibility(View.GONE);
        // If the extra is missing, tweetId is null and is passed to the request as it is.
        tweetId = getIntent().getStringExtra("tweet_id");
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTweetDetail();
            }
        });
        loadTweetDetail();
        tweetsGridviewImage.setExpanded(true);
        replyIcon.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        tuichu_install_rl.setOnClickListener(this);
    }

    /**
     * Both popups are created with focusable set to true, so they take key input and close on a
     * touch outside. A background drawable is set on each, which older platform versions need
     * before an outside touch dismisses a PopupWindow.
     */
    private void initPopupWindows() {
        // 评论回复窗口
        View contentView = activity.getLayoutInflater().inflate(
                R.layout.friend_reply, null);
        replyPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        replyPopup.setAnimationStyle(R.style.reply_window_anim);
        replyPopup.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent));
        replyPopup.setOutsideTouchable(true);

        // 回复评论窗口
        View contentView1 = activity.getLayoutInflater().inflate(
                R.layout.friend_replay_input, null);
        replyInputPopup = new PopupWindow(contentView1, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        replyInputPopup
                .setBackgroundDrawable(getResources().getDrawable(R.color.white));
        replyInputPopup.setOutsideTouchable(true);
        // The edit box and send button are kept in fields so that showReplyInput can reuse one
        // popup for every comment and reply.
        replyEdit = (EditText) contentView1.findViewById(R.id.reply);
        sendmsg = (Button) contentView1.findViewById(R.id.send_msg);
    }

    /**
     * Each call puts the layout back into its loading state, so a retry tap shows the spinner
     * again. With no connectivity the request is not sent and the error state is shown instead.
     * The request carries the current user's uid from loadUser.
     */
    protected void loadTweetDetail() {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        if (TDevice.hasInternet()) {
            YHXApi.getTweetDetail(tweetDetailHandler, tweetId, AppContext.getInstance().loadUser().getUid());
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * onSuccess hands every bad outcome to onFailure: a null body, a result that is not a success,
     * a tweet that cannot be parsed, or any exception, including one thrown inside bindTweet.
     * onFailure treats all of these the same way, network errors included: it drops the selected
     * entry from the notification list, shows a toast and closes the screen.
     */
    private final TextHttpResponseHandler tweetDetailHandler = new TextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            try {
                Log.a("responseString=======================", responseString);
                if (responseString != null) {
                    Result resultBean = JsonUtils.parseResult(responseString);
                    if (resultBean.isSuccess()) {
                        // tweet is assigned before bindTweet so that the click handlers bound
                        // there already see the loaded tweet.
                        tweet = JsonUtils.parseTweetDetail(responseString);
                        if (tweet != null) {
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            bindTweet(tweet);
                        } else {
                            onFailure(statusCode, headers, responseString, null);
                        }
                    } else {
                        onFailure(statusCode, headers, responseString, null);
                    }
                } else {
                    onFailure(statusCode, headers, responseString, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseString, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // The notification screen's static instance is null when that screen is not open, so
            // the removal is skipped in that case.
            if (TweetsNotificationActivity.instance != null) {
                TweetsNotificationActivity.instance.removeSelectedItem();
            }
            AppContext.showToast("\u6b64\u52a8\u6001\u5df2\u88ab\u64a4\u9500...");
            finish();
        }
    };

    /**
     * On a success result it asks TweetsFragment to drop the tweet and removes the notification
     * entry, then closes the screen. An empty body or a result that is not a success does nothing,
     * and onFailure is empty, so in those cases the screen simply stays open.
     */
    TextHttpResponseHandler deleteTweetHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, String arg2) {
            if (!StringUtils.isEmpty(arg2)) {
                Result bean = JsonUtils.parseResult(arg2);
                if (bean.isSuccess()) {
                    if (TweetsFragment.instance != null) {
                        TweetsFragment.instance.updateFriend(false, tweetId, null);
                    }
                    if (TweetsNotificationActivity.instance != null) {
                        TweetsNotificationActivity.instance.removeSelectedItem();
                    }
                    finish();
                }
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2,
                              Throwable arg3) {
        }
    };

    /**
     * 绑定动态
     *
     * @param friend
     */
    private void bindTweet(final Friend friend) {
        // Re-renders the whole tweet and is called again after a comment is added or deleted. Each
        // call creates new adapters and replaces the earlier listeners, so the views always
        // reflect the current Friend object. Friend fields are used as follows: remark for the
        // name, grade for the text, subject for the timestamp, signature for the liker names, time
        // for the media JSON, nickname as the media type, and getContent for the author uid.
        if (friend != null) {
            // The name is trimmed only on the formatting path; the plain path shows remark as it
            // is.
            if (StringUtils.shouldFormatName(friend.remark)) {
                name.setText(StringUtils.formatName(friend.remark.trim()));
            } else {
                name.setText(friend.remark);
            }
            try {
                head_avatar.setAvatarUrl(friend.avatarUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a city value of "X" shows " | X" after the name, while an empty city leaves
            // the label blank.
            class_name.setText(StringUtils.isEmpty(friend.getCity()) ? "" : " | " + friend.getCity());
            if (StringUtils.isEmpty(friend.address)) {
                tweetsLocation.setVisibility(View.GONE);
            } else {
                tweetsLocation.setVisibility(View.VISIBLE);
                tweetsLocation.setText(friend.address);
            }
            // isEmptyString also treats the literal text "null" and "[]" as empty, so these values
            // hide the text view as well.
            if (isEmptyString(friend.grade)) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
            }
            contentText.setText(friend.grade);
            if (isEmptyString(friend.school)) {
                linkContent.setVisibility(View.GONE);
            } else {
                linkContent.setVisibility(View.GONE);
                linkIcon.setImageResource(R.drawable.ic_launcher);
                linkDescription.setText("\u6211\u53ea\u662f\u505a\u4e2a\u6d4b\u8bd5");
            }
            // formatTweetTime expects subject to be epoch milliseconds as a decimal string and
            // returns "" for anything it cannot parse.
            sendDate.setText(formatTweetTime(friend.subject));
            // The line between likes and replies is shown only when both exist.
            if (isEmptyString(friend.signature)) {
                favourTemp.setVisibility(View.GONE);
            } else {
                favourTemp.setVisibility(View.VISIBLE);
                if (isEmptyList(friend.replies)) {
                    praiseLine.setVisibility(View.GONE);
                } else {
                    praiseLine.setVisibility(View.VISIBLE);
                }
            }
            if (isEmptyString(friend.signature)
                    && isEmptyList(friend.replies)) {
                replyContent.setVisibility(View.GONE);
            } else {
                replyContent.setVisibility(View.VISIBLE);
            }
            if (isEmptyList(friend.replies)) {
                replyList.setVisibility(View.GONE);
            } else {
                replyList.setVisibility(View.VISIBLE);
            }
            favourName.setText(friend.signature);

            // friend.time holds a JSON array string of media. A nickname of "1" selects the
            // single-video layout; any other value selects the photo grid.
            if (isEmptyString(friend.time)) {
                tweetsGridviewImage.setVisibility(View.GONE);
                video_layout.setVisibility(View.GONE);
            } else {
                if (friend.nickname.equals("1")) {
                    showVideo(friend);
                } else {
                    tweetsGridviewImage.setVisibility(View.VISIBLE);
                    video_layout.setVisibility(View.GONE);
                    final ArrayList<Photos> photos = parsePhotos(
                            friend.time, friend.nickname);
                    if (photos != null) {
                        new ImageAdapter(this);
                        ViewGroup.LayoutParams layoutParams = tweetsGridviewImage
                                .getLayoutParams();
                        // Two or more photos use three columns, and the height is built by hand.
                        // Each started row of three adds 83dp, each full row adds a 4dp gap, and
                        // 4dp more is added at the end. Example with 5 photos: the loop runs for
                        // i=0 and i=3, giving 2 rows and 166dp; 5/3 gives 1 gap of 4dp; plus the
                        // final 4dp makes 174dp. A single photo, or an empty array, uses one
                        // column 166dp high.
                        if (photos.size() >= 2) {
                            tweetsGridviewImage.setNumColumns(3);

                            int height = 0;
                            for (int i = 0; i < photos.size(); i += 3) {
                                height += StringUtils.dip2px(this, 83);
                            }
                            height += StringUtils.dip2px(this, 4) * (photos.size() / 3);
                            layoutParams.height = height
                                    + StringUtils.dip2px(this, 4);
                        } else {
                            tweetsGridviewImage.setNumColumns(1);
                            layoutParams.height = StringUtils.dip2px(this, 166);
                        }
                        tweetsGridviewImage.setLayoutParams(layoutParams);
                        tweetsGridviewImage.setAdapter(new cn.ralrator.friend.ImageAdapter(this, photos, false));
                        tweetsGridviewImage
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(
                                            AdapterView<?> parent, View view,
                                            int position, long id) {
                                        // 点击弹出Dialog查看大图
                                        String[] urls = new String[photos
                                                .size()];
                                        for (int i = 0; i < photos.size(); i++) {
                                            Photos imgs = photos.get(i);
                                            urls[i] = imgs.url;
                                        }
                                        if (urls != null && urls.length > 0) {
                                            UIHelper.showImagePreview(activity,
                                                    position, urls, null);
                                        }
                                    }
                                });
                    }
                }
            }
            // The reply list is also stored as the ListView's tag. The item listeners read it back
            // from parent.getTag(), so they always index the list that was last bound.
            final ReplyAdapter replyAdapter = new ReplyAdapter(this);
            replyList.setAdapter(replyAdapter);
            final ArrayList<Reply> replies = friend.replies;
            replyAdapter.setReplies(replies);
            replyList.setTag(replies);
            replyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Reply reply = ((ArrayList<Reply>) parent.getTag())
                            .get(position);
                    // A tap on the user's own comment offers deletion. Otherwise a logged-out user
                    // gets a toast, and only an account whose status is "1" may open the reply
                    // box; any other status gets the alert dialog.
                    if (reply.userId.equals(
                            AppContext.getInstance().loadUser().getUid())) {
                        showReplyOptions(reply, getResources().getStringArray(
                                R.array.delete_option));
                    } else if (!AppContext.getInstance().isLogin()) {
                        AppContext.showToast("\u767b\u5f55\u540e\u624d\u80fd\u56de\u590d\u8bc4\u8bba\u54e6~");
                    } else {
                        String status = AppContext.getInstance().loadUser().getStatus();
                        if (!StringUtils.isEmpty(status) && status.equals("1")) {
                            showReplyInput(reply);
                        } else {
                            ViewUtils.showAlertDialog(activity, null,
                                    "\u60a8\u5c1a\u672a\u901a\u8fc7\u5ba1\u6838\uff0c\u53ea\u80fd\u67e5\u770b\u52a8\u6001",
                                    "\u77e5\u9053\u5566", null, null);
                        }
                    }
                }

            });

            // A long press on the user's own comment offers delete; the tweet's author (author uid
            // equal to the current uid) gets reply-and-delete; everyone else gets reply only.
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            replyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent,
                                               View view, int position, long id) {
                    Reply reply = ((ArrayList<Reply>) parent.getTag())
                            .get(position);
                    if (reply.userId.equals(
                            AppContext.getInstance().loadUser().getUid())) {
                        showReplyOptions(reply, getResources().getStringArray(
                                R.array.delete_option));
                    } else {
                        if (friend.getContent().equals(AppContext.getInstance().loadUser().getUid())) {
                            showReplyOptions(reply, getResources().getStringArray(
                                    R.array.reply_delete_option));
                        } else {
                            showReplyOptions(reply, getResources().getStringArray(
                                    R.array.reply_option));
                        }

                    }
                    return true;
                }

            });
            // Deleting the tweet is only offered to its author. The listener is cleared in the
            // else branch so that one left from an earlier bind cannot trigger a delete.
            if (friend.getContent().equals(
                    AppContext.getInstance().loadUser().getUid())) {
                delText.setVisibility(View.VISIBLE);
                delText.setTag(friend);
                delText.setOnClickListener(this);
            } else {
                delText.setVisibility(View.GONE);
                delText.setOnClickListener(null);
            }
            // The Friend is stored as a tag so that showCommentPopup can copy it onto each menu
            // item.
            replyIcon.setTag(friend);
            replyIcon.setOnClickListener(this);
        }

    }

    /**
     * The first parsed media entry supplies the video url and the thumbnail. Several Friend fields
     * hold player state that the listeners below share: rank counts milliseconds since the
     * controls were shown, verified means the controls are visible, sortOrder is the position to
     * resume from, and muted and starred are set when playback stops. Any previous ticker is
     * cancelled first, so rebinding after a new comment does not stack several ticks.
     */
    @SuppressLint("NewApi")
    public void showVideo(final Friend friend) {
        tweetsGridviewImage.setVisibility(View.GONE);
        video_layout.setVisibility(View.VISIBLE);
        final ArrayList<Photos> photos = parsePhotos(
                friend.time, friend.nickname);
        if (videoTickHandler != null) {
            videoTickHandler.removeCallbacksAndMessages(null);
        }
        // The no-argument Handler constructor binds to the current thread's Looper, here the main
        // thread, so handleMessage can touch views.
        Handler ticker = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (play_progress != null) {
                            play_progress.invalidate();
                        }
                        if (videoview != null) {
                            // The tick reschedules itself for as long as videoview is non-null. It
                            // stops when the field is cleared or its messages are removed.
                            sendEmptyMessageDelayed(0, 50);
                            // While the controls are visible, each tick adds 50 to rank. Starting
                            // from 0, rank reaches 3000 after 60 ticks, which is not yet over the
                            // limit; the 61st tick makes it 3050, and the controls are hidden and
                            // the counter reset, about 3 seconds after they appeared.
                            if (friend.verified) {
                                friend.rank += 50;
                                if (friend.rank > 3000) {
                                    friend.verified = false;
                                    friend.rank = 0;
                                    video_control_layout.setVisibility(View.GONE);
                                }
                            }
                            // Under one minute the label reads "00:ss"; otherwise it reads
                            // "mm:ss", with minutes padded to two digits only below 10. Example:
                            // 42,300 ms gives "00:42"; 75,000 ms gives 1 minute and (75000 %
                            // 60000)/1000 = 15 seconds, so "01:15".
                            int positionMs = videoview.getCurrentPosition();
                            int elapsedMinutes = positionMs / 1000 / 60;
                            if (elapsedMinutes < 1) {
                                int seconds = positionMs / 1000;
                                play_video_time_tv.setText("00:" + (seconds < 10 ? ("0" + seconds) : seconds + ""));
                            } else {
                                int minutes = positionMs / 1000 / 60;
                                int seconds = (positionMs % 60000) / 1000;
                                play_video_time_tv.setText("" + (minutes < 10 ? ("0" + minutes) : minutes + "") + ":" + (seconds < 10 ? ("0" + seconds) : seconds + ""));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The first tick fires 200 ms after binding, and each tick after that schedules the next
        // one itself.
        ticker.sendEmptyMessageDelayed(0, 200);
        videoTickHandler = ticker;
        // The local cache file is named by DownloadFileManager.getFileName for the video url, plus
        // ".mp4" in the app's video directory. The listeners below rebuild the same path, so all
        // of them must keep using this expression.
        final String videoPath = AppContext.getInstance().videoDir + DownloadFileManager.getInstance(activity).getFileName(photos.get(0).videoUrl) + ".mp4";
        play_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Whether the cached file exists decides the path: if it exists the video is
                // played at once, otherwise it is downloaded with the progress circle and played
                // once the callback reports 100.
                File captureFile = new File(videoPath);
                if (captureFile.exists()) {
                    friend.videoDownloaded = true;
                } else {
                    friend.videoDownloaded = false;
                }

                if (friend.videoDownloaded) {
                    friend.rank = 0;
                    play_status.setVisibility(View.GONE);
                    play_video_small_btn.setImageResource(R.drawable.pause_video_small_icon);
                    video_view_img.setVisibility(View.GONE);
                    videoview.setVideoPath(videoPath);
                } else {
                    play_status.setVisibility(View.GONE);
                    circle_progress.setVisibility(View.VISIBLE);
                    // The circle is reset to -1 with a max of 100 before the download begins.
                    circle_progress.setProgress(-1);
                    circle_progress.setMax(100);
                    ICallbackResult callbackResult = new ICallbackResult() {

                        @Override
                        public void onResult(Object obj) {
                            // The callback value's string form must be an integer, or parseInt
                            // throws a NumberFormatException.
                            int progress = Integer.parseInt(obj.toString());
                            if (progress >= 100) {
                                play_status.setVisibility(View.GONE);
                                play_video_small_btn.setImageResource(R.drawable.pause_video_small_icon);
                                video_view_img.setVisibility(View.GONE);
                                friend.rank = 0;
                                videoview.setVideoPath(videoPath);
                            }
                        }
                    };
                    DownloadFileManager.getInstance(activity).download(activity, photos.get(0).videoUrl, circle_progress, callbackResult);
                }
            }
        });
        // When prepared, playback resumes from sortOrder if a pause or the zoom button saved one.
        // The progress bar is set up only when the duration is known. The total-time label uses
        // the same format as the tick, then controlVideo type 0 lays the view out before playback
        // starts.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (friend.sortOrder > 0) {
                    videoview.seekTo(friend.sortOrder);
                }
                int duration = videoview.getDuration();
                if (duration > 0) {
                    play_progress.setMax(duration);
                    play_progress.setVideoView(videoview);
                }
                int totalMinutes = duration / 1000 / 60;
                if (totalMinutes < 1) {
                    int seconds = videoview.getDuration() / 1000;
                    play_video_total_time_tv.setText("00:" + (seconds < 10 ? ("0" + seconds) : seconds + ""));
                } else {
                    int minutes = videoview.getDuration() / 1000 / 60;
                    int seconds = (videoview.getDuration() % 60000) / 1000;
                    play_video_total_time_tv.setText("" + (minutes < 10 ? ("0" + minutes) : minutes + "") + ":" + (seconds < 10 ? ("0" + seconds) : seconds + ""));
                }
                controlVideo(videoview, 0);
                videoview.start();
            }
        });
        // Only when the cached file exists is the player reset to its stopped look: the play
        // overlay and thumbnail come back, the resume position goes back to 0, and the controls
        // are hidden.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                String videoPath = AppContext.getInstance().videoDir + DownloadFileManager.getInstance(activity).getFileName(photos.get(0).videoUrl) + ".mp4";
                File file = new File(videoPath);
                if (file.exists()) {
                    videoview.pause();
                    play_status.setVisibility(View.VISIBLE);
                    play_video_small_btn.setImageResource(R.drawable.play_video_small_icon);
                    video_view_img.setVisibility(View.VISIBLE);
                    friend.muted = false;
                    friend.starred = true;
                    friend.sortOrder = 0;
                    friend.verified = false;
                    friend.rank = 0;
                    video_control_layout.setVisibility(View.GONE);
                }
            }
        });
        // Pauses, saves the current position in sortOrder, and opens VideoPlayerActivity with the
        // file path and the seek time. Nothing happens while the file is not yet cached.
        zoom_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoPath = AppContext.getInstance().videoDir + DownloadFileManager.getInstance(activity).getFileName(photos.get(0).videoUrl) + ".mp4";
                File file = new File(videoPath);
                if (file.exists()) {
                    videoview.pause();
                    friend.muted = false;
                    friend.sortOrder = videoview.getCurrentPosition();
                    Intent videoUploadIntent = new Intent();
                    videoUploadIntent.setClass(activity, VideoPlayerActivity.class);
                    videoUploadIntent.putExtra("path", videoPath);
                    videoUploadIntent.putExtra("capture", "");
                    videoUploadIntent.putExtra("videoSeekToTime", videoview.getCurrentPosition());
                    videoUploadIntent.putExtra("isShowTitle", false);
                    activity.startActivity(videoUploadIntent);
                }
            }
        });
        // Toggles playback. A pause saves the position in sortOrder; a play sets the path again
        // instead of resuming the paused player, and onPrepared seeks back to the saved sortOrder.
        play_video_small_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friend.rank = 0;
                if (videoview.isPlaying()) {
                    videoview.pause();
                    play_status.setVisibility(View.VISIBLE);
                    play_video_small_btn.setImageResource(R.drawable.play_video_small_icon);
                    video_view_img.setVisibility(View.VISIBLE);
                    friend.muted = false;
                    friend.sortOrder = videoview.getCurrentPosition();
                    friend.verified = false;
                    friend.rank = 0;
                    video_control_layout.setVisibility(View.GONE);
                } else {
                    friend.rank = 0;
                    play_status.setVisibility(View.GONE);
                    play_video_small_btn.setImageResource(R.drawable.pause_video_small_icon);
                    video_view_img.setVisibility(View.GONE);
                    String videoPath = AppContext.getInstance().videoDir + DownloadFileManager.getInstance(activity).getFileName(photos.get(0).videoUrl) + ".mp4";
                    videoview.setVideoPath(videoPath);
                    if (videoview != null) {
                        videoview.start();
                    }
                }
            }
        });
        // A tap on the video shows or hides the controls, but only while it is playing. rank goes
        // back to 0 so the auto-hide count starts over, and verified flips to match the new
        // visibility. The tap is always consumed, because onClick returns true.
        videoview.setOnTouchEventListener(new VideoViewTouch.OnTouchEventListener() {
            @Override
            public void onLongClick() {

            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public boolean onClick() {
                if (videoview.isPlaying()) {
                    if (friend.verified) {
                        friend.rank = 0;
                        video_control_layout.setVisibility(View.GONE);
                    } else {
                        friend.rank = 0;
                        video_control_layout.setVisibility(View.VISIBLE);
                    }
                    friend.verified = !friend.verified ? true : false;
                }
                return true;
            }
        });

        // With no thumbnail url a default drawable is used; otherwise FinalBitmap loads the
        // thumbnail at 230dp square, with the app's default bitmap shown while loading and if
        // loading fails.
        if (StringUtils.isEmpty(photos.get(0).smallUrl)) {
            video_view_img.setBackgroundResource(R.drawable.ad_default_img);
        } else {
            fb.display(video_view_img,
                    photos.get(0).smallUrl,
                    StringUtils.dip2px(this, 230),
                    StringUtils.dip2px(this, 230),
                    AppContext.getInstance().defaultBitmap,
                    AppContext.getInstance().defaultBitmap);
        }
    }

    /**
     * Type 0 lays out the video view and resets its size when the video reports 0x0 dimensions;
     * type 1 restores the size; any other type does nothing. Only type 0 is used in this class.
     */
    private void controlVideo(VideoViewTouch vv, int type) {
        if (type == 0) {
            vv.initVideoLayout();
            if (vv.getVideoWidth() == 0 && vv.getVideoHeight() == 0) {
                vv.resetVideoSize();
            }
        } else if (type == 1) {
            vv.restoreVideoSize();
        }
    }

    /**
     * The literal texts "null" and "[]" count as empty too, so placeholder values hide their views
     * just as a null does.
     */
    private boolean isEmptyString(String str) {
        if (str == null || "".equals(str) || "null".equals(str) || "[]".equals(str) || str == null) {
            return true;
        }
        return false;
    }

    private boolean isEmptyList(List list) {
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * JSON is parsed only when the string contains '['. If it does not, or if any element fails to
     * parse, the result is null and never a partial list. For type "1" each entry gives videoUrl
     * plus a thumbnail made from imageUrl with a suffix, or "" when imageUrl is empty. For any
     * other type the "url" key is required, and a missing one makes getString throw, so the whole
     * result is null.
     */
    private ArrayList<Photos> parsePhotos(String url, String type) {
        ArrayList<Photos> imgurls = null;
        if (url.contains("[")) {
            ArrayList<Photos> parsed = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(url);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    Photos photo = new Photos();
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (type.equals("1")) {
                        photo.videoUrl = json.optString("videoUrl");
                        if (StringUtils.isEmpty(json.optString("imageUrl"))) {
                            photo.smallUrl = "";
                        } else {
                            photo.smallUrl = json.getString("imageUrl") + "-app.tweet.videothumb";
                        }
                    } else {
                        photo.url = json.getString("url");

                        // URLs that start with the fixed prefix are used as is for thumbUrl. All
                        // others get the thumbnail suffix.
                        if (photo.url.startsWith("http://www.app-host.example/")) {
                            photo.thumbUrl = photo.url;
                        } else {
                            photo.thumbUrl = photo.url + "-app.an.tweet.thumb";
                        }
                    }
                    parsed.add(photo);
                }
                return parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return imgurls;
    }

    /**
     * dis is the age in whole seconds. One day up to just under two days gives a fixed prefix plus
     * HH:mm; two days or more gives the month, day and time, with the year added when it differs
     * from the current year; under one day gives hours ago, minutes ago, or a fixed text under one
     * minute. Example: posted 5400 s ago, 5400/86400 = 0 and 5400/3600 = 1, so the label is "1"
     * plus the hours suffix. A future timestamp, such as dis = -100, falls through to the
     * under-a-minute text. Text that is not a number is caught and yields "".
     */
    private String formatTweetTime(String dateTime) {
        if (dateTime == null || "".equals(dateTime.trim())) {
            return "";
        }
        String timeFormat = "";
        try {
            long nowTimeLong = System.currentTimeMillis();
            long postTimeLong = Long.parseLong(dateTime);
            long dis = (nowTimeLong - postTimeLong) / 1000;
            if (dis / (24 * 3600) > 0) {
                if (dis / (24 * 3600) > 0 && dis / (24 * 3600) < 2) {
                    timeFormat = "\u6628\u5929 " + StringUtils.formatDate(postTimeLong, "HH:mm");
                    return timeFormat;
                } else if (dis / (24 * 3600) > 1) {
                    if (StringUtils.formatDate(postTimeLong, "yyyy").equals(StringUtils.formatDate(nowTimeLong, "yyyy"))) {
                        timeFormat = StringUtils.formatDate(postTimeLong, "MM\u6708dd\u65e5 HH:mm");
                    } else {
                        timeFormat = StringUtils.formatDate(postTimeLong, "yyyy\u5e74MM\u6708dd\u65e5 HH:mm");
                    }
                    return timeFormat;
                }
            } else {
                if (dis / 3600 > 0) {
                    timeFormat = dis / 3600 + "\u5c0f\u65f6\u524d";
                    return timeFormat;
                } else if (dis / 60 > 0) {
                    timeFormat = dis / 60 + "\u5206\u949f\u524d";
                    return timeFormat;
                } else {
                    timeFormat = "\u521a\u521a";
                    return timeFormat;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeFormat;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removing the ticker messages stops the self-rescheduling 50 ms tick, which would otherwise
     * keep running and holding the activity after it is destroyed. The AppManager call undoes the
     * registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoTickHandler != null) {
            videoTickHandler.removeCallbacksAndMessages(null);
        }
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Back behaves like the close button: the notification entry is removed first, then the screen
     * finishes. Returning true stops the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TweetsNotificationActivity.instance != null) {
                TweetsNotificationActivity.instance.removeSelectedItem();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Results are forwarded to ShareManager so that share flows started from this screen can
     * complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance(this).onActivityResult(requestCode,
                resultCode, data);
    }

    /**
     * Handles both the on-screen buttons and the items of replyPopup, which showCommentPopup
     * registers with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuichu_install_rl:
                if (TweetsNotificationActivity.instance != null) {
                    TweetsNotificationActivity.instance.removeSelectedItem();
                }
                finish();
                break;
            case R.id.share_layout:
                if (tweet == null) {
                    break;
                }
                // An empty post text is replaced by a fixed placeholder before sharing, and the
                // share board is opened right after the content is set.
                String content = tweet.grade;
                if (StringUtils.isEmpty(content)) {
                    content = "[\u6709\u7f8e\u56fe]";
                }
                ShareManager.getInstance(this).share(
                        "\u793a\u4f8b\u8bfe\u5802" + tweet.remark + "\u8001\u5e08\u7684\u52a8\u6001", content,
                        tweet.createTime, tweet.avatarUrl);
                ShareManager.getInstance(this).openShareBoard();
                break;
            // Deleting requires a login and an account status of "1". The id sent is tweet.code2,
            // not tweetId.
            case R.id.delete:
                if (!AppContext.getInstance().isLogin()) {
                    AppContext.showToast("\u767b\u5f55\u540e\u624d\u80fd\u5220\u9664\u54e6~");
                    return;
                }
                String status = AppContext.getInstance().loadUser().getStatus();
                if (!StringUtils.isEmpty(status) && status.equals("1")) {
                    showDeleteTweetDialog(tweet.code2);
                } else {
                    ViewUtils.showAlertDialog(activity, null,
                            "\u60a8\u5c1a\u672a\u901a\u8fc7\u5ba1\u6838\uff0c\u53ea\u80fd\u67e5\u770b\u52a8\u6001",
                            "\u77e5\u9053\u5566", null, null);
                }
                break;
            case R.id.reply_icon:
                if (tweet != null) {
                    showCommentPopup(v);
                }
                break;
            case R.id.tweets_love_layout:
            case R.id.love_im:
            case R.id.favuor:
                if (!AppContext.getInstance().isLogin()) {
                    AppContext.showToast("\u767b\u5f55\u540e\u624d\u80fd\u70b9\u8d5e\u54e6~");
                    return;
                }
                String status1 = AppContext.getInstance().loadUser().getStatus();
                if (!StringUtils.isEmpty(status1) && status1.equals("1")) {
                    // tweet.online records whether the current user already likes the tweet, so
                    // the request toggles it. When the request succeeds, the liker names
                    // (signature) and ids (lastMessage) are updated locally without reloading.
                    final boolean isLiking = !tweet.online;
                    YHXApi.togglePraise(isLiking,
                            AppContext.getInstance().loadUser().getUid(),
                            tweet.getCode() + "", new TextHttpResponseHandler() {

                                @Override
                                public void onSuccess(int arg0,
                                                      Header[] arg1, String arg2) {
                                    Log.a("\u70b9\u8d5e/\u53d6\u6d88\u70b9\u8d5e", " ==== " + arg2);
                                    if (!StringUtils.isEmpty(arg2)) {
                                        Result bean = JsonUtils.parseResult(arg2);
                                        if (bean.isSuccess()) {
                                            String realnames = tweet.signature;
                                            String ids = tweet.lastMessage;
                                            String realname = AppContext.getInstance().loadUser().getRealname();
                                            if (StringUtils.shouldFormatName(realnames)) {
                                                realnames = StringUtils.formatName(realnames);
                                            }
                                            if (StringUtils.shouldFormatName(realname)) {
                                                realname = StringUtils.formatName(realname);
                                            }
                                            // Example: liking as "C" turns names "A, B" into "A,
                                            // B, C" and ids "1,2" into "1,2,<uid>". Empty names or
                                            // ids start with the user's own entry.
                                            if (isLiking) {// 点赞
                                                if (!StringUtils.isEmpty(realnames)) {
                                                    realnames = realnames + ", " + realname;
                                                } else {
                                                    realnames = realname;
                                                }
                                                if (StringUtils.isEmpty(ids)) {
                                                    ids = AppContext.getInstance().loadUser().getUid();
                                                } else {
                                                    ids = ids + "," + AppContext.getInstance().loadUser().getUid();
                                                }
                                            } else {// 取消点赞
                                                // Removal tries ", name" first, then "name, ", then
                                                // the bare name. Example: "A, C" becomes "A", "C, A"
                                                // becomes "A", and "C" becomes "".
                                                if (realnames.contains(", " + realname)) {
                                                    realnames = realnames.replace(", " + realname, "");
                                                } else if (realnames.contains(realname + ", ")) {
                                                    realnames = realnames.replace(realname + ", ", "");
                                                } else if (realnames.contains(realname)) {
                                                    realnames = realnames.replace(realname, "");
                                                }
                                                ids = StringUtils.removeId(ids, AppContext.getInstance().loadUser().getUid());
                                            }
                                            tweet.setSignature(realnames);
                                            tweet.setLastMessage(ids);
                                            tweet.setOnline(isLiking);
                                            if (isEmptyString(tweet.signature)) {
                                                favourTemp.setVisibility(View.GONE);
                                            } else {
                                                favourTemp.setVisibility(View.VISIBLE);
                                                if (isEmptyList(tweet.replies)) {
                                                    praiseLine.setVisibility(View.GONE);
                                                } else {
                                                    praiseLine.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            if (isEmptyString(tweet.signature)
                                                    && isEmptyList(tweet.replies)) {
                                                replyContent.setVisibility(View.GONE);
                                            } else {
                                                replyContent.setVisibility(View.VISIBLE);
                                            }
                                            if (isEmptyList(tweet.replies)) {
                                                replyList.setVisibility(View.GONE);
                                            } else {
                                                replyList.setVisibility(View.VISIBLE);
                                            }
                                            favourName.setText(tweet.signature);
                                        } else {
                                            AppContext.showToast(bean.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int arg0,
                                                      Header[] arg1, String arg2, Throwable arg3) {

                                }
                            });
                    // The menu closes as soon as the request is sent, without waiting for the
                    // response.
                    replyPopup.dismiss();
                } else {
                    ViewUtils.showAlertDialog(activity, null,
                            "\u60a8\u5c1a\u672a\u901a\u8fc7\u5ba1\u6838\uff0c\u53ea\u80fd\u67e5\u770b\u52a8\u6001",
                            "\u77e5\u9053\u5566", null, null);
                }
                break;
            case R.id.tweets_comment_layout:
            case R.id.comment_im:
            case R.id.discuss:
                if (!AppContext.getInstance().isLogin()) {
                    AppContext.showToast("\u767b\u5f55\u540e\u624d\u80fd\u8bc4\u8bba\u54e6~");
                    return;
                }
                String status2 = AppContext.getInstance().loadUser().getStatus();
                if (!StringUtils.isEmpty(status2) && status2.equals("1")) {
                    // A null reply means a top-level comment: the hint is cleared and the parent
                    // id sent is "".
                    showReplyInput((Reply) null);
                } else {
                    ViewUtils.showAlertDialog(activity, null,
                            "\u60a8\u5c1a\u672a\u901a\u8fc7\u5ba1\u6838\uff0c\u53ea\u80fd\u67e5\u770b\u52a8\u6001",
                            "\u77e5\u9053\u5566", null, null);
                }
                break;
        }
    }

    /**
     * The menu is placed 205dp to the left of the right screen edge and 6dp above the top of the
     * tapped icon. The like label and icon depend on tweet.online. Every item gets this activity
     * as its listener and the anchor's tag, the Friend, so that onClick can handle them.
     */
    private void showCommentPopup(View v) {
        int w = v.getWidth();
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int locationX = AppContext.screenWidth;
        int locationy = location[1];
        int offsetX = StringUtils.dip2px(this, 205);
        int offsetY = StringUtils.dip2px(this, 6);
        locationX = locationX - offsetX;
        locationy = locationy - offsetY;
        View contentView = replyPopup.getContentView();

        RelativeLayout tweet_comment = (RelativeLayout) contentView
                .findViewById(R.id.tweets_comment_layout);
        RelativeLayout tweet_zan = (RelativeLayout) contentView
                .findViewById(R.id.tweets_love_layout);
        ImageView img_zan = (ImageView) contentView
                .findViewById(R.id.love_im);
        TextView text_zan = (TextView) contentView.findViewById(R.id.favuor);
        ImageView img_comment = (ImageView) contentView
                .findViewById(R.id.comment_im);
        TextView text_comment = (TextView) contentView
                .findViewById(R.id.discuss);
        if (tweet.online) {
            img_zan.setImageResource(R.drawable.reply_favour_icon_nor);
            text_zan.setText("\u53d6\u6d88");
        } else {
            img_zan.setImageResource(R.drawable.reply_favour_icon_over);
            text_zan.setText("\u8d5e");
        }
        tweet_comment.setOnClickListener(this);
        tweet_zan.setOnClickListener(this);
        img_zan.setOnClickListener(this);
        text_zan.setOnClickListener(this);
        img_comment.setOnClickListener(this);
        text_comment.setOnClickListener(this);
        tweet_comment.setTag(v.getTag());
        tweet_zan.setTag(v.getTag());
        img_zan.setTag(v.getTag());
        text_zan.setTag(v.getTag());
        img_comment.setTag(v.getTag());
        text_comment.setTag(v.getTag());
        replyPopup.showAtLocation(v, 0, locationX, locationy);
    }

    /**
     * The negative button has no listener and only closes the dialog; the positive one sends the
     * delete through DeleteTweetslistener, and deleteTweetHandler handles the result.
     */
    private void showDeleteTweetDialog(int tweetId) {
        CommonDialog dialog = DialogHelper.getCommonDialog(this);
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("\u8981\u5220\u9664\u6b64\u52a8\u6001\u5417\uff1f");
        dialog.setButtonTextColor(Color.parseColor("#303030"),
                Color.parseColor("#f04c2c"));
        dialog.setNegativeButton("\u53d6\u6d88", null);
        dialog.setPositiveButton("\u5220\u9664", new DeleteTweetslistener(tweetId));
        dialog.show();
    }

    /**
     * Carries the tweet id into the dialog callback, which sends the delete request under the
     * current uid and then closes the dialog.
     */
    class DeleteTweetslistener implements DialogInterface.OnClickListener {
        int tweetId = 0;

        public DeleteTweetslistener(int id) {
            this.tweetId = id;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            YHXApi.deleteTweet(
                    AppContext.getInstance().loadUser().getUid(),
                    tweetId + "", deleteTweetHandler);
            dialog.dismiss();
        }

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. Example: density 1.5 and 83 dip
     * give 124.5 + 0.5 = 125.
     */
    public int dipToPx(Context mContext, float dip) {
        return (int) (mContext.getResources().getDisplayMetrics().density * dip + 0.5f);
    }

    /**
     * The inverse of dipToPx, rounded the same way. Example: 166 px at density 2.0 gives 83 + 0.5,
     * which truncates to 83.
     */
    public int pxToDip(Context mContext, float px) {
        return (int) (px / mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The wait dialog is created lazily and set to null after a dismiss, so the next show builds a
     * new one. waitDialogEnabled starts as true and is not changed anywhere in this class.
     */
    private WaitDialog waitDialog;
    private boolean waitDialogEnabled = true;

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        // An existing dialog is reused and only its message is replaced. The method returns null
        // when dialogs are disabled.
        if (waitDialogEnabled) {
            if (waitDialog == null) {
                waitDialog = DialogHelper.getWaitDialog(this, message);
            }
            if (waitDialog != null) {
                waitDialog.setMessage(message);
                waitDialog.show();
            }
            return waitDialog;
        }
        return null;
    }

    @Override
    public void dismissWaitDialog() {
        // If dismiss throws, the exception is printed and the field keeps the old dialog.
        if (waitDialogEnabled && waitDialog != null) {
            try {
                waitDialog.dismiss();
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The hint names the person being replied to, or is empty for a top-level comment. The second
     * setSoftInputMode call replaces the first, so the mode that takes effect is ADJUST_RESIZE.
     * toggleSoftInput brings the keyboard up, and the like/comment menu is closed because this
     * input replaces it.
     */
    private void showReplyInput(final Reply reply) {
        replyEdit.setFocusable(true);
        replyEdit.requestFocus();
        if (reply != null && !StringUtils.isEmpty(reply.sendName)) {
            if (StringUtils.shouldFormatName(reply.sendName)) {
                replyEdit.setHint("\u56de\u590d" + StringUtils.formatName(reply.sendName.trim()) + ":");
            } else {
                replyEdit.setHint("\u56de\u590d" + reply.sendName + ":");
            }
            replyEdit.setHintTextColor(getResources().getColor(
                    R.color.color_cecece));
        } else {
            replyEdit.setHint("");
        }
        replyInputPopup.setFocusable(true);
        replyInputPopup
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        replyInputPopup
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyInputPopup.showAtLocation(topLayout, Gravity.BOTTOM, 0, 0);
        imm = (InputMethodManager) activity
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        replyPopup.dismiss();
        // A new listener is installed on every call, capturing the current reply target. After a
        // successful send the listener stays cleared, and the next call to this method attaches a
        // fresh one.
        sendmsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final String replyContent = replyEdit.getText().toString();
                if (!StringUtils.isEmpty(replyContent)) {
                    // The listener is cleared while a send is in flight to block double submits.
                    // It is attached again after a failed send.
                    final View.OnClickListener sendListener = this;
                    sendmsg.setOnClickListener(null);
                    // Sends the current uid, the tweet code, the text, and the parent reply id, or
                    // "" for a top-level comment.
                    YHXApi.saveComment(
                            AppContext.getInstance().loadUser().getUid(),
                            tweet.getCode() + "", replyContent,
                            reply == null ? "" : reply.getId(), new TextHttpResponseHandler() {

                                @Override
                                public void onSuccess(int arg0,
                                                      Header[] arg1, String arg2) {
                                    // 如果输入法在窗口上已经显示，则隐藏，反之则显示
                                    imm.toggleSoftInput(0, InputMethodManager.RESULT_HIDDEN);
                                    replyEdit.getText().clear();
                                    replyInputPopup.dismiss();
                                    Log.a("\u8bc4\u8bba\u52a8\u6001", " ==== " + arg2);
                                    if (!StringUtils.isEmpty(arg2)) {
                                        Result bean = JsonUtils.parseResult(arg2);
                                        if (bean.isSuccess()) {
                                            try {
                                                // The new comment is built from the response's
                                                // "data" object, appended to tweet.replies, and
                                                // shown by a full bindTweet.
                                                JSONObject json = new JSONObject(arg2);
                                                if (json.has("data") && !StringUtils.isEmpty(json.optString("data"))) {
                                                    JSONObject json2 = json.getJSONObject("data");
                                                    Reply newReply = new Reply();
                                                    newReply.setContent(json2.optString("content").trim());
                                                    newReply.setId(json2.optString("id").trim());
                                                    newReply.setUserId(json2.optString("author").trim());
                                                    newReply.setFriendId(json2.optString("user_id").trim());
                                                    newReply.setSendName(json2.optString("realname").trim());
                                                    newReply.setReplyName(json2.optString("comments").trim());
                                                    tweet.replies.add(newReply);
                                                    bindTweet(tweet);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            AppContext.showToast(bean.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int arg0,
                                                      Header[] arg1, String arg2, Throwable arg3) {
                                    sendmsg.setOnClickListener(sendListener);
                                    AppContext.showToast("评论失败，请重试");
                                }
                            });

                }

            }
        });
    }

    /**
     * A new dialog is built only when none is showing, so fast repeated taps do not stack dialogs.
     * Items are recognised by comparing their labels with fixed strings. The first item may be
     * reply or delete; the second is handled only when it is delete. Every path requires a login
     * and an account status of "1".
     */
    public void showReplyOptions(final Reply reply, final String[] options) {
        if (optionDialog == null || !optionDialog.isShowing()) {
            optionDialog = DialogHelper.getCommonDialog(TweetsDetailActivity.this);
            optionDialog.setCanceledOnTouchOutside(true);
            optionDialog.setTitle(null);
            optionDialog.setItems(options, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    if (arg2 == 0) {
                        if (options[0].equals("\u56de\u590d")) {
                            if (!AppContext.getInstance().isLogin()) {
                                AppContext.showToast("\u767b\u5f55\u540e\u624d\u80fd\u56de\u590d\u8bc4\u8bba\u54e6~");
                                return;
                            }
                            String status2 = AppContext.getInstance().loadUser().getStatus();
                            if (StringUtils.isEmpty(status2) || !status2.equals("1")) {
                                ViewUtils.showAlertDialog(activity, null,
                                        "\u60a8\u5c1a\u672a\u901a\u8fc7\u5ba1\u6838\uff0c\u53ea\u80fd\u67e5\u770b\u52a8\u6001",
                                        "\u77e5\u9053\u5566", null, null);
                                return;
                            }
                            showReplyInput(reply);
                        } else if (options[0].equals("\u5220\u9664")) {
                            if (!AppContext.getInstance().isLogin()) {
                                AppContext.showToast("\u767b\u5f55\u540e\u624d\u80fd\u5220\u9664\u8bc4\u8bba\u54e6~");
                                return;
                            }
                            String status2 = AppContext.getInstance().loadUser().getStatus();
                            if (StringUtils.isEmpty(status2) || !status2.equals("1")) {
                                ViewUtils.showAlertDialog(activity, null,
                                        "\u60a8\u5c1a\u672a\u901a\u8fc7\u5ba1\u6838\uff0c\u53ea\u80fd\u67e5\u770b\u52a8\u6001",
                                        "\u77e5\u9053\u5566", null, null);
                                return;
                            }
                            showDeleteReplyDialog(reply);
                        }
                    } else if (arg2 == 1) {
                        if (options[1].equals("\u5220\u9664")) {
                            if (!AppContext.getInstance().isLogin()) {
                                AppContext.showToast("\u767b\u5f55\u540e\u624d\u80fd\u5220\u9664\u8bc4\u8bba\u54e6~");
                                return;
                            }
                            String status2 = AppContext.getInstance().loadUser().getStatus();
                            if (StringUtils.isEmpty(status2) || !status2.equals("1")) {
                                ViewUtils.showAlertDialog(activity, null,
                                        "\u60a8\u5c1a\u672a\u901a\u8fc7\u5ba1\u6838\uff0c\u53ea\u80fd\u67e5\u770b\u52a8\u6001",
                                        "\u77e5\u9053\u5566", null, null);
                                return;
                            }
                            showDeleteReplyDialog(reply);
                        }

                    }
                    // The early returns above leave the dialog open; it is closed only after a
                    // choice has been acted on.
                    optionDialog.dismiss();
                }

            });
            optionDialog.show();
        }

    }

    /**
     * Works like the tweet delete dialog, but its positive button deletes the given comment
     * through Mylistener.
     */
    private void showDeleteReplyDialog(Reply reply) {
        CommonDialog dialog = DialogHelper.getCommonDialog(this);
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("\u8981\u5220\u9664\u6b64\u8bc4\u8bba\u4fe1\u606f\u5417\uff1f");
        dialog.setButtonTextColor(Color.parseColor("#303030"),
                Color.parseColor("#f04c2c"));
        dialog.setNegativeButton("\u53d6\u6d88", null);
        dialog.setPositiveButton("\u5220\u9664", new Mylistener(reply));
        dialog.show();
    }

    /**
     * Holds the comment chosen in the options dialog until the user confirms the delete.
     */
    class Mylistener implements DialogInterface.OnClickListener {

        Reply reply;

        public Mylistener(Reply reply) {
            this.reply = reply;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            deleteReply(reply);
            dialog.dismiss();
        }

    }

    /**
     * Sends the comment author's id and the comment id. On a success result the same Reply object
     * is removed from tweet.replies and the tweet is re-rendered; an empty list skips that step. A
     * failure does nothing, and a result that is not a success shows the server message.
     */
    private void deleteReply(final Reply reply) {
        YHXApi.deleteComment(
                reply.userId, reply.getId(), new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0,
                                          Header[] arg1, String arg2) {
                        if (!StringUtils.isEmpty(arg2)) {
                            Result resultBean = JsonUtils.parseResult(arg2);
                            if (resultBean.isSuccess()) {
                                ArrayList<Reply> replies = tweet.replies;
                                if (replies != null && replies.size() > 0) {
                                    replies.remove(reply);
                                    bindTweet(tweet);
                                }
                            } else {
                                AppContext.showToast(resultBean.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFailure(int arg0,
                                          Header[] arg1, String arg2, Throwable arg3) {

                    }
                });
    }

}
