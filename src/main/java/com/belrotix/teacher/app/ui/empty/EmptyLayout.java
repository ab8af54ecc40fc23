/*
 * Everything on the cover is driven by setErrorType, which sets the state field, switches the
 * image, progress bar and text between their looks, and decides whether taps are passed on. Taps
 * always arrive at this view's own onClick first, and it forwards them only while the click flag
 * is set, so taps do nothing during loading. The no-data text is kept in a field. showNoData reads
 * it each time that state is entered, and setNoDataContent also refreshes it at once when already
 * in that state. Several setters and getters are plain aliases that delegate to one another.
 */
package com.belrotix.teacher.app.ui.empty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrotix.teacher.app.R;

/**
 * The page cover that screens put over their content (id error_layout). Its state is one of
 * 1 network error, 2 loading, 3 no data and 4 hidden. In the error and no-data states a tap calls
 * the listener given to setOnLayoutClickListener, which the screens use to load again.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ImageView img;
    private ProgressBar progress;
    private TextView text;
    /**
     * Starts as loading to match the look init builds, so getErrorState reports loading before any
     * setErrorType call.
     */
    private int errorState = NETWORK_LOADING;
    /**
     * Off at start so taps during the first loading reach no listener.
     */
    private boolean clickEnable = false;
    /**
     * Never null, because setNoDataContent maps null to "", so showNoData can call length() on it.
     */
    private String noDataContent = "";
    private View.OnClickListener listener;

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.ui_empty_layout_content, this, true);
        img = (ImageView) findViewById(R.id.empty_layout_img);
        progress = (ProgressBar) findViewById(R.id.empty_layout_progress);
        progress.setVisibility(View.VISIBLE);
        text = (TextView) findViewById(R.id.empty_layout_text);
        // Registering this view as its own click listener puts every tap through the clickEnable
        // gate; calling setOnClickListener on it from outside would replace this and skip the
        // gate.
        super.setOnClickListener(this);
        // Starts with the loading look; the visibility set in the layout file is kept.
        img.setVisibility(View.GONE);
        text.setText("加载中...");
    }

    @Override
    public void onClick(View v) {
        // Only the error and no-data states set clickEnable; with no listener set, a tap there
        // does nothing.
        if (clickEnable && listener != null) {
            listener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setOnLayoutClickListener(listener);
    }

    /** Text shown in the no-data state; empty gives the default text. */
    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent == null ? "" : noDataContent;
        // In any other state the new text waits until setErrorType(NODATA) calls showNoData.
        if (errorState == NODATA) {
            showNoData();
        }
    }

    public void setErrorMessage(String message) {
        setNoDataContent(message);
    }

    public void setEmptyHint(String hint) {
        setNoDataContent(hint);
    }

    public void setEmptyText(String emptyText) {
        setNoDataContent(emptyText);
    }

    public void setErrorType(int type) {
        // Made visible first so any state, including a return from HIDE_LAYOUT, shows; the
        // HIDE_LAYOUT case then hides it again.
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                errorState = NETWORK_ERROR;
                img.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                text.setText("网络异常，点击重新加载");
                clickEnable = true;
                break;
            case NETWORK_LOADING:
                errorState = NETWORK_LOADING;
                img.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                text.setText("加载中...");
                clickEnable = false;
                break;
            case NODATA:
                errorState = NODATA;
                showNoData();
                clickEnable = true;
                break;
            case HIDE_LAYOUT:
                errorState = HIDE_LAYOUT;
                clickEnable = false;
                setVisibility(View.GONE);
                break;
            // An unknown type keeps the state, views and click gate, but the layout has already
            // been made visible.
            default:
                break;
        }
    }

    public void setLayoutState(int type) {
        setErrorType(type);
    }

    private void showNoData() {
        img.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        // The check is on length, not blankness: setNoDataContent(null) shows the default text,
        // while " " is shown as it is.
        text.setText(noDataContent.length() == 0 ? "暂无数据" : noDataContent);
    }

    public int getErrorState() {
        return errorState;
    }

    public int getErrorType() {
        return getErrorState();
    }

    public int getLayoutState() {
        return getErrorState();
    }
}
