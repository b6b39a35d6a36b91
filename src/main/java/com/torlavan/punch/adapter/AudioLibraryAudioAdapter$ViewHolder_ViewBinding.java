/*
 * Connects an AudioLibraryAudioAdapter.ViewHolder to the views of one inflated row. The
 * constructor looks up five views by id and stores them in the holder's fields, and unbind later
 * sets those fields back to null. unbind may run only once per binding, because it clears the
 * target reference first.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class AudioLibraryAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AudioLibraryAudioAdapter.ViewHolder target;

  @UiThread
  public AudioLibraryAudioAdapter$ViewHolder_ViewBinding(AudioLibraryAudioAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // so the row layout must contain all five ids.
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLibraryAudioAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_play = null;
    target.tv_num = null;
    target.tv_name = null;
    target.tv_author = null;
    target.rl_parent = null;
  }
}
