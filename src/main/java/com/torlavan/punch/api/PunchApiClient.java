/*
 * Wraps one Retrofit-generated ApiService in a lazily created shared client and exposes one method
 * per request. Each request method shapes its arguments into direct service parameters, a
 * form-style map or a JSON RequestBody, then subscribes the caller's subscriber. The request runs
 * on the RxJava io scheduler and results arrive on the Android main thread. The constructor builds
 * the single OkHttp client and Retrofit instance that every request method reaches through the
 * service field. Some methods read the login token from UserSession instead of taking it as an
 * argument, and only some of those first check isLoggedIn.
 */
package com.torlavan.punch.api;

import com.google.gson.Gson;
import com.torlavan.punch.PunchApplication;
import com.torlavan.punch.api.response.AlbumData;
import com.torlavan.punch.api.response.BannerData;
import com.torlavan.punch.api.response.BaseListResult;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.FollowUserListData;
import com.torlavan.punch.api.response.MessageData;
import com.torlavan.punch.api.response.MessageUnReadCountData;
import com.torlavan.punch.api.response.MessageUnReadData;
import com.torlavan.punch.api.response.PunMallOrderData;
import com.torlavan.punch.api.response.QiNiuTokenResponse;
import com.torlavan.punch.api.response.SaveHasHeadStoryData;
import com.torlavan.punch.api.response.StoryActivityListData;
import com.torlavan.punch.api.response.StoryChapterListData;
import com.torlavan.punch.api.response.StorySearchData;
import com.torlavan.punch.api.response.UserChasingData;
import com.torlavan.punch.api.response.UserDigCoinData;
import com.torlavan.punch.api.response.UserFollowData;
import com.torlavan.punch.api.response.UserStoryListData;
import com.torlavan.punch.api.response.UserValidPhoneData;
import com.torlavan.punch.api.response.VerifyCaptchaData;
import com.torlavan.punch.model.AudioLibraryAudio;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.model.HomeStory;
import com.torlavan.punch.model.OAuthUserResponse;
import com.torlavan.punch.model.PictureLibraryClass;
import com.torlavan.punch.model.PictureLibraryPic;
import com.torlavan.punch.model.PunGoods;
import com.torlavan.punch.model.PunchCoinRecord;
import com.torlavan.punch.model.PunchMallOrder;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.model.StoryActivity;
import com.torlavan.punch.model.StoryActivityStory;
import com.torlavan.punch.model.StoryCategory;
import com.torlavan.punch.model.StoryComment;
import com.torlavan.punch.model.StoryCommentResponse;
import com.torlavan.punch.model.StoryContent;
import com.torlavan.punch.model.StorySearchResult;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.model.StoryWriteChapterInfo;
import com.torlavan.punch.model.StoryWriteContent;
import com.torlavan.punch.model.StoryWriteHasHeadStory;
import com.torlavan.punch.model.StoryWriteResponse;
import com.torlavan.punch.model.StoryWriteStory;
import com.torlavan.punch.model.StoryWriteStoryInfo;
import com.torlavan.punch.model.TipRecord;
import com.torlavan.punch.model.User;
import com.torlavan.punch.model.UserCoinRankResult;
import com.torlavan.punch.model.UserCoinStatisticalData;
import com.torlavan.punch.model.UserPuncoins;
import com.torlavan.punch.model.UserSearchResult;
import com.torlavan.punch.model.UserWallet;
import com.torlavan.punch.model.WXPayReq;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;

import app.http.logging.LoggingInterceptor;
import app.api.ApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Singleton wrapper around ApiService. Each method builds the request arguments, starts the call
 * on the passed subscriber and returns straight away. Methods returning PunchApiClient give back
 * the singleton so calls can be chained. Methods returning Subscriber give back the subscriber they were
 * passed.
 */
public class PunchApiClient {

    /**
     * Holds the Retrofit instance built in the constructor; service is the only thing created from
     * it here.
     */
    private Retrofit retrofit;

    /**
     * Used only as the connect timeout, for both this client and the one createLocalService
     * builds; read and write timeouts are not set, so OkHttp's defaults apply to them.
     */
    public static final int TIMEOUT_SECONDS = 5;

    /**
     * The proxy that every request method calls; it is assigned once, at the end of the private
     * constructor, and never reassigned.
     */
    private ApiService service;

    /**
     * Set by getInstance on its first call; nothing in this class clears it.
     */
    private static PunchApiClient instance;

    /**
     * The first call runs the private constructor, which builds the HTTP stack and reads the
     * punch.api.url property; calls made once instance is set return that stored object without
     * building anything.
     */
    public static PunchApiClient getInstance() {


        if (instance == null) {
            synchronized (PunchApiClient.class) {
                instance = new PunchApiClient();
            }
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way callers obtain a client.
     */
    private PunchApiClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Every request through this client gets these three headers added on top of
                // whatever ApiService declares; addHeader appends rather than replaces, so a
                // header of the same name declared on a service method would be sent twice. The
                // version value is read from PunchApplication at request time, so the application
                // object must exist before the first request.
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("X-Server-Select", "new")
                        .addHeader("X-punch-lang", "zh")
                        .addHeader("X-punch-version", PunchApplication.getInstance().getVersionName())
                        .build());
            }
        });
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor, added after the header interceptor, sees each request with the three
        // headers already on it.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor());

        // The Gson converter maps response JSON onto the BaseResponse types in the method
        // signatures. The RxJava adapter lets ApiService methods return observables, which the
        // methods here chain on. The system property punch.api.url, when set, replaces the host
        // (e.g. "http://127.0.0.1:8080/"); it is read once, when the singleton is built.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("punch.api.url", "https://new.storyapp.example"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit turns the annotations on ApiService into the HTTP calls that the methods below
        // subscribe to.
        service = retrofit.create(ApiService.class);
    }




    /**
     * Builds a separate service with its own client and base URL. That client has no header
     * interceptor, so its requests carry none of the X-Server-Select or X-punch headers. It is not
     * stored in the service field. Its base URL also comes from the punch.api.url property when
     * that is set.
     */
    ApiService createLocalService() {
        // A fresh builder, so this client shares no interceptors, connection pool or settings with
        // the singleton's client apart from the timeout constant.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor());


        // Its fallback base URL differs from the constructor's; only the property, when set, makes
        // the two services point at the same host.
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(System.getProperty("punch.api.url", "http://192.168.1.100:8300"))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Each call builds a new OkHttp client and Retrofit instance, so a caller that needs this
        // service repeatedly has to keep the returned object.
        return retrofit.create(ApiService.class);
    }


    /**
     * 获取用户的故事列表
     */
    public PunchApiClient getUserStoryList(ResponseSubscriber<BaseResponse<List<Story>>> subscriber,
                                       int page,
                                       int limit,
                                       int userId) {
        // subscribeOn moves the network call onto the io scheduler, observeOn hands onNext,
        // onError and onCompleted to the main thread, and subscribe starts the request at once.
        // The methods below repeat this same chain.
        service.getUserStories(page, limit, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Gives back the shared client so the caller can chain another request, not a handle on
        // this one; to cancel, the caller keeps its own subscriber and unsubscribes it.
        return getInstance();
    }

    /**
     * 获取用户收藏的故事列表
     */
    public PunchApiClient getUserFavoriteStories(ResponseSubscriber<BaseResponse<List<Story>>> subscriber,
                                        int page,
                                        int limit,
                                        int userId) {
        service.getUserFavoriteStories(page, limit, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * page, limit and userId go to the service unchanged and in the same order as
     * getUserStoryList.
     */
    public PunchApiClient getUserReadHistory(ResponseSubscriber<BaseResponse<List<Story>>> subscriber,
                                        int page,
                                        int limit,
                                        int userId) {
        service.getUserReadHistory(page, limit, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * The userId goes to service.getStoryComments, and the reply is typed as a list of Story
     * rather than of comments; getStoryCommentsWithToken takes a token instead of a user id.
     */
    public PunchApiClient getStoryCommentsWithUserId(ResponseSubscriber<BaseResponse<List<Story>>> subscriber,
                                              int page,
                                              int limit,
                                              int userId) {
        service.getStoryComments(page, limit, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 发送手机验证码
     */
    public Subscriber sendSmsCode(ResponseSubscriber<BaseResponse> responseSubscriber
            , String phone) {
        // Only the phone is sent, with no country code; sendSmsWithCaptcha is the variant that
        // adds a country code and a captcha id and value.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        service.sendUserVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        // Returning the subscriber lets the caller unsubscribe later, which in RxJava stops
        // further callbacks to it.
        return responseSubscriber;
    }

    public Subscriber sendSmsWithCaptcha(Subscriber<BaseResponse> responseSubscriber
            , String phone, String country_code, String captchaId, String captchaValue) {
        // All four values are strings, so the map is typed String to String; a null argument is
        // still stored under its key.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("country_code", country_code);
        map.put("captchaId", captchaId);
        map.put("captchaValue", captchaValue);
        service.requestVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return responseSubscriber;
    }

    /**
     * 注销当前用户账号
     */
    public PunchApiClient deleteUser(ResponseSubscriber<BaseResponse> responseSubscriber) {
        // The token is taken from UserSession with no isLoggedIn check, so the account removed is
        // whichever session is current.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserSession.getToken());
        service.deleteUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    /**
     * 手机验证码注册
     */
    public Subscriber registerUser(ResponseSubscriber<BaseResponse<User>> responseSubscriber
            , String phone, String verifycode, String password, String country_code) {
        // The registration sends both the verification code and a password, alongside the country code.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifycode", verifycode);
        map.put("password", password);
        map.put("country_code", country_code);
        service.registerUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        // Returns the subscriber, like sendSmsCode, so the caller can unsubscribe; loginUser below
        // returns the client instead.
        return responseSubscriber;
    }

    /**
     * 手机号密码登录
     */
    public PunchApiClient loginUser(ResponseSubscriber<BaseResponse<User>> responseSubscriber
            , String phone, String password, String country_code) {
        // The same keys as registerUser without verifycode.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("country_code", country_code);
        service.loginUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    /**
     * 第三方账号登录，以 JSON 提交账号信息
     */
    public PunchApiClient loginOAuth(ResponseSubscriber<BaseResponse<OAuthUserResponse>> subscriber
            , User user) {
        // Unlike bindSocialAccount, which sends a map, this method sends a JSON body built by
        // hand.
        JSONObject userJson = new JSONObject();
        try {
            // A blank unionid leaves the key out instead of sending an empty string.
            if (StringUtils.isNotBlank(user.getUnionid())) {
                userJson.put("unionid", user.getUnionid());
            }
            // With org.json, putting a null value removes the key, so a null open_id, nickname or
            // avatar is left out of the body rather than sent as null.
            userJson.put("open_id", user.getOpen_id());
            userJson.put("nickname", user.getNickname());
            userJson.put("avatar", user.getAvatar());
            userJson.put("kind", user.getKind());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The media type carries no charset, so OkHttp encodes the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                , userJson.toString());
        service.loginOAuth(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient bindSocialAccount(ResponseSubscriber<BaseResponse<OAuthUserResponse>> subscriber
            , User user) {
        // Binds the account to the token's user: the fields of loginOAuth as a form, plus token,
        // sex and age. It also leaves out a blank unionid.
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotBlank(user.getUnionid())) {
            map.put("unionid", user.getUnionid());
        }
        map.put("open_id", user.getOpen_id());
        map.put("nickname", user.getNickname());
        map.put("avatar", user.getAvatar());
        map.put("kind", user.getKind());
        // The token comes from the passed User, not from UserSession, so the caller must fill it
        // in before calling.
        map.put("token", user.getToken());
        map.put("sex", user.getSex());
        map.put("age", user.getAge());
        service.bindSocialAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }



    /**
     * Returns the subscriber passed in rather than the client, like the other Subscriber-returning
     * methods.
     */
    public Subscriber getUserInfo(ResponseSubscriber<BaseResponse<User>> subscriber
            , String token) {
        // Calls service.getUserDetail; getUserDetails below calls a different service method with
        // the same argument and the same reply type.
        service.getUserDetail(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return subscriber;
    }

    /**
     * 获取当前用户详情（v2）
     */
    public PunchApiClient getUserDetails(ResponseSubscriber<BaseResponse<User>> subscriber,
                                         String token) {
        service.getUserDetails(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * Accepts any Subscriber, not only a ResponseSubscriber, so the caller supplies its own error
     * handling.
     */
    public PunchApiClient getUserPuncoins(Subscriber<BaseResponse<UserPuncoins>> subscriber
            , String token) {
        service.getUserPuncoins(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取章节预览
     */
    public PunchApiClient getPreviewChapter(Subscriber<BaseResponse<Story>> subscriber
            , int chapterId) {
        // The second service argument is fixed at 1; getPreviewContent passes the same constant as
        // its last argument.
        service.getPreviewChapter(chapterId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * Overloaded by the next method, which differs only in the subscriber type it accepts.
     */
    public PunchApiClient checkStoryPush(ResponseSubscriber<BaseResponse<Story>> subscriber
            , String token) {
        service.checkStoryPush(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient checkStoryPush(Subscriber<BaseResponse<Story>> subscriber
            , String token) {
        // Same service call as the checkStoryPush above. Only the subscriber type accepted differs.
        service.checkStoryPush(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取章节的推荐故事
     */
    public PunchApiClient getRecommendedStory(ResponseSubscriber<BaseResponse<Story>> subscriber
            , int chapterId, String token) {
        // chapterId comes before token here, as in getStoryContent and getChapterDetail.
        service.getRecommendedStory(chapterId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取首页故事列表
     */
    public PunchApiClient getHomeStoryData(Subscriber subscriber,
                                         int page,
                                         int limit,
                                         String token,
                                         int type) {
        // The raw Subscriber means the compiler does not check the reply type against what the
        // subscriber expects; getHomeStories takes the same arguments with a typed subscriber, but
        // it calls a different service method.
        service.getHomeStoryData(page, limit, token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getHomeStories(ResponseSubscriber<BaseResponse<List<HomeStory>>> subscriber,
                                         int page,
                                         int limit,
                                         String token,
                                         int type) {
        service.getHomeStories(page, limit, token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getAlbum(Subscriber<BaseResponse<AlbumData>> subscriber, int albumId) {
        // albumId goes to service.getAlbumManage; getAlbumStories takes an album id as well but
        // calls a different method and also sends a token.
        service.getAlbumManage(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getBanners(Subscriber<BaseResponse<BannerData>> subscriber, int tab) {
        // tab is passed through as the only argument; no token is sent.
        service.getBanners(tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 搜索故事
     */
    public PunchApiClient searchStoryResults(Subscriber<BaseResponse<StorySearchData<StorySearchResult>>> subscriber,
                                             String keyword,
                                             String token,
                                             int page,
                                             int limit) {
        // The order here is keyword, token, page, limit, with paging last, unlike most of the
        // paged calls here, which start with page and limit.
        service.searchStories(keyword, token, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 搜索用户
     */
    public PunchApiClient searchUsers(Subscriber<BaseResponse<StorySearchData<UserSearchResult>>> subscriber,
                                      String keyword,
                                      String token,
                                      int page,
                                      int limit) {
        // Same argument order as searchStoryResults; only the service method and the result
        // element type differ.
        service.searchUsers(keyword, token, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取用户的标签
     */
    public PunchApiClient getUserTags(ResponseSubscriber<BaseResponse<List<StoryTag>>> subscriber,
                                       String token) {
        // Only the token is sent; getRandomTags selects tags by category instead.
        service.getUserTags(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取故事分类
     */
    public PunchApiClient getStoryCategories(ResponseSubscriber<BaseResponse<List<StoryCategory>>> subscriber) {
        // Takes no arguments and sends no token.
        service.getStoryCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取当前用户评论过的故事列表
     */
    public PunchApiClient getStoryCommentsWithToken(ResponseSubscriber<BaseResponse<List<Story>>> subscriber,
                                          int page,
                                          int limit,
                                          String token) {
        // Paged like getStoryCommentsWithUserId, but the user is identified by the token.
        service.getStoryCommentsWithToken(page, limit, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取分类下的随机标签
     */
    public PunchApiClient getRandomTags(ResponseSubscriber<BaseResponse<List<StoryTag>>> subscriber,
                                            int category) {
        service.getRandomTags(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取分类下的故事
     */
    public PunchApiClient getStoriesByCategory(ResponseSubscriber<BaseResponse<List<Story>>> subscriber
            , int page, int limit, String token, int categoryId) {
        // categoryId goes last, after the token, and is sent to service.getStoryList.
        service.getStoryList(page, limit, token, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient markMessagesRead(Subscriber<BaseResponse> subscriber
            , int id
            , int type) {
        // The token key is present only with a logged-in session; id and type are always sent. For
        // example, logged out with id 5 and type 2, the map holds only id=5 and type=2.
        HashMap<String, Object> map = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            map.put("token", UserSession.getToken());
        }

        map.put("id", id);
        map.put("type", type);
        service.markMessagesRead(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    // 点赞评论
    public PunchApiClient likeComment(ResponseSubscriber<BaseResponse> subscriber
            , int commentId, String token) {
        // The raw HashMap accepts any value type; comment_id is turned into a string by
        // concatenation, so 42 becomes "42". unlikeComment sends the same two keys to a different
        // service method.
        HashMap map = new HashMap<>();
        map.put("token", token);
        map.put("comment_id", commentId + "");
        service.likeChapterComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient setStorySerial(ResponseSubscriber<BaseResponse> subscriber
            , String token, int story_id, int is_serial) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("story_id", story_id);
        // is_serial is passed through as given; this method does not restrict its range.
        map.put("is_serial", is_serial);
        service.switchStorySerial(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient buyStory(Subscriber<BaseResponse> subscriber
            , String token, int storyId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // storyId is sent under story_id, as an Integer.
        map.put("story_id", storyId);
        service.buyStory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient shareChapter(Subscriber<BaseResponse> subscriber
            , String shareBy, int chapter_id) {
        HashMap<String, Object> map = new HashMap<>();
        // The token is read from UserSession without the isLoggedIn check used by markMessagesRead.
        map.put("token", UserSession.getToken());
        // shareBy goes out unchanged as share_by, next to the chapter id.
        map.put("share_by", shareBy);
        map.put("chapter_id", chapter_id);
        service.reportChapterShared(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getUserWriteStories(Subscriber<BaseResponse<UserStoryListData>> subscriber,
                                         String token, int page) {
        // token comes before page, and there is no limit argument.
        service.getUserWriteStories(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient deleteDeliveryAddress(Subscriber<BaseResponse> subscriber
            , String token
            , int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // Same keys as patchDeliveryAddress below; only the service method called differs.
        map.put("id", id);
        service.deleteDeliveryAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient patchDeliveryAddress(Subscriber<BaseResponse> subscriber
            , String token
            , int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        // token and id only; no address fields are sent here, unlike updateDeliveryAddress.
        service.patchDeliveryAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient unlikeComment(ResponseSubscriber<BaseResponse> subscriber
            , int commentId, String token) {
        HashMap map = new HashMap<>();
        map.put("token", token);
        // Same keys and string conversion as likeComment; only the service method called differs.
        map.put("comment_id", commentId + "");
        service.dislikeChapterComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    // 发表评论
    public PunchApiClient postStoryComment(ResponseSubscriber<BaseResponse<StoryCommentResponse>> subscriber
            , int storyId, int chapter_id, String token, String content, int reply_id, int reply_user_id) {
        HashMap<String, Object> map = new HashMap();
        // story_id and chapter_id are stored as strings, while reply_id and reply_user_id stay
        // boxed Integers, so the map mixes value types.
        map.put("story_id", storyId + "");
        map.put("chapter_id", chapter_id + "");
        map.put("token", token);
        map.put("content", content);
        map.put("reply_id", reply_id);
        map.put("reply_user_id", reply_user_id);
        service.postChapterComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getChapterComments(Subscriber<BaseResponse<List<StoryComment>>> subscriber
            , int chapterId, int limit, int page, String token, int sortBy) {
        // limit comes before page here, the reverse of most paged calls in this class, so swapped
        // arguments would still compile.
        service.getChapterComments(chapterId, limit, page, token, sortBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    // 删除评论
    public PunchApiClient deleteComment(ResponseSubscriber<BaseResponse> subscriber
            , int comment_id, String token) {
        HashMap map = new HashMap<>();
        // comment_id is converted to a string, as in likeComment.
        map.put("comment_id", comment_id + "");
        map.put("token", token);
        service.deleteChapterComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    // 举报评论
    public PunchApiClient reportComment(ResponseSubscriber<BaseResponse> subscriber
            , int commentId, String token, String content) {
        HashMap map = new HashMap<>();
        map.put("token", token);
        // commentId is sent under the key comment_id, as a string.
        map.put("comment_id", commentId + "");
        // The report text goes out under content, as given.
        map.put("content", content);
        service.reportChapterComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getMessages(Subscriber<BaseResponse<List<MessageData>>> subscriber
            , int page
            , int size
            , String token
            , int type) {
        // size plays the role that limit plays in the other paged calls.
        service.getMessages(page, size, token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient unfollowUser(Subscriber<BaseResponse> subscriber
            , int targetId) {

        // Same login rule as markMessagesRead: without a session there is no token key, only target_id.
        HashMap<String, Object> map = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            map.put("token", UserSession.getToken());
        }

        // target_id is always sent, whether or not the token was added.
        map.put("target_id", targetId);
        service.unfollowUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getFollowers(ResponseSubscriber<BaseResponse<FollowUserListData>> subscriber
            , final int page, int limit, String token) {
        // Calls service.getFansList; getFollowing below calls getFollowList with the same
        // arguments and reply type.
        service.getFansList(page, limit, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient followUser(Subscriber<BaseResponse<UserFollowData>> subscriber
            , int targetId) {
        // Same login rule as markMessagesRead: without a session only target_id is sent.
        HashMap<String, Object> map = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            map.put("token", UserSession.getToken());
        }

        // followUser differs from unfollowUser in its reply type, which carries UserFollowData.
        map.put("target_id", targetId);
        service.followUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }



    public PunchApiClient getFollowing(ResponseSubscriber<BaseResponse<FollowUserListData>> subscriber
            , final int page, int limit, String token) {
        // Same argument order as getFollowers: page, limit, token.
        service.getFollowList(page, limit, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getStoryContent(ResponseSubscriber<BaseResponse<List<StoryContent>>> subscriber
            , int chapterId, String token) {
        // chapterId then token; getPreviewContent adds the fixed third argument 1 to the same
        // pair.
        service.getStoryContents(chapterId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getPreviewContent(ResponseSubscriber<BaseResponse<List<StoryContent>>> subscriber
            , int chapterId, String token) {
        // Sends 1 as the third argument, as getPreviewChapter does.
        service.getPreviewContent(chapterId, token, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getStoryChapters(ResponseSubscriber<BaseResponse<StoryChapterListData>> subscriber
            , int storyId, String token) {
        // Calls getChapterListV2, while getChapterList below calls service.getChapterList; both
        // take a story id and token and share the reply type.
        service.getChapterListV2(storyId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }



    public PunchApiClient getChapterList(ResponseSubscriber<BaseResponse<StoryChapterListData>> subscriber
            , int story_id, String token) {
        service.getChapterList(story_id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public Subscriber updatePhone(ResponseSubscriber<BaseResponse> subscriber
            , String token, String phone, String verifycode) {
        // All values are strings, and the subscriber is returned for unsubscribing;
        // updatePhoneWithPassword sends the same keys plus password to the same service method.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("phone", phone);
        map.put("verifycode", verifycode);
        service.updatePhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return subscriber;
    }


    /**
     * WeChat payment order for an amount
     */
    public PunchApiClient getWechatPaymentOrder(ResponseSubscriber<BaseResponse<WXPayReq>> subscriber
            , String token, int amount) {
        // The payment channel is fixed to "wechat". Only the token and amount vary.
        service.getPaymentOrder(token, "wechat", amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * Reward (tip) for an entry, paid by wechat
     */
    public PunchApiClient rewardUser(ResponseSubscriber<BaseResponse<WXPayReq>> subscriber
            , String token, int entryId, int amount, String message) {
        // The arguments pass straight through; no channel argument is passed, unlike
        // getWechatPaymentOrder, and the reply is parsed as the same WXPayReq type.
        service.rewardUser(token, entryId, amount, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient removeStoryFavorite(ResponseSubscriber<BaseResponse<Story>> subscriber
            , int chapterId, String token) {
        HashMap<String, Object> map = new HashMap<>();
        // The favorite is addressed by chapter_id, not by a story id; addStoryFavorite sends the
        // same two keys.
        map.put("chapter_id", chapterId);
        map.put("token", token);
        service.removeStoryFavorite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 修改收货地址
     */
    public PunchApiClient updateDeliveryAddress(Subscriber<BaseResponse> subscriber
            , String token, String province, String city, String district
            , String zipcode, String address, String shipName
            , String phone, int id) {

        // The service takes the address fields, then id, then token last, while this method takes
        // token first, so the order has to be kept straight when either signature changes.
        service.updateDeliveryAddress(province, city, district, zipcode,
                address, shipName, phone, id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取七牛TOKEN
     */
    public PunchApiClient getQiniuToken(ResponseSubscriber<QiNiuTokenResponse> subscriber) {
        // The reply type is QiNiuTokenResponse itself, not wrapped in BaseResponse, and no token
        // or other argument is sent.
        service.getQiNiuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }


    /**
     * 修改用户信息
     */
    public PunchApiClient updateUserProfile(ResponseSubscriber<BaseResponse> subscriber
            , String token, String nickname, String avatar, String sign, int sex) {
        // Blank nickname, sign and avatar are left out, while sex and token always go in. For
        // example, nickname "", sign "hi" and avatar null give a body with only sign, sex and
        // token.
        JSONObject userJson = new JSONObject();
        try {
            if (StringUtils.isNotBlank(nickname)) {
                userJson.put("nickname", nickname);
            }
            if (StringUtils.isNotBlank(sign)) {
                userJson.put("sign", sign);
            }
            if (StringUtils.isNotBlank(avatar)) {
                userJson.put("avatar", avatar);
            }
            userJson.put("sex", sex);
            userJson.put("token", token);
        } catch (JSONException e) {
            // As in loginOAuth, a failed put is only printed, and the partly built body is still
            // sent.
            e.printStackTrace();
        }

        // Sent as JSON with no charset given, so OkHttp encodes it as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                , userJson.toString());
        service.updateUser(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }


    /**
     * 检查手机号是否有效
     */
    public PunchApiClient checkPhoneValid(ResponseSubscriber<BaseResponse<UserValidPhoneData>> subscriber
            , String phone, String country_code) {

        // phone and country_code go through as direct service arguments; no token is sent.
        service.checkPhoneValid(phone, country_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 钱包提现
     */
    public PunchApiClient postUserWallet(Subscriber<BaseResponse<String>> subscriber
            , String token, long total_fee, String nonce) {

        // total_fee is a long, so it goes into the map as a boxed Long; the map is sent through
        // service.getWalletInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("total_fee", total_fee);
        map.put("nonce", nonce);
        service.getWalletInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }



    public PunchApiClient reportSearchClick(Subscriber<BaseResponse> subscriber
            , String key, int click_id, int kind) {

        // Logged in, the map gets the session token and user id; logged out, it gets user_id 0 and
        // no token. For example, logged out with key "cat", click_id 9 and kind 1, the map holds
        // user_id=0, keyword="cat", click_id=9 and kind=1.
        HashMap<String, Object> map = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            map.put("token", UserSession.getToken());
            map.put("user_id", UserSession.getUserId());
        } else {
            map.put("user_id", 0);
        }
        map.put("keyword", key);
        map.put("click_id", click_id);
        map.put("kind", kind);

        service.reportSearchClick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取指定用户的详情
     */
    public PunchApiClient getUserDetail2(ResponseSubscriber<BaseResponse<User>> subscriber
            , String token, int targetId) {

        // Sends the caller's token together with the id of the user being looked up.
        service.getUserDetail2(token, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }


    public PunchApiClient unbindSocialAccount(ResponseSubscriber<BaseResponse<OAuthUserResponse>> subscriber
            , String token, int oauth_id) {
        // The binding is addressed by oauth_id, not by the open_id or unionid that
        // bindSocialAccount sends.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("oauth_id", oauth_id);
        service.unbindSocialAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }


    public PunchApiClient setUserLanguage(Subscriber<BaseResponse<String>> subscriber
            , String token, String lang) {

        Map<String, Object> map = new HashMap<>();
        // lang here is whatever the caller passes, while the header interceptor always sends
        // X-punch-lang as "zh" on every request.
        map.put("token", token);
        map.put("lang", lang);
        service.setUserLanguage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getCaptcha(Subscriber<BaseResponse<VerifyCaptchaData>> subscriber) {
        // Takes no arguments and sends no token.
        service.getCaptcha()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 添加标签
     */
    public PunchApiClient addTag(ResponseSubscriber<BaseResponse> subscriber
            , String token, String name, int targetId, int chapterId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // A zero id counts as absent and its key is left out. chapterId is sent as
        // chapter_id and targetId as target_id.
        if (chapterId != 0) {
            map.put("chapter_id", chapterId);
        }
        if (targetId != 0) {
            map.put("target_id", targetId);
        }
        // For example, chapterId 0 and targetId 7 give token, target_id=7 and name, with no
        // chapter_id key.
        map.put("name", name);
        service.addTag(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getWriteChapter(ResponseSubscriber<BaseResponse<StoryWriteStory>> responseSubscriber
            , int chapterId, String token) {

        // getWriteStoryAndChapter below takes the same two arguments and reply type but calls a
        // different service method.
        service.getWriteChapter(chapterId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    public PunchApiClient getWriteStoryAndChapter(ResponseSubscriber<BaseResponse<StoryWriteStory>> responseSubscriber
            , int chapterId, String token) {

        service.getWriteStoryAndChapter(chapterId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    /**
     * 保存故事（修改）
     */
    public PunchApiClient saveStoryWithHead(ResponseSubscriber<BaseResponse<SaveHasHeadStoryData>> responseSubscriber
            , String token, StoryWriteHasHeadStory inAddPara
            , int chapterId, int draft, int discoverId){
        // The map holds two nested objects, story_info and chapter_info, plus the token, not flat
        // key-value pairs.
        Map<String, Object> map = new HashMap<>();
        StoryWriteStoryInfo storyInfo = new StoryWriteStoryInfo();
        storyInfo.setTag_name(inAddPara.getTag_name());
        // getCategoryid feeds setCategory_id, and getStoryname feeds setStory_name, so the
        // accessor names differ between the two classes.
        storyInfo.setCategory_id(inAddPara.getCategoryid());
        storyInfo.setCover(inAddPara.getCover());
        // The discoverId argument goes out as discover_id, not story_id. The story id itself
        // comes from inAddPara.
        storyInfo.setDiscover_id(discoverId);
        storyInfo.setStory_id(inAddPara.getStory_id());
        storyInfo.setStory_name(inAddPara.getStoryname());
        storyInfo.setSummary(inAddPara.getSummary());
        map.put("story_info", storyInfo);
        map.put("token", token);
        StoryWriteChapterInfo chapterInfo = new StoryWriteChapterInfo();
        // The chapter id is taken from inAddPara, so the chapterId argument does not affect this
        // request.
        chapterInfo.setChapter_id(inAddPara.getChapter_id());
        // draft comes from the argument and is not read from inAddPara.
        chapterInfo.setDraft(draft);
        // story_id is copied from inAddPara into both story_info and chapter_info.
        chapterInfo.setStory_id(inAddPara.getStory_id());
        chapterInfo.setStoryRoleList(inAddPara.getStoryRoleList());
        chapterInfo.setStoryWriteSceneList(inAddPara.getStoryWriteSceneList());
        map.put("chapter_info", chapterInfo);
        // Sent to saveStoryAndChapter; updateChapterWithHead builds the same story_info but sends
        // to saveChapter.
        service.saveStoryAndChapter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    /**
     * 保存章节（修改）
     */
    public PunchApiClient updateChapterWithHead(ResponseSubscriber<BaseResponse<SaveHasHeadStoryData>> responseSubscriber
            , String token, StoryWriteHasHeadStory inAddPara
            , int chapterId, int draft, int discoverId){
        Map<String, Object> map = new HashMap<>();
        // story_info is built exactly as in saveStoryWithHead, including discover_id from the
        // argument.
        StoryWriteStoryInfo storyInfo = new StoryWriteStoryInfo();
        storyInfo.setTag_name(inAddPara.getTag_name());
        storyInfo.setCategory_id(inAddPara.getCategoryid());
        storyInfo.setCover(inAddPara.getCover());
        storyInfo.setDiscover_id(discoverId);
        storyInfo.setStory_id(inAddPara.getStory_id());
        storyInfo.setStory_name(inAddPara.getStoryname());
        storyInfo.setSummary(inAddPara.getSummary());
        map.put("story_info", storyInfo);
        map.put("token", token);
        StoryWriteChapterInfo chapterInfo = new StoryWriteChapterInfo();
        // Unlike saveStoryWithHead, the chapter id here comes from the chapterId argument, not from
        // inAddPara. Callers must pass the chapter being updated as chapterId.
        chapterInfo.setChapter_id(chapterId);
        chapterInfo.setDraft(draft);
        chapterInfo.setStory_id(inAddPara.getStory_id());
        chapterInfo.setStoryRoleList(inAddPara.getStoryRoleList());
        chapterInfo.setStoryWriteSceneList(inAddPara.getStoryWriteSceneList());
        map.put("chapter_info", chapterInfo);
        // The chapter update goes to service.saveChapter, not saveStoryAndChapter.
        service.saveChapter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    @Deprecated
    public PunchApiClient saveStory(ResponseSubscriber<BaseResponse<StoryWriteResponse>> responseSubscriber
            , String token, String storyname, String cover, String summary
            , int categoryid, int chapterid, ArrayList<StoryWriteContent> messages, int draft){
        // This variant sends flat keys with no underscores (storyname, categoryid, chapterid) and
        // the content list under message, unlike the nested story_info and chapter_info of
        // saveStoryWithHead.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("storyname", storyname);
        map.put("cover", cover);
        map.put("summary", summary);
        map.put("categoryid", categoryid);
        map.put("message", messages);
        map.put("chapterid", chapterid);
        map.put("draft", draft);
        service.editStory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    /**
     * 获取语音列表
     */
    public PunchApiClient getAudioLibrary(ResponseSubscriber<BaseResponse<BaseListResult<AudioLibraryAudio>>> responseSubscriber
            , int page, int limit) {
        // page and limit only; no token is sent.
        service.getAudioList(page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    /**
     * 获取图片分类列表
     */
    public PunchApiClient getPictureClasses(ResponseSubscriber<BaseResponse<List<PictureLibraryClass>>> responseSubscriber
            , int type) {
        // type is the only argument; getPictureList takes the same type plus a category id and
        // paging.
        service.getPictureCategories(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    /**
     * 获取图片
     */
    public PunchApiClient getPictureList(ResponseSubscriber<BaseResponse<BaseListResult<PictureLibraryPic>>> responseSubscriber
            , int type, int categoryId, int page, int limit) {
        // The arguments go in the order type, categoryId, page, limit.
        service.getPictureList(type, categoryId, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    public PunchApiClient updatePhoneWithPassword(ResponseSubscriber<BaseResponse> responseSubscriber
    , String token, String mobile, String verify_code, String new_password) {
        // mobile is sent under "phone", verify_code under "verifycode" and new_password under
        // "password". The map goes through the same service call as updatePhone.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("phone", mobile);
        map.put("verifycode", verify_code);
        map.put("password", new_password);

        service.updatePhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        // Returns the client, while updatePhone, which calls the same service method, returns the
        // subscriber.
        return getInstance();
    }

    public PunchApiClient getUserWallet(ResponseSubscriber<BaseResponse<UserWallet>> subscriber, String token) {
        // The wallet is read through service.getWallet with only the token.
        service.getWallet(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getPunMall(Subscriber<BaseResponse<List<PunGoods>>> subscriber, int page, int limit, String token) {

        // Calls service.getGoodsList with page, limit and token in that order.
        service.getGoodsList(page, limit, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient createMallOrder(Subscriber<BaseResponse<PunMallOrderData>> subscriber
            , int total, int goodsId, int shipId, String mark, String token) {

        // The arguments pass straight through in the same order: total, goodsId, shipId, mark,
        // token.
        service.createMallOrder(total, goodsId, shipId, mark, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getPunCoinFlow(Subscriber<BaseResponse<List<PunchCoinRecord>>> subscriber
            , int page, int size, String token) {

        // Calls service.getPaymentRecords, with size as the page length.
        service.getPaymentRecords(page, size, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient createDeliveryAddress(Subscriber<BaseResponse<DeliveryAddress>> subscriber
            , String token, String province, String city, String district
            , String zipcode, String address, String shipName, String phone) {

        // The service takes token last, after phone, so the order differs from this method's
        // parameters.
        service.addDeliveryAddress(province, city, district, zipcode,
                address, shipName, phone, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getDeliveryAddresses(Subscriber<BaseResponse<List<DeliveryAddress>>> subscriber
            , String token) {
        // Only the token is sent; the reply is the full list.
        service.getDeliveryAddresses(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getDefaultDeliveryAddress(Subscriber<BaseResponse<DeliveryAddress>> subscriber
            , String token) {

        // The second argument is fixed at true, so the reply is the default address.
        service.getDefaultDeliveryAddress(token, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取用户偷币汇总数据
     */
    public PunchApiClient getCoinStatistics(Subscriber<BaseResponse<UserCoinStatisticalData>> subscriber
            , String token) {
        // Only the token is sent.
        service.getCoinStatistics(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取榜单
     */
    public PunchApiClient getCoinRank(Subscriber<BaseResponse<List<UserCoinRankResult>>> subscriber
            , String token) {
        // Only the token is sent; the reply is a list of UserCoinRankResult.
        service.getCoinRank(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getPunchMallOrders(Subscriber<BaseResponse<List<PunchMallOrder>>> subscriber
            , int page, int size, String token) {

        // Calls service.getMallOrders with page, size and token.
        service.getMallOrders(page, size, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取故事打赏列表
     */
    public PunchApiClient getTipRecords(ResponseSubscriber<BaseResponse<List<TipRecord>>> subscriber,
                                   int page, int page_size, String token) {
        // page_size plays the role of limit and is passed second.
        service.getRewardList(page, page_size, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 取消追更故事
     */
    public PunchApiClient unfollowStory(Subscriber<BaseResponse<UserChasingData>> subscriber
            , int storyId, String token) {
        // storyId and token go as direct arguments, unlike followUser and unfollowUser, which
        // build a map and read the token from UserSession.
        service.unfollowStory(storyId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 追更故事
     */
    public PunchApiClient followStory(Subscriber<BaseResponse<UserChasingData>> subscriber
            , int storyId, String token) {
        // Same arguments and reply type as unfollowStory; only the service method differs.
        service.followStory(storyId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 偷钱
     */
    public PunchApiClient digCoin(Subscriber<BaseResponse<UserDigCoinData>> subscriber
            , String token, int target,int bid) {
        // token, target and bid go into a map as given; this method does not check any value.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("target", target);
        map.put("bid", bid);
        service.digCoin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getUnreadMessages(ResponseSubscriber<BaseResponse<MessageUnReadData>> subscriber
            ,String token, int type) {
        // token first, then type.
        service.getUnreadMessageData(token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getUnreadMessageCount(ResponseSubscriber<BaseResponse<MessageUnReadCountData>> subscriber
            , String token) {
        // Only the token is sent.
        service.getUnreadMessageCount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getActivityStoryPage(ResponseSubscriber<BaseResponse<BaseListResult<StoryActivityStory>>> subscriber
            , int activity, int page) {
        // activity and page only; getActivityStories adds an isHot argument and calls a different
        // service method.
        service.getActivityStoryList(activity, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 获取活动标题详情
     */
    public PunchApiClient getStoryActivity(ResponseSubscriber<BaseResponse<StoryActivity>> subscriber, int activity) {
        // Only the activity id is sent.
        service.getActivityDetail(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }


    public PunchApiClient getAlbumStories(ResponseSubscriber<BaseResponse<List<Story>>> subscriber
    , int albumId, String token) {
        // Sends the album id with a token, unlike getAlbum, which sends only the id.
        service.getAlbumStories(albumId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getActivityStories(ResponseSubscriber<BaseResponse<BaseListResult<StoryActivityStory>>> subscriber
            , int activity, int page, int isHot) {
        // isHot is passed through after page.
        service.getActivityStories(activity, page, isHot)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient getActivityList(Subscriber<BaseResponse<StoryActivityListData>> subscriber
            , int page, String lang) {

        // The language is passed explicitly here and does not come from the X-punch-lang header.
        service.getActivityList(page, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    /**
     * 章节详情
     */
    public PunchApiClient getChapterDetail(Subscriber<BaseResponse<Story>> responseSubscriber
            , int chapterId, String token) {

        // chapterId then token; a plain Subscriber is accepted.
        service.getChapterDetail(chapterId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
        return getInstance();
    }

    @Deprecated
    public PunchApiClient likeChapter(Subscriber<BaseResponse> subscriber
            , String token, int chapterid) {
        // Sends action 1 with the chapter under the key chapterid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("chapterid", chapterid);
        map.put("action", 1);
        service.postWriteAction(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient unlikeChapter(Subscriber<BaseResponse> subscriber
            , String token, int chapterid) {
        // Sends action 2 with the chapter under the key chapter_id, to the same postWriteAction
        // service method as likeChapter.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("chapter_id", chapterid);
        map.put("action", 2);
        service.postWriteAction(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient reportReadDuration(Subscriber<BaseResponse> subscriber
            ,String token, int chapterid, long duration) {
        // duration is a long and goes into the map as a boxed Long; its unit is not set here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("chapter_id", chapterid);
        map.put("duration", duration);
        service.reportReadDuration(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient addStoryFavorite(ResponseSubscriber<BaseResponse> subscriber
            , int chapterId, String token) {
        // Same two keys as removeStoryFavorite; a chapter id addresses the favorite.
        HashMap<String, Object> map = new HashMap<>();
        map.put("chapter_id", chapterId);
        map.put("token", token);
        service.addStoryFavorite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient deleteWriteStory(Subscriber<BaseResponse> subscriber
            ,String token, int chapterid) {
        // The written story is addressed by chapter_id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("chapter_id", chapterid);
        service.deleteWriteStory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

    public PunchApiClient reportChapterProgress(ResponseSubscriber<BaseResponse> subscriber
            , String token, int chapter_id, int place_id, int percent) {
        // A zero chapter_id or place_id leaves its key out, place_id is sent under place, and
        // percent is always sent. For example, chapter_id 12, place_id 0 and percent 40 give
        // token, chapter_id=12 and percent=40.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        if (chapter_id != 0) {
            map.put("chapter_id", chapter_id);
        }
        if (place_id != 0) {
            map.put("place", place_id);
        }
        map.put("percent", percent);
        service.postStoryHistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return getInstance();
    }

}
