/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps one server endpoint: the
 * annotation gives the verb and path, scalar arguments become URL query parameters or form fields,
 * and a map or RequestBody argument becomes the request body. Every method returns an RxJava 1
 * Observable, and Retrofit generates the implementation. With Retrofit's RxJava adapter, the
 * request is made when the Observable is subscribed, and made again for each new subscription. All
 * responses but one arrive wrapped in BaseResponse, typed with the payload the caller expects. For
 * methods that take a body map, the interface fixes no keys, so the caller supplies all of them.
 */
package app.api;

import com.torlavan.punch.api.response.AlbumData;
import com.torlavan.punch.api.response.BannerData;
import com.torlavan.punch.api.response.BaseListResult;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.FollowUserListData;
import com.torlavan.punch.api.response.HomeStoryData;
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
import com.torlavan.punch.model.StoryWriteResponse;
import com.torlavan.punch.model.StoryWriteStory;
import com.torlavan.punch.model.TipRecord;
import com.torlavan.punch.model.User;
import com.torlavan.punch.model.UserCoinRankResult;
import com.torlavan.punch.model.UserCoinStatisticalData;
import com.torlavan.punch.model.UserPuncoins;
import com.torlavan.punch.model.UserSearchResult;
import com.torlavan.punch.model.UserWallet;
import com.torlavan.punch.model.WXPayReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path starts with "/", so Retrofit resolves it from the root of the base URL's host and
 * drops any path segment the base URL has.
 */
public interface ApiService {
    /**
     * The raw BaseResponse has no type argument, so any payload the server returns is left
     * untyped; the same holds for every other raw BaseResponse method here.
     */
    @POST("/api/v1/message/readed")
    Observable<BaseResponse> markMessagesRead(@Body Map<String, Object> map);

    /**
     * Reads the chapter list under the write path. getChapterListV2 sends the same story_id and
     * token to /api/v2/chapter_list and parses the same StoryChapterListData type.
     */
    @GET("/api/v2/write/chapter_list")
    Observable<BaseResponse<StoryChapterListData>> getChapterList(@Query("story_id") int storyId, @Query("token") String token);

    @POST("/api/v1/chapter/comment/up")
    Observable<BaseResponse> likeChapterComment(@Body Map<String, String> map);

    @GET("/api/v1/discover/detail")
    Observable<BaseResponse<StoryActivity>> getActivityDetail(@Query("id") int id);

    @GET("/api/v1/story/category/list")
    Observable<BaseResponse<List<StoryCategory>>> getStoryCategories();

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null country code or
     * token sends the request without that parameter at all.
     */
    @GET("/api/v2/user/valid/phone")
    Observable<BaseResponse<UserValidPhoneData>> checkPhoneValid(@Query("phone") String phone, @Query("country_code") String countryCode);

    /**
     * The int query parameters are primitives, so they are always sent, including a value of 0.
     */
    @GET("/api/v1/story/list")
    Observable<BaseResponse<List<Story>>> getStoryList(@Query("page") int page, @Query("limit") int limit, @Query("token") String token, @Query("category_id") int categoryId);

    @GET("/api/v2/write/preview_content")
    Observable<BaseResponse<List<StoryContent>>> getPreviewContent(@Query("chapter_id") int chapterId, @Query("token") String token, @Query("preview") int preview);

    @POST("/api/v2/user/bind/social")
    Observable<BaseResponse<OAuthUserResponse>> bindSocialAccount(@Body Map<String, Object> map);

    @GET("/api/v1/mall/order")
    Observable<BaseResponse<List<PunchMallOrder>>> getMallOrders(@Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    /**
     * This is a POST to the path that getWallet reads with GET. It sends a body map and parses the
     * payload as a plain String instead of a UserWallet.
     */
    @POST("/api/v2/user/wallet")
    Observable<BaseResponse<String>> getWalletInfo(@Body Map<String, Object> map);

    @POST("/api/v1/chapter/comment/down")
    Observable<BaseResponse> dislikeChapterComment(@Body Map<String, String> map);

    @POST("/api/v2/write/action")
    Observable<BaseResponse> postWriteAction(@Body Map<String, Object> map);

    @POST("/api/v1/chapter/comment/report")
    Observable<BaseResponse> reportChapterComment(@Body Map<String, String> map);

    @POST("/api/v1/user/nofollow")
    Observable<BaseResponse> unfollowUser(@Body Map<String, Object> map);

    @POST("/api/v1/story/chapter/reader/duration")
    Observable<BaseResponse> reportReadDuration(@Body Map<String, Object> map);

    @HTTP(hasBody = true, method = "DELETE", path = "/api/v1/user/story/favorite")
    Observable<BaseResponse<Story>> removeStoryFavorite(@Body HashMap<String, Object> map);

    @GET("/api/v2/coin/statistical")
    Observable<BaseResponse<UserCoinStatisticalData>> getCoinStatistics(@Query("token") String token);

    @FormUrlEncoded
    @POST("/api/v1/mall/order")
    Observable<BaseResponse<PunMallOrderData>> createMallOrder(@Field("total") int total, @Field("gid") int goodsId, @Field("shipId") int shipId, @Field("mark") String mark, @Query("token") String token);

    /**
     * Reads the storylist2 variant, which adds an is_hot flag to the id and page sent by
     * getActivityStoryList. Both parse the same paged BaseListResult of StoryActivityStory.
     */
    @GET("/api/v1/discover/storylist2")
    Observable<BaseResponse<BaseListResult<StoryActivityStory>>> getActivityStories(@Query("id") int id, @Query("page") int page, @Query("is_hot") int isHot);

    @POST(" /api/v2/user/unbind/social")
    Observable<BaseResponse<OAuthUserResponse>> unbindSocialAccount(@Body Map<String, Object> map);

    @POST("/api/v1/user/regist")
    Observable<BaseResponse<User>> registerUser(@Body Map<String, Object> map);

    @GET("/api/v2/user/puncoins")
    Observable<BaseResponse<UserPuncoins>> getUserPuncoins(@Query("token") String token);

    @POST("/api/v1/user/story/favorite")
    Observable<BaseResponse> addStoryFavorite(@Body Map<String, Object> map);

    @GET("/api/v1/chapter/comment")
    Observable<BaseResponse<List<StoryComment>>> getChapterComments(@Query("chapter_id") int chapterId, @Query("limit") int limit, @Query("page") int page, @Query("token") String token, @Query("sortby") int sortBy);

    @GET("/api/v1/tag/foruser")
    Observable<BaseResponse<List<StoryTag>>> getUserTags(@Query("token") String token);

    /**
     * Takes a prebuilt okhttp RequestBody, which is sent with its own media type and bypasses the
     * converter used for the map bodies elsewhere.
     */
    @POST("/api/v1/oauth/login")
    Observable<BaseResponse<OAuthUserResponse>> loginOAuth(@Body RequestBody body);

    /**
     * Calls the same endpoint as getUnreadMessageCount. This variant adds a type filter and parses
     * the payload as MessageUnReadData instead of MessageUnReadCountData.
     */
    @GET("/api/v1/message/unread/total")
    Observable<BaseResponse<MessageUnReadData>> getUnreadMessageData(@Query("token") String token, @Query("type") int type);

    @POST("/api/v1/tag/add")
    Observable<BaseResponse> addTag(@Body Map<String, Object> map);

    @GET("/api/v1/pic/list")
    Observable<BaseResponse<BaseListResult<PictureLibraryPic>>> getPictureList(@Query("type") int type, @Query("category_id") int categoryId, @Query("page") int page, @Query("limit") int limit);

    /**
     * Sends story_id as a form field and the token in the query. unfollowStory posts to the same
     * endpoint, adding only the fixed action=del query.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/chasing")
    Observable<BaseResponse<UserChasingData>> followStory(@Field("story_id") int storyId, @Query("token") String token);

    @GET("/api/v1/user/detail2")
    Observable<BaseResponse<User>> getUserDetail2(@Query("token") String token, @Query("target_id") int targetId);

    @POST("/api/v2/story/buy")
    Observable<BaseResponse> buyStory(@Body Map<String, Object> map);

    /**
     * Both this method and getWriteStoryAndChapter send only chapter_id and token and parse a
     * StoryWriteStory. They differ only in path.
     */
    @GET("/api/v2/write/chapter")
    Observable<BaseResponse<StoryWriteStory>> getWriteChapter(@Query("chapter_id") int chapterId, @Query("token") String token);

    @POST("/api/v1/chapter/comment")
    Observable<BaseResponse<StoryCommentResponse>> postChapterComment(@Body Map<String, Object> map);

    @GET("/api/v1/story/content/list")
    Observable<BaseResponse<List<StoryContent>>> getStoryContents(@Query("chapter_id") int chapterId, @Query("token") String token);

    @POST("/api/v2/user/language")
    Observable<BaseResponse<String>> setUserLanguage(@Body Map<String, Object> map);

    @GET("/api/v2/user/coin/rank")
    Observable<BaseResponse<List<UserCoinRankResult>>> getCoinRank(@Query("token") String token);

    /**
     * Replaces an address with a PUT carrying all the address fields plus the id of the record to
     * change. addDeliveryAddress sends the same fields without an id via POST and returns the
     * created DeliveryAddress.
     */
    @FormUrlEncoded
    @PUT("/api/v1/mall/ship/address")
    Observable<BaseResponse> updateDeliveryAddress(@Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("zipcode") String zipcode, @Field("address") String address, @Field("shipName") String shipName, @Field("phone") String phone, @Field("id") int id, @Query("token") String token);

    @POST("/api/v1/user/delete")
    Observable<BaseResponse> deleteUser(@Body Map<String, Object> map);

    @POST("/api/search/click")
    Observable<BaseResponse> reportSearchClick(@Body Map<String, Object> map);

    @GET("/api/v2/verify/captcha")
    Observable<BaseResponse<VerifyCaptchaData>> getCaptcha();

    @PUT("/api/v1/user/phofix")
    Observable<BaseResponse> updatePhone(@Body Map<String, String> map);

    @GET("/api/v2/write/story_and_chapter")
    Observable<BaseResponse<StoryWriteStory>> getWriteStoryAndChapter(@Query("chapter_id") int chapterId, @Query("token") String token);

    @GET("/api/v2/write/story_list")
    Observable<BaseResponse<UserStoryListData>> getUserWriteStories(@Query("token") String token, @Query("page") int page);

    @GET("/api/v1/user/followlist")
    Observable<BaseResponse<FollowUserListData>> getFollowList(@Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    /**
     * This is the only chapter-reading call here that sends no token.
     */
    @GET("/api/v2/write/preview_chapter")
    Observable<BaseResponse<Story>> getPreviewChapter(@Query("chapter_id") int chapterId, @Query("preview") int preview);

    @POST("/api/v1/user/login")
    Observable<BaseResponse<User>> loginUser(@Body Map<String, Object> map);

    /**
     * Builds the same request as getHomeStoryData, with the same path and query. The two differ
     * only in how the payload is parsed, here as a list of HomeStory and there as one
     * HomeStoryData object, so a caller must pick the one that matches the JSON shape the server
     * returns.
     */
    @GET("/api/v2/home/list")
    Observable<BaseResponse<List<HomeStory>>> getHomeStories(@Query("page") int page, @Query("limit") int limit, @Query("token") String token, @Query("type") int type);

    @GET("/api/v1/user/story/favorite")
    Observable<BaseResponse<List<Story>>> getUserFavoriteStories(@Query("page") int page, @Query("limit") int limit, @Query("user_id") int userId);

    @GET("/api/v2/home/list")
    Observable<BaseResponse<HomeStoryData>> getHomeStoryData(@Query("page") int page, @Query("limit") int limit, @Query("token") String token, @Query("type") int type);

    @GET("/api/v1/pic/cat_list")
    Observable<BaseResponse<List<PictureLibraryClass>>> getPictureCategories(@Query("type") int type);

    /**
     * POST on the path that getUserReadHistory reads with GET. It still parses a list of Story
     * from the reply.
     */
    @POST("/api/v1/user/story/history")
    Observable<BaseResponse<List<Story>>> postStoryHistory(@Body Map<String, Object> map);

    /**
     * POST on the path that getWriteStoryAndChapter reads with GET. It returns
     * SaveHasHeadStoryData, the same type that saveChapter returns.
     */
    @POST("/api/v2/write/story_and_chapter")
    Observable<BaseResponse<SaveHasHeadStoryData>> saveStoryAndChapter(@Body Map<String, Object> map);

    /**
     * Takes a user_id, while getStoryCommentsWithToken calls the same path with a token in its
     * place.
     */
    @GET("/api/v1/story/comments")
    Observable<BaseResponse<List<Story>>> getStoryComments(@Query("page") int page, @Query("limit") int limit, @Query("user_id") int userId);

    /**
     * Like loginOAuth, it sends a caller-built RequestBody as is.
     */
    @POST("/api/v1/user/update")
    Observable<BaseResponse> updateUser(@Body RequestBody body);

    @GET("/api/v1/audio/list")
    Observable<BaseResponse<BaseListResult<AudioLibraryAudio>>> getAudioList(@Query("page") int page, @Query("limit") int limit);

    @GET("/api/v1/mall/list")
    Observable<BaseResponse<List<PunGoods>>> getGoodsList(@Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    /**
     * A GET that carries the amount and message as query parameters. Retrofit URL-encodes the
     * message text. The payload is a WXPayReq, the same type getPaymentOrder returns.
     */
    @GET("/api/v2/user/reward")
    Observable<BaseResponse<WXPayReq>> rewardUser(@Query("token") String token, @Query("entry_id") int entryId, @Query("amount") int amount, @Query("message") String message);

    @GET("/api/v1/story/push/check")
    Observable<BaseResponse<Story>> checkStoryPush(@Query("token") String token);

    @GET("/api/v2/chapter_list")
    Observable<BaseResponse<StoryChapterListData>> getChapterListV2(@Query("story_id") int storyId, @Query("token") String token);

    @GET("/api/v2/user/wallet")
    Observable<BaseResponse<UserWallet>> getWallet(@Query("token") String token);

    @GET("/api/v2/payment/records")
    Observable<BaseResponse<List<PunchCoinRecord>>> getPaymentRecords(@Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    @POST("/api/v2/user/dig/coin")
    Observable<BaseResponse<UserDigCoinData>> digCoin(@Body Map<String, Object> map);

    @GET("/api/v1/mall/ship/address")
    Observable<BaseResponse<List<DeliveryAddress>>> getDeliveryAddresses(@Query("token") String token);

    @GET("/api/v1/message/list")
    Observable<BaseResponse<List<MessageData>>> getMessages(@Query("page") int page, @Query("limit") int limit, @Query("token") String token, @Query("type") int type);

    @POST("/api/v2/write/story_delete")
    Observable<BaseResponse> deleteWriteStory(@Body Map<String, Object> map);

    @GET("/api/v2/user_story_list")
    Observable<BaseResponse<List<Story>>> getUserStories(@Query("page") int page, @Query("limit") int limit, @Query("user_id") int userId);

    @GET("/api/v1/discover/storylist")
    Observable<BaseResponse<BaseListResult<StoryActivityStory>>> getActivityStoryList(@Query("id") int id, @Query("page") int page);

    @GET("/api/v2/payment/order")
    Observable<BaseResponse<WXPayReq>> getPaymentOrder(@Query("token") String token, @Query("by") String by, @Query("amount") int amount);

    @GET("/api/v1/album/list")
    Observable<BaseResponse<List<Story>>> getAlbumStories(@Query("album_id") int albumId, @Query("token") String token);

    /**
     * Shares the StorySearchData wrapper with searchStories but fills it with UserSearchResult.
     * The two differ in path and element type only.
     */
    @GET("/api/search/user")
    Observable<BaseResponse<StorySearchData<UserSearchResult>>> searchUsers(@Query("q") String query, @Query("token") String token, @Query("page") int page, @Query("limit") int limit);

    @POST("/api/v1/story/chapter/shared")
    Observable<BaseResponse> reportChapterShared(@Body Map<String, Object> map);

    @GET("/api/v1/user/fanslist")
    Observable<BaseResponse<FollowUserListData>> getFansList(@Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    @GET("/api/v1/user/detail")
    Observable<BaseResponse<User>> getUserDetail(@Query("token") String token);

    @GET("/api/v1/user/story/history")
    Observable<BaseResponse<List<Story>>> getUserReadHistory(@Query("page") int page, @Query("limit") int limit, @Query("user_id") int userId);

    @FormUrlEncoded
    @POST("/api/v2/user/chasing?action=del")
    Observable<BaseResponse<UserChasingData>> unfollowStory(@Field("story_id") int storyId, @Query("token") String token);

    @GET("/api/v2/mine/reward/list")
    Observable<BaseResponse<List<TipRecord>>> getRewardList(@Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    @FormUrlEncoded
    @POST("/api/v1/mall/ship/address")
    Observable<BaseResponse<DeliveryAddress>> addDeliveryAddress(@Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("zipcode") String zipcode, @Field("address") String address, @Field("shipName") String shipName, @Field("phone") String phone, @Query("token") String token);

    /**
     * Sends the same GET as getDeliveryAddresses plus a boolean default flag, written as "true" or
     * "false". The payload is parsed as a single DeliveryAddress, not a list.
     */
    @GET("/api/v1/mall/ship/address")
    Observable<BaseResponse<DeliveryAddress>> getDefaultDeliveryAddress(@Query("token") String token, @Query("default") boolean isDefault);

    @GET("/api/v2/user/details")
    Observable<BaseResponse<User>> getUserDetails(@Query("token") String token);

    @GET("/api/v1/bannerlist")
    Observable<BaseResponse<BannerData>> getBanners(@Query("tab") int tab);

    @GET("/api/v1/story/comments")
    Observable<BaseResponse<List<Story>>> getStoryCommentsWithToken(@Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    /**
     * The v2 path for requesting a code. sendUserVerifyCode sends the same kind of string map to
     * the v1 path.
     */
    @POST("/api/v2/user/vercde")
    Observable<BaseResponse> requestVerifyCode(@Body Map<String, String> map);

    @GET("/api/v1/message/unread/total")
    Observable<BaseResponse<MessageUnReadCountData>> getUnreadMessageCount(@Query("token") String token);

    @HTTP(hasBody = true, method = "DELETE", path = "/api/v1/chapter/comment")
    Observable<BaseResponse> deleteChapterComment(@Body HashMap<String, String> map);

    @GET("/api/v1/tag/rand")
    Observable<BaseResponse<List<StoryTag>>> getRandomTags(@Query("category_id") int categoryId);

    @GET("/api/v1/story/recommend")
    Observable<BaseResponse<Story>> getRecommendedStory(@Query("chapter_id") int chapterId, @Query("token") String token);

    @GET("/api/v1/manage/album")
    Observable<BaseResponse<AlbumData>> getAlbumManage(@Query("albumid") int albumId);

    @GET("/api/search")
    Observable<BaseResponse<StorySearchData<StorySearchResult>>> searchStories(@Query("q") String query, @Query("token") String token, @Query("page") int page, @Query("limit") int limit);

    /**
     * Deletes an address using a body map on the same path used by getDeliveryAddresses,
     * addDeliveryAddress and updateDeliveryAddress.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "/api/v1/mall/ship/address")
    Observable<BaseResponse> deleteDeliveryAddress(@Body Map<String, Object> map);

    @POST("/api/v2/write/chapter")
    Observable<BaseResponse<SaveHasHeadStoryData>> saveChapter(@Body Map<String, Object> map);

    @POST("/api/v1/storyedit")
    Observable<BaseResponse<StoryWriteResponse>> editStory(@Body Map<String, Object> map);

    @POST("/api/v1/user/vercde")
    Observable<BaseResponse> sendUserVerifyCode(@Body Map<String, String> map);

    /**
     * PATCH on the address path. Unlike updateDeliveryAddress, the fields sent are whatever keys
     * the caller puts in the map.
     */
    @HTTP(hasBody = true, method = "PATCH", path = "/api/v1/mall/ship/address")
    Observable<BaseResponse> patchDeliveryAddress(@Body Map<String, Object> map);

    @GET("/api/v1/story/chapter/detail")
    Observable<BaseResponse<Story>> getChapterDetail(@Query("chapter_id") int chapterId, @Query("token") String token);

    /**
     * This is the only method whose response is not wrapped in BaseResponse. QiNiuTokenResponse is
     * parsed directly from the body.
     */
    @GET("/api/v1/pictoken")
    Observable<QiNiuTokenResponse> getQiNiuToken();

    /**
     * Returns UserFollowData, while unfollowUser on /api/v1/user/nofollow returns an untyped
     * BaseResponse.
     */
    @POST("/api/v1/user/follow")
    Observable<BaseResponse<UserFollowData>> followUser(@Body Map<String, Object> map);

    @POST("/api/v2/write/story_serial_switch")
    Observable<BaseResponse<List<Story>>> switchStorySerial(@Body Map<String, Object> map);

    /**
     * lang is a string query, so a null value leaves it out of the request.
     */
    @GET("/api/v1/discover/list")
    Observable<BaseResponse<StoryActivityListData>> getActivityList(@Query("page") int page, @Query("lang") String lang);
}
