/*
 * Callback WheelView invokes with the previous and the new current index.
 */
package com.torlavan.punch.view.wheel.widget;

/**
 * Told when a WheelView's current item changes.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
