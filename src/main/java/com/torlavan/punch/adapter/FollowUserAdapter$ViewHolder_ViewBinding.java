/*
 * Looks up the three views of a follow-list row by id in the row view and stores them in the
 * holder's fields, throwing if any view is missing or has the wrong type. unbind clears those
 * fields and the stored holder, so calling unbind a second time throws.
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

public class FollowUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowUserAdapter.ViewHolder target;

  @UiThread
  public FollowUserAdapter$ViewHolder_ViewBinding(FollowUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.btnGuanzhu = Utils.findRequiredViewAsType(source, R.id.btn_guanzhu, "field 'btnGuanzhu'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserAdapter.ViewHolder target = this.target;
    // The stored holder also serves as the bound flag, and it is nulled before the fields so that
    // unbind can only succeed once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.btnGuanzhu = null;
  }
}
