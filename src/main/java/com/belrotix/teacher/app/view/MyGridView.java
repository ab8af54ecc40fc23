package com.belrotix.teacher.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that can be told to stop scrolling on its own (setScrollEnabled(false),
 * setScrollable(false) or setExpanded(true), three names for one switch). It then takes the
 * height of all its rows, so it can sit inside a scrolling page and show every cell.
 */
public class MyGridView extends GridView {

    private boolean expanded = false;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    public void setScrollEnabled(boolean enabled) {
        setExpanded(!enabled);
    }

    public void setScrollable(boolean scrollable) {
        setExpanded(!scrollable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (expanded && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The page around it scrolls instead.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
