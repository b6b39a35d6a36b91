/*
 * Connects AudioLibraryActivity's views: tvTitle and rv are assigned from the layout, and iv_back
 * gets a debounced listener that calls onIvBackClick. unbind nulls both fields, removes that
 * listener and throws if run twice.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

/**
 * Binds the audio library's views. iv_back gets only a click listener and no field.
 */
public class AudioLibraryActivity_ViewBinding implements Unbinder {
    private AudioLibraryActivity target;

    private View viewIvBack;

    @UiThread
    public AudioLibraryActivity_ViewBinding(AudioLibraryActivity target) {
        // Binding an activity searches every id from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioLibraryActivity_ViewBinding(final AudioLibraryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures target, so the back tap finishes the activity that was
                // bound.
                target.onIvBackClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioLibraryActivity target = this.target;
        // Clearing this.target first makes a repeat call throw instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rv = null;

        // Removing the listener drops the view's reference to the activity through it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
