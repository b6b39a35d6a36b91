/*
 * Connects a PunGoodsAdapter.ViewHolder to its four item views. The constructor finds iv_pic,
 * tv_name, tv_price and ll_parent by id under source and assigns them to the holder. The tv_name
 * view goes into the field tvName, and that field name is what a lookup failure reports. unbind
 * releases the holder and nulls all four fields.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class PunGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PunGoodsAdapter.ViewHolder holder;

    @UiThread
    public PunGoodsAdapter$ViewHolder_ViewBinding(PunGoodsAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        holder.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PunGoodsAdapter.ViewHolder holder = this.holder;
        // The holder is nulled on the first unbind, so calling it again throws
        // IllegalStateException.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.iv_pic = null;
        holder.tvName = null;
        holder.tv_price = null;
        holder.ll_parent = null;
    }
}
