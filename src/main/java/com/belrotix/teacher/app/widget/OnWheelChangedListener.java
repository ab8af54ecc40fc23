package com.belrotix.teacher.app.widget;

/**
 * Told when a wheel's current item changes, by a drag or fling or by setCurrentItem. A WheelView
 * calls the WheelView overload, a CustomClassTimeWheelView the CustomClassTimeWheelView one.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onChanged(CustomClassTimeWheelView wheel, int oldValue, int newValue);
}
