/*
 * Binds SelectStoryTagActivity's package-visible view fields and routes four clicks to its two
 * onViewClicked overloads, then undoes both in unbind(). Each field is found under the source root
 * with a type check and assigned directly on the activity. Clickable views are also kept here so
 * their listeners can be removed later. The back icon calls the no-argument overload, while
 * tv_add_tag and both refresh rows pass the clicked view so the activity can switch on its id.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectStoryTagActivity_ViewBinding implements Unbinder {
  private SelectStoryTagActivity target;

  private View viewIvBack;

  private View viewTvAddTag;

  private View viewLlUpdateStoryTag;

  private View viewLlUpdateAuthorTag;

  @UiThread
  public SelectStoryTagActivity_ViewBinding(SelectStoryTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStoryTagActivity_ViewBinding(final SelectStoryTagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing and casts the view to the given class,
    // naming the field in its error message.
    target.tagflowlayout_story = Utils.findRequiredViewAsType(source, R.id.tagflowlayout_story, "field 'tagflowlayout_story'", TagFlowLayout.class);
    target.tagflowlayout_author = Utils.findRequiredViewAsType(source, R.id.tagflowlayout_author, "field 'tagflowlayout_author'", TagFlowLayout.class);
    target.tagflowlayout_my = Utils.findRequiredViewAsType(source, R.id.tagflowlayout_my, "field 'tagflowlayout_my'", TagFlowLayout.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and kept in viewIvBack for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Passing v lets the shared onViewClicked(View) tell this view apart from the two refresh rows
    // by id.
    view = Utils.findRequiredView(source, R.id.tv_add_tag, "field 'tv_add_tag' and method 'onViewClicked'");
    target.tv_add_tag = Utils.castView(view, R.id.tv_add_tag, "field 'tv_add_tag'", TextView.class);
    viewTvAddTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_story_tag = Utils.findRequiredViewAsType(source, R.id.ll_story_tag, "field 'll_story_tag'", LinearLayout.class);
    target.ll_author_tag = Utils.findRequiredViewAsType(source, R.id.ll_author_tag, "field 'll_author_tag'", LinearLayout.class);
    target.ll_my_tag = Utils.findRequiredViewAsType(source, R.id.ll_my_tag, "field 'll_my_tag'", LinearLayout.class);
    target.ivPublishReplaceStoryTag = Utils.findRequiredViewAsType(source, R.id.iv_publish_replace_story_tag, "field 'ivPublishReplaceStoryTag'", ImageView.class);
    target.ivPublishReplaceAuthorTag = Utils.findRequiredViewAsType(source, R.id.iv_publish_replace_author_tag, "field 'ivPublishReplaceAuthorTag'", ImageView.class);
    // The refresh rows have no field on the activity, so this class holds the only reference to
    // them, which unbind() uses.
    view = Utils.findRequiredView(source, R.id.ll_update_story_tag, "method 'onViewClicked'");
    viewLlUpdateStoryTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_author_tag, "method 'onViewClicked'");
    viewLlUpdateAuthorTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be nulled after this.target is cleared. The null
    // check makes a second unbind() throw instead of running again.
    SelectStoryTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any code reading these fields on the activity sees null instead of the
    // detached views.
    target.tagflowlayout_story = null;
    target.tagflowlayout_author = null;
    target.tagflowlayout_my = null;
    target.ivBack = null;
    target.tvRight = null;
    target.tv_title = null;
    target.tv_add_tag = null;
    target.ll_story_tag = null;
    target.ll_author_tag = null;
    target.ll_my_tag = null;
    target.ivPublishReplaceStoryTag = null;
    target.ivPublishReplaceAuthorTag = null;

    // Clearing the listeners stops these views from calling into the activity once it is unbound.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAddTag.setOnClickListener(null);
    viewTvAddTag = null;
    viewLlUpdateStoryTag.setOnClickListener(null);
    viewLlUpdateStoryTag = null;
    viewLlUpdateAuthorTag.setOnClickListener(null);
    viewLlUpdateAuthorTag = null;
  }
}
