/*
 * Attaches debounced click listeners to four views of SelectPhotoActivity, each calling its own
 * handler: rl, cancel, take photo and select photo. No view fields are assigned, because the
 * activity has only click bindings. unbind detaches the four listeners, and may run only once per
 * binding.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
    private SelectPhotoActivity target;

    /**
     * These views are kept only so unbind can remove their listeners.
     */
    private View rlView;
    private View cancelView;
    private View takeView;
    private View photoSelectView;

    /**
     * Constructs a binding from {@link SelectPhotoActivity} to the {@link android.app.Activity} decor view. Shorthand for
     * calling {@code new SelectPhotoActivity_ViewBinding(target, target.getWindow().getDecorView())}.
     *
     * @param target Target activity for bindings.
     */
    @UiThread
    public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
        // Reads views from the window's decor view, so the content view must already be set, as it
        // is when initViews binds after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Constructs a binding from {@link SelectPhotoActivity} using the provided {@code source} {@link View}.
     *
     * @param target Target activity for bindings.
     * @param source View to read bindings from.
     */
    @UiThread
    public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target, View source) {
        this.target = target;

        View view;
        // The description names the method, so a missing rl id produces an error saying which
        // handler needed it.
        view = Utils.findRequiredView(source, R.id.rl, "method 'onRlClick'");
        rlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handlers are package-private, which works because this binding is in the
                // same package as the activity.
                target.onRlClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take, "method 'onBtnTakeClick'");
        takeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTakeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_photo_select, "method 'onBtnPhotoSelectClick'");
        photoSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPhotoSelectClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPhotoActivity target = this.target;
        // Because target is nulled just below, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listeners hold the activity, so each is removed before its view reference is
        // released.
        rlView.setOnClickListener(null);
        rlView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        takeView.setOnClickListener(null);
        takeView = null;
        photoSelectView.setOnClickListener(null);
        photoSelectView = null;
    }
}
