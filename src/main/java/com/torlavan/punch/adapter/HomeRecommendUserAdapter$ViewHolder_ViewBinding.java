/*
 * Looks up the avatar, nickname and parent layout of a recommended-user row by id and stores them
 * in the holder's fields, throwing if any view is missing or has the wrong type. unbind nulls
 * those fields and the stored holder, and a second call throws because the holder is already gone.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class HomeRecommendUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeRecommendUserAdapter.ViewHolder target;

  @UiThread
  public HomeRecommendUserAdapter$ViewHolder_ViewBinding(HomeRecommendUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendUserAdapter.ViewHolder target = this.target;
    // A null holder means the bindings were already cleared, so the check must come before the
    // holder is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_nickname = null;
    target.ll_parent = null;
  }
}
