package com.belrotix.teacher.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the class-time dialogs. It behaves as WheelView, but tells its listeners through
 * the overloads typed for CustomClassTimeWheelView, which are the ones those dialogs fill in.
 */
public class CustomClassTimeWheelView extends WheelView {

    public CustomClassTimeWheelView(Context context) {
        super(context);
    }

    public CustomClassTimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomClassTimeWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
        invalidate();
    }

    @Override
    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        invalidate();
    }

    @Override
    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
        invalidate();
    }
}
