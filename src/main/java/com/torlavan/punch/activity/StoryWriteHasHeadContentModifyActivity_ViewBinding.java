/*
 * Wires the activity's views for ButterKnife. It assigns each bound field by view id and sends
 * clicks from seven of the views to onViewClicked. The constructor looks up every view under a
 * root, casts it and stores it on the target. For each clickable view it also keeps a private
 * reference so unbind can detach the listener. unbind clears the target's view fields and those
 * listeners, and a second call throws.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;
import com.torlavan.punch.widget.AudioRecordButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryWriteHasHeadContentModifyActivity_ViewBinding implements Unbinder {
  private StoryWriteHasHeadContentModifyActivity target;

  private View backView;

  private View rightView;

  private View voiceView;

  private View keywordView;

  private View uploadPicView;

  private View asideView;

  private View protagonistView;

  @UiThread
  public StoryWriteHasHeadContentModifyActivity_ViewBinding(
      StoryWriteHasHeadContentModifyActivity target) {
    // The window's decor view is the search root, so the content view must already be set, which
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryWriteHasHeadContentModifyActivity_ViewBinding(
      final StoryWriteHasHeadContentModifyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with an error whose text names the field and method in the
    // description string. The found view is then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // A debouncing listener suppresses a second click that arrives in quick succession, so a fast
    // double tap on a button is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and no private reference is kept
    // for them.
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
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keyword, "field 'ivKeyword' and method 'onViewClicked'");
    target.ivKeyword = Utils.castView(view, R.id.iv_keyword, "field 'ivKeyword'", ImageView.class);
    keywordView = view;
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
    target.rvSupportingRole = Utils.findRequiredViewAsType(source, R.id.rv_supporting_role, "field 'rvSupportingRole'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_aside, "field 'ivAside' and method 'onViewClicked'");
    target.ivAside = Utils.castView(view, R.id.iv_aside, "field 'ivAside'", CircleImageView.class);
    asideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_protagonist, "field 'ivProtagonistAvatar' and method 'onViewClicked'");
    target.ivProtagonistAvatar = Utils.castView(view, R.id.iv_protagonist, "field 'ivProtagonistAvatar'", CircleImageView.class);
    protagonistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProtagonistName = Utils.findRequiredViewAsType(source, R.id.tv_protagonist_name, "field 'tvProtagonistName'", TextView.class);
    target.rl_protagonist = Utils.findRequiredViewAsType(source, R.id.rl_protagonist, "field 'rl_protagonist'", RelativeLayout.class);
    target.btn_record_voice = Utils.findRequiredViewAsType(source, R.id.btn_record_voice, "field 'btn_record_voice'", AudioRecordButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a repeated unbind hits the null check and throws
    // IllegalStateException.
    StoryWriteHasHeadContentModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTitleBar = null;
    target.etContent = null;
    target.ivVoice = null;
    target.ivKeyword = null;
    target.ivUploadPic = null;
    target.rvSupportingRole = null;
    target.ivAside = null;
    target.ivProtagonistAvatar = null;
    target.tvProtagonistName = null;
    target.rl_protagonist = null;
    target.btn_record_voice = null;

    // Each kept view has its listener removed, so later clicks cannot reach onViewClicked on an
    // unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    keywordView.setOnClickListener(null);
    keywordView = null;
    uploadPicView.setOnClickListener(null);
    uploadPicView = null;
    asideView.setOnClickListener(null);
    asideView = null;
    protagonistView.setOnClickListener(null);
    protagonistView = null;
  }
}
