/*
 * Main screen: hosts four fragments behind a bottom tab bar, plus a write tab that opens another
 * screen. currentTab (1 to 4) records the tab that is shown. switchTab restores the old tab's
 * plain icon, highlights the new one and swaps its fragment into R.id.content. The fragments are
 * created once in initView and reused on every switch. On each resume it applies any tab number
 * from the intent, and for a logged-in user it refreshes the user details and the unread mark. If
 * the server's language differs from the saved one, it saves that language and restarts this
 * screen in a cleared task. Back presses go through exitApp, which needs two presses within two
 * seconds.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.MessageUnReadCountData;
import com.torlavan.punch.fragment.CategoryFragment;
import com.torlavan.punch.fragment.HomeFragment;
import com.torlavan.punch.fragment.MessageFragment;
import com.torlavan.punch.fragment.MyFragment;
import com.torlavan.punch.listener.UriResultListener;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;

import java.util.Locale;

import logging.Logger;

public class HomeActivity extends BaseFragmentActivity implements UriResultListener {
@BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.iv_discovery)
    ImageView ivDiscovery;
    @BindView(R.id.iv_message_unread)
    ImageView iv_message_unread;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_me)
    ImageView ivMe;
    @BindView(R.id.iv_tab_write)
    ImageView ivTabWrite;

    @BindView(R.id.rl_tab_home)
    RelativeLayout rlTabHome;
    @BindView(R.id.rl_tab_discovery)
    RelativeLayout rlTabDiscovery;
    @BindView(R.id.rl_tab_message)
    RelativeLayout rlTabMessage;
    @BindView(R.id.rl_tab_me)
    RelativeLayout rlTabMe;
    @BindView(R.id.rl_tab_write)
    RelativeLayout rlTabWrite;
    @BindView(R.id.rl_user_guide_discovery)
    RelativeLayout rl_user_guide_discovery;


    HomeFragment homeFragment;
    CategoryFragment categoryFragment;
    MessageFragment messageFragment;
    MyFragment myFragment;
    int intentTab;
    /**
     * Starts at 1 because initView shows homeFragment first. This makes an early switchTab(1) do
     * nothing.
     */
    int currentTab=1;
    /**
     * Starting at 0 makes the first back press always show the toast, since the current time minus
     * 0 is far above 2000.
     */
    private long lastBackPressTime=0;
    final String TAG="HomeActivity";

    //标签页切换传递参数
    public static final String EXTRA_TAB= "tab";
    /**
     * Static, so it can be read without an instance. It is true between onResume and onPause.
     */
    public static boolean isForeground = false;

    private void updateLocale(){
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // Applied before setContentView in onCreate, so the layout and strings load in the saved
        // language.
        config.locale = new Locale(LanguageHelper.getLanguage());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 去登录
     */
    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("action_name", getString(R.string.quxiezuo));
        startActivity(intent);
    }
    /**
     * 写作标签点击
     */
    private void onWriteTabClick() {
        Intent intent = new Intent();

        // Writing needs both a login and a non-blank phone. A logged-in user without a phone is
        // sent to the phone-binding screen instead.
        if(UserSession.isLoggedIn()){
            //必须有个电话
            if(StringUtils.isNotBlank(UserSession.getPhone())) {
                intent.setClass(this, AddStoryActivity.class);
                startActivity(intent);
            }
            else{
                intent.setClass(this, BindMobilePhoneActivity.class);
                startActivity(intent);
            }
        }
        else{gotoLogin();
        }

    }
    /**
     * Puts back the plain icon for the given tab number. Any value other than 1 to 4 changes
     * nothing.
     */
    private void resetTabIcon(int currentTab) {
        switch (currentTab) {
            case 1:
                ivTuijian.setImageResource(R.mipmap.tab_bar_homepage);
                break;
            case 2:
                ivDiscovery.setImageResource(R.mipmap.tab_bar_category);
                break;
            case 3:
                ivMessage.setImageResource(R.mipmap.tab_bar_message);
                break;
            case 4:
                ivMe.setImageResource(R.mipmap.tab_bar_me);
                break;
        }
    }

    @Override
    protected void initView() {
        homeFragment= HomeFragment.newInstance();
         categoryFragment= CategoryFragment.newInstance();
         messageFragment= MessageFragment.newInstance();
         myFragment= MyFragment.newInstance();

        // Shows home at start, in step with currentTab's initial value of 1.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragment).commit();

    }

    @Override
    protected void initData() {
        // initData runs before initView in onCreate, so the views are bound before any tab code
        // touches them.
        ButterKnife.bind(this);
    }
    /**
     * 退出程序
     */
    public void exitApp() {
        // Example: a press at 10,000 ms gives 10,000 − 0 > 2000, so the toast shows and 10,000 is
        // stored. A press at 11,500 gives 1,500, so the app finishes and the process exits. A
        // press at 13,000 instead gives 3,000, so the toast shows again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), R.string.zaianyicituichuchengxu, Toast.LENGTH_SHORT).show();
            lastBackPressTime=System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    public void switchTab(int newTab) {
        // Tapping the current tab does nothing: neither the icon nor the fragment changes.
        if(newTab!=currentTab){
            //切换标签图标
            resetTabIcon(currentTab);
            currentTab=newTab;
            switch (newTab) {
                case 1:
                    ivTuijian.setImageResource(R.mipmap.tab_bar_homepage_on);
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, homeFragment).commit();
                    break;
                case 2:
                    ivDiscovery.setImageResource(R.mipmap.tab_bar_category_on);
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, categoryFragment).commit();
                    break;
                case 3:
                    ivMessage.setImageResource(R.mipmap.tab_bar_message_on);
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, messageFragment).commit();

                    break;
                case 4:
                    ivMe.setImageResource(R.mipmap.tab_bar_me_on);
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, myFragment).commit();

                    break;
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //更新所有的数据为配置的语言
        updateLocale();
        setContentView(R.layout.activity_home_new);
        StatusBarUtils.setStatusBarColor(this, R.color.common_bg);
        StatusBarUtils.setTransparent(this);
        Logger.log(TAG,"当前登录用户id："+UserSession.getUserId());
        initData();
        initView();


    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * 按下按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            // The back key does not reach super.onKeyDown. exitApp alone decides whether the
            // activity closes.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that onResume, which runs after this, reads the new intent's tab number.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        Log.w("debug", "Activity.onPause()");
        super.onPause();
        isForeground = false;

    }
    @OnClick(R.id.rl_user_guide_discovery)
    void onRlUserGuideDiscoveryClick() {
        rl_user_guide_discovery.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 0 means no tab was requested. The extra stays on the intent, so each later resume
        // switches back to that tab.
        intentTab = getIntent().getIntExtra(EXTRA_TAB, 0);
        if(intentTab!=0){
            this.switchTab(intentTab);
        }
        Logger.log("debug","当前登录用户:"+UserSession.getUserId());
        isForeground = true;
        //如果已经登录则更新用户信息
        if(UserSession.isLoggedIn()) {
            ResponseSubscriber<BaseResponse<User>> subReq = new ResponseSubscriber<BaseResponse<User>>(new ResultCallback<BaseResponse<User>>() {
                @Override
                public void onNext(BaseResponse<User> response) {
                    if (response.getData() != null) {
                        UserSession.updateUser(response.getData());
                        //更新后如果语言设置变化，重新更新更改后的语言并重新进入首页
                        if(StringUtils.isNotBlank(response.getData().getLang()) && !response.getData().getLang().equals(LanguageHelper.getLanguage())) {
                            Logger.log(TAG,"更新本地语言并且重新进入首页:"+ response.getData().getLang());
                            LanguageHelper.saveLanguage(response.getData().getLang());
                            Intent homeIntent = new Intent(HomeActivity.this, HomeActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every existing screen, so
                            // none keeps the old language.
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//首页清空其它页面
                            HomeActivity.this.startActivity(homeIntent);
                        }
                    }
                }
            });
            PunchApiClient.getInstance().getUserDetails(subReq, UserSession.getToken());
            subscriptions.add(subReq);
            // The unread count is requested only for a logged-in user. A logged-out user keeps the
            // mark as it was.
            loadUnreadCount();
        }
    }

    /**
     * Shows the message tab's unread mark while the server counts unread messages, and hides it at 0.
     */
    public void loadUnreadCount() {
        ResponseSubscriber<BaseResponse<MessageUnReadCountData>> unreadReq = new ResponseSubscriber<>(new ResultCallback<BaseResponse<MessageUnReadCountData>>() {
            @Override
            public void onNext(BaseResponse<MessageUnReadCountData> response) {
                // A response with no data leaves the mark's visibility unchanged.
                if (response.getData() != null) {
                    iv_message_unread.setVisibility(response.getData().getTotal() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        PunchApiClient.getInstance().getUnreadMessageCount(unreadReq, UserSession.getToken());
        subscriptions.add(unreadReq);
    }

    @Override
    protected void onStart() {
        Log.w("debug", "Activity.onStart()");
        super.onStart();

    }

    @Override
    public void onResult(Uri uri) {

    }

    /**
     * Home and discovery switch tabs without a login. Message and me send a logged-out user to
     * login instead. Write has its own checks in onWriteTabClick.
     */
    @OnClick({R.id.rl_tab_home, R.id.rl_tab_discovery, R.id.rl_tab_write, R.id.rl_tab_message, R.id.rl_tab_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tab_home:
                this.switchTab(1);
                break;
            case R.id.rl_tab_discovery:
                this.switchTab(2);
                break;
            case R.id.rl_tab_write:
                this.onWriteTabClick();
                break;
            case R.id.rl_tab_message:
                if(UserSession.isLoggedIn()) {
                    this.switchTab(3);
                }
                else{
                    gotoLogin();
                }
                break;
            case R.id.rl_tab_me:
                if(UserSession.isLoggedIn()) {
                    this.switchTab(4);
                }
                else{
                    gotoLogin();
                }
                break;
        }
    }
}
