/*
 * Connects a HomeStoryCategoryAdapter.ViewHolder to its two item views. The constructor finds
 * iv_class_pic and ll_class by id under source and stores them in the holder. unbind sets both
 * fields back to null. ButterKnife.bind in the holder's constructor finds this class by name, the
 * holder class name plus "_ViewBinding", and runs its constructor, so both ids must exist in the
 * inflated item layout.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class HomeStoryCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeStoryCategoryAdapter.ViewHolder holder;

    @UiThread
    public HomeStoryCategoryAdapter$ViewHolder_ViewBinding(HomeStoryCategoryAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.iv_class_pic = Utils.findRequiredViewAsType(source, R.id.iv_class_pic, "field 'iv_class_pic'", ImageView.class);
        holder.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeStoryCategoryAdapter.ViewHolder holder = this.holder;
        // A null holder means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.iv_class_pic = null;
        holder.ll_class = null;
    }
}
