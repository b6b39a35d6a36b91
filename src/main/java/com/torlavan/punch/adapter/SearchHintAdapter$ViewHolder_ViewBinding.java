/*
 * Looks up a search-hint row's text view and container by id in the root view, assigns them to the
 * holder, and nulls them on unbind. The constructor binds at once, and a second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class SearchHintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchHintAdapter.ViewHolder target;

  @UiThread
  public SearchHintAdapter$ViewHolder_ViewBinding(SearchHintAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has the wrong class.
    target.tv_hint_text = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tv_hint_text'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHintAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint_text = null;
    target.ll = null;
  }
}
