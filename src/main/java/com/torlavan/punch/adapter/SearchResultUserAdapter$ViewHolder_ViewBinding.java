/*
 * Binds the three views of a search-result user row into a SearchResultUserAdapter.ViewHolder by
 * resource id, and unbind later sets those fields back to null so the holder stops pointing at the
 * views.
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

public class SearchResultUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchResultUserAdapter.ViewHolder target;

  @UiThread
  public SearchResultUserAdapter$ViewHolder_ViewBinding(SearchResultUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class, so a row layout without iv_head fails here rather than at first use.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultUserAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind finds null and throws instead of
    // silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.ll = null;
  }
}
