/*
 * Connects StoryReadActivity to its inflated layout. One constructor looks up each view by
 * resource id, stores it in the activity's fields, and attaches listeners that forward clicks and
 * long clicks to the activity's handler methods. The binding keeps its own reference to every view
 * that received a listener, so that unbind can later detach those listeners and null out the
 * activity's view fields. Construction must run on the UI thread once the layout is in the window,
 * and unbind may be called only once per binding; a second call throws.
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

/**
 * Implements Butter Knife's Unbinder, so the activity can hold the returned object and call unbind
 * to release the views and listeners set up here.
 */
public class StoryReadActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind treats null here as the sign that bindings were already cleared,
     * so only the constructor sets it and only unbind resets it.
     */
    private StoryReadActivity activity;
    /**
     * These fields each keep a view that received a listener, whether or not the activity also has
     * a field for it. unbind needs them to remove those listeners, and for the last few (share,
     * comment list, pay, second author info, favorite) they are the only reference kept.
     */
    private View ivBackView;
    private View rvView;
    private View ivAutoPlayView;
    private View rlGuideClickView;
    private View rlGuideLongClickView;
    private View rlGuideClickBgView;
    private View rlGuideOpenNightModeBgView;
    private View ivGuideOpenNightModeView;
    private View tvAutoReadSpeed1xView;
    private View tvAutoReadSpeed2xView;
    private View tvAutoReadSpeed3xView;
    private View rlContentView;
    private View ivNightModeView;
    private View llAuthorInfoView;
    private View ivSceneBgMusicPlayModeView;
    private View ivChapterListView;
    private View ivMoreView;
    private View rlShareView;
    private View rlToCommentListView;
    private View rlPayView;
    private View llAuthorInfo2View;
    private View rlFavoriteView;

    /**
     * Binds against the whole window by using its decor view as the search root, so the activity's
     * content view must already be set when this runs; otherwise the required lookups find nothing
     * and throw.
     */
    @UiThread
    public StoryReadActivity_ViewBinding(StoryReadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs every lookup and listener registration in one pass over source. source can be any
     * view that contains all the ids below, and the other constructor passes the decor view.
     */
    @UiThread
    public StoryReadActivity_ViewBinding(final StoryReadActivity target, View source) {
        // Stored before any lookup. If a lookup below throws, the constructor fails and no binding
        // object reaches the caller.
        this.activity = target;

        View view;
        // findRequiredView throws an IllegalStateException built from this description when the id
        // is absent under source. Every id bound here must therefore exist in the layout, and the
        // string only serves to make that error readable.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onIvBackClick'");
        // castView checks the found view against the given class and throws with the field
        // description on a mismatch. Changing a widget's type in the layout XML therefore also
        // requires changing the activity field's type.
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.ivBackView = view;
        // Butter Knife's debouncing listeners share one enabled flag. After any debounced click,
        // further clicks on all of these views are ignored until a message posted to the main
        // thread turns the flag back on, so a fast double tap on back runs onIvBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvBackClick();
            }
        });
        // The field is named mRv while the id is rv; the description strings follow the field
        // name, not the id.
        view = Utils.findRequiredView(source, R.id.rv, "field 'mRv' and method 'onRvClick'");
        target.mRv = Utils.castView(view, R.id.rv, "field 'mRv'", RecyclerView.class);
        this.rvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRvClick();
            }
        });
        // Views bound with findRequiredViewAsType get no listener and no binding field. The lookup
        // and cast happen in one call, and unbind only has to null the activity field.
        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_auto_play, "field 'iv_auto_play' and method 'onIvAutoPlayClick'");
        target.iv_auto_play = Utils.castView(view, R.id.iv_auto_play, "field 'iv_auto_play'", ImageView.class);
        this.ivAutoPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvAutoPlayClick();
            }
        });
        target.tv_progress_bar = Utils.findRequiredViewAsType(source, R.id.tv_progress_bar, "field 'tv_progress_bar'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.iv_scene_bg = Utils.findRequiredViewAsType(source, R.id.iv_scene_bg, "field 'iv_scene_bg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_gudie_click, "field 'rl_gudie_click' and method 'onRlGuideClickClick'");
        target.rl_gudie_click = Utils.castView(view, R.id.rl_gudie_click, "field 'rl_gudie_click'", RelativeLayout.class);
        this.rlGuideClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlGuideClickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gudie_long_click, "field 'rl_gudie_long_click' and method 'onRlGuideLongClickLongClick'");
        target.rl_gudie_long_click = Utils.castView(view, R.id.rl_gudie_long_click, "field 'rl_gudie_long_click'", RelativeLayout.class);
        this.rlGuideLongClickView = view;
        // Long clicks use a plain View.OnLongClickListener with no debouncing. The boolean from
        // onRlGuideLongClickLongClick goes straight back to the framework: true marks the long
        // press as consumed, false leaves it unconsumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onRlGuideLongClickLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_guide_click_bg, "field 'rl_guide_click_bg' and method 'onRlGuideClick'");
        target.rl_guide_click_bg = Utils.castView(view, R.id.rl_guide_click_bg, "field 'rl_guide_click_bg'", RelativeLayout.class);
        this.rlGuideClickBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlGuideClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_guide_open_night_mode_bg, "field 'rl_guide_open_night_mode_bg' and method 'onRlGuideOpenNightModeClick'");
        target.rl_guide_open_night_mode_bg = Utils.castView(view, R.id.rl_guide_open_night_mode_bg, "field 'rl_guide_open_night_mode_bg'", RelativeLayout.class);
        this.rlGuideOpenNightModeBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlGuideOpenNightModeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_guide_open_night_mode, "field 'iv_guide_open_night_mode' and method 'onIvGuideOpenNightModeClick'");
        target.iv_guide_open_night_mode = Utils.castView(view, R.id.iv_guide_open_night_mode, "field 'iv_guide_open_night_mode'", ImageView.class);
        this.ivGuideOpenNightModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvGuideOpenNightModeClick();
            }
        });
        target.ll_auto_read = Utils.findRequiredViewAsType(source, R.id.ll_auto_read, "field 'll_auto_read'", LinearLayout.class);
        // Each of the three speed views forwards to its own handler. Choosing and applying the
        // speed happens in the activity, not in this binding.
        view = Utils.findRequiredView(source, R.id.tv_auto_read_speed_1x, "field 'tv_auto_read_speed_1x' and method 'onTvAutoReadSpeed1xClick'");
        target.tv_auto_read_speed_1x = Utils.castView(view, R.id.tv_auto_read_speed_1x, "field 'tv_auto_read_speed_1x'", TextView.class);
        this.tvAutoReadSpeed1xView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvAutoReadSpeed1xClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto_read_speed_2x, "field 'tv_auto_read_speed_2x' and method 'onTvAutoReadSpeed2xClick'");
        target.tv_auto_read_speed_2x = Utils.castView(view, R.id.tv_auto_read_speed_2x, "field 'tv_auto_read_speed_2x'", TextView.class);
        this.tvAutoReadSpeed2xView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvAutoReadSpeed2xClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto_read_speed_3x, "field 'tv_auto_read_speed_3x' and method 'onTvAutoReadSpeed3xClick'");
        target.tv_auto_read_speed_3x = Utils.castView(view, R.id.tv_auto_read_speed_3x, "field 'tv_auto_read_speed_3x'", TextView.class);
        this.tvAutoReadSpeed3xView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvAutoReadSpeed3xClick();
            }
        });
        target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        // rl_content carries two handlers on the same view, so its description names both methods
        // and unbind must clear both listeners.
        view = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content', method 'onRvContentClick', and method 'onRlContentLongClick'");
        target.rl_content = Utils.castView(view, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        this.rlContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRvContentClick();
            }
        });
        // If onRlContentLongClick returns true, the framework treats the press as handled and
        // onRvContentClick does not fire on release. If it returns false, the click handler runs
        // as well after the long press.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onRlContentLongClick();
            }
        });
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
        target.tv_fav_count = Utils.findRequiredViewAsType(source, R.id.tv_fav_count, "field 'tv_fav_count'", TextView.class);
        target.iv_author_head = Utils.findRequiredViewAsType(source, R.id.iv_author_head, "field 'iv_author_head'", ImageView.class);
        target.tv_author_nickname = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'tv_author_nickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_night_mode, "field 'iv_night_mode' and method 'onIvNightModeClick'");
        target.iv_night_mode = Utils.castView(view, R.id.iv_night_mode, "field 'iv_night_mode'", ImageView.class);
        this.ivNightModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvNightModeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_author_info, "field 'll_author_info' and method 'onLlAuthorInfoClick'");
        target.ll_author_info = Utils.castView(view, R.id.ll_author_info, "field 'll_author_info'", LinearLayout.class);
        this.llAuthorInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlAuthorInfoClick();
            }
        });
        target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
        target.iv_author_head2 = Utils.findRequiredViewAsType(source, R.id.iv_author_head2, "field 'iv_author_head2'", ImageView.class);
        target.tv_author_nickname2 = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname2, "field 'tv_author_nickname2'", TextView.class);
        target.iv_scene_mask = Utils.findRequiredViewAsType(source, R.id.iv_scene_mask, "field 'iv_scene_mask'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_scene_bg_music_play_mode, "field 'iv_scene_bg_music_play_mode' and method 'onIvSceneBgMusicPlayModeClick'");
        target.iv_scene_bg_music_play_mode = Utils.castView(view, R.id.iv_scene_bg_music_play_mode, "field 'iv_scene_bg_music_play_mode'", ImageView.class);
        this.ivSceneBgMusicPlayModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvSceneBgMusicPlayModeClick();
            }
        });
        target.rl_user_guide_story_read_audio_off = Utils.findRequiredViewAsType(source, R.id.rl_user_guide_story_read_audio_off, "field 'rl_user_guide_story_read_audio_off'", RelativeLayout.class);
        target.rl_user_guide_story_read_add_tag = Utils.findRequiredViewAsType(source, R.id.rl_user_guide_story_read_add_tag, "field 'rl_user_guide_story_read_add_tag'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_chapter_list, "field 'iv_chapter_list' and method 'onIvChapterListClick'");
        target.iv_chapter_list = Utils.castView(view, R.id.iv_chapter_list, "field 'iv_chapter_list'", ImageView.class);
        this.ivChapterListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvChapterListClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onIvMoreClick'");
        target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
        this.ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvMoreClick();
            }
        });
        target.iv_scene_change_bg = Utils.findRequiredViewAsType(source, R.id.iv_scene_change_bg, "field 'iv_scene_change_bg'", ImageView.class);
        // From here on, views are bound only for their click handlers. The activity has no field
        // for them, so castView is skipped and the binding's own field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onRlShareClick'");
        this.rlShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_to_comment_list, "method 'onRlToCommentListClick'");
        this.rlToCommentListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlToCommentListClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay, "method 'onRlPayClick'");
        this.rlPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlPayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_author_info2, "method 'onLlAuthorInfo2Click'");
        this.llAuthorInfo2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlAuthorInfo2Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_favorite, "method 'onRlFavoriteClick'");
        this.rlFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlFavoriteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears activity before anything else. A second call then hits the null check
        // and throws instead of nulling fields a second time.
        StoryReadActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Nulls every activity field assigned in the constructor, in the same order, so the
        // activity stops holding the views. Any activity code that touches these fields after
        // unbinding sees null.
        target.iv_back = null;
        target.mRv = null;
        target.rl_title_bar = null;
        target.iv_auto_play = null;
        target.tv_progress_bar = null;
        target.ll_bottom = null;
        target.iv_scene_bg = null;
        target.rl_gudie_click = null;
        target.rl_gudie_long_click = null;
        target.rl_guide_click_bg = null;
        target.rl_guide_open_night_mode_bg = null;
        target.iv_guide_open_night_mode = null;
        target.ll_auto_read = null;
        target.tv_auto_read_speed_1x = null;
        target.tv_auto_read_speed_2x = null;
        target.tv_auto_read_speed_3x = null;
        target.rl_parent = null;
        target.tv_comment_count = null;
        target.rl_content = null;
        target.ivFav = null;
        target.tv_fav_count = null;
        target.iv_author_head = null;
        target.tv_author_nickname = null;
        target.iv_night_mode = null;
        target.ll_author_info = null;
        target.tv_share_count = null;
        target.iv_author_head2 = null;
        target.tv_author_nickname2 = null;
        target.iv_scene_mask = null;
        target.iv_scene_bg_music_play_mode = null;
        target.rl_user_guide_story_read_audio_off = null;
        target.rl_user_guide_story_read_add_tag = null;
        target.iv_chapter_list = null;
        target.iv_more = null;
        target.iv_scene_change_bg = null;

        // Listeners are removed from the views kept by this binding because each anonymous
        // listener captures the activity, which would otherwise stay reachable from the view tree.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rvView.setOnClickListener(null);
        rvView = null;
        ivAutoPlayView.setOnClickListener(null);
        ivAutoPlayView = null;
        rlGuideClickView.setOnClickListener(null);
        rlGuideClickView = null;
        // This view received only a long-click listener, so only that one is cleared; clearing the
        // click listener instead would leave the long-click listener in place.
        rlGuideLongClickView.setOnLongClickListener(null);
        rlGuideLongClickView = null;
        rlGuideClickBgView.setOnClickListener(null);
        rlGuideClickBgView = null;
        rlGuideOpenNightModeBgView.setOnClickListener(null);
        rlGuideOpenNightModeBgView = null;
        ivGuideOpenNightModeView.setOnClickListener(null);
        ivGuideOpenNightModeView = null;
        tvAutoReadSpeed1xView.setOnClickListener(null);
        tvAutoReadSpeed1xView = null;
        tvAutoReadSpeed2xView.setOnClickListener(null);
        tvAutoReadSpeed2xView = null;
        tvAutoReadSpeed3xView.setOnClickListener(null);
        tvAutoReadSpeed3xView = null;
        // Both listeners set on rl_content are removed, matching its two registrations in the
        // constructor.
        rlContentView.setOnClickListener(null);
        rlContentView.setOnLongClickListener(null);
        rlContentView = null;
        ivNightModeView.setOnClickListener(null);
        ivNightModeView = null;
        llAuthorInfoView.setOnClickListener(null);
        llAuthorInfoView = null;
        ivSceneBgMusicPlayModeView.setOnClickListener(null);
        ivSceneBgMusicPlayModeView = null;
        ivChapterListView.setOnClickListener(null);
        ivChapterListView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        // Views bound only for methods can be cleared solely through these binding fields, since
        // the activity never received a reference to them.
        rlShareView.setOnClickListener(null);
        rlShareView = null;
        rlToCommentListView.setOnClickListener(null);
        rlToCommentListView = null;
        rlPayView.setOnClickListener(null);
        rlPayView = null;
        llAuthorInfo2View.setOnClickListener(null);
        llAuthorInfo2View = null;
        rlFavoriteView.setOnClickListener(null);
        rlFavoriteView = null;
    }
}
