/*
 * Connects StoryAllChapterActivity's views: the constructor looks up each required view by id,
 * assigns ten fields and attaches a debounced back-click listener that forwards to onIvBackClick.
 * unbind nulls the target reference and the ten fields, and a second call throws.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

/**
 * Binds the reader's chapter list views. iv_back gets only a click listener and no field.
 */
public class StoryAllChapterActivity_ViewBinding implements Unbinder {
    private StoryAllChapterActivity target;

    private View viewIvBack;

    @UiThread
    public StoryAllChapterActivity_ViewBinding(StoryAllChapterActivity target) {
        // Binding an activity uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryAllChapterActivity_ViewBinding(final StoryAllChapterActivity target, View source) {
        this.target = target;

        View view;
        // A missing id fails at once with this description in the error, rather than later as a
        // null field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClick'");
        viewIvBack = view;
        // The listener captures target, so the back button calls the activity that was bound.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvBackClick();
            }
        });
        // findRequiredViewAsType also checks the view's class, failing if e.g. iv_img is not an
        // ImageView.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAuthorNickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tvAuthorNickname'", TextView.class);
        target.llChapterInfo = Utils.findRequiredViewAsType(source, R.id.ll_chapter_info, "field 'llChapterInfo'", LinearLayout.class);
        target.tvChapterTotal = Utils.findRequiredViewAsType(source, R.id.tv_chapter_total, "field 'tvChapterTotal'", TextView.class);
        target.tvLianzai = Utils.findRequiredViewAsType(source, R.id.tv_lianzai, "field 'tvLianzai'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryAllChapterActivity target = this.target;
        // Clearing this.target before the fields means a repeat call throws instead of nulling
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so its code must not touch them once
        // unbound.
        target.mRv = null;
        target.ivImg = null;
        target.tvName = null;
        target.tvAuthorNickname = null;
        target.tvSummary = null;
        target.tvChapterTotal = null;
        target.tvLianzai = null;
        target.tvPrice = null;
        target.llChapterInfo = null;
        target.llPrice = null;
    }
}
