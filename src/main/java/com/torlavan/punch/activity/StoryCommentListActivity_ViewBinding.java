/*
 * Connects the comment-list screen's views to fields of StoryCommentListActivity and wires two
 * clicks: the send text calls onTvFasngClick, and the back icon calls onIvBackClick. The
 * constructor looks each id up in the source view and fails if a required view is missing or has
 * the wrong type. unbind nulls the nine view fields and detaches both listeners, and a second call
 * throws.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.view.RelativeLayoutSubClass;

public class StoryCommentListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is how a repeated unbind is detected.
   */
  private StoryCommentListActivity target;

  /**
   * Kept only so unbind can remove the send listener afterwards.
   */
  private View viewTvFasong;

  /**
   * The back icon has no field on the activity, so this reference is the only handle unbind has on
   * it.
   */
  private View viewIvBack;

  @UiThread
  public StoryCommentListActivity_ViewBinding(StoryCommentListActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryCommentListActivity_ViewBinding(final StoryCommentListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", XRecyclerView.class);
    target.et_comment_content = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'et_comment_content'", EditText.class);
    // The custom root layout is bound by its own type, so the activity can attach its
    // soft-keyboard listener to it.
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayoutSubClass.class);
    target.rl_empty_comments = Utils.findRequiredViewAsType(source, R.id.rl_empty_comments, "field 'rl_empty_comments'", RelativeLayout.class);
    target.ll_comment_input = Utils.findRequiredViewAsType(source, R.id.ll_comment_input, "field 'll_comment_input'", LinearLayout.class);
    target.tv_at_nickname = Utils.findRequiredViewAsType(source, R.id.tv_at_nickname, "field 'tv_at_nickname'", TextView.class);
    // The send view is bound both to a field and to a click method, so one lookup feeds the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_fasong, "field 'tv_fasong' and method 'onTvFasngClick'");
    target.tv_fasong = Utils.castView(view, R.id.tv_fasong, "field 'tv_fasong'", TextView.class);
    viewTvFasong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvFasngClick();
      }
    });
    target.rl_user_guide_comment_list = Utils.findRequiredViewAsType(source, R.id.rl_user_guide_comment_list, "field 'rl_user_guide_comment_list'", RelativeLayout.class);
    // Only the listener is set here, because the activity declares no field for this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryCommentListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRv = null;
    target.et_comment_content = null;
    target.rl_parent = null;
    target.rl_empty_comments = null;
    target.ll_comment_input = null;
    target.tv_at_nickname = null;
    target.tv_fasong = null;
    target.rl_user_guide_comment_list = null;

    // Removing the listeners releases the anonymous classes, which capture the activity through
    // the final target parameter.
    viewTvFasong.setOnClickListener(null);
    viewTvFasong = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
