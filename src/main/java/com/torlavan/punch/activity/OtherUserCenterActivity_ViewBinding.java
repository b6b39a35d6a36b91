/*
 * Connects an OtherUserCenterActivity to the views of its layout. The constructor looks up each
 * required view by id under a root view, stores it in the matching field of the activity, and
 * attaches debounced click listeners that forward to the activity's handlers. The binding holds
 * the activity and the four clickable views until unbind. unbind must be called at most once; it
 * empties every field the constructor filled and detaches every listener it set, so handler calls
 * reach the activity only between construction and unbind.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.torlavan.punch.R;
import com.torlavan.punch.view.ScrollableLayout;

public class OtherUserCenterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private OtherUserCenterActivity target;

    /**
     * The clickable views are kept here as well as on the activity so that unbind can still remove
     * each listener after it has cleared the activity's fields.
     */
    private View viewIvHead;

    private View viewIvBack;

    private View viewBtnGuanzhu;

    /**
     * Only reference to the rl_puncoin view: it gets a click handler but has no field on the
     * activity.
     */
    private View viewRlPuncoin;

    /**
     * Binds against the window's decor view, so every id is searched across the whole window
     * content. The layout must already be set on the window before this runs.
     */
    @UiThread
    public OtherUserCenterActivity_ViewBinding(OtherUserCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherUserCenterActivity_ViewBinding(final OtherUserCenterActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into its field, remembered
        // for unbind, then given a listener. The description string names the field and method in
        // the error Utils raises when the id is missing or the view has another type.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops clicks made in quick succession, so rapid taps do not
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDividing = Utils.findRequiredViewAsType(source, R.id.tv_dividing, "field 'tvDividing'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onIvHeadClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        viewIvHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvHeadClicked(v);
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tvStoryCount = Utils.findRequiredViewAsType(source, R.id.tv_story_count, "field 'tvStoryCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_guanzhu, "field 'btnGuanzhu' and method 'onViewClicked'");
        target.btnGuanzhu = Utils.castView(view, R.id.btn_guanzhu, "field 'btnGuanzhu'", Button.class);
        viewBtnGuanzhu = view;
        // Unlike the iv_back listener, this one calls the no-argument onViewClicked, so the follow
        // button and the back button reach different overloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvGuanzhuCount = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu_count, "field 'tvGuanzhuCount'", TextView.class);
        target.tvFensiCount = Utils.findRequiredViewAsType(source, R.id.tv_fensi_count, "field 'tvFensiCount'", TextView.class);
        target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tvTag1'", TextView.class);
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tvTag2'", TextView.class);
        target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag_3, "field 'tvTag3'", TextView.class);
        target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag_4, "field 'tvTag4'", TextView.class);
        target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
        target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", TextView.class);
        target.tv_puncoin = Utils.findRequiredViewAsType(source, R.id.tv_puncoin, "field 'tv_puncoin'", TextView.class);
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        // Looked up without a cast because only its click is bound. A missing rl_puncoin still
        // fails binding, because the view is required.
        view = Utils.findRequiredView(source, R.id.rl_puncoin, "method 'onRlPuncoinClicked'");
        viewRlPuncoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlPuncoinClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherUserCenterActivity target = this.target;
        // A second call fails here rather than dereferencing the listener views that the first
        // call set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the check above catches any later call.
        this.target = null;

        target.ivBack = null;
        target.tvDividing = null;
        target.ivHead = null;
        target.tvNickname = null;
        target.tvSign = null;
        target.tvStoryCount = null;
        target.btnGuanzhu = null;
        target.tvGuanzhuCount = null;
        target.tvFensiCount = null;
        target.pagerStrip = null;
        target.scrollableLayout = null;
        target.viewpager = null;
        target.tvTag1 = null;
        target.tvTag2 = null;
        target.tvTag3 = null;
        target.tvTag4 = null;
        target.ll_tag = null;
        target.tv_badge = null;
        target.tv_puncoin = null;
        target.iv_sex = null;

        // Detaching the listeners stops the views from holding the anonymous listeners, and each
        // of those listeners holds the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewBtnGuanzhu.setOnClickListener(null);
        viewBtnGuanzhu = null;
        viewRlPuncoin.setOnClickListener(null);
        viewRlPuncoin = null;
    }
}
