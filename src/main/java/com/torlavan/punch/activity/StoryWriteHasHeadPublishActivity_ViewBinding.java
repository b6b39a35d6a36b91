/*
 * Connects the publish screen's layout to StoryWriteHasHeadPublishActivity. It looks up each
 * required view and stores it in the matching activity field. It also gives five views a
 * debouncing click listener that calls the activity's one onViewClicked handler, which must tell
 * the views apart by id. unbind reverses this: it clears the fields, detaches every listener and
 * may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class StoryWriteHasHeadPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * released.
   */
  private StoryWriteHasHeadPublishActivity target;

  /**
   * Views with listeners are also kept here so unbind can detach their listeners. This includes
   * iv_back and rl_select_class, which have no field in the activity.
   */
  private View rlAddCoverView;

  private View btnFabuView;

  private View tvTagView;

  private View ivBackView;

  private View rlSelectClassView;

  @UiThread
  public StoryWriteHasHeadPublishActivity_ViewBinding(
      StoryWriteHasHeadPublishActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryWriteHasHeadPublishActivity_ViewBinding(final StoryWriteHasHeadPublishActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different class. The description string only names the field in that error message.
    target.ivCoverPic = Utils.findRequiredViewAsType(source, R.id.iv_cover_pic, "field 'ivCoverPic'", ImageView.class);
    // Looked up as a plain View first because the same view fills a field and also gets a click
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.rl_add_cover, "field 'rlAddCover' and method 'onViewClicked'");
    target.rlAddCover = Utils.castView(view, R.id.rl_add_cover, "field 'rlAddCover'", RelativeLayout.class);
    rlAddCoverView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat taps that arrive before the previous
    // click has finished, so onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDec = Utils.findRequiredViewAsType(source, R.id.et_dec, "field 'etDec'", EditText.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fabu, "field 'btn_fabu' and method 'onViewClicked'");
    target.btn_fabu = Utils.castView(view, R.id.btn_fabu, "field 'btn_fabu'", Button.class);
    btnFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", RingProgressBar.class);
    target.rl_progress_bar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rl_progress_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'onViewClicked'");
    target.tv_tag = Utils.castView(view, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_class_lable = Utils.findRequiredViewAsType(source, R.id.tv_class_lable, "field 'tv_class_lable'", TextView.class);
    // Back has no field in the activity; only its listener is bound and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_class, "method 'onViewClicked'");
    rlSelectClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryWriteHasHeadPublishActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoverPic = null;
    target.rlAddCover = null;
    target.etName = null;
    target.etDec = null;
    target.tv_class_name = null;
    target.btn_fabu = null;
    target.progress_bar = null;
    target.rl_progress_bar = null;
    target.tv_tag = null;
    target.tv_class_lable = null;

    // Listeners are removed because each anonymous listener holds the activity. A view that
    // outlived the unbind would otherwise keep the activity reachable.
    rlAddCoverView.setOnClickListener(null);
    rlAddCoverView = null;
    btnFabuView.setOnClickListener(null);
    btnFabuView = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlSelectClassView.setOnClickListener(null);
    rlSelectClassView = null;
  }
}
