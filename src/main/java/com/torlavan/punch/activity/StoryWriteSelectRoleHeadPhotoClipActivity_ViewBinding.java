/*
 * Attaches click handling for the photo picking screen. For the background and for the cancel,
 * take-photo and pick-photo buttons, the constructor finds the required view by id and installs a
 * debouncing listener that calls the matching no-argument method. No activity fields are assigned.
 * unbind removes the four listeners and fails if called twice.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryWriteSelectRoleHeadPhotoClipActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also guards against a second unbind.
     */
    private StoryWriteSelectRoleHeadPhotoClipActivity target;

    /**
     * Kept only so unbind can remove the listeners from these views.
     */
    private View rlView;
    private View btnCancelView;
    private View btnTakeView;
    private View btnPhotoSelectView;

    @UiThread
    public StoryWriteSelectRoleHeadPhotoClipActivity_ViewBinding(StoryWriteSelectRoleHeadPhotoClipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryWriteSelectRoleHeadPhotoClipActivity_ViewBinding(final StoryWriteSelectRoleHeadPhotoClipActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, so all four views must
        // exist.
        view = Utils.findRequiredView(source, R.id.rl, "method 'onRlClick'");
        rlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take, "method 'onBtnTakeClick'");
        btnTakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnTakeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_photo_select, "method 'onBtnPhotoSelectClick'");
        btnPhotoSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPhotoSelectClick();
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        StoryWriteSelectRoleHeadPhotoClipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        rlView.setOnClickListener(null);
        rlView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnTakeView.setOnClickListener(null);
        btnTakeView = null;
        btnPhotoSelectView.setOnClickListener(null);
        btnPhotoSelectView = null;
    }
}
