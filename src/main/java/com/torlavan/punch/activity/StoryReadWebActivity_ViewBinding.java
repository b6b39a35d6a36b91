/*
 * Connects the views of a StoryReadWebActivity layout to that activity's fields and click
 * handlers, and undoes this in unbind. Each id is looked up under the given root view. Ten views
 * are stored straight into activity fields. Nine views get a listener that calls the matching
 * on...Click method, and each of those nine is also kept in this object so unbind can detach its
 * listener. The object is made once per activity and unbind may run only once, since it clears the
 * target.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryReadWebActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null here is what marks the
   * bindings as already released.
   */
  private StoryReadWebActivity target;

  /**
   * This and the views below are kept only so unbind can remove their click listeners; the
   * chapter-list and the five rl_/ll_ views have no activity field of their own.
   */
  private View ivBackView;

  private View tvRecommendStoryNameView;

  private View ivMoreView;

  private View ivChapterListView;

  private View rlToCommentListView;

  private View rlFavoriteView;

  private View rlShareView;

  private View rlPayView;

  private View llAuthorInfoView;

  @UiThread
  public StoryReadWebActivity_ViewBinding(StoryReadWebActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run; otherwise
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryReadWebActivity_ViewBinding(final StoryReadWebActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description text is used only in the exception Butter Knife throws when the id is
    // missing or the view is not of the requested class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can later call setOnClickListener(null) on this exact view.
    ivBackView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the previous
    // one has been released, so a fast double tap calls onIvBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBackClick();
      }
    });
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    target.tv_author_nickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tv_author_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_story_name, "field 'tv_recommend_story_name' and method 'onTv_recommend_story_nameClick'");
    target.tv_recommend_story_name = Utils.castView(view, R.id.tv_recommend_story_name, "field 'tv_recommend_story_name'", TextView.class);
    tvRecommendStoryNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTv_recommend_story_nameClick();
      }
    });
    target.iv_author_head = Utils.findRequiredViewAsType(source, R.id.iv_author_head, "field 'iv_author_head'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onIvMoreClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvMoreClick();
      }
    });
    target.tv_fav_count = Utils.findRequiredViewAsType(source, R.id.tv_fav_count, "field 'tv_fav_count'", TextView.class);
    // Bound only for its click handler; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_chapter_list, "method 'onIvChapterListClick'");
    ivChapterListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvChapterListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_comment_list, "method 'onRlToCommentListClick'");
    rlToCommentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlToCommentListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_favorite, "method 'onRlFavoriteClick'");
    rlFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlFavoriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onRlShareClick'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "method 'onRlPayClick'");
    rlPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_author_info, "method 'onLlAuthorInfoClick'");
    llAuthorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlAuthorInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryReadWebActivity target = this.target;
    // A second unbind call throws here instead of dereferencing the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so nothing in the activity still points at the old view
    // tree after unbind.
    target.webView = null;
    target.ivBack = null;
    target.ivFav = null;
    target.tv_author_nickname = null;
    target.tv_recommend_story_name = null;
    target.iv_author_head = null;
    target.tv_comment_count = null;
    target.tv_share_count = null;
    target.iv_more = null;
    target.tv_fav_count = null;

    // Removing each listener drops the anonymous class, which holds the activity through its
    // captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRecommendStoryNameView.setOnClickListener(null);
    tvRecommendStoryNameView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivChapterListView.setOnClickListener(null);
    ivChapterListView = null;
    rlToCommentListView.setOnClickListener(null);
    rlToCommentListView = null;
    rlFavoriteView.setOnClickListener(null);
    rlFavoriteView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlPayView.setOnClickListener(null);
    rlPayView = null;
    llAuthorInfoView.setOnClickListener(null);
    llAuthorInfoView = null;
  }
}
