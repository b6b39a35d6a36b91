/*
 * Home feed payload that Gson builds from the keys home_feeds, recommend_users and position, each
 * exposed through a getter and setter pair.
 */
package com.torlavan.punch.api.response;

import com.torlavan.punch.model.HomeStory;
import com.torlavan.punch.model.RecommendUser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if HomeStory and RecommendUser are serializable
 * as well.
 */
public class HomeStoryData implements Serializable {

    @SerializedName("home_feeds")
    List<HomeStory> homeFeedList;

    @SerializedName("recommend_users")
    List<RecommendUser> recommendUserList;

    /**
     * The key position is read into recommend_user_position; renaming the field is harmless, but
     * changing the annotation value breaks the mapping.
     */
    @SerializedName("position")
    int recommend_user_position;

    public List<HomeStory> getHomeFeedList() {
        return homeFeedList;
    }

    public List<RecommendUser> getRecommendUserList() {
        return recommendUserList;
    }

    public int getRecommend_user_position() {
        return recommend_user_position;
    }

    public void setHomeFeedList(List<HomeStory> homeFeedList) {
        this.homeFeedList = homeFeedList;
    }

    public void setRecommendUserList(List<RecommendUser> recommendUserList) {
        this.recommendUserList = recommendUserList;
    }

    public void setRecommend_user_position(int recommend_user_position) {
        this.recommend_user_position = recommend_user_position;
    }
}
