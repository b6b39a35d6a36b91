/*
 * Connects MyFragment to its inflated layout. The constructor looks up every required view by id,
 * stores it into the fragment's fields, and attaches click listeners that call the fragment's
 * onViewClicked, or onRlJoinUsClick for the join-us row. The views that receive listeners are also
 * kept in this object so unbind can detach them later. unbind must be called once per
 * construction: it nulls the fragment's fields and listeners, and a second call throws.
 */
package com.torlavan.punch.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.torlavan.punch.R;
import com.torlavan.punch.view.ScrollableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is what marks this binding as already
   * cleared.
   */
  private MyFragment target;

  /**
   * Each clickable view is kept here, separate from the fragment's fields, so unbind can remove
   * its listener even for views the fragment has no field for.
   */
  private View viewIvHead;

  private View viewLlFollow;

  private View viewLlFans;

  private View viewIvSet;

  private View viewRlWallet;

  private View viewRlTougaozhinan;

  private View viewRlPuncoin;

  private View viewRlShop;

  private View viewRlJoinUs;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id. The description string names the field
    // and method so the failure message points at what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    viewIvHead = view;
    // ButterKnife's DebouncingOnClickListener calls doClick for one tap and ignores further taps
    // arriving in quick succession, so a double tap launches a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are only assigned to fields, with no listener, so nothing about them needs
    // undoing in unbind beyond nulling the field.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvGuanzhuCount = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu_count, "field 'tvGuanzhuCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    viewLlFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFensiCount = Utils.findRequiredViewAsType(source, R.id.tv_fensi_count, "field 'tvFensiCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStoryCount2 = Utils.findRequiredViewAsType(source, R.id.tv_story_count2, "field 'tvStoryCount2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tvTag2'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag_3, "field 'tvTag3'", TextView.class);
    target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag_4, "field 'tvTag4'", TextView.class);
    target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", TextView.class);
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.ll_tougaozhinan_shouce = Utils.findRequiredViewAsType(source, R.id.ll_tougaozhinan_shouce, "field 'll_tougaozhinan_shouce'", LinearLayout.class);
    target.tv_puncoin = Utils.findRequiredViewAsType(source, R.id.tv_puncoin, "field 'tv_puncoin'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rl_wallet' and method 'onViewClicked'");
    target.rl_wallet = Utils.castView(view, R.id.rl_wallet, "field 'rl_wallet'", RelativeLayout.class);
    viewRlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    // The next four views have no field in MyFragment. They are looked up only to attach click
    // listeners and are held solely in this binding.
    view = Utils.findRequiredView(source, R.id.rl_tougaozhinan, "method 'onViewClicked'");
    viewRlTougaozhinan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_puncoin, "method 'onViewClicked'");
    viewRlPuncoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop, "method 'onViewClicked'");
    viewRlShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The join-us row is the one view routed to onRlJoinUsClick instead of the shared
    // onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.rl_join_us, "method 'onRlJoinUsClick'");
    viewRlJoinUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRlJoinUsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Guards against a double unbind, which would otherwise hit null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released after the view is destroyed
    // while the fragment itself lives on.
    target.ivHead = null;
    target.tvNickname = null;
    target.tvSign = null;
    target.tvGuanzhuCount = null;
    target.llFollow = null;
    target.tvFensiCount = null;
    target.llFans = null;
    target.tvStoryCount2 = null;
    target.ivSet = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.tvTag4 = null;
    target.tv_badge = null;
    target.pagerStrip = null;
    target.scrollableLayout = null;
    target.viewpager = null;
    target.ll_tag = null;
    target.ll_tougaozhinan_shouce = null;
    target.tv_puncoin = null;
    target.tv_score = null;
    target.rl_wallet = null;
    target.iv_sex = null;

    // Each listener holds a reference to the fragment through target, so it is removed before the
    // view reference is dropped.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewLlFollow.setOnClickListener(null);
    viewLlFollow = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewRlWallet.setOnClickListener(null);
    viewRlWallet = null;
    viewRlTougaozhinan.setOnClickListener(null);
    viewRlTougaozhinan = null;
    viewRlPuncoin.setOnClickListener(null);
    viewRlPuncoin = null;
    viewRlShop.setOnClickListener(null);
    viewRlShop = null;
    viewRlJoinUs.setOnClickListener(null);
    viewRlJoinUs = null;
  }
}
