/*
 * Shows one story chapter inside a WebView and surrounds it with native controls for favouriting,
 * sharing, comments, tipping, following the story and jumping to a recommended next read. onCreate
 * binds the views, builds the more popup, then calls loadData, which fetches the chapter detail;
 * only when that arrives is the page loaded and loadStoryData started for the favourite state, the
 * recommendation and, for paid stories, the first chapter's page address. The story, favCount,
 * chapterUrl and htmlUrl fields are shared between these callbacks and the click handlers, which
 * read whatever has arrived so far. Each onResume refreshes the share and comment counts and
 * reloads the page if the user has logged in since the user agent was last tagged.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.StoryChapterListData;
import com.torlavan.punch.api.response.UserChasingData;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.model.StoryChapter;
import com.torlavan.punch.model.StoryComment;
import com.torlavan.punch.model.StoryContent;
import com.torlavan.punch.utils.ShareTextUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger;

/**
 * Reader screen for one chapter, identified by the int extra under CHAPTER_ID_KEY; every request
 * in this class is keyed by that chapter id and the current session token.
 */
public class StoryReadWebActivity extends BaseActivity {
    public static final String CHAPTER_ID_KEY = "chapter_id";
    /**
     * Request code passed to startActivityForResult when the share screen is opened from either
     * branch of onRlShareClick.
     */
    public static final int REQUEST_SHARE_CODE = 110;

    @BindView(R.id.webview)
    WebView webView;

    String logTag = StoryReadWebActivity.class.getSimpleName();
    /**
     * Read from the launching intent in loadData; it falls back to 0 when the extra is missing,
     * and that 0 is then sent to every request.
     */
    int chapterId;
    /**
     * Starts as an empty Story so click handlers can read it before the detail response arrives;
     * loadData and loadShareCount later replace the whole object with the server copy.
     */
    Story story = new Story();
    /**
     * Also starts empty and is replaced only when the recommendation response has data, so a click
     * on the label before then reads the empty object.
     */
    Story recommendStory = new Story();
    /**
     * Address of the first chapter's page, set only for paid stories by the nested request in
     * loadStoryData; while it is blank, sharing a paid story does nothing.
     */
    String chapterUrl;
    View moreView;
    PopupWindow morePopup;

    LinearLayout moreLayout;

    TextView chaseText;
    /**
     * Local favourite tally: seeded from the first content entry, then moved by one on each
     * successful favourite or unfavourite, without asking the server again.
     */
    int favCount;
    @BindView(R.id.iv_fav)
    ImageView ivFav;

    List<StoryContent> contents = new ArrayList<>();
    @BindView(R.id.tv_fav_count)
    TextView tv_fav_count;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_recommend_story_name)
    TextView tv_recommend_story_name;
    @BindView(R.id.iv_author_head)
    ImageView iv_author_head;
    @BindView(R.id.tv_author_nickname)
    TextView tv_author_nickname;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    /**
     * Page address from the chapter detail; setupWebView runs only when this is not blank, and
     * onResume reloads it after a login.
     */
    String htmlUrl;

    /**
     * Starts up to three request chains once the chapter detail has been stored in story, because
     * the paid branch reads story.getIsFree() and story.getId(). Each subscriber is added to
     * subscriptions as soon as its request is made.
     */
    private void loadStoryData() {
        ResponseSubscriber<BaseResponse<List<StoryContent>>> contentSubscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<List<StoryContent>>>() {

            @Override
            public void onNext(BaseResponse<List<StoryContent>> baseResponse) {
                contents = baseResponse.getData();
                // Only the first content entry supplies the favourite flag and count; an empty or
                // null list leaves the icon and counter as loadData set them.
                if(contents!=null && contents.size()>0) {
                    story.setIs_fav(contents.get(0).getIs_fav());
                    favCount = contents.get(0).getFav_count();

                    // The raw count shown here is immediately overwritten by updateFavCount, which
                    // caps it at 99.
                    tv_fav_count.setText(favCount+"");
                    updateFavCount();
                    if (story.getIs_fav() == 1) {
                        ivFav.setImageResource(R.mipmap.reading_fav_click);
                    } else {
                        ivFav.setImageResource(R.mipmap.reading_fav);
                    }
                }
            }
        });
        PunchApiClient.getInstance().getStoryContent(contentSubscriber,chapterId, UserSession.getToken());
        subscriptions.add(contentSubscriber);

        ResponseSubscriber<BaseResponse<Story>> storyRecommendSubscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<Story>>() {

            @Override
            public void onNext(BaseResponse<Story> baseResponse) {
                // When there is no recommendation, the label falls back to the xiayizhang string,
                // and recommendStory keeps its previous value.
                if (baseResponse.getData() == null) {
                    tv_recommend_story_name.setText(R.string.xiayizhang);
                    return;
                }
                recommendStory = baseResponse.getData();
                if(StringUtils.isNotBlank(recommendStory.getChapterName())) {
                    tv_recommend_story_name.setText(getResources().getString(R.string.xiayipian_args, recommendStory.getChapterName()));
                }else{
                    tv_recommend_story_name.setText(R.string.xiayizhang);
                }
            }
        });
        PunchApiClient.getInstance().getRecommendedStory(storyRecommendSubscriber,chapterId, UserSession.getToken());
        subscriptions.add(storyRecommendSubscriber);

        // Only paid stories need the first chapter's address, because onRlShareClick shares
        // chapterUrl for them instead of htmlUrl.
        if(story!=null && "N".equals(story.getIsFree())) {
            //在读的是付费小说，直接获取第一章地址
            ResponseSubscriber<BaseResponse<StoryChapterListData>> chapterListSubscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<StoryChapterListData>>() {
                @Override
                public void onNext(BaseResponse<StoryChapterListData> baseResponse) {
                    if (baseResponse.getData() != null && baseResponse.getData().getChapterList() != null && baseResponse.getData().getChapterList().size() > 0) {
                        List<StoryChapter> chapterList = baseResponse.getData().getChapterList();
                        if(chapterList!=null && chapterList.size()>0 && chapterList.get(0)!=null){
                            // The chapter list is used only to find the id of its first chapter; a
                            // second request then fetches that chapter's detail.
                            int firstChapterId = chapterList.get(0).getChapter_id();
                            //获取第一章实际内容
                            ResponseSubscriber<BaseResponse<Story>> detailSubscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<Story>>() {
                                @Override
                                public void onNext(BaseResponse<Story> baseResponse) {
                                    if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                                        // This local story hides the field of the same name, so
                                        // only chapterUrl is taken from the first chapter's detail
                                        // and the story field is left unchanged.
                                        Story story = baseResponse.getData();
                                        chapterUrl = story.getHtml();
                                    }
                                }
                            });
                            PunchApiClient.getInstance().getChapterDetail(detailSubscriber, firstChapterId, UserSession.getToken());
                            subscriptions.add(detailSubscriber);
                        }

                    }
                }
            });
            PunchApiClient.getInstance().getStoryChapters(chapterListSubscriber, story.getId(), UserSession.getToken());
            subscriptions.add(chapterListSubscriber);
        }

    }

    /**
     * Configures the WebView and loads htmlUrl with "?client=app" appended, then tags the user
     * agent and installs a client that catches native_punch_app links.
     */
    private void setupWebView() {

        configureWebSettings(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient());
        // Loads an empty HTML document first and then requests the chapter page.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.loadUrl(htmlUrl +"?client=app");
        webView.setVerticalScrollBarEnabled(false);

        // Adds the "#from=native_Android;...#" marker to the user agent, which onResume later
        // checks to decide whether the page must be reloaded after a login.
        updateUserAgent(webView);

        //拦截webview内native_punch_app协议的跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri;
                Logger.debug(logTag,"url:" + url);
                if(StringUtils.isNotBlank(url) && url.contains("native_punch_app")){
                    url = url.substring(url.indexOf("native_punch_app"),url.length());
                    Logger.debug(logTag, "new url:" + url);
                }
                uri = Uri.parse(url);
                Log.d(logTag, "scheme ：" + uri.getScheme());
                // Every native_punch_app link is consumed by returning true, so the WebView never
                // navigates to it; other schemes go to the default handling.
                if ("native_punch_app".equals(uri.getScheme())) {
                    Log.d(logTag, "native_punch_app scheme Authority：" + uri.getAuthority());
                    Map<String, String> map = new HashMap<String, String>();
                    Set<String> parameNames = uri.getQueryParameterNames();
                    // The last_page authority is the only action handled: it reveals the
                    // recommended story label so the reader can move on.
                    if(uri.getAuthority().equals("last_page")){
                        //点击最后一页按钮
                        Logger.debug("debug","点击最后一页按钮");
                        tv_recommend_story_name.setVisibility(View.VISIBLE);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Fetches the chapter detail first; the callback fills the header and favourite icon, sets
        // the follow label in the popup, loads the page and then chains into loadStoryData.
        chapterId = getIntent().getIntExtra(CHAPTER_ID_KEY,0);
        ResponseSubscriber<BaseResponse<Story>> subscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<Story>>() {
            @Override
            public void onNext(BaseResponse<Story> baseResponse) {
                if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                    story = baseResponse.getData();
                    tv_author_nickname.setText(story.getAuthor());
                    if (StringUtils.isNotBlank(story.getAuthor_avatar())) {
                        Glide.with(StoryReadWebActivity.this).load(story.getAuthor_avatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(iv_author_head);
                    }
                    tv_share_count.setText(story.getShared_count()+"");
                    if(story.getIs_fav() == 1){
                        ivFav.setImageResource(R.mipmap.reading_fav_click);
                    }else {
                        ivFav.setImageResource(R.mipmap.reading_fav);
                    }
                    if(story.isChasing()){
                        // chaseText exists only because initViews ran initMorePopup before
                        // loadData, which is the order onCreate keeps.
                        chaseText.setText(R.string.quxiaozhuifan);
                    }else{
                        chaseText.setText(R.string.woyaozhuifan);
                    }

                    htmlUrl = story.getHtml();
                    // With a blank page address the WebView is never configured or loaded, but
                    // loadStoryData still runs.
                    if(StringUtils.isNotBlank(htmlUrl)) {
                        setupWebView();
                    }

                    //小说数据加载完成
                    loadStoryData();
                }
            }
        });
        PunchApiClient.getInstance().getChapterDetail(subscriber,chapterId, UserSession.getToken());
        subscriptions.add(subscriber);

        ResponseSubscriber<BaseResponse> progressSubscriber = new ResponseSubscriber(new ResultCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
            }
        });
        // Reports reading progress for this chapter right away with fixed arguments 100 and 100;
        // the response is ignored.
        PunchApiClient.getInstance().reportChapterProgress(progressSubscriber,UserSession.getToken(),chapterId,100,100);
    }

    @Override
    protected void initViews() {
        initMorePopup();
    }

    /**
     * Inflates the more menu and builds a focusable PopupWindow around it; its follow row calls
     * toggleChasing, and the row's label view is kept in chaseText so the request callbacks can
     * update it.
     */
    void initMorePopup(){
        moreView = getLayoutInflater().inflate(R.layout.layout_story_read_top_dialog_web_story, null);
        moreLayout = moreView.findViewById(R.id.ll_more);
        LinearLayout llZhuifan = moreView.findViewById(R.id.ll_zhuifan);

        chaseText = llZhuifan.findViewById(R.id.tv_zhuifan);

        llZhuifan.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                toggleChasing();
            }
        });

        morePopup = new PopupWindow(moreView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);

        // With the popup focusable and touchable outside, a tap outside it dismisses it.
        morePopup.setOutsideTouchable(true);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_read_web);
        // Binding must happen before initViews and loadData, because both use the bound views and
        // the callbacks later write to them.
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView!=null) {
            try {
                // Any exception thrown while destroying the WebView is caught and dropped, so
                // teardown continues.
                webView.destroy();
            } catch (Exception e) {
                // 忽略销毁时的异常
            }
        }
    }
    @OnClick(R.id.iv_back)
    void onIvBackClick(){
        this.finish();
    }
    @OnClick(R.id.iv_chapterlist)
    void onIvChapterListClick(){
        //目录按钮
        Intent intent = new Intent();
        // Opens the chapter list with the story id and type from story, which are empty until the
        // chapter detail has arrived.
        intent.putExtra("story_id",story.getId());
        intent.putExtra("story_type",story.getType());
        intent.setClass(this,StoryAllChapterActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.iv_more)
    void onIvMoreClick(){
        //更多按钮
        if(morePopup.isShowing()){
            morePopup.dismiss();
        }else{
            morePopup.showAsDropDown(iv_more,0,0);
        }
    }

    @OnClick(R.id.ll_author_info)
    void onLlAuthorInfoClick(){
        openAuthorCenter();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        Logger.debug(logTag, "onResume");
        // The bare marker "#from=native_Android;#" is only written by updateUserAgent when no
        // token was available, so its presence means the page was loaded while logged out. If a
        // login happened since, the user agent is rebuilt with the token and htmlUrl is reloaded
        // as it is, without the client query.
        if (webView.getSettings().getUserAgentString().contains("#from=native_Android;#") ){
            //之前未登录，跳出去登录成功返回后，重新加载页面内容
            if(UserSession.isLoggedIn()){
                Logger.debug(logTag, "之前未登录，跳出去登录成功返回后重新加载页面内容");
                updateUserAgent(webView);
                Logger.debug("debug","onResume url：" + htmlUrl);
                webView.loadUrl(htmlUrl);
            }
        }

        // Both counts are refetched on every resume, so they reflect comments or shares made on
        // other screens.
        loadCommentCount();
        loadShareCount();
    }

    @OnClick(R.id.rl_pay)
    void onRlPayClick(){
        // Tipping requires a session; without one the login screen opens instead and nothing else
        // happens.
        if(UserSession.isLoggedIn()) {
            //打赏
            Intent intent = new Intent();
            intent.putExtra("chapter_id", chapterId);
            intent.setClass(this, TippingActivity.class);
            startActivity(intent);
        }else{
            openLogin();
        }
    }
    @OnClick(R.id.rl_favorite)
    void onRlFavoriteClick(){
        //收藏
        if(UserSession.isLoggedIn()) {
            Logger.debug("debug", "收藏,当前收藏状态story.getIs_fav：" + story.getIs_fav() + ",story.getChapterId():" + story.getChapterId());

            // The current is_fav flag picks between removing and adding the favourite; both
            // requests use story.getChapterId(), not the chapterId field.
            if (story.getIs_fav() == 1) {
                //取消收藏
                ResponseSubscriber<BaseResponse<Story>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<Story>>() {

                    @Override
                    public void onNext(BaseResponse<Story> baseResponse) {
                        // State changes only on a successful response: the flag goes to 0, the
                        // tally drops by one and the icon switches back.
                        if (baseResponse.isSuccess()) {
                            Logger.debug("debug", "取消收藏成功");
                            story.setIs_fav(0);
                            favCount--;
                            updateFavCount();
                            ivFav.setImageResource(R.mipmap.reading_fav);
                        }
                    }
                });
                PunchApiClient.getInstance().removeStoryFavorite(subscriber, story.getChapterId(), UserSession.getToken());
                subscriptions.add(subscriber);

            } else {
                //收藏
                ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A successful add sets the flag to 1, raises the tally by one and shows
                        // the selected icon; a failed response leaves all three as they were.
                        if(response.isSuccess()) {
                            Logger.debug("debug", "收藏成功");
                            story.setIs_fav(1);
                            favCount++;
                            updateFavCount();
                            ivFav.setImageResource(R.mipmap.reading_fav_click);
                        }
                    }
                });
                PunchApiClient.getInstance().addStoryFavorite(subscriber, story.getChapterId(), UserSession.getToken());
                subscriptions.add(subscriber);
            }
        }else{
            openLogin();
        }
    }
    @OnClick(R.id.rl_share)
    void onRlShareClick(){
        Intent intent = new Intent();
        // Paid stories share the first chapter's page (chapterUrl) and free ones share htmlUrl;
        // apart from "url" both branches send the same extras to SharePicUrlWindowActivity.
        if(story!=null&&"N".equals(story.getIsFree())){
            //如果阅读的是付费小说，分享第一章地址
            if(StringUtils.isBlank(chapterUrl)){
                //付费小说第一章url还没有加载到，先按下分享按钮无效
            }else {
                // The share link text is built from chapterId, not from the story id.
                intent.putExtra("text", ShareTextUtils.getStorySinaShareText(story.getName(), "http://app.example/share/?id="+chapterId, story.getAuthor()));
                intent.putExtra("imageUrl", story.getImg());
                intent.putExtra("url", chapterUrl);
                intent.putExtra("name", story.getName());
                intent.putExtra("story_chapter_id", chapterId);
                intent.putExtra("title_qq", ShareTextUtils.getStoryShareTitle(story.getName(), story.getAuthor()));
                intent.putExtra("description_qq", ShareTextUtils.getStoryShareDesc());
                intent.putExtra("title_wechat", ShareTextUtils.getStoryShareTitle(story.getName(), story.getAuthor()));
                intent.putExtra("description_wechat", ShareTextUtils.getStoryShareDesc());
                intent.putExtra("share_type", 1);
                intent.putExtra("name",story.getName());
                intent.putExtra("author_avatar",story.getAuthor_avatar());
                intent.setClass(this, SharePicUrlWindowActivity.class);
                startActivityForResult(intent, REQUEST_SHARE_CODE);
            }
        }else{
            //免费小说，分享html内容，跳到SharePicUrlWindowActivity
            intent.putExtra("text", ShareTextUtils.getStorySinaShareText(story.getName(), "http://app.example/share/?id="+chapterId, story.getAuthor()));
            intent.putExtra("imageUrl", story.getImg());
            intent.putExtra("url", htmlUrl);
            intent.putExtra("name", story.getName());
            intent.putExtra("story_chapter_id", chapterId);
            intent.putExtra("title_qq", ShareTextUtils.getStoryShareTitle(story.getName(), story.getAuthor()));
            intent.putExtra("description_qq", ShareTextUtils.getStoryShareDesc());
            intent.putExtra("title_wechat", ShareTextUtils.getStoryShareTitle(story.getName(), story.getAuthor()));
            intent.putExtra("description_wechat", ShareTextUtils.getStoryShareDesc());
            intent.putExtra("share_type", 1);
            intent.putExtra("name",story.getName());
            intent.putExtra("author_avatar",story.getAuthor_avatar());
            intent.setClass(this, SharePicUrlWindowActivity.class);
            startActivityForResult(intent, REQUEST_SHARE_CODE);
        }
    }
    @OnClick(R.id.rl_to_comment_list)
    void onRlToCommentListClick(){
        //评论列表页
        openCommentList();
    }
    @OnClick(R.id.tv_recommend_story_name)
    void onTv_recommend_story_nameClick(){
        //点击推荐小说名字，跳转到推荐小说
        Intent intent = new Intent();
        // A paid recommendation that is not yet bought opens the purchase dialog, and this reader
        // stays open behind it.
        if("N".equals(recommendStory.getIsFree()) && !recommendStory.isBought()) {
            //付费未购买，跳购买页面
            intent.setClass(this, StoryBuyDialogActivity.class);
            intent.putExtra("story_id", recommendStory.getId());
            intent.putExtra("story_type", recommendStory.getType());
            intent.putExtra("chapter_id", recommendStory.getChapterId());
            intent.putExtra("price", recommendStory.getBuy_price());
            intent.putExtra("name", recommendStory.getName());
            intent.putExtra("author", recommendStory.getAuthor());
            startActivity(intent);
        }else {
            //免费或已购买，判断阅读入口
            if(recommendStory.getType() == 30){
                intent.setClass(this, StoryReadWebActivity.class);
            }else{
                intent.setClass(this, StoryReadActivity.class);
            }
            intent.putExtra("chapter_id", recommendStory.getChapterId());
            startActivity(intent);
            finish();
        }
    }
    /**
     * Turns on JavaScript, DOM storage, databases, app cache, multiple windows and file access,
     * disables zoom and fits wide pages to the screen. GBK is the default text encoding for pages
     * that do not declare one.
     */
    private void configureWebSettings(WebSettings webSettings) {
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setLightTouchEnabled(true);//设置用鼠标激活被选项
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);

        //适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);

        //不支持缩放
        webSettings.setSupportZoom(false);

        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // LOAD_NO_CACHE makes every load, including the reload in onResume, fetch from the network
        // instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    /**
     * Shows the tally capped at 99: a count of 150 displays "99", and 42 displays "42". Negative
     * values are shown as they are.
     */
    private void updateFavCount(){
        if(favCount>99){
            tv_fav_count.setText("99");
        }else{
            tv_fav_count.setText(favCount+"");
        }
    }
    // 在userAgentString后面加上来源标记，已登录时带上token
    private void updateUserAgent(WebView webView) {
        //如果已有标记，去掉旧的标记
        String userAgentString = webView.getSettings().getUserAgentString();
        Logger.debug(logTag,"旧的ua："+userAgentString);
        // Only the bare logged-out marker is removed; after that the new marker is appended
        // between '#' signs.
        if(userAgentString.contains("#from=native_Android;#")){
            userAgentString = userAgentString.replace("#from=native_Android;#","");
            Logger.debug(logTag,"替换后的ua："+userAgentString);
        }

        String newUser_Agent = "";
        // For example, a base agent "Mozilla/5.0" becomes "Mozilla/5.0#from=native_Android;#" when
        // logged out, or "Mozilla/5.0#from=native_Android;token=abc#" when logged in with token
        // abc.
        if (UserSession.isLoggedIn() && StringUtils.isNotBlank(UserSession.getToken())) {
            newUser_Agent = "from=native_Android;token=" + UserSession.getToken();
        }else{
            newUser_Agent = "from=native_Android;";
        }
        webView.getSettings().setUserAgentString(userAgentString +"#"+ newUser_Agent +"#");
        Logger.debug(logTag, "setUserAgent userAgentString:" + userAgentString);
    }

    private void openAuthorCenter() {
        Intent intent = new Intent();
        intent.putExtra("user_id",story.getAuthor_id());
        intent.setClass(this, OtherUserCenterActivity.class);
        startActivity(intent);
    }

    private void openBindMobile() {
        Intent intent = new Intent();
        intent.setClass(this,BindMobilePhoneActivity.class);
        startActivity(intent);
    }

    private void openCommentList() {
        Intent intent = new Intent();
        // The comment list gets both the chapter id and the story id from story, so it shows the
        // loaded chapter's comments.
        intent.putExtra("chapter_id", story.getChapterId());
        intent.putExtra("story_id",story.getId());
        intent.setClass(this,StoryCommentListActivity.class);
        startActivity(intent);
    }

    private void openLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Refetches the chapter detail and replaces the whole story field, so favourite and follow
     * flags read later also come from this response; only the share counter is redrawn.
     */
    private void loadShareCount(){
        ResponseSubscriber<BaseResponse<Story>> detailSubscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<Story>>() {
            @Override
            public void onNext(BaseResponse<Story> baseResponse) {
                if(baseResponse.isSuccess() && baseResponse.getData()!=null){
                    story = baseResponse.getData();
                    tv_share_count.setText(story.getShared_count()+"");
                }
            }
        });
        PunchApiClient.getInstance().getChapterDetail(detailSubscriber, chapterId, UserSession.getToken());
        subscriptions.add(detailSubscriber);
    }
    private void loadCommentCount() {
        ResponseSubscriber<BaseResponse<List<StoryComment>>> subscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<List<StoryComment>>>() {
            @Override
            public void onNext(BaseResponse<List<StoryComment>> baseResponse) {
                // The total is read from the first returned comment; when no comments come back
                // the counter keeps its previous text.
                if(baseResponse.isSuccess() && baseResponse.getData()!=null && baseResponse.getData().size()>0){
                    tv_comment_count.setText(baseResponse.getData().get(0).getTotal()+"");
                }
            }
        });
        // Asks for the comments of this chapter with fixed arguments 4, 1 and 1 besides the
        // chapter id and token.
        PunchApiClient.getInstance().getChapterComments(subscriber,chapterId,4,1, UserSession.getToken(),1);
        subscriptions.add(subscriber);
    }

    /**
     * Follows or unfollows the story depending on story.isChasing(), sending the login screen
     * instead when there is no session. The local flag and label flip whenever the callback runs,
     * and the popup is dismissed on every path.
     */
    private void toggleChasing() {
        if (!UserSession.isLoggedIn()) {
            openLogin();
        } else if (story.isChasing()) {
            ActivityApiRequest<BaseResponse<UserChasingData>> subscriber = new ActivityApiRequest<>(new ResultCallback<BaseResponse<UserChasingData>>() {
                @Override
                public void onNext(BaseResponse<UserChasingData> userChasingDataBaseResponse) {
                    ToastUtils.showShortResToast(R.string.yiquxiaozhuifan);
                    story.setChasing(false);
                    chaseText.setText(R.string.woyaozhuifan);
                }
            }, this);
            PunchApiClient.getInstance().unfollowStory(subscriber, story.getId(), UserSession.getToken());
            subscriptions.add(subscriber);

        }else{
            ActivityApiRequest<BaseResponse<UserChasingData>> subscriber = new ActivityApiRequest<>(new ResultCallback<BaseResponse<UserChasingData>>() {
                @Override
                public void onNext(BaseResponse<UserChasingData> userChasingDataBaseResponse) {
                    ToastUtils.showShortResToast(R.string.zhuifanchenggong);
                    story.setChasing(true);
                    chaseText.setText(R.string.quxiaozhuifan);
                }
            }, this);
            PunchApiClient.getInstance().followStory(subscriber, story.getId(), UserSession.getToken());
            subscriptions.add(subscriber);
        }
        morePopup.dismiss();
    }
}
