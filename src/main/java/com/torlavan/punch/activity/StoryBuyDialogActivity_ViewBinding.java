/*
 * Binds StoryBuyDialogActivity's fields to views found by id and sends clicks on the close icon
 * and the buy button to the single onViewClicked method, which tells them apart by view id. unbind
 * clears the fields and both listeners, and throws if called a second time.
 */
package com.torlavan.punch.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryBuyDialogActivity_ViewBinding implements Unbinder {
    private StoryBuyDialogActivity target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View viewIvClose;
    private View viewBtnBuy;

    @UiThread
    public StoryBuyDialogActivity_ViewBinding(StoryBuyDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryBuyDialogActivity_ViewBinding(final StoryBuyDialogActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // The clicked view is passed through because onViewClicked switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMyPuncoin = Utils.findRequiredViewAsType(source, R.id.tv_my_puncoin, "field 'tvMyPuncoin'", TextView.class);
        target.tvStoryName = Utils.findRequiredViewAsType(source, R.id.tv_story_name, "field 'tvStoryName'", TextView.class);
        target.tvAuthorNickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tvAuthorNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
        target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
        viewBtnBuy = view;
        // Debounced like the close icon, so a quick double tap on buy starts a single balance
        // request.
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
        StoryBuyDialogActivity target = this.target;
        // A repeated unbind finds target already cleared and throws rather than nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvPrice = null;
        target.tvMyPuncoin = null;
        target.tvStoryName = null;
        target.tvAuthorNickname = null;
        target.btnBuy = null;

        // Removing the listeners releases the activity reference captured by each anonymous
        // listener.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;

    }
}
