/*
 * Connects a PictureLibraryClassListActivity to its layout. The constructor looks up each required
 * view by id and stores the header views and the list in the activity's fields. Clicks on the back
 * arrow and the photo select button go to the activity's handlers through debounced listeners.
 * unbind reverses this once, setting the fields to null and detaching both listeners; a second
 * call throws.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class PictureLibraryClassListActivity_ViewBinding implements Unbinder {
    private PictureLibraryClassListActivity target;

    private View viewIvBack;

    /**
     * btn_photo_select has no field on the activity, so this reference is the only way unbind can
     * reach it to remove its listener.
     */
    private View viewBtnPhotoSelect;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    @UiThread
    public PictureLibraryClassListActivity_ViewBinding(PictureLibraryClassListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureLibraryClassListActivity_ViewBinding(final PictureLibraryClassListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // Found without a cast because only its click is bound. A missing id still fails binding.
        view = Utils.findRequiredView(source, R.id.btn_photo_select, "method 'onBtnPhotoSelectViewClicked'");
        viewBtnPhotoSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnPhotoSelectViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureLibraryClassListActivity target = this.target;
        // this.target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.tvDividing = null;
        target.rv = null;

        // Listeners are removed because each anonymous listener holds the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnPhotoSelect.setOnClickListener(null);
        viewBtnPhotoSelect = null;
    }
}
