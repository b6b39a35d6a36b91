/*
 * Assigns SelectLanguageActivity's fourteen view fields from a source view and attaches debounced
 * click listeners to five of them: the back icon and the four language rows. All five clicks go to
 * onViewClicked, which receives the clicked view so it can branch on the view's id. unbind nulls
 * all fourteen fields and detaches the five listeners. It may run only once per binding.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
    private SelectLanguageActivity target;

    /**
     * Only views that carry a click listener are kept here, so that unbind can detach those
     * listeners. Views like ivRight or tvTitle have no listener and need no such field.
     */
    private View ivBackView;
    private View rlEnView;
    private View rlKoView;
    private View rlFrView;
    private View rlZhView;

    /**
     * Constructs a binding from {@link SelectLanguageActivity} to the {@link android.app.Activity} decor view. Shorthand for
     * calling {@code new SelectLanguageActivity_ViewBinding(target, target.getWindow().getDecorView())}.
     *
     * @param target Target activity for bindings.
     */
    @UiThread
    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target) {
        // Reads views from the window's decor view, so it works only after the activity's content
        // view is set, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Constructs a binding from {@link SelectLanguageActivity} using the provided {@code source} {@link View}.
     *
     * @param target Target activity for bindings.
     * @param source View to read bindings from.
     */
    @UiThread
    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
        // The click listeners below capture the constructor's target parameter rather than this
        // field. That is why unbind must detach them as well as nulling this field.
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing id produces an error
        // that says what needed the view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks the view found for iv_back is an ImageView before it is assigned.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, so a single handler can serve all five
                // clickable views by reading the id.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.ivChosenZh = Utils.findRequiredViewAsType(source, R.id.iv_chosen_zh, "field 'ivChosenZh'", ImageView.class);
        target.ivChosenEn = Utils.findRequiredViewAsType(source, R.id.iv_chosen_en, "field 'ivChosenEn'", ImageView.class);
        // Each language row follows the same pattern as the back icon: find the view, cast and
        // assign it, keep it for unbind, then attach a listener that forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_en, "field 'rlEn' and method 'onViewClicked'");
        target.rlEn = Utils.castView(view, R.id.rl_en, "field 'rlEn'", RelativeLayout.class);
        rlEnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivChosenKo = Utils.findRequiredViewAsType(source, R.id.iv_chosen_ko, "field 'ivChosenKo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_ko, "field 'rlKo' and method 'onViewClicked'");
        target.rlKo = Utils.castView(view, R.id.rl_ko, "field 'rlKo'", RelativeLayout.class);
        rlKoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivChosenFr = Utils.findRequiredViewAsType(source, R.id.iv_chosen_fr, "field 'ivChosenFr'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_fr, "field 'rlFr' and method 'onViewClicked'");
        target.rlFr = Utils.castView(view, R.id.rl_fr, "field 'rlFr'", RelativeLayout.class);
        rlFrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zh, "field 'rlZh' and method 'onViewClicked'");
        target.rlZh = Utils.castView(view, R.id.rl_zh, "field 'rlZh'", RelativeLayout.class);
        rlZhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLanguageActivity target = this.target;
        // Because target is nulled just below, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen fields on the activity are nulled so it no longer holds the views after
        // unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.tvDividing = null;
        target.rlTitleBar = null;
        target.ivChosenZh = null;
        target.ivChosenEn = null;
        target.rlEn = null;
        target.ivChosenKo = null;
        target.rlKo = null;
        target.ivChosenFr = null;
        target.rlFr = null;
        target.rlZh = null;

        // Each of the five kept views has its listener removed, which drops its reference to the
        // activity, and is then released.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlEnView.setOnClickListener(null);
        rlEnView = null;
        rlKoView.setOnClickListener(null);
        rlKoView = null;
        rlFrView.setOnClickListener(null);
        rlFrView = null;
        rlZhView.setOnClickListener(null);
        rlZhView = null;
    }
}
