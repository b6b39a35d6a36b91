/*
 * Builds the user's own profile screen: it fills the header with the signed-in user's avatar,
 * name, counts, badge, earnings and coin balance, hosts three story-list tabs, and opens other
 * screens on tap. Views are injected by ButterKnife in onCreateView and released in onDestroyView,
 * so header updates only work between those two calls. Fresh profile data is fetched on every
 * onResume and written straight into the bound views from the network callbacks. The hosting
 * activity must implement UriResultListener; it is captured in onAttach and dropped in onDestroy.
 */
package com.torlavan.punch.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.PunchApplication;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.LoginActivity;
import com.torlavan.punch.activity.PunMallActivity;
import com.torlavan.punch.activity.PunchCoinBuyActivity;
import com.torlavan.punch.activity.SettingActivity;
import com.torlavan.punch.activity.StoryReadActivity;
import com.torlavan.punch.activity.UserFansListActivity;
import com.torlavan.punch.activity.UserFollowListActivity;
import com.torlavan.punch.activity.UserInfoActivity;
import com.torlavan.punch.activity.WebViewActivity;
import com.torlavan.punch.activity.WithdrawCashActivity;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.listener.UriResultListener;
import com.torlavan.punch.model.User;
import com.torlavan.punch.model.UserPuncoins;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.FragmentTabAdapter;
import com.torlavan.punch.view.ScrollableHelper;
import com.torlavan.punch.view.ScrollableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class MyFragment extends BaseFragment {

    /**
     * Takes no arguments, so the fragment carries no arguments bundle and reads everything it
     * needs from UserSession at runtime.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here rather than once in onCreateView means the header reflects edits made in
        // screens launched from this fragment, such as the user info or coin purchase screens, as
        // soon as the user comes back.
        loadUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Issues two independent requests whose callbacks each update part of the header. The profile
     * request is sent only when logged in, but the coin balance request is sent every time with
     * whatever token UserSession returns.
     */
    private void loadUserInfo() {
        if (UserSession.isLoggedIn()) {
            ResponseSubscriber responseSubscriber = new ResponseSubscriber<BaseResponse<User>>(new ResultCallback<BaseResponse<User>>() {
                @Override
                public void onNext(BaseResponse<User> userBaseResponse) {
                    // A response without success leaves every header view unchanged, so stale
                    // values from an earlier load stay on screen.
                    if (userBaseResponse.isSuccess()) {
                        User user = userBaseResponse.getData();
                        // The session copy is refreshed before the views, so other screens reading
                        // UserSession see the same data this header shows.
                        UserSession.updateUser(userBaseResponse.getData());
                        // With a blank avatar no Glide request is made and the image view keeps
                        // whatever it already displays.
                        if (StringUtils.isNotBlank(user.getAvatar())) {
                            Glide.with(MyFragment.this.getActivity())
                                    .load(user.getAvatar())
                                    .apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar))
                                    .into(ivHead);
                        }
                        tvNickname.setText(user.getNickname());
                        tvSign.setText(user.getSign());
                        // Counts are capped for display: 1000 or more shows "999+", while 999
                        // shows "999". The same rule is repeated for fans and story counts below.
                        if (user.getFollow_num() >= 1000) {
                            tvGuanzhuCount.setText("999+");
                        } else {
                            tvGuanzhuCount.setText(user.getFollow_num() + "");
                        }
                        if (user.getFans_num() >= 1000) {
                            tvFensiCount.setText("999+");
                        } else {
                            tvFensiCount.setText(user.getFans_num() + "");
                        }
                        if (user.getProject_num() >= 1000) {
                            tvStoryCount2.setText("999+");
                        } else {
                            tvStoryCount2.setText("" + user.getProject_num());
                        }
                        // A non-blank badge is wrapped in middle dots, so "VIP" becomes "·VIP·". A
                        // blank one is cleared and hidden with GONE, which also frees its layout
                        // space.
                        if (StringUtils.isNotBlank(user.getBadge_text())) {
                            tv_badge.setText("·" + user.getBadge_text() + "·");
                            tv_badge.setVisibility(View.VISIBLE);
                        } else {
                            tv_badge.setText("");
                            tv_badge.setVisibility(View.GONE);
                        }
                        // Earnings are turned into a string first because
                        // NumberFormatter.formatNumber takes text.
                        tv_score.setText(NumberFormatter.formatNumber(user.getEarning() + ""));

                        // Sex 0 hides the icon. SEX_MEN and SEX_WOMEN pick their icons, and any
                        // other nonzero value keeps the previous image but still makes the view
                        // visible.
                        if (user.getSex() == 0) {
                            iv_sex.setVisibility(View.GONE);
                        } else {
                            if (user.getSex() == User.SEX_MEN) {
                                iv_sex.setImageResource(R.mipmap.icon_my_boy);
                            } else if (user.getSex() == User.SEX_WOMEN) {
                                iv_sex.setImageResource(R.mipmap.icon_my_girl);
                            }
                            iv_sex.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
            // Each subscriber is registered in the inherited subscriptions collection so the base
            // fragment can track the in-flight requests.
            subscriptions.add(responseSubscriber);
            PunchApiClient.getInstance().getUserInfo(responseSubscriber, UserSession.getToken());
        }
        ResponseSubscriber responseSubscriber = new ResponseSubscriber<BaseResponse<UserPuncoins>>(new ResultCallback<BaseResponse<UserPuncoins>>() {
            @Override
            public void onNext(BaseResponse<UserPuncoins> userPuncoinsBaseResponse) {
                // Both the response and its data are null-checked here, unlike the profile
                // callback, so an empty reply leaves the coin text as it was.
                if (userPuncoinsBaseResponse != null && userPuncoinsBaseResponse.getData() != null) {
                    tv_puncoin.setText(userPuncoinsBaseResponse.getData().getPunCoin() + "");
                }
            }
        });
        subscriptions.add(responseSubscriber);
        PunchApiClient.getInstance().getUserPuncoins(responseSubscriber, UserSession.getToken());
    }

    /**
     * Creates the works, favourites and reading-history child fragments, all for the current
     * session user id. It wires them to the pager, the tab strip and the collapsing header. The
     * fragment list order sets page order and must match the titles list.
     */
    public void setupViewPager(ViewPager viewpager, PagerSlidingTabStrip tabs, ScrollableLayout scrollableLayout){
        ArrayList fragments = new ArrayList<>();
        Fragment userStoryListFragment = UserStoryListFragment.newInstance(UserSession.getUserId());
        Fragment userFavStoryListFragment = UserFavStoryListFragment.newInstance(UserSession.getUserId());
        Fragment userStoryReadHistoryFragment = UserStoryReadHistoryFragment.newInstance(UserSession.getUserId());
        fragments.add(userStoryListFragment);
        fragments.add(userFavStoryListFragment);
        fragments.add(userStoryReadHistoryFragment);

        // Titles are added in the same order as the fragments, so index 0 is the works tab, 1
        // favourites and 2 reading history.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.zuopin));
        titles.add(getResources().getString(R.string.shoucang));
        titles.add(getResources().getString(R.string.yuedu));

        viewpager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
        // Each child fragment is cast to ScrollableViewProvider, so every fragment in the list
        // must implement it or a ClassCastException is thrown. Page 0 is set up front because
        // onPageSelected fires only on later page changes.
        scrollableLayout.getHelper().setViewProvider((ScrollableHelper.ScrollableViewProvider) fragments.get(0));
        tabs.setViewPager(viewpager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                Logger.log("onPageSelected", "page:" + i);
                // Keep the header scrolling in sync with the page now shown
                scrollableLayout.getHelper().setViewProvider((ScrollableHelper.ScrollableViewProvider) fragments.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabs.setTextColor(Color.parseColor("#666666"));
        // The strip takes its size in pixels, so 16 dp is converted for the current screen
        // density.
        tabs.setTextSize(DensityUtils.dp2px(getActivity(), 16));
        tabs.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // Starts on the works tab, which matches the view provider set for page 0 above.
        viewpager.setCurrentItem(0);
    }

    /**
     * Forwards a Uri to the host activity. Calls made before onAttach or after onDestroy are
     * silently dropped because the listener is null then.
     */
    public void notifyListener(Uri uri) {
        if (listener != null) {
            listener.onResult(uri);
        }
    }

    /**
     * The host activity, held from onAttach to onDestroy.
     */
    private UriResultListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement UriResultListener throws a
        // RuntimeException, so every host activity must implement it.
        if (context instanceof UriResultListener) {
            listener = (UriResultListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the fragment no longer holds a reference to the activity once destroyed.
        listener = null;
    }

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the view fields below.
     */
    Unbinder unbinder;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_guanzhu_count)
    TextView tvGuanzhuCount;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_fensi_count)
    TextView tvFensiCount;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.tv_story_count2)
    TextView tvStoryCount2;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_tag_1)
    TextView tvTag1;
    @BindView(R.id.tv_tag_2)
    TextView tvTag2;
    @BindView(R.id.tv_tag_3)
    TextView tvTag3;
    @BindView(R.id.tv_tag_4)
    TextView tvTag4;
    @BindView(R.id.tv_badge)
    TextView tv_badge;

    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;

    @BindView(R.id.ll_tougaozhinan_shouce)
    LinearLayout ll_tougaozhinan_shouce;

    @BindView(R.id.tv_puncoin)
    TextView tv_puncoin;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.rl_wallet)
    RelativeLayout rl_wallet;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must run before setupViewPager and the wallet check, because both read injected
        // fields that are null until bind returns.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setupViewPager(viewpager, pagerStrip, scrollableLayout);
        // The wallet is only offered in the Chinese locale
        if (!LanguageHelper.getLanguage().equals("zh")) {
            rl_wallet.setVisibility(View.GONE);
        }else {
            rl_wallet.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound fields and click listeners. A second unbind on the same binding throws
        // IllegalStateException, which is why it runs only here, once per created view.
        unbinder.unbind();
    }

    /**
     * A single handler serves every id in this list and dispatches on the clicked view's id. An id
     * added here also needs its own case below, or taps fall through to default and do nothing.
     */
    @OnClick({R.id.iv_head, R.id.iv_set, R.id.ll_follow, R.id.ll_fans, R.id.rl_wallet, R.id.rl_tougaozhinan, R.id.rl_puncoin, R.id.rl_shop})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_head:
                // Tapping the avatar opens the profile editor for a signed-in user and the login
                // screen otherwise. The login state is checked at click time, not when the view
                // was built.
                if (UserSession.isLoggedIn()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_set:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_follow:
                intent.setClass(getActivity(), UserFollowListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fans:
                intent.setClass(getActivity(), UserFansListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_wallet:
                intent.setClass(getActivity(), WithdrawCashActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_shop:
                intent.setClass(getActivity(), PunMallActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_tougaozhinan:
                intent.setClass(getActivity(), StoryReadActivity.class);
                // StoryReadActivity reads its content from the "chapter_id" extra, and this entry
                // always opens that one fixed chapter.
                intent.putExtra("chapter_id", 16664);
                startActivity(intent);
                break;
            case R.id.rl_puncoin:
                intent.setClass(getActivity(), PunchCoinBuyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rl_join_us)
    void onRlJoinUsClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.jiaruwomen));
        // The app version name is appended as the v query parameter, so the page gets the running
        // build's version. "is_gone_scroll_bar" is passed as true for WebViewActivity to read.
        intent.putExtra("url", "http://app.stories.example/joinus/?v=" + PunchApplication.getInstance().getVersionName());
        intent.putExtra("is_gone_scroll_bar", true);
        startActivity(intent);
    }
}
