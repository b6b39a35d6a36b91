/*
 * Connects StoryWriteRoleModifyActivity's layout views to its fields and click handler. The
 * constructor finds each view by id in the given root, stores it in the matching activity field,
 * and gives each of the five clickable views a listener that calls onViewClicked with the tapped
 * view. unbind reverses this: it clears the fields, removes the listeners and refuses to run
 * twice.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class StoryWriteRoleModifyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private StoryWriteRoleModifyActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View ivCloseView;
    private View ivRoleHeadView;
    private View btnCommitView;
    private View btnDelView;
    private View rlView;

    /**
     * Searches the whole window, using the decor view as the root.
     */
    @UiThread
    public StoryWriteRoleModifyActivity_ViewBinding(StoryWriteRoleModifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws if the id is absent from source, and castView throws if the view is
     * not of the expected class. The description strings name the field and method in those error
     * messages.
     */
    @UiThread
    public StoryWriteRoleModifyActivity_ViewBinding(final StoryWriteRoleModifyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
        // one has been dispatched, then passes the clicked view on so onViewClicked can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_role_head, "field 'ivRoleHead' and method 'onViewClicked'");
        target.ivRoleHead = Utils.castView(view, R.id.iv_role_head, "field 'ivRoleHead'", ImageView.class);
        ivRoleHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The name field, divider line, progress ring and its container are looked up and typed,
        // but get no click listener.
        target.etRoleName = Utils.findRequiredViewAsType(source, R.id.et_role_name, "field 'etRoleName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        btnCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
        target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
        btnDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClicked'");
        target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
        rlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_button_line = Utils.findRequiredViewAsType(source, R.id.tv_button_line, "field 'tv_button_line'", TextView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", RingProgressBar.class);
        target.rl_progress_bar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rl_progress_bar'", RelativeLayout.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null. Clearing the
     * fields and listeners lets the activity and its views be released.
     */
    @Override
    @CallSuper
    public void unbind() {
        StoryWriteRoleModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivRoleHead = null;
        target.etRoleName = null;
        target.btnCommit = null;
        target.btnDel = null;
        target.rl = null;
        target.tv_button_line = null;
        target.progress_bar = null;
        target.rl_progress_bar = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivRoleHeadView.setOnClickListener(null);
        ivRoleHeadView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
        btnDelView.setOnClickListener(null);
        btnDelView = null;
        rlView.setOnClickListener(null);
        rlView = null;
    }
}
