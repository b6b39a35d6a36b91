/*
 * Shows a web page with a title bar and optional share button, and turns links with the
 * native_punch_app scheme into app screens. onCreate reads the URL, title, share data and
 * scroll-bar flag from the intent and sets up the title bar. initWebView then applies the
 * settings, loads the URL, tags the user agent and installs the link interceptor. The user-agent
 * marker is shared state: onResume reads it to see whether the page was loaded while logged out.
 * If the user has since logged in, it rebuilds the marker with the token and reloads the page.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;

import java.util.HashMap;

import logging.Logger;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extras, read once in onCreate; url is also what onResume reloads.
     */
    String url;
    String title;
    String shareImageUrl;
    String shareDescription;
    boolean hideScrollBar;
    boolean shareEnabled;
    /**
     * Log tag used by both Logger and Log calls in this class.
     */
    String TAG = "WebViewActivity";

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView iv_right;



    /**
     * Settings are applied before loading so that the first page load uses them; the user agent
     * and link interceptor are set after loadUrl is issued.
     */
    private void initWebView() {
        configureSettings(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.loadUrl(url);
        if (hideScrollBar) {
            webView.setVerticalScrollBarEnabled(false);
        }
        setUserAgent(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlN) {
                Logger.log(TAG,"url:"+urlN);
                if (StringUtils.isNotBlank(urlN) && urlN.contains("native_punch_app")) {
                    urlN = urlN.substring(urlN.indexOf("native_punch_app"),urlN.length());
                    Logger.log(TAG,"new url:"+urlN);
                }
                Uri uri = Uri.parse(urlN);
                Log.d(TAG, "scheme ：" + uri.getScheme());
                // 如果是其他scheme直接执行原有逻辑
                if("native_punch_app".equals(uri.getScheme())){
                    Log.d(TAG, "native_punch_app scheme Authority：" + uri.getAuthority());
                    new HashMap<String, String>();
                    uri.getQueryParameterNames();
                    // The authority picks the screen: write_edit, write_new, login, story, my or
                    // user. An unknown authority opens nothing but is still consumed.
                    if (uri.getAuthority().equals("write_edit")) {
                        String chapterId = uri.getQueryParameter("chapter_id");
                        if (StringUtils.isNotBlank(chapterId)) {
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity.this, StoryWriteHasHeadActivity.class);
                            // chapter_id arrives as text and is passed on as an Integer extra
                            // under the same name.
                            intent.putExtra("chapter_id", Integer.valueOf(chapterId));
                            startActivity(intent);
                        }
                    } else if (uri.getAuthority().equals("write_new")) {
                        // Writing a new story needs both a login and a bound phone. A logged-out
                        // user is sent to login, and a logged-in user without a phone is sent to
                        // phone binding.
                        if(UserSession.isLoggedIn()&&StringUtils.isNotBlank(UserSession.getPhone())) {
                            Intent intent = new Intent();
                            String discoverId = uri.getQueryParameter("discover_id");
                            if (StringUtils.isNotBlank(discoverId)) {
                                // discover_id is renamed to event_id for the writing screen;
                                // without it the screen opens with no event.
                                intent.putExtra("event_id", Integer.valueOf(discoverId));
                            }
                            intent.setClass(WebViewActivity.this, StoryWriteHasHeadActivity.class);
                            startActivity(intent);
                        }else{
                            if(!UserSession.isLoggedIn()){
                                startLogin();
                            }else{
                                startBindMobile();
                            }

                        }
                    } else if (uri.getAuthority().equals("login")) {
                        startLogin();
                    } else if (uri.getAuthority().equals("story")) {
                        String chapterId = uri.getQueryParameter("chapter_id");
                        if (StringUtils.isNotBlank(chapterId)) {
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity.this, StoryReadActivity.class);
                            intent.putExtra("chapter_id", Integer.valueOf(chapterId));
                            startActivity(intent);
                        }
                    } else if (uri.getAuthority().equals("my")) {
                        // 我的
                        String token = uri.getQueryParameter("token");
                        Logger.log(TAG,"跳转到用户详情");
                        // Opens the own-profile tab, index 4 of HomeActivity, only when the link's
                        // token equals the session token; otherwise the link does nothing.
                        if (UserSession.isLoggedIn() && UserSession.getToken().equals(token)) {
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity.this, com.torlavan.punch.activity.HomeActivity.class);
                            intent.putExtra("tab", 4);
                            startActivity(intent);
                        }
                    } else if (uri.getAuthority().equals("user")) {
                        // 其他用户
                        String userId = uri.getQueryParameter("user_id");
                        if(StringUtils.isNotBlank(userId)){
                            Intent intent = new Intent();
                            intent.setClass(WebViewActivity.this, OtherUserCenterActivity.class);
                            intent.putExtra("user_id", Integer.valueOf(userId));
                            startActivity(intent);
                        }

                    }
                    // Every native_punch_app link is consumed, even when its branch opened
                    // nothing.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, urlN);
            }
        });
    }

    /**
     * Appends #from=native_Android;# when logged out, or #from=native_Android;token=T# when logged
     * in with token T. Only the token-less marker is stripped first, so a page loaded while logged
     * out can get the token marker without the two stacking.
     */
    private void setUserAgent(WebView webView) {
        String oldUserAgent = webView.getSettings().getUserAgentString();
        Logger.log(TAG,"旧的ua："+oldUserAgent);
        //避免重复拼接
        if (oldUserAgent.contains("#from=native_Android;#")) {
            oldUserAgent = oldUserAgent.replace("#from=native_Android;#","");
            Logger.log(TAG,"替换后的ua："+oldUserAgent);
        }
        String userAgentString = "from=native_Android;";
        if (UserSession.isLoggedIn()&&StringUtils.isNotBlank(UserSession.getToken())) {
            userAgentString = "from=native_Android;" + "token=" + UserSession.getToken();
        }
        webView.getSettings().setUserAgentString(oldUserAgent+"#"+userAgentString+"#");
        Logger.log(TAG,"setUserAgent userAgentString:"+oldUserAgent);
    }

    private void startBindMobile() {
        Intent intent = new Intent();
        intent.setClass(WebViewActivity.this, BindMobilePhoneActivity.class);
        startActivity(intent);
    }

    private void startLogin() {
        Intent intent = new Intent();
        intent.setClass(WebViewActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * JavaScript, DOM storage and the database are on, zoom is off, and LOAD_NO_CACHE fetches
     * every load from the network. The wide viewport with overview mode fits the page to the
     * screen width. The default encoding applies only to pages that don't declare their own.
     */
    private void configureSettings(WebSettings settings) {
        settings.setUseWideViewPort(true);
        //设置WebView编码格式
        settings.setDefaultTextEncodingName("GBK");
        settings.setLightTouchEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true); //设置支持Javascript
        settings.setSupportZoom(false); //不能缩放
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // A null title leaves the layout's title text unchanged, and the two flags default to
        // false when absent.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareEnabled = getIntent().getBooleanExtra("is_show_share", false);
        shareImageUrl = getIntent().getStringExtra("share_image_url");
        shareDescription = getIntent().getStringExtra("share_description");
        hideScrollBar = getIntent().getBooleanExtra("is_gone_scroll_bar", false);
        // The share icon is visible only when sharing is enabled, and onIvRightClick checks the
        // same flag again.
        if(shareEnabled){
            iv_right.setImageResource(R.mipmap.share_grey);
            iv_right.setVisibility(View.VISIBLE);
        }else{
            iv_right.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(title)) {
            tvTitle.setText(title);
        }
        initWebView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView to free its resources; any exception is swallowed so teardown
        // always continues.
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        finish();
    }

    @OnClick(R.id.iv_right)
    void onIvRightClick() {
        if (shareEnabled) {
            Intent intent = new Intent();
            // The share text joins the title and URL with a space, for example "Spring" and page
            // URL P give "Spring P". Title and description are repeated under each share target's
            // own keys.
            intent.putExtra("text", title + " " + url);
            intent.putExtra("imageUrl", shareImageUrl);
            intent.putExtra("url", url);
            intent.putExtra("name", title);
            intent.putExtra("title_qq", title);
            intent.putExtra("description_qq", shareDescription);
            intent.putExtra("title_wechat", title);
            intent.putExtra("description_wechat", shareDescription);
            // The sheet heading comes from a string resource, not from the page.
            intent.putExtra("show_title", getResources().getString(R.string.fenxiang));
            intent.setClass(WebViewActivity.this, ShareWindowActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG,"onResume");
        // A marker ending in ";#" means the page was loaded without a token. If a login has
        // happened since, for example after startLogin from a write_new link, the user agent is
        // rebuilt with the token.
        String oldUserAgent = webView.getSettings().getUserAgentString();
        if (oldUserAgent.contains("#from=native_Android;#") && UserSession.isLoggedIn()) {
            Logger.log(TAG,"之前未登录，跳出去登录成功返回后重新加载页面内容");
            setUserAgent(webView);
            Logger.log("debug", "onResume url："+url);
            // Reloads the URL from the intent, not the page currently shown, so navigation inside
            // the WebView is lost.
            webView.loadUrl(url);

        }
    }

}
