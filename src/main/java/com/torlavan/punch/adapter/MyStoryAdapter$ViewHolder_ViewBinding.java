/*
 * Connects a MyStoryAdapter.ViewHolder to its six item views. The constructor finds iv_img,
 * tv_name, tv_update_time, tv_chapter_total, ll and tv_lianzai by id under source and assigns each
 * to the matching holder field, cast to that field's type. unbind drops the holder reference and
 * nulls the same six fields. If an id is missing from the item layout, or its view has a different
 * type, Butterknife's findRequiredViewAsType throws and names the field in its message.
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

public class MyStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyStoryAdapter.ViewHolder holder;

    @UiThread
    public MyStoryAdapter$ViewHolder_ViewBinding(MyStoryAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        holder.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
        holder.tv_chapter_total = Utils.findRequiredViewAsType(source, R.id.tv_chapter_total, "field 'tv_chapter_total'", TextView.class);
        holder.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        holder.tv_lianzai = Utils.findRequiredViewAsType(source, R.id.tv_lianzai, "field 'tv_lianzai'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyStoryAdapter.ViewHolder holder = this.holder;
        // The holder is cleared on the first unbind, so a second call finds null and throws
        // IllegalStateException.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.iv_img = null;
        holder.tv_name = null;
        holder.tv_update_time = null;
        holder.tv_chapter_total = null;
        holder.ll = null;
        holder.tv_lianzai = null;
    }
}
