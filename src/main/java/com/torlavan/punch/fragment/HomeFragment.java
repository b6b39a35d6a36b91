/*
 * Shows the home screen's story-list tabs in a ViewPager under a PagerSlidingTabStrip.
 * onCreateView binds the views and calls setupTabs, which builds the page fragments and titles in
 * one fixed order, adds the watchFragment page and its title only when the language is "zh", and
 * keeps the ScrollableLayout pointed at the visible page's fragment. onViewClicked opens search,
 * scrolls the current page back to the top, or opens PunchCoinRankingActivity. notifyListener
 * passes URIs to the host that onAttach required to implement UriResultListener.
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
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.LoginActivity;
import com.torlavan.punch.activity.PunchCoinRankingActivity;
import com.torlavan.punch.activity.StorySearchActivity;
import com.torlavan.punch.listener.UriResultListener;
import com.torlavan.punch.model.HomeCarouselImage;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.view.FragmentTabAdapter;
import com.torlavan.punch.view.ScrollableHelper;
import com.torlavan.punch.view.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Set by setupTabs and read by onViewClicked to find the list to scroll; they stay null until
     * the first view is created.
     */
    private HomeStoryListFragment followingFragment;
    private HomeStoryListFragment readingFragment;
    private HomeStoryListFragment hotFragment, mostPopularFragment, watchFragment;
    private HomeRecommendStoryListFragment recommendFragment;
    @BindView(R.id.rl_result_list)
    RelativeLayout rlResultList;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    Map<String, String> extras = new HashMap<>();
    private List<HomeCarouselImage> carouselImages = new ArrayList<>();
    private ArrayList<String> tabNames = new ArrayList<>();

    private UriResultListener listener;

    private final int limit = 100;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Opens LoginActivity with the given action under the "action_name" extra; getActivity() must
     * be non-null, so the fragment has to be attached.
     */
    private void goToLogin(String actionName) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        intent.putExtra("action_name", actionName);
        getActivity().startActivity(intent);
    }


    public HomeFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void setupTabs(final ViewPager viewPager, final PagerSlidingTabStrip pagerStrip, final ScrollableLayout scrollableLayout) {
        // The list is raw, and its entries are cast to ScrollableHelper.ScrollableContainer when
        // handed to the scroll helper, so each page fragment added must implement that interface.
        ArrayList fragments = new ArrayList<>();
         recommendFragment = HomeRecommendStoryListFragment.newInstance(HomeStoryListFragment.TYPE_RECOMMEND);
         watchFragment = HomeStoryListFragment.newInstance(HomeStoryListFragment.TYPE_NEW);
         mostPopularFragment = HomeStoryListFragment.newInstance(HomeStoryListFragment.TYPE_RANKING);
         followingFragment = HomeStoryListFragment.newInstance(HomeStoryListFragment.TYPE_FOLLOWED);
         hotFragment = HomeStoryListFragment.newInstance(HomeStoryListFragment.TYPE_HOT);
         readingFragment = HomeStoryListFragment.newInstance(HomeStoryListFragment.TYPE_COMPLETED);
        // Page order is reading, following, mostPopular, watch only under "zh", then recommend,
        // which gives five pages under "zh" and four otherwise, with recommend at index 4 or 3.
        fragments.add(readingFragment);
        fragments.add(followingFragment);
        fragments.add(mostPopularFragment);
        if(LanguageHelper.getLanguage().equals("zh"))
            fragments.add(watchFragment);
        fragments.add(recommendFragment);
        List<String> tabTitles = new ArrayList<>();
        // Titles must be added in the same order and under the same language check as the
        // fragments, or tabs get the wrong labels.
        tabTitles.add(getResources().getString(R.string.yuedutab));
        tabTitles.add(getResources().getString(R.string.zhuifan));
        tabTitles.add(getResources().getString(R.string.zuire));
        if(LanguageHelper.getLanguage().equals("zh"))
            tabTitles.add(getResources().getString(R.string.kanju));
        tabTitles.add(getResources().getString(R.string.jingxuan));

        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, tabTitles));

        // Page 0 gets the scroll provider here because onPageSelected only fires when the page
        // changes.
        scrollableLayout.getHelper().setViewProvider((ScrollableHelper.ScrollableContainer) fragments.get(0));

        // The strip is linked only after the adapter is set, since it builds its tabs from the
        // pager's adapter.
        pagerStrip.setViewPager(viewPager);
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                Logger.info("onPageSelected", "page:" + page);
                // page indexes the same list the adapter was given, so the page number picks the
                // fragment being shown.
                scrollableLayout.getHelper().setViewProvider((ScrollableHelper.ScrollableContainer) fragments.get(page));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerStrip.setTextColor(Color.parseColor("#333333"));
        // 16 dp is converted to pixels for the current screen density before it reaches the strip.
        pagerStrip.setTextSize(DensityUtils.dp2px(getActivity(), 16));
        pagerStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        viewPager.setCurrentItem(0);

        // Hidden once the tabs are set up; a hidden view receives no clicks, so the rl_result_list
        // case needs it shown again.
        rlResultList.setVisibility(View.GONE);

    }

    public void notifyListener(Uri uri) {
        if (listener != null) {
            listener.onResult(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UriResultListener) {
            listener = (UriResultListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick({R.id.iv_search, R.id.iv_punch, R.id.rl_result_list})
    public void onViewClicked(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.iv_search:
                intent.setClass(getActivity(), StorySearchActivity.class);
                startActivity(intent);
                break;
            // Page numbers map to fragments as setupTabs ordered them: under "zh" page 3 is
            // watchFragment and page 4 is recommendFragment, and any other page number scrolls no
            // list.
            case R.id.iv_punch:
                // 当前页滚动到顶部
                if (viewpager.getCurrentItem() == 0) {
                    if (readingFragment != null) {
                        readingFragment.scrollToTop();
                    }
                } else if (viewpager.getCurrentItem() == 1) {
                    if (followingFragment != null) {
                        followingFragment.scrollToTop();
                    }
                } else if (viewpager.getCurrentItem() == 2) {
                    if (mostPopularFragment != null) {
                        mostPopularFragment.scrollToTop();
                    }
                } else if (viewpager.getCurrentItem() == 3 && LanguageHelper.getLanguage().equals("zh")) {
                    if(watchFragment != null){
                        watchFragment.scrollToTop();
                    }
                } else if (viewpager.getCurrentItem() == 3 || viewpager.getCurrentItem() == 4) {
                    // 非中文环境没有“看剧”页，精选页在第4位
                    if (recommendFragment != null) {
                        recommendFragment.scrollToTop();
                    }
                }
                // After the list is scrolled, the outer ScrollableLayout is reset to offset 0 as
                // well, so the outer layout also returns to its top.
                scrollableLayout.scrollTo(0, 0);
                break;
            case R.id.rl_result_list:
                intent.setClass(getActivity(), PunchCoinRankingActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        // Each new view runs setupTabs again, replacing all six fragment fields with new
        // instances.
        setupTabs(viewpager, pagerStrip, scrollableLayout);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if called twice, so this must run once per onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, notifyListener does nothing until onAttach runs again.
        listener = null;
    }

}
