/*
 * Shows another user's profile: header counts, badge, sex icon, up to four coloured tags and
 * follow state, above a tabbed pager of the user's stories, favourites and reading history.
 * onCreate binds the views, then initData reads the user id, sets the follow button's visibility
 * and builds the pager, and initView fetches the profile and fills in the header. The loaded User
 * in the user field is shared state. The puncoin row, avatar and follow-button handlers do nothing
 * until it arrives, and the follow handler changes its follow flag and the local fansCount so the
 * button and fan count update without reloading.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.UserFollowData;
import com.torlavan.punch.fragment.BaseFragmentExt;
import com.torlavan.punch.fragment.UserFavStoryListFragment;
import com.torlavan.punch.fragment.UserStoryListFragment;
import com.torlavan.punch.fragment.UserStoryReadHistoryFragment;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.model.User;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.HexColorUtils;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.FragmentTabAdapter;
import com.torlavan.punch.view.ScrollableHelper;
import com.torlavan.punch.view.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

public class OtherUserCenterActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_dividing)
    TextView tvDividing;
    @BindView(R.id.tv_fensi_count)
    TextView tvFensiCount;
    @BindView(R.id.tv_guanzhu_count)
    TextView tvGuanzhuCount;
    @BindView(R.id.tv_story_count)
    TextView tvStoryCount;
    @BindView(R.id.tv_puncoin)
    TextView tv_puncoin;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.tv_tag_1)
    TextView tvTag1;
    @BindView(R.id.tv_tag_2)
    TextView tvTag2;
    @BindView(R.id.tv_tag_3)
    TextView tvTag3;
    @BindView(R.id.tv_tag_4)
    TextView tvTag4;
    @BindView(R.id.btn_guanzhu)
    Button btnGuanzhu;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_badge)
    TextView tv_badge;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;

    public final static String EXTRA_USER_ID = "user_id";

    /**
     * Read from the intent and left at 0 when absent, which skips the profile request while the
     * pager is still built with id 0.
     */
    int userId;
    /**
     * Stays null until the detail request returns a successful response.
     */
    User user;
    /**
     * Local copy of the fan count that follow and unfollow responses adjust, so the counter
     * changes without fetching the profile again.
     */
    int fansCount;
    private String cachedTitle;

    @Override
    protected void initView() {
        // With no user id the header keeps its layout defaults and user stays null.
        if (userId != 0) {
            PunchApiClient.getInstance().getUserDetail2(new ResponseSubscriber<>(new ResultCallback<BaseResponse<User>>() {
                @Override
                public void onNext(BaseResponse<User> response) {
                    // A failed response leaves user null and the header untouched.
                    if (response.isSuccess()) {
                        user = response.getData();
                        // A blank avatar keeps whatever the ImageView already shows; otherwise
                        // Glide loads it cropped to a circle, with the default avatar as
                        // placeholder.
                        if (StringUtils.isNotBlank(user.getAvatar())) {
                            Glide.with(OtherUserCenterActivity.this).load(user.getAvatar()).apply(RequestOptions.noTransformation().circleCrop()
                                    .placeholder(R.mipmap.default_avatar)).into(ivHead);

                        }
                        tvNickname.setText(user.getNickname());
                        if (StringUtils.isNotBlank( user.getSign())) {
                            tvSign.setText(user.getSign());
                            tvSign.setVisibility(View.VISIBLE);
                        }else {
                            tvSign.setVisibility(View.GONE);
                        }
                        fansCount = user.getFans_num();
                        // Counts of 1000 or more are capped to the text 999+, so 1000 shows 999+
                        // while 999 shows 999; the same rule applies to fans and stories below.
                        if (user.getFollow_num() >= 1000) {
                            tvGuanzhuCount.setText("999+");
                        } else {
                            tvGuanzhuCount.setText("" + user.getFollow_num());
                        }
                        if (user.getFans_num() >= 1000) {
                            tvFensiCount.setText("999+");
                        } else {
                            tvFensiCount.setText("" + user.getFans_num());
                        }
                        if (user.getProject_num() >= 1000) {
                            tvStoryCount.setText("999+");
                        } else {
                            tvStoryCount.setText("" + user.getProject_num());
                        }
                       if(StringUtils.isNotBlank(user.getBadge_text())){
                           // The badge text is wrapped in middle dots, so a badge X shows as ·X·,
                           // and a blank badge clears the view.
                           tv_badge.setText("·"+user.getBadge_text()+"·");

                       }else {
                           tv_badge.setText("");
                       }

                        tv_puncoin.setText(NumberFormatter.formatNumber(""+user.getEarning()));

                        // Sex 0 hides the icon; SEX_MEN and SEX_WOMEN choose an image, and any
                        // other non-zero value makes the icon visible without changing its image.
                        if (user.getSex() == 0) {
                            iv_sex.setVisibility(View.GONE);
                        } else {
                            if (user.getSex() == User.SEX_MEN) {
                                iv_sex.setImageResource(R.mipmap.icon_boy);
                            } else if (user.getSex() == User.SEX_WOMEN) {
                                iv_sex.setImageResource(R.mipmap.icon_girl);
                            }
                            iv_sex.setVisibility(View.VISIBLE);
                        }
                        // Tags fill the four fixed slots in list order. Entries past the fourth
                        // are ignored, and slots beyond the list's size keep their layout
                        // visibility.
                        if (user.getTag_list() != null && user.getTag_list().size() > 0) {
                            ll_tag.setVisibility(View.VISIBLE);
                            for (int i = 0; i < user.getTag_list().size(); i++) {
                                    StoryTag tag = user.getTag_list().get(i);
                                    if (i == 0) {
                                        tvTag1.setVisibility(View.VISIBLE);
                                        tvTag1.setText(tag.getName());
                                        // The cast expects the tag view's background to be a
                                        // GradientDrawable; its colour changes only when the tag
                                        // colour passes isHexColor, otherwise the layout colour
                                        // stays.
                                        GradientDrawable tagBackground = (GradientDrawable) tvTag1.getBackground();
                                        if (HexColorUtils.isHexColor(tag.getColor())) {
                                            tagBackground.setColor(Color.parseColor(tag.getColor()));
                                        }
                                    } else if (i == 1) {
                                        tvTag2.setVisibility(View.VISIBLE);
                                        tvTag2.setText(tag.getName());
                                        GradientDrawable tagBackground = (GradientDrawable) tvTag2.getBackground();
                                        if (HexColorUtils.isHexColor(tag.getColor())) {
                                            tagBackground.setColor(Color.parseColor(tag.getColor()));
                                        }
                                    } else if (i == 2) {
                                        tvTag3.setVisibility(View.VISIBLE);
                                        tvTag3.setText(tag.getName());
                                        GradientDrawable tagBackground = (GradientDrawable) tvTag3.getBackground();
                                        if (HexColorUtils.isHexColor(tag.getColor())) {
                                            tagBackground.setColor(Color.parseColor(tag.getColor()));
                                        }
                                    } else if (i == 3) {
                                        tvTag4.setVisibility(View.VISIBLE);
                                        tvTag4.setText(tag.getName());
                                        GradientDrawable tagBackground = (GradientDrawable) tvTag4.getBackground();
                                        if (HexColorUtils.isHexColor(tag.getColor())) {
                                            tagBackground.setColor(Color.parseColor(tag.getColor()));
                                        }
                                    }

                            }
                        } else {
                            ll_tag.setVisibility(View.GONE);
                            tvTag1.setVisibility(View.GONE);
                            tvTag2.setVisibility(View.GONE);
                            tvTag3.setVisibility(View.GONE);
                            tvTag4.setVisibility(View.GONE);

                        }

                        // Follow state is drawn only here, after user is set, because
                        // refreshFollowState reads it.
                        refreshFollowState();
                    }
                }
            }), UserSession.getToken(),userId);
        }
    }

    @Override
    protected void initData() {
        // Has to run before initView, which reads userId to decide whether to fetch the profile.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        tvDividing.setVisibility(View.GONE);
        //自己不显示关注按钮
        if (UserSession.isLoggedIn() && UserSession.getUserId() == userId) {
            btnGuanzhu.setVisibility(View.GONE);
        } else {
            btnGuanzhu.setVisibility(View.VISIBLE);
        }
        // The pager fragments receive userId at creation, so it must be read above first.
        setupViewPager(viewpager, pagerStrip, scrollableLayout);
    }
    /**
     * Maps the isfollow code to the button label: 0, 1 and 2 each pick a string, and any other
     * code leaves the label unchanged. user must be non-null when this is called.
     */
    void refreshFollowState(){
        if (user.getIsfollow() == 0) {
            btnGuanzhu.setText(R.string.guanzhu);
        } else if (user.getIsfollow() == 1) {
            btnGuanzhu.setText(R.string.yiguanzhu);
        } else if (user.getIsfollow() == 2) {
            btnGuanzhu.setText(R.string.huxiangguanzhu);
        }
    }

    int currentPage = 0;
    boolean following = false;

    /**
     * Builds three fragments for the same user, with titles in matching order, so page i shows
     * fragments.get(i) under titles.get(i).
     */
    public void setupViewPager(final ViewPager viewPager, PagerSlidingTabStrip pagerStrip, final ScrollableLayout scrollableLayout) {
        final List<BaseFragmentExt> fragments = new ArrayList<>();
        fragments.add(UserStoryListFragment.newInstance(userId));
        fragments.add(UserFavStoryListFragment.newInstance(userId));
        fragments.add(UserStoryReadHistoryFragment.newInstance(userId));

        final List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.zuopin));
        titles.add(getResources().getString(R.string.shoucang));
        titles.add(getResources().getString(R.string.yuedu));

        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        // ScrollableLayout asks the current provider for the scrollable view that decides when the
        // header collapses. It starts with the first fragment, which must implement
        // ScrollableViewProvider or the cast fails.
        scrollableLayout.getHelper().setViewProvider((ScrollableHelper.ScrollableViewProvider) fragments.get(0));

        pagerStrip.setViewPager(viewPager);
        // The listener is given to the tab strip because the strip forwards the pager's page
        // events to it.
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                logging.Logger.log("onPageSelected","page:"+position);
                // On each page switch the provider follows the selected fragment, so header
                // scrolling tracks the list that is visible.
                scrollableLayout.getHelper().setViewProvider((ScrollableHelper.ScrollableViewProvider) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerStrip.setTextColor(Color.parseColor("#666666"));
        // setTextSize here takes pixels, so 16 dp is converted for the current screen density.
        pagerStrip.setTextSize(DensityUtils.dp2px(this, 16));
        pagerStrip.setTypeface(Typeface.DEFAULT, 0);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_center);
        StatusBarUtils.setStatusBarColor(this, R.color.common_bg);
        StatusBarUtils.setLightMode(this);
        // Binding must come after setContentView and before initData and initView, which both
        // touch bound views; initData must also precede initView because it sets userId.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back button is routed here, and it closes the profile.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
    @OnClick(R.id.rl_puncoin)
    public void onRlPuncoinClicked(View view) {
        // the profile has not been loaded yet
        if (user == null) {
            return;
        }
        // Passes the earning already loaded with the profile, so MyPunchcoinActivity can show it
        // without its own request; the user id lets it choose the self or other description.
        Intent intent = new Intent();
        intent.putExtra(MyPunchcoinActivity.EXTRA_USER_ID,userId);
        intent.putExtra(MyPunchcoinActivity.EXTRA_PUNCHCOIN,user.getEarning());
        intent.setClass(this, MyPunchcoinActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_guanzhu)
    public void onViewClicked() {
        // Logged-out users are sent to LoginActivity instead of following.
        if (UserSession.isLoggedIn()) {
            if (user != null) {
                // isfollow 0 sends a follow request, 1 or 2 send an unfollow request, and any
                // other value does nothing, as does a click before the profile has loaded.
                if (user.getIsfollow() == 0) {
                    ResponseSubscriber subscriber = new ResponseSubscriber<BaseResponse<UserFollowData>>(new ResultCallback<BaseResponse<UserFollowData>>() {
                        @Override
                        public void onNext(BaseResponse<UserFollowData> response) {
                            // The response's is_follow picks the new state: 0 becomes 1 and 1
                            // becomes 2. The fan count rises by one either way, so 41 becomes 42.
                            if (response.getData().getIs_follow() == 0) {
                                user.setIsfollow(1);
                            } else if (response.getData().getIs_follow() == 1) {
                                user.setIsfollow(2);
                            }
                            fansCount++;
                            tvFensiCount.setText(""+fansCount);
                            refreshFollowState();
                        }
                    });
                    PunchApiClient.getInstance().followUser(subscriber, user.getId());
                    // The subscriber is recorded in the inherited subscriptions collection
                    // alongside the request.
                    subscriptions.add(subscriber);
                } else if (user.getIsfollow() == 1 || user.getIsfollow() == 2) { //已关注
                    ResponseSubscriber subscriber = new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // A successful unfollow lowers the fan count by one and resets
                            // isfollow to 0, whatever the response body holds.
                            fansCount--;
                            tvFensiCount.setText(""+fansCount);
                            user.setIsfollow(0);
                            refreshFollowState();
                        }
                    });
                    PunchApiClient.getInstance().unfollowUser(subscriber, user.getId());
                    subscriptions.add(subscriber);
                }
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }
    @OnClick(R.id.iv_head)
    public void onIvHeadClicked(View view) {
        // Opens the full avatar only once the profile has loaded and it has a non-blank avatar
        // URL, passed under the pic_url key.
        if (user != null) {
            if (StringUtils.isNotBlank(user.getAvatar())) {
                Intent intent = new Intent();
                intent.setClass(this, ShowPicActivity.class);
                intent.putExtra("pic_url", user.getAvatar());
                startActivity(intent);
            }

        }
    }
    @Override
    public void onPause() {
        Log.w("debug", "Activity.onPause()");
        super.onPause();
    }
    @Override
    public void onResume() {
        Log.w("debug", "Activity.OnResume()");
        super.onResume();

    }
}
