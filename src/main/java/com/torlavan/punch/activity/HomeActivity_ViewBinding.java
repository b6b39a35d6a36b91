/*
 * Binds the home screen's bottom-tab views and overlay to the fields and click handlers of a
 * HomeActivity, then undoes that binding on request. The constructor looks up each view by id
 * under a root view, casts it onto the target's field, and attaches a debounced click listener
 * where a handler is wired. The five tab containers all report to the same onViewClicked, and the
 * discovery guide overlay reports to onRlUserGuideDiscoveryClick. Each listened-to view is also
 * kept in a private field here, so that unbind can clear its listener after the activity's own
 * fields have been nulled. unbind may run only once per instance.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, and that null is the check that stops a second
   * unbind.
   */
  private HomeActivity target;

  /**
   * Each clickable view is kept here as well as on the target, so unbind can still reach it to
   * remove the listener after the target's fields are cleared.
   */
  private View tabHomeView;

  private View tabDiscoveryView;

  private View tabWriteView;

  private View tabMessageView;

  private View tabMeView;

  private View userGuideDiscoveryView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content is
    // found; the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.rl_tab_home, "field 'rlTabHome' and method 'onViewClicked'");
    target.rlTabHome = Utils.castView(view, R.id.rl_tab_home, "field 'rlTabHome'", RelativeLayout.class);
    tabHomeView = view;
    // Every tab passes the clicked view to the one onViewClicked, so the activity has to tell tabs
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_discovery, "field 'rlTabDiscovery' and method 'onViewClicked'");
    target.rlTabDiscovery = Utils.castView(view, R.id.rl_tab_discovery, "field 'rlTabDiscovery'", RelativeLayout.class);
    tabDiscoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ivTabWrite only gets a field, with no listener, so nothing for it is kept here or cleared of
    // listeners in unbind.
    target.ivTabWrite = Utils.findRequiredViewAsType(source, R.id.iv_tab_write, "field 'ivTabWrite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab_write, "field 'rlTabWrite' and method 'onViewClicked'");
    target.rlTabWrite = Utils.castView(view, R.id.rl_tab_write, "field 'rlTabWrite'", RelativeLayout.class);
    tabWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_message, "field 'rlTabMessage' and method 'onViewClicked'");
    target.rlTabMessage = Utils.castView(view, R.id.rl_tab_message, "field 'rlTabMessage'", RelativeLayout.class);
    tabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_me, "field 'rlTabMe' and method 'onViewClicked'");
    target.rlTabMe = Utils.castView(view, R.id.rl_tab_me, "field 'rlTabMe'", RelativeLayout.class);
    tabMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These image views are bound as fields only; none of them receives a click listener.
    target.ivTuijian = Utils.findRequiredViewAsType(source, R.id.iv_tuijian, "field 'ivTuijian'", ImageView.class);
    target.ivDiscovery = Utils.findRequiredViewAsType(source, R.id.iv_discovery, "field 'ivDiscovery'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    target.iv_message_unread = Utils.findRequiredViewAsType(source, R.id.iv_message_unread, "field 'iv_message_unread'", ImageView.class);
    // The guide overlay is wired to a handler that takes no view argument, unlike the tabs.
    view = Utils.findRequiredView(source, R.id.rl_user_guide_discovery, "field 'rl_user_guide_discovery' and method 'onRlUserGuideDiscoveryClick'");
    target.rl_user_guide_discovery = Utils.castView(view, R.id.rl_user_guide_discovery, "field 'rl_user_guide_discovery'", RelativeLayout.class);
    userGuideDiscoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRlUserGuideDiscoveryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity no longer refers to the views
    // after unbind.
    target.rlTabHome = null;
    target.rlTabDiscovery = null;
    target.ivTabWrite = null;
    target.rlTabWrite = null;
    target.rlTabMessage = null;
    target.rlTabMe = null;
    target.ivTuijian = null;
    target.ivDiscovery = null;
    target.ivMessage = null;
    target.ivMe = null;
    target.iv_message_unread = null;
    target.rl_user_guide_discovery = null;

    // Removes each listener before dropping the view, because each anonymous listener holds a
    // reference to the activity.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabDiscoveryView.setOnClickListener(null);
    tabDiscoveryView = null;
    tabWriteView.setOnClickListener(null);
    tabWriteView = null;
    tabMessageView.setOnClickListener(null);
    tabMessageView = null;
    tabMeView.setOnClickListener(null);
    tabMeView = null;
    userGuideDiscoveryView.setOnClickListener(null);
    userGuideDiscoveryView = null;
  }
}
