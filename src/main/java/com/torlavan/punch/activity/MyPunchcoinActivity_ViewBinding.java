/*
 * Connects MyPunchcoinActivity's three text fields and its back button to the views of its window,
 * and undoes this in unbind. The back button has no field in the activity. Its view is kept here
 * only so unbind can remove the click listener that calls onIvBackClick.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class MyPunchcoinActivity_ViewBinding implements Unbinder {
  private MyPunchcoinActivity target;

  /**
   * view2131231054 holds the back button view, which is needed only for removing its listener.
   */
  private View view2131231054;

  @UiThread
  public MyPunchcoinActivity_ViewBinding(MyPunchcoinActivity target) {
    // Searches the whole decor view, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPunchcoinActivity_ViewBinding(final MyPunchcoinActivity target, View source) {
    this.target = target;

    View view;
    target.tv_dividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tv_dividing'", TextView.class);
    target.tvPuncoin = Utils.findRequiredViewAsType(source, R.id.tv_puncoin, "field 'tvPuncoin'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPunchcoinActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dividing = null;
    target.tvPuncoin = null;
    target.tvDes = null;

    // The listener is detached before the reference is dropped, so the view no longer calls back
    // into the activity.
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
  }
}
