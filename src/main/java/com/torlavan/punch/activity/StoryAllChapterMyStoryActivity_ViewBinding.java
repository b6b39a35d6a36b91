/*
 * Connects StoryAllChapterMyStoryActivity's annotated fields to views looked up by id in a source
 * view, and wires the back button to onIvBackClick through a debounced click listener. unbind
 * undoes all of it. The one-argument constructor uses the activity window's decor view as the
 * source, and unbind may be called only once, because a second call throws.
 */
package com.torlavan.punch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryAllChapterMyStoryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private StoryAllChapterMyStoryActivity target;

    /**
     * Held apart from target.iv_back so unbind can still detach the click listener after the
     * target's fields are nulled.
     */
    private View viewIvBack;

    @UiThread
    public StoryAllChapterMyStoryActivity_ViewBinding(StoryAllChapterMyStoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryAllChapterMyStoryActivity_ViewBinding(final StoryAllChapterMyStoryActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, if the id is absent or the view
        // has the wrong type, so a layout that drops one of these ids fails at bind time rather
        // than leaving a null field.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onIvBackClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener ignores rapid repeated taps, so a quick double tap calls
        // onIvBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvBackClick();
            }
        });
        target.tv_dividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tv_dividing'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvChapterTotal = Utils.findRequiredViewAsType(source, R.id.tv_chapter_total, "field 'tvChapterTotal'", TextView.class);
        target.llChapterInfo = Utils.findRequiredViewAsType(source, R.id.ll_chapter_info, "field 'llChapterInfo'", LinearLayout.class);
        target.tvAuthorNickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tvAuthorNickname'", TextView.class);
        target.tvLianzai = Utils.findRequiredViewAsType(source, R.id.tv_lianzai, "field 'tvLianzai'", TextView.class);
        target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvChapterNumLable = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num_lable, "field 'tvChapterNumLable'", TextView.class);
        target.tvChapterNum = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tvChapterNum'", TextView.class);
        target.tvPromise = Utils.findRequiredViewAsType(source, R.id.tv_promise, "field 'tvPromise'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryAllChapterMyStoryActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.iv_back = null;
        target.tv_dividing = null;
        target.ivImg = null;
        target.tvName = null;
        target.tvChapterTotal = null;
        target.llChapterInfo = null;
        target.tvAuthorNickname = null;
        target.tvLianzai = null;
        target.tv_summary = null;
        target.tvPrice = null;
        target.llPrice = null;
        target.tvChapterNumLable = null;
        target.tvChapterNum = null;
        target.tvPromise = null;

        // Removing the listener drops the activity reference that the anonymous listener captured.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

    }
}
