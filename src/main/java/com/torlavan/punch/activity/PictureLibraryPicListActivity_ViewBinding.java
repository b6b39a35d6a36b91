/*
 * Connects a PictureLibraryPicListActivity to its layout. The constructor looks up the back arrow,
 * title, divider and list by id under the root view and stores them in the activity. A debounced
 * listener sends back-arrow clicks to onViewClicked. unbind runs once, setting those fields to
 * null and detaching the listener; a second call throws IllegalStateException.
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

public class PictureLibraryPicListActivity_ViewBinding implements Unbinder {
    private PictureLibraryPicListActivity target;

    private View viewIvBack;

    @UiThread
    public PictureLibraryPicListActivity_ViewBinding(PictureLibraryPicListActivity target) {
        // The decor view is the search root, so the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureLibraryPicListActivity_ViewBinding(final PictureLibraryPicListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can still detach the listener after the activity's ivBack is
        // cleared.
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureLibraryPicListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that this binding no longer holds the activity and a repeat call is
        // caught above.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvDividing = null;
        target.rv = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
