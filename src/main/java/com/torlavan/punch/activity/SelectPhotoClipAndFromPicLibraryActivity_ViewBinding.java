/*
 * Connects five clickable views of the photo activity to its handler methods and disconnects them
 * again. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one looks up each id under the given root. For each id it stores the view and sets
 * a debounced listener that calls the matching method on the target. unbind() clears the target
 * first and then each listener and view reference, so it may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class SelectPhotoClipAndFromPicLibraryActivity_ViewBinding implements Unbinder {
  /**
   * Held only so the listeners can dispatch clicks; it becomes null in unbind(), and that null is
   * how a repeated unbind is detected.
   */
  private SelectPhotoClipAndFromPicLibraryActivity target;

  private View viewRl;

  private View viewBtnCancel;

  private View viewBtnPicCenter;

  private View viewBtnTake;

  private View viewBtnPhotoSelect;

  @UiThread
  public SelectPhotoClipAndFromPicLibraryActivity_ViewBinding(
      SelectPhotoClipAndFromPicLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoClipAndFromPicLibraryActivity_ViewBinding(
      final SelectPhotoClipAndFromPicLibraryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.rl, "method 'onRlClick'");
    viewRl = view;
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

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared first, a second call fails here before it touches the view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives this binding no longer calls into it.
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
