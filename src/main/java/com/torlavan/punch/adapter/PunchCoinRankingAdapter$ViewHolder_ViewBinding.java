/*
 * Looks up the four views of a ranking row by id in the given root view and stores them in the
 * holder's fields, then nulls them again on unbind. The constructor binds at once, so the holder
 * is ready as soon as it returns. Unbind may run only once: a second call finds target already
 * cleared and throws IllegalStateException.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PunchCoinRankingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PunchCoinRankingAdapter.ViewHolder target;

  @UiThread
  public PunchCoinRankingAdapter$ViewHolder_ViewBinding(PunchCoinRankingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the given class.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPuncoin = Utils.findRequiredViewAsType(source, R.id.tv_puncoin, "field 'tvPuncoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCoinRankingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvPuncoin = null;
  }
}
