/*
 * Shows app settings: the cache size with a clear action, a three-level auto-read speed picker,
 * and entries that open other screens. onCreate() binds the views and sets the title in
 * initData(). initView() then fills in the cache size and highlights the speed button whose period
 * equals the stored one. Speed taps highlight the chosen button, reset the other two and store the
 * matching StoryReadPeriodEnum through StoryAutoReadUtils. The remaining click handlers start
 * activities, log out or clear the cache.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryReadPeriodEnum;
import com.torlavan.punch.utils.CacheUtils;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.utils.StoryAutoReadUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import logging.Logger;

public class SettingActivity extends BaseHasTitleActivity {
  @BindView(R.id.tv_cache_size)
  TextView tv_cache_size;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_dividing)
  TextView tv_dividing;
  @BindView(R.id.tv_period_1x)
  TextView tvPeriod1x;
  @BindView(R.id.tv_period_2x)
  TextView tvPeriod2x;
  @BindView(R.id.tv_period_3x)
  TextView tvPeriod3x;

  @Override
  protected void initView() {
    try {
      // Any exception while reading the cache size is only printed, and tv_cache_size keeps its
      // layout text.
      String toalCacheSize = CacheUtils.getTotalCacheSize(this);
      tv_cache_size.setText(toalCacheSize);

    } catch (Exception e) {
      e.printStackTrace();
    }
  //阅读倍速
    if(StoryAutoReadUtils.getReadPeriod()== StoryReadPeriodEnum.LEVEL_1X.getPeriod()){
      tvPeriod1x.setBackgroundResource(R.color.bg_story_read_period_selected);
      tvPeriod1x.setTextColor(getResources().getColor(R.color.setting_read_speed_selected));
    }
    else   if(StoryAutoReadUtils.getReadPeriod()== StoryReadPeriodEnum.LEVEL_2X.getPeriod()){
      tvPeriod2x.setBackgroundResource(R.color.bg_story_read_period_selected);
      tvPeriod2x.setTextColor(getResources().getColor(R.color.setting_read_speed_selected));
    }
    else   if(StoryAutoReadUtils.getReadPeriod()== StoryReadPeriodEnum.LEVEL_3X.getPeriod()){
      tvPeriod3x.setBackgroundResource(R.color.bg_story_read_period_selected);
      tvPeriod3x.setTextColor(getResources().getColor(R.color.setting_read_speed_selected));
    }
  }

  @Override
  protected void initData() {
    ButterKnife.bind(this);
      tv_title.setText(R.string.shezhi);
      tv_dividing.setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    // Views must be bound before initData() and initView() touch tv_title, tv_dividing and the
    // speed buttons.
    ButterKnife.bind(this);
    initData();
    initView();
  }

  @OnClick(R.id.iv_back)
  void onIvBackClick(){
    this.finish();
  }

  @OnClick(R.id.rl_clear)
  void onRlClearClick(){
    try {
      Logger.log(TAG,"获取缓存大小："+CacheUtils.getTotalCacheSize(this));
      String cacheSize=CacheUtils.getTotalCacheSize(this);
      // Clearing is skipped only when the trimmed size text is exactly "0K". Otherwise the toast
      // reports the size read before clearing, and the label is set to "0K" without reading the
      // size again.
      if(cacheSize.trim().equals("0K")){
        ToastUtils.showShortResToast(R.string.meiyoukeyiqinglidehuancunwenjianle);
      }
      else{
        CacheUtils.clearAppCache(this);
        ToastUtils.showShortToastApp(getResources().getString(R.string.yiqingchuhuancunwenjian,cacheSize));
        tv_cache_size.setText("0K");
      }
    } catch (Exception e) {
      // A failure while reading or clearing only prints the stack trace, so no toast appears and
      // the label keeps its earlier value.
      e.printStackTrace();
    }
  }

  @OnClick(R.id.rl_logout)
  void onRlLogoutClick(){
    // The session is cleared before HomeActivity starts with extra tab set to 1; this activity is
    // not finished here.
    UserSession.logout();
    Intent intent = new Intent();
    intent.setClass(this, HomeActivity.class);
    intent.putExtra("tab",1);
    startActivity(intent);
  }

  @OnClick(R.id.rl_user_agreement)
  void onRlUserAgreementClick(){
    Intent intent = new Intent();
    intent.setClass(this, WebViewActivity.class);
    intent.putExtra("title", getResources().getString(R.string.yonghuxieyi));
    // The agreement URL carries the current language from LanguageHelper as its lang query
    // parameter.
    intent.putExtra("url", "http://app.stories.example/web/Webadmin/app2.0/agreement/?lang="+ LanguageHelper.getLanguage());
    startActivity(intent);
  }

  @OnClick(R.id.rl_user_info)
  void onRlUserInfoClick(){
    // Logged-in users go to their profile screen, and everyone else is sent to LoginActivity
    // instead.
    if(UserSession.isLoggedIn()){
      Intent intent = new Intent();
      intent.setClass(this, UserInfoActivity.class);
      startActivity(intent);
    }else{
      Intent intent = new Intent();
      intent.setClass(this, LoginActivity.class);
      startActivity(intent);
    }
  }

  @OnClick(R.id.rl_select_language)
  void onSelectLanguageClick(){
    Intent intent = new Intent();
    intent.setClass(this, SelectLanguageActivity.class);
    startActivity(intent);
  }
  @OnClick({R.id.tv_period_1x,R.id.tv_period_2x,R.id.tv_period_3x,R.id.rl_address_manager})
  public void onViewClicked(View view) {
      // Each speed case sets its own button to the selected colours, resets the other two to a
      // white background and default text, then stores the level, so exactly one button stays
      // highlighted. rl_address_manager only opens the address screen.
      switch (view.getId()) {
        case R.id.tv_period_1x: {
            tvPeriod1x.setBackgroundResource(R.color.bg_story_read_period_selected);
            tvPeriod1x.setTextColor(getResources().getColor(R.color.setting_read_speed_selected));
            //其它不选中
            tvPeriod2x.setBackgroundResource(R.color.white);
            tvPeriod2x.setTextColor(getResources().getColor(R.color.setting_read_speed_default));
            tvPeriod3x.setBackgroundResource(R.color.white);
            tvPeriod3x.setTextColor(getResources().getColor(R.color.setting_read_speed_default));
            //执行存储操作
            StoryAutoReadUtils.setReadPeriod(StoryReadPeriodEnum.LEVEL_1X);
            break;
        }
          case R.id.tv_period_2x: {
            tvPeriod2x.setBackgroundResource(R.color.bg_story_read_period_selected);
            tvPeriod2x.setTextColor(getResources().getColor(R.color.setting_read_speed_selected));
            //其它不选中
            tvPeriod1x.setBackgroundResource(R.color.white);
            tvPeriod1x.setTextColor(getResources().getColor(R.color.setting_read_speed_default));
            tvPeriod3x.setBackgroundResource(R.color.white);
            tvPeriod3x.setTextColor(getResources().getColor(R.color.setting_read_speed_default));
            //执行存储操作
            StoryAutoReadUtils.setReadPeriod(StoryReadPeriodEnum.LEVEL_2X);
            break;
           }
          case R.id.tv_period_3x: {
            tvPeriod3x.setBackgroundResource(R.color.bg_story_read_period_selected);
            tvPeriod3x.setTextColor(getResources().getColor(R.color.setting_read_speed_selected));
            //其它不选中
            tvPeriod1x.setBackgroundResource(R.color.white);
            tvPeriod1x.setTextColor(getResources().getColor(R.color.setting_read_speed_default));
            tvPeriod2x.setBackgroundResource(R.color.white);
            tvPeriod2x.setTextColor(getResources().getColor(R.color.setting_read_speed_default));
            //执行存储操作
            StoryAutoReadUtils.setReadPeriod(StoryReadPeriodEnum.LEVEL_3X);
            break;
          }
        case R.id.rl_address_manager:{
                Intent intent = new Intent();
                intent.setClass(this, DeliveryAddressManageActivity.class);
                startActivity(intent);
                break;
        }
      }

  }

  @OnClick(R.id.rl_yinsibaohuzhiyin)
  void onrlYinSiBaoHuZhiYinClick(){
    // Opens the privacy page in WebViewActivity with a fixed URL and a localized title; unlike the
    // agreement page, it adds no language parameter.
    Intent intent = new Intent();
    intent.setClass(this, WebViewActivity.class);
    intent.putExtra("title", getResources().getString(R.string.yinsibaohuzhiyin));
    intent.putExtra("url", "https://qniu.stories.example/app/app_secrets_protect.html");
    startActivity(intent);
  }
}
