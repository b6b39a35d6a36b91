/*
 * Looks up the dialog's tv_coin and ll_coin views and assigns them to its fields, then clears them
 * again on unbind. The one-argument constructor searches the dialog's window decor view.
 */
package com.torlavan.punch.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryReadAddCoinDialog_ViewBinding implements Unbinder {
  private StoryReadAddCoinDialog target;

  @UiThread
  public StoryReadAddCoinDialog_ViewBinding(StoryReadAddCoinDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryReadAddCoinDialog_ViewBinding(StoryReadAddCoinDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.ll_coin = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'll_coin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryReadAddCoinDialog target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coin = null;
    target.ll_coin = null;
  }
}
