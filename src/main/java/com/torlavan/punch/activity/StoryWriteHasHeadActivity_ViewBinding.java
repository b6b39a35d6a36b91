/*
 * Connects the story editor's layout to the activity. The constructor looks up every required view
 * under one root view and assigns the typed fields. It attaches a listener to each view that has a
 * handler, and keeps those views in private fields here. Besides the onViewClicked views, three
 * guide overlays forward clicks to their own no-argument methods. unbind must follow the
 * constructor, exactly once: it nulls the activity's fields first and then detaches every stored
 * listener.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;
import com.torlavan.punch.widget.AudioRecordButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the editor's views to the activity fields, sends clicks on eleven views to onViewClicked
 * and the protagonist's long press to onLongClickIvProtagonist. unbind reverses all of it.
 */
public class StoryWriteHasHeadActivity_ViewBinding implements Unbinder {
  /**
   * Held only for unbind. The listeners capture the constructor's final parameter rather than this
   * field, so clearing it does not by itself stop clicks from reaching the activity.
   */
  private StoryWriteHasHeadActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View sendView;

  private View asideView;

  /**
   * Carries both a click and a long-click listener, and unbind clears both.
   */
  private View protagonistView;

  private View keywordView;

  private View voiceView;

  private View uploadPicView;

  private View rightView;

  /**
   * This view and the next two call their own no-argument handlers instead of onViewClicked.
   */
  private View userGuideWriteSelectRoleView;

  private View userGuideWriteAddRoleView;

  private View userGuideWriteAddSceneView;

  /**
   * This view and the three after it have listeners but no field in the activity.
   */
  private View openSceneView;

  private View yulanView;

  private View contentView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public StoryWriteHasHeadActivity_ViewBinding(StoryWriteHasHeadActivity target) {
    // With no root given, the view lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryWriteHasHeadActivity_ViewBinding(final StoryWriteHasHeadActivity target,
      View source) {
    // Stored before any lookup. If a later lookup throws, the fields set so far stay assigned and
    // no binding object is returned that could unbind them.
    this.target = target;

    // Scratch reference reused for every view that needs a listener, whether or not it also has a
    // field.
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.btn_record_voice = Utils.findRequiredViewAsType(source, R.id.btn_record_voice, "field 'btn_record_voice'", AudioRecordButton.class);
    target.rvSupportingRole = Utils.findRequiredViewAsType(source, R.id.rv_supporting_role, "field 'rvSupportingRole'", RecyclerView.class);
    // Looked up untyped first because the same View is kept in sendView for unbind. castView then
    // checks that it is a Button and throws if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    sendView = view;
    // The debouncing listener drops quick repeat clicks, so one tap cannot send or open a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, the only thing onViewClicked receives to tell its many callers
        // apart.
        target.onViewClicked(p0);
      }
    });
    // Same three steps as btnSend: untyped lookup, cast into the field, then keep the view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_aside, "field 'ivAside' and method 'onViewClicked'");
    target.ivAside = Utils.castView(view, R.id.iv_aside, "field 'ivAside'", CircleImageView.class);
    asideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description lists both handlers, so a missing iv_protagonist reports that the field and
    // both listeners depend on it.
    view = Utils.findRequiredView(source, R.id.iv_protagonist, "field 'ivProtagonistAvatar', method 'onViewClicked', and method 'onLongClickIvProtagonist'");
    target.ivProtagonistAvatar = Utils.castView(view, R.id.iv_protagonist, "field 'ivProtagonistAvatar'", CircleImageView.class);
    protagonistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Long clicks are not debounced. The boolean from the activity handler decides whether the
    // long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickIvProtagonist();
      }
    });
    // The fields from here to the next listener are only assigned; this class keeps no extra
    // reference to them.
    target.tvProtagonistName = Utils.findRequiredViewAsType(source, R.id.tv_protagonist_name, "field 'tvProtagonistName'", TextView.class);
    target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_keyword, "field 'ivKeyword' and method 'onViewClicked'");
    target.ivKeyword = Utils.castView(view, R.id.iv_keyword, "field 'ivKeyword'", ImageView.class);
    keywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_pic, "field 'ivUploadPic' and method 'onViewClicked'");
    target.ivUploadPic = Utils.castView(view, R.id.iv_upload_pic, "field 'ivUploadPic'", ImageView.class);
    uploadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_content_bg, ll_scene and rv_scene are only bound here; no listener is set on them.
    target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
    target.ll_scene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'll_scene'", LinearLayout.class);
    target.rv_scene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rv_scene'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field drawerlayout is bound to the id id_drawerlayout; the names differ, so search by
    // the id when changing the layout.
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.id_drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_user_guide_write_select_role, "field 'rl_user_guide_write_select_role' and method 'onrlUserGuideWriteSelectRoleClick'");
    target.rl_user_guide_write_select_role = Utils.castView(view, R.id.rl_user_guide_write_select_role, "field 'rl_user_guide_write_select_role'", RelativeLayout.class);
    userGuideWriteSelectRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The guide handlers take no argument, so the clicked view is dropped here.
        target.onrlUserGuideWriteSelectRoleClick();
      }
    });
    // These two overlays are bound as fields but get no listener, so unbind only nulls them.
    target.rl_user_guide_write_long_click_modify_content = Utils.findRequiredViewAsType(source, R.id.rl_user_guide_write_long_click_modify_content, "field 'rl_user_guide_write_long_click_modify_content'", RelativeLayout.class);
    target.rl_user_guide_write_long_click_modify_role = Utils.findRequiredViewAsType(source, R.id.rl_user_guide_write_long_click_modify_role, "field 'rl_user_guide_write_long_click_modify_role'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_user_guide_write_add_role, "field 'rl_user_guide_write_add_role' and method 'onrlUserGuideWriteAddRoleClick'");
    target.rl_user_guide_write_add_role = Utils.castView(view, R.id.rl_user_guide_write_add_role, "field 'rl_user_guide_write_add_role'", RelativeLayout.class);
    userGuideWriteAddRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onrlUserGuideWriteAddRoleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_guide_write_add_scene, "field 'rl_user_guide_write_add_scene' and method 'onrlUserGuideWriteAddSceneClick'");
    target.rl_user_guide_write_add_scene = Utils.castView(view, R.id.rl_user_guide_write_add_scene, "field 'rl_user_guide_write_add_scene'", RelativeLayout.class);
    userGuideWriteAddSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onrlUserGuideWriteAddSceneClick();
      }
    });
    target.iv_scene_mask = Utils.findRequiredViewAsType(source, R.id.iv_scene_mask, "field 'iv_scene_mask'", ImageView.class);
    target.tv_content_word_count = Utils.findRequiredViewAsType(source, R.id.tv_content_word_count, "field 'tv_content_word_count'", TextView.class);
    // Views that only carry a click handler, with no field behind them.
    view = Utils.findRequiredView(source, R.id.iv_open_scene, "method 'onViewClicked'");
    // Kept only so unbind can detach the listener, since the activity has no field for this view.
    openSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yulan, "method 'onViewClicked'");
    yulanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_content is clickable as a whole; its clicks reach onViewClicked with this container as
    // the view.
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back also goes through the shared onViewClicked, not through a method of its own.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After it returns, every bound field of the activity is null, so activity code that still
   * touches them gets a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    StoryWriteHasHeadActivity target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated call be detected.
    this.target = null;

    // Field references are nulled so they cannot be used after unbinding.
    target.rvContent = null;
    target.btn_record_voice = null;
    target.rvSupportingRole = null;
    target.btnSend = null;
    target.ivAside = null;
    target.ivProtagonistAvatar = null;
    target.tvProtagonistName = null;
    target.tvDividing = null;
    target.rlTitleBar = null;
    target.etContent = null;
    target.ivKeyword = null;
    target.ivVoice = null;
    target.ivUploadPic = null;
    target.iv_content_bg = null;
    target.ll_scene = null;
    target.rv_scene = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.drawerlayout = null;
    target.rl_user_guide_write_select_role = null;
    target.rl_user_guide_write_long_click_modify_content = null;
    target.rl_user_guide_write_long_click_modify_role = null;
    target.rl_user_guide_write_add_role = null;
    target.rl_user_guide_write_add_scene = null;
    target.iv_scene_mask = null;
    target.tv_content_word_count = null;

    // Listeners are removed so the views stop holding references back to the activity.
    sendView.setOnClickListener(null);
    // Each stored view is nulled only after its listener is detached, because the listener is
    // removed through this reference.
    sendView = null;
    asideView.setOnClickListener(null);
    asideView = null;
    protagonistView.setOnClickListener(null);
    // The long-click listener must be removed separately; setOnClickListener(null) leaves it in
    // place.
    protagonistView.setOnLongClickListener(null);
    protagonistView = null;
    keywordView.setOnClickListener(null);
    keywordView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    uploadPicView.setOnClickListener(null);
    uploadPicView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    userGuideWriteSelectRoleView.setOnClickListener(null);
    userGuideWriteSelectRoleView = null;
    userGuideWriteAddRoleView.setOnClickListener(null);
    userGuideWriteAddRoleView = null;
    userGuideWriteAddSceneView.setOnClickListener(null);
    userGuideWriteAddSceneView = null;
    openSceneView.setOnClickListener(null);
    openSceneView = null;
    yulanView.setOnClickListener(null);
    yulanView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
