/*
 * Connects PunMallActivity's layout views to its fields by id, and sends the back and right-title
 * clicks to onViewClicked and onTvRightViewClicked. The one-argument constructor looks the views
 * up from the activity window's decor view, so it needs the content view to be set already.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class PunMallActivity_ViewBinding implements Unbinder {

    private PunMallActivity target;
    private View viewIvBack;
    private View viewTvRight;

    @UiThread
    public PunMallActivity_ViewBinding(PunMallActivity target) {
        // Searches the whole window, so any view in the activity's content can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PunMallActivity_ViewBinding(final PunMallActivity target, View source) {
        this.target = target;

        View view;
        // iv_back fills a field and also takes a click, so the view is found once, cast, and kept
        // in viewIvBack for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops clicks that come too soon after the previous one.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onTvRightViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvRightViewClicked();
            }
        });
        // findRequiredViewAsType throws if rv is missing or is not an XRecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PunMallActivity target = this.target;
        // unbind works once; a second call throws because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvDividing = null;
        target.tvRight = null;
        target.rv = null;

        // Clearing the listeners means the views no longer hold a reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}
