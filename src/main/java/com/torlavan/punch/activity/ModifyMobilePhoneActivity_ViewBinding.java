/*
 * Connects ModifyMobilePhoneActivity's annotated fields to views in its layout and routes clicks
 * on four views to onViewClicked. The constructor finds each view by id, casts it and stores it on
 * the target. For each clickable view it also keeps the view, so unbind can detach the listener
 * later. unbind nulls the target's fields and these references, and it may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class ModifyMobilePhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private ModifyMobilePhoneActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the target's own fields are nulled
     * separately.
     */
    private View tvRightView;
    private View btnGetCheckCodeView;
    private View btnCompleteView;
    private View ivBackView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set, as
     * onCreate does before ButterKnife.bind.
     */
    @UiThread
    public ModifyMobilePhoneActivity_ViewBinding(ModifyMobilePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyMobilePhoneActivity_ViewBinding(final ModifyMobilePhoneActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field when the id is missing or the
        // view has another type, instead of leaving the field null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // The debouncing listener ignores further clicks until a posted reset has run on the main
        // thread, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'etMobilePhone'", EditText.class);
        target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
        target.tv_mobile_phone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'tv_mobile_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_get_check_code, "field 'btnGetCheckCode' and method 'onViewClicked'");
        target.btnGetCheckCode = Utils.castView(view, R.id.btn_get_check_code, "field 'btnGetCheckCode'", Button.class);
        btnGetCheckCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyMobilePhoneActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.etMobilePhone = null;
        target.etCheckCode = null;
        target.tv_mobile_phone = null;
        target.btnGetCheckCode = null;
        target.btnComplete = null;
        target.iv_back = null;

        // Detaching the listeners stops these views from holding the target through the anonymous
        // click classes.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        btnGetCheckCodeView.setOnClickListener(null);
        btnGetCheckCodeView = null;
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
