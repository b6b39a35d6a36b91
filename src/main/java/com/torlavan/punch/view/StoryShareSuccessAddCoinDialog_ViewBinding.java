/*
 * Connects the dialog's two TextView fields to the views with matching ids under a source view, by
 * default the dialog window's decor view, and clears them again on unbind.
 */
package com.torlavan.punch.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryShareSuccessAddCoinDialog_ViewBinding implements Unbinder {
    private StoryShareSuccessAddCoinDialog target;

    @UiThread
    public StoryShareSuccessAddCoinDialog_ViewBinding(StoryShareSuccessAddCoinDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryShareSuccessAddCoinDialog_ViewBinding(StoryShareSuccessAddCoinDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView.
        target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
        target.tv_oper_des = Utils.findRequiredViewAsType(source, R.id.tv_oper_des, "field 'tv_oper_des'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryShareSuccessAddCoinDialog target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_coin = null;
        target.tv_oper_des = null;
    }
}
