/*
 * Connects StorySearchActivity's views: fourteen fields are assigned from the layout, and six
 * views get debounced click listeners that all forward to onViewClicked. Five of those six are
 * also fields, so each is looked up once with findRequiredView, cast to its field type with
 * castView, kept for unbind and given its listener. unbind nulls the target, every field and each
 * kept view's listener, and it throws if run twice.
 */
package com.torlavan.punch.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavan.punch.R;

/**
 * Binds the search screen's views. The two type choices, the type picker, the clear and cancel
 * buttons and the delete-history row all call onViewClicked(View), which switches on the view's id.
 */
public class StorySearchActivity_ViewBinding implements Unbinder {
    private StorySearchActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View tvWenzhangView;
    private View tvZuozheView;
    private View llSelectSearchTypeView;
    private View ivClearView;
    private View tvCancelView;
    private View rlDelHistoryView;

    @UiThread
    public StorySearchActivity_ViewBinding(StorySearchActivity target) {
        // Binding an activity searches from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StorySearchActivity_ViewBinding(StorySearchActivity target, View source) {
        this.target = target;

        View view;
        // Lookups run in order, and the first missing id throws, so views later in the constructor
        // stay unassigned.
        target.rvStory = Utils.findRequiredViewAsType(source, R.id.rv_story, "field 'rvStory'", RecyclerView.class);
        target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
        target.ll_empty_list = Utils.findRequiredViewAsType(source, R.id.ll_empty_list, "field 'll_empty_list'", LinearLayout.class);
        target.rv_hint = Utils.findRequiredViewAsType(source, R.id.rv_hint, "field 'rv_hint'", RecyclerView.class);
        // A view that is both a field and a click target is found once, and the description names
        // both uses so a missing-id error reports them.
        view = Utils.findRequiredView(source, R.id.tv_wenzhang, "field 'tv_wenzhang' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before it is stored in tv_wenzhang.
        target.tv_wenzhang = Utils.castView(view, R.id.tv_wenzhang, "field 'tv_wenzhang'", TextView.class);
        tvWenzhangView = view;
        // Every listener passes on the clicked view, whose id onViewClicked switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_zuozhe goes through the same find, cast, keep and listen steps as tv_wenzhang.
        view = Utils.findRequiredView(source, R.id.tv_zuozhe, "field 'tv_zuozhe' and method 'onViewClicked'");
        target.tv_zuozhe = Utils.castView(view, R.id.tv_zuozhe, "field 'tv_zuozhe'", TextView.class);
        tvZuozheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_pop_change_search_type = Utils.findRequiredViewAsType(source, R.id.ll_pop_change_search_type, "field 'll_pop_change_search_type'", LinearLayout.class);
        target.tv_selected_search_type = Utils.findRequiredViewAsType(source, R.id.tv_selected_search_type, "field 'tv_selected_search_type'", TextView.class);
        // ll_select_search_type is bound both as a LinearLayout field and as a click target.
        view = Utils.findRequiredView(source, R.id.ll_select_search_type, "field 'll_select_search_type' and method 'onViewClicked'");
        target.ll_select_search_type = Utils.castView(view, R.id.ll_select_search_type, "field 'll_select_search_type'", LinearLayout.class);
        llSelectSearchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_clear is cast to ImageView; the field name ivClear differs from the id, which the
        // description records.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_cancel is stored in the field tvCancel and also forwards its clicks.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // act_keywords is bound as an AutoCompleteTextView field only, with no listener here.
        target.act_keywords = Utils.findRequiredViewAsType(source, R.id.act_keywords, "field 'act_keywords'", AutoCompleteTextView.class);
        target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
        target.rv_keywords_history = Utils.findRequiredViewAsType(source, R.id.rv_keywords_history, "field 'rv_keywords_history'", RecyclerView.class);
        // rl_del_history gets no field; only its view reference is kept, for removing the
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_del_history, "method 'onViewClicked'");
        rlDelHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StorySearchActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds views after unbinding.
        target.rvStory = null;
        target.rvUser = null;
        target.ll_empty_list = null;
        target.rv_hint = null;
        target.tv_wenzhang = null;
        target.tv_zuozhe = null;
        target.ll_pop_change_search_type = null;
        target.tv_selected_search_type = null;
        target.ll_select_search_type = null;
        target.ivClear = null;
        target.tvCancel = null;
        target.act_keywords = null;
        target.ll_search_history = null;
        target.rv_keywords_history = null;

        // Each kept view's listener is removed, which drops that listener's reference to the
        // activity, and then the view reference itself is cleared.
        tvWenzhangView.setOnClickListener(null);
        tvWenzhangView = null;
        tvZuozheView.setOnClickListener(null);
        tvZuozheView = null;
        llSelectSearchTypeView.setOnClickListener(null);
        llSelectSearchTypeView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        rlDelHistoryView.setOnClickListener(null);
        rlDelHistoryView = null;
    }
}
