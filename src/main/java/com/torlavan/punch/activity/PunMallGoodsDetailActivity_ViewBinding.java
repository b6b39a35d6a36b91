/*
 * Connects PunMallGoodsDetailActivity's layout views to its fields by id, and sends the clicks on
 * back, select address, exchange, minus and plus to their handler methods. The one-argument
 * constructor searches the activity window's decor view. unbind clears every field and click
 * listener, and only one call is allowed.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;
import com.torlavan.punch.view.BannerCorner;

public class PunMallGoodsDetailActivity_ViewBinding implements Unbinder {

    private PunMallGoodsDetailActivity target;
    private View viewIvBack;
    private View viewRlSelectAddress;
    private View viewBtnDuihuan;
    private View viewIvMinus;
    private View viewIvAdd;

    @UiThread
    public PunMallGoodsDetailActivity_ViewBinding(PunMallGoodsDetailActivity target) {
        // Looks the views up from the window's decor view, so the content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PunMallGoodsDetailActivity_ViewBinding(final PunMallGoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        // iv_back is both a field and a click target, so it is found once, cast to ImageView, and
        // kept in viewIvBack.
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
        // Each findRequiredViewAsType throws if the id is missing from the layout or the view has
        // a different type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerCorner.class);
        target.tv_puncoin = Utils.findRequiredViewAsType(source, R.id.tv_puncoin, "field 'tv_puncoin'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
        target.tv_address_mobile = Utils.findRequiredViewAsType(source, R.id.tv_address_mobile, "field 'tv_address_mobile'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_select_address_lable = Utils.findRequiredViewAsType(source, R.id.tv_select_address_lable, "field 'tv_select_address_lable'", TextView.class);
        target.tv_content_lable = Utils.findRequiredViewAsType(source, R.id.tv_content_lable, "field 'tv_content_lable'", TextView.class);
        // rl_select_address has no field. It is found only to attach the click, and
        // viewRlSelectAddress keeps it so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.rl_select_address, "method 'onRlSelectAddressClicked'");
        viewRlSelectAddress = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlSelectAddressClicked();
            }
        });
        // The exchange button is likewise bound only for its click, to onDuihuanClicked.
        view = Utils.findRequiredView(source, R.id.btn_duihuan, "method 'onDuihuanClicked'");
        viewBtnDuihuan = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDuihuanClicked();
            }
        });
        // The minus and plus icons are bound only for their clicks and keep no fields.
        view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onIvMinusViewClicked'");
        viewIvMinus = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvMinusViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onIvAddViewClicked'");
        viewIvAdd = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvAddViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PunMallGoodsDetailActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field that was filled in the constructor.
        target.ivBack = null;
        target.banner = null;
        target.tv_puncoin = null;
        target.tv_name = null;
        target.tv_num = null;
        target.et_remark = null;
        target.webView = null;
        target.ll_address = null;
        target.tv_address_name = null;
        target.tv_address_mobile = null;
        target.tv_address = null;
        target.tv_select_address_lable = null;
        target.tv_content_lable = null;

        // Removing the five click listeners stops the views from calling into the activity after
        // unbind.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlSelectAddress.setOnClickListener(null);
        viewRlSelectAddress = null;
        viewBtnDuihuan.setOnClickListener(null);
        viewBtnDuihuan = null;
        viewIvMinus.setOnClickListener(null);
        viewIvMinus = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}
