/*
 * Binds the seven views of a story row into a SignApplyStoryAdapter.ViewHolder by resource id.
 * unbind sets every one of those fields back to null. The constructor does all the lookups at
 * once, so a row layout missing any of the ids fails as soon as the holder is created. Bindings
 * can be cleared once, and a repeated unbind throws.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class SignApplyStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignApplyStoryAdapter.ViewHolder target;

  @UiThread
  public SignApplyStoryAdapter$ViewHolder_ViewBinding(SignApplyStoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another class. The
    // quoted field name ends up in the error message.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
    target.tv_publish_state = Utils.findRequiredViewAsType(source, R.id.tv_publish_state, "field 'tv_publish_state'", TextView.class);
    target.tv_chapter_num = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tv_chapter_num'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.btn_upload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignApplyStoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a later unbind call hits the null check above.
    this.target = null;

    target.iv_img = null;
    target.tv_name = null;
    target.tv_update_time = null;
    target.tv_publish_state = null;
    target.tv_chapter_num = null;
    target.ll = null;
    target.btn_upload = null;
  }
}
