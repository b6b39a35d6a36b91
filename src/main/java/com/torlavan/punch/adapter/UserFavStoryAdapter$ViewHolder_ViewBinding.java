/*
 * Connects a favourite-story row's view fields to the views in its inflated layout, and releases
 * them again. The constructor finds seven views by id in the row and stores them in the holder.
 * unbind nulls those seven fields, so the holder stops referring to the views.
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

public class UserFavStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserFavStoryAdapter.ViewHolder target;

  @UiThread
  public UserFavStoryAdapter$ViewHolder_ViewBinding(UserFavStoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with the quoted field name if an id is missing or the view is of another
    // type, so the row layout must contain all seven ids.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvAuthorNickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tvAuthorNickname'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvLianZai = Utils.findRequiredViewAsType(source, R.id.tv_lianzai, "field 'tvLianZai'", TextView.class);
    target.tv_chapter_total = Utils.findRequiredViewAsType(source, R.id.tv_chapter_total, "field 'tv_chapter_total'", TextView.class);
    target.ll_chapter_info = Utils.findRequiredViewAsType(source, R.id.ll_chapter_info, "field 'll_chapter_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFavStoryAdapter.ViewHolder target = this.target;
    // target is cleared before the fields are reset, so a second unbind reaches this check and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tv_name = null;
    target.tvAuthorNickname = null;
    target.ll = null;
    target.tvLianZai = null;
    target.tv_chapter_total = null;
    target.ll_chapter_info = null;
  }
}
