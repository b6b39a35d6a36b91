/*
 * Connects a PictureLibraryClassAdapter.ViewHolder to its item views. The constructor finds
 * iv_pic, tv_class_name and rl_parent by id under source and stores them in the holder, each cast
 * to its field's type. unbind releases the holder and nulls all three fields. ButterKnife.bind in
 * the holder's constructor reaches this class by name, so a missing or mistyped view makes the
 * bind throw.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class PictureLibraryClassAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PictureLibraryClassAdapter.ViewHolder holder;

    @UiThread
    public PictureLibraryClassAdapter$ViewHolder_ViewBinding(PictureLibraryClassAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        holder.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        holder.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureLibraryClassAdapter.ViewHolder holder = this.holder;
        // A null holder shows unbind already ran, so repeating it throws IllegalStateException.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.iv_pic = null;
        holder.tv_class_name = null;
        holder.rl_parent = null;
    }
}
