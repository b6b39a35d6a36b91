/*
 * Connects a PictureLibraryPicAdapter.ViewHolder to its item views. The constructor finds iv_pic
 * and rl_parent by id under source and stores them in the holder. unbind releases the holder and
 * nulls both fields. ButterKnife.bind in the holder's constructor reaches this class by its name,
 * so both ids must be present in the item layout.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class PictureLibraryPicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PictureLibraryPicAdapter.ViewHolder holder;

    @UiThread
    public PictureLibraryPicAdapter$ViewHolder_ViewBinding(PictureLibraryPicAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        holder.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureLibraryPicAdapter.ViewHolder holder = this.holder;
        // Seeing null here means the bindings were already cleared, so a second unbind throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.iv_pic = null;
        holder.rl_parent = null;
    }
}
