/*
 * Wires the five clickable views of SelectPhotoAutoClipAndFromPicLibraryActivity to its handler
 * methods, following ButterKnife's binding pattern. Each view is looked up from the given root and
 * kept in a field, so unbind can remove its listener later. Each click is passed to the matching
 * method on the target. Binding happens once per instance, and unbind may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class SelectPhotoAutoClipAndFromPicLibraryActivity_ViewBinding implements Unbinder {
    private SelectPhotoAutoClipAndFromPicLibraryActivity target;

    private View viewBtnCancel;

    private View viewBtnPhotoSelect;

    private View viewBtnPicCenter;

    private View viewBtnTake;

    private View viewRl;

    @UiThread
    public SelectPhotoAutoClipAndFromPicLibraryActivity_ViewBinding(SelectPhotoAutoClipAndFromPicLibraryActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPhotoAutoClipAndFromPicLibraryActivity_ViewBinding(final SelectPhotoAutoClipAndFromPicLibraryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the text names the handler in that error.
        view = Utils.findRequiredView(source, R.id.rl, "method 'onRlClick'");
        viewRl = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so a double
        // tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pic_center, "method 'onBtnPicCenterClick'");
        viewBtnPicCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnPicCenterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take, "method 'onBtnTakeClick'");
        viewBtnTake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTakeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_photo_select, "method 'onBtnPhotoSelectClick'");
        viewBtnPhotoSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnPhotoSelectClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call throws, because the fields were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // hold it.
        viewRl.setOnClickListener(null);
        viewRl = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnPicCenter.setOnClickListener(null);
        viewBtnPicCenter = null;
        viewBtnTake.setOnClickListener(null);
        viewBtnTake = null;
        viewBtnPhotoSelect.setOnClickListener(null);
        viewBtnPhotoSelect = null;
    }
}
