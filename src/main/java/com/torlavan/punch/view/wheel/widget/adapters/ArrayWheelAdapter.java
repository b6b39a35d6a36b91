/*
 * Wraps an array for WheelView, which asks it for the count and for each row's text.
 */
package com.torlavan.punch.view.wheel.widget.adapters;

import android.content.Context;

/**
 * The items of a WheelView, from an array; each item is shown as its toString().
 */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // An index out of range, a null array or a null element all give empty text, so callers
        // need no bounds check.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}
