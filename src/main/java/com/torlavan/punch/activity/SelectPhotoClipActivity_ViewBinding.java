/*
 * Connects the four clickable views of SelectPhotoClipActivity to their handler methods. The views
 * are found under a root view and kept, so their listeners can be removed. unbind clears the
 * target and every listener, and may be called only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class SelectPhotoClipActivity_ViewBinding implements Unbinder {
	private SelectPhotoClipActivity target;

	private View viewBtnCancel;

	private View viewBtnPhotoSelect;

	private View viewBtnTake;

	private View viewRl;

	@UiThread
	public SelectPhotoClipActivity_ViewBinding(SelectPhotoClipActivity target) {
		// Searches from the decor view, which covers the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SelectPhotoClipActivity_ViewBinding(final SelectPhotoClipActivity target, View source) {
		this.target = target;

		View view;
		// Throws if the layout lacks the id; the description names the handler for the error
		// message.
		view = Utils.findRequiredView(source, R.id.rl, "method 'onRlClick'");
		viewRl = view;
		// The debouncing listener ignores clicks that follow too closely, so the handler runs once
		// per tap.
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
		// Calling unbind twice throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Removing the listeners releases the references to the activity.
		viewRl.setOnClickListener(null);
		viewRl = null;
		viewBtnCancel.setOnClickListener(null);
		viewBtnCancel = null;
		viewBtnTake.setOnClickListener(null);
		viewBtnTake = null;
		viewBtnPhotoSelect.setOnClickListener(null);
		viewBtnPhotoSelect = null;
	}
}
