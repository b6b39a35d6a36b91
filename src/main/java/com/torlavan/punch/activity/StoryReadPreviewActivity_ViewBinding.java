/*
 * Wires the activity's annotated view fields and click handlers to the views under a layout root;
 * the one-argument constructor uses the window's decor view as that root. Each view is looked up
 * by id and cast to the field's type, and four of them get debounced click listeners that call the
 * matching activity handlers. unbind clears the fields and listeners and may run only once.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

public class StoryReadPreviewActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which makes any second unbind call throw.
     */
    private StoryReadPreviewActivity target;
    /**
     * The four clickable views are kept so that unbind can remove their listeners.
     */
    private View ivBackView;
    private View rvView;
    private View rlContentView;
    private View ivSceneBgMusicPlayModeView;

    @UiThread
    public StoryReadPreviewActivity_ViewBinding(StoryReadPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryReadPreviewActivity_ViewBinding(final StoryReadPreviewActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing from the layout, so
        // a layout without any of these ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onIvBackClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks; each listener forwards to
        // the activity handler with no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rv, "field 'mRv' and method 'onRvClick'");
        target.mRv = Utils.castView(view, R.id.rv, "field 'mRv'", RecyclerView.class);
        rvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRvClick();
            }
        });
        // Views without click handlers only need a lookup and a cast to their field's type.
        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        target.tv_progress_bar = Utils.findRequiredViewAsType(source, R.id.tv_progress_bar, "field 'tv_progress_bar'", TextView.class);
        target.iv_scene_bg = Utils.findRequiredViewAsType(source, R.id.iv_scene_bg, "field 'iv_scene_bg'", ImageView.class);
        target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content' and method 'onRvContentClick'");
        target.rl_content = Utils.castView(view, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        rlContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRvContentClick();
            }
        });
        target.iv_author_head = Utils.findRequiredViewAsType(source, R.id.iv_author_head, "field 'iv_author_head'", ImageView.class);
        target.tv_author_nickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tv_author_nickname'", TextView.class);
        target.ll_author_info = Utils.findRequiredViewAsType(source, R.id.ll_author_info, "field 'll_author_info'", LinearLayout.class);
        target.iv_scene_mask = Utils.findRequiredViewAsType(source, R.id.iv_scene_mask, "field 'iv_scene_mask'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_scene_bg_music_play_mode, "field 'iv_scene_bg_music_play_mode' and method 'onIvSceneBgMusicPlayModeClick'");
        target.iv_scene_bg_music_play_mode = Utils.castView(view, R.id.iv_scene_bg_music_play_mode, "field 'iv_scene_bg_music_play_mode'", ImageView.class);
        ivSceneBgMusicPlayModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvSceneBgMusicPlayModeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The local copy allows the field to be cleared first, so a repeated unbind hits the null
        // check and throws instead of clearing twice.
        StoryReadPreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_back = null;
        target.mRv = null;
        target.rl_title_bar = null;
        target.tv_progress_bar = null;
        target.iv_scene_bg = null;
        target.rl_parent = null;
        target.rl_content = null;
        target.iv_author_head = null;
        target.tv_author_nickname = null;
        target.ll_author_info = null;
        target.iv_scene_mask = null;
        target.iv_scene_bg_music_play_mode = null;

        // Detaching the listeners releases their references to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rvView.setOnClickListener(null);
        rvView = null;
        rlContentView.setOnClickListener(null);
        rlContentView = null;
        ivSceneBgMusicPlayModeView.setOnClickListener(null);
        ivSceneBgMusicPlayModeView = null;
    }
}
