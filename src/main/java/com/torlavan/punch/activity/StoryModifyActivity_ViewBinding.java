/*
 * Binds StoryModifyActivity's annotated fields to views found under a root view and sends clicks
 * on four of them to its onViewClicked; ButterKnife.bind finds this class from the activity's
 * class name. The constructor fills every field and attaches the listeners, and unbind undoes this
 * once by nulling each field and removing each listener.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;

public class StoryModifyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private StoryModifyActivity target;

    /**
     * The four clickable views are kept here so unbind can still remove their listeners after the
     * activity's own fields are nulled.
     */
    private View backView;
    private View serialButton;
    private View finishButton;
    private View createChapterView;

    @UiThread
    public StoryModifyActivity_ViewBinding(StoryModifyActivity storyModifyActivity) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(storyModifyActivity, storyModifyActivity.getWindow().getDecorView());
    }

    @UiThread
    public StoryModifyActivity_ViewBinding(final StoryModifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is not in the layout; castView
        // then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly, then passes the
        // view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are looked up and type-checked in a single call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvChapterTotal = Utils.findRequiredViewAsType(source, R.id.tv_chapter_total, "field 'tvChapterTotal'", TextView.class);
        target.tvChapterPublishCount = Utils.findRequiredViewAsType(source, R.id.tv_chapter_publish_count, "field 'tvChapterPublishCount'", TextView.class);
        target.llChapterInfo = Utils.findRequiredViewAsType(source, R.id.ll_chapter_info, "field 'llChapterInfo'", LinearLayout.class);
        target.tvAuthorNickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tvAuthorNickname'", TextView.class);
        // The same pattern repeats for the other three clickable views, and all of them share
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_lianzaizhong, "field 'tvLianzaizhong' and method 'onViewClicked'");
        target.tvLianzaizhong = Utils.castView(view, R.id.tv_lianzaizhong, "field 'tvLianzaizhong'", TextView.class);
        serialButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yiwanjie, "field 'tvYiwanjie' and method 'onViewClicked'");
        target.tvYiwanjie = Utils.castView(view, R.id.tv_yiwanjie, "field 'tvYiwanjie'", TextView.class);
        finishButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_create_new_chapter, "field 'llCreateNewChapter' and method 'onViewClicked'");
        target.llCreateNewChapter = Utils.castView(view, R.id.ll_create_new_chapter, "field 'llCreateNewChapter'", LinearLayout.class);
        createChapterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", XRecyclerView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryModifyActivity target = this.target;
        // A second call throws IllegalStateException rather than reaching listeners that were
        // already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the views be released even if the activity object lives on.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.tvDividing = null;
        target.rlTitleBar = null;
        target.ivImg = null;
        target.tvName = null;
        target.tvChapterTotal = null;
        target.tvChapterPublishCount = null;
        target.llChapterInfo = null;
        target.tvAuthorNickname = null;
        target.tvLianzaizhong = null;
        target.tvYiwanjie = null;
        target.llCreateNewChapter = null;
        target.mRv = null;
        target.tvSummary = null;

        // Removing each listener drops the view's reference back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        serialButton.setOnClickListener(null);
        serialButton = null;
        finishButton.setOnClickListener(null);
        finishButton = null;
        createChapterView.setOnClickListener(null);
        createChapterView = null;
    }
}
