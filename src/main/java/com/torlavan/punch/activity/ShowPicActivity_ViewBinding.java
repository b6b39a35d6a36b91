/*
 * Binds ShowPicActivity's photoView to R.id.pv and routes clicks on pv, rl_parent and iv_close to
 * their handlers through debouncing listeners. Each clicked view is kept here so unbind can remove
 * its listener. The lookups throw if an id is missing or if pv is not an ImageView.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class ShowPicActivity_ViewBinding implements Unbinder {
  private ShowPicActivity target;

  private View picView;

  private View rlParentView;

  private View closeView;

  @UiThread
  public ShowPicActivity_ViewBinding(ShowPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPicActivity_ViewBinding(final ShowPicActivity target, View source) {
    this.target = target;

    View view;
    // pv is both the photoView field and a click target, so it is looked up once and cast
    // afterwards. The long-press listener ShowPicActivity adds is separate and is not cleared by
    // unbind.
    view = Utils.findRequiredView(source, R.id.pv, "field 'photoView' and method 'onPvClick'");
    target.photoView = Utils.castView(view, R.id.pv, "field 'photoView'", ImageView.class);
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parent, "method 'onRlParentClick'");
    rlParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlParentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onIvCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because the first set target to null.
    ShowPicActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.photoView = null;

    picView.setOnClickListener(null);
    picView = null;
    rlParentView.setOnClickListener(null);
    rlParentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
