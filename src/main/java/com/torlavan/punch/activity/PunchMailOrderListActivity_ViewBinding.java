/*
 * Looks up PunchMailOrderListActivity's five view fields by id in a source view and assigns them,
 * and routes clicks on the back icon to onViewClicked. unbind reverses this: it nulls the fields
 * and detaches the listener. unbind may run only once per binding, because a second call finds
 * target already cleared and throws.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class PunchMailOrderListActivity_ViewBinding implements Unbinder {
    private PunchMailOrderListActivity target;

    /**
     * The back-icon view is kept only so unbind can remove its click listener.
     */
    private View ivBackView;

    /**
     * Constructs a binding from {@link PunchMailOrderListActivity} to the {@link android.app.Activity} decor view. Shorthand for
     * calling {@code new PunchMailOrderListActivity_ViewBinding(target, target.getWindow().getDecorView())}.
     *
     * @param target Target activity for bindings.
     */
    @UiThread
    public PunchMailOrderListActivity_ViewBinding(PunchMailOrderListActivity target) {
        // Reads views from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Constructs a binding from {@link PunchMailOrderListActivity} using the provided {@code source} {@link View}.
     *
     * @param target Target activity for bindings.
     * @param source View to read bindings from.
     */
    @UiThread
    public PunchMailOrderListActivity_ViewBinding(PunchMailOrderListActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive too close together,
        // so one tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
        target.rl_empty_list = Utils.findRequiredViewAsType(source, R.id.rl_empty_list, "field 'rl_empty_list'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PunchMailOrderListActivity target = this.target;
        // Nulling target below makes a second unbind fail here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so they no longer hold views after unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvDividing = null;
        target.rv = null;
        target.rl_empty_list = null;

        // The listener holds the activity, so it is detached as well, not just the field
        // reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
