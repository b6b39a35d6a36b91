/*
 * Connects a FansUserAdapter.ViewHolder to one user row. The constructor finds the avatar image,
 * nickname text and button by id, and unbind nulls them after clearing target.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class FansUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansUserAdapter.ViewHolder target;

  @UiThread
  public FansUserAdapter$ViewHolder_ViewBinding(FansUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another class, so the row layout
    // must contain all three ids.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.btnGuanzhu = Utils.findRequiredViewAsType(source, R.id.btn_guanzhu, "field 'btnGuanzhu'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansUserAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.btnGuanzhu = null;
  }
}
