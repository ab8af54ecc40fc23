package com.belrotix.teacher.app.widget;

/**
 * Told when the user starts moving a wheel and when it has come to rest on an item. A WheelView
 * calls the WheelView overloads, a CustomClassTimeWheelView the CustomClassTimeWheelView ones.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

    void onScrollingStarted(CustomClassTimeWheelView wheel);

    void onScrollingFinished(CustomClassTimeWheelView wheel);
}
