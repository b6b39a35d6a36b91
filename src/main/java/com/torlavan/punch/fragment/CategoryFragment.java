/*
 * Fills a tab strip with one story-list page per category returned by PunchApiClient. onCreateView
 * binds the views and calls setupTabs, whose response callback builds a
 * StoryListStaggeredGridFragment and a title for each usable category, hands both lists to
 * FragmentTabAdapter, links the strip to the pager and keeps the ScrollableLayout pointed at the
 * fragment on the visible page. The search icon opens StorySearchActivity, and notifyListener
 * passes URIs to the host captured in onAttach.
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.StorySearchActivity;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.listener.UriResultListener;
import com.torlavan.punch.model.HomeCarouselImage;
import com.torlavan.punch.model.StoryCategory;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.view.FragmentTabAdapter;
import com.torlavan.punch.view.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

/**
 * Shows one tab per story category fetched from the API. onAttach requires the host to implement
 * UriResultListener.
 */
public class CategoryFragment extends BaseFragment {


    @BindView(R.id.iv_search)
    ImageView ivSearch;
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

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }


    public CategoryFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Shared with the response callback; entry i of tabTitles is the title of entry i of
     * fragments, and onPageSelected relies on page numbers matching fragments indexes.
     */
    ArrayList<BaseFragmentExt> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();

    public void setupTabs(final ViewPager viewPager, final PagerSlidingTabStrip pagerStrip, final ScrollableLayout scrollableLayout) {
        // Clearing first keeps a second setupTabs call, as when the view is created again, from
        // appending a new set of tabs after the old one.
        tabTitles.clear();
        fragments.clear();
        final ResponseSubscriber<BaseResponse<List<StoryCategory>>> responseSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryCategory>>>() {

            @Override
            public void onNext(BaseResponse<List<StoryCategory>> data) {
                // Only a successful response with at least one category changes the UI; any other
                // response leaves the pager as it was.
                if (data.isSuccess() && data.getData().size() > 0) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        StoryCategory storyCategoryPO = data.getData().get(i);
                        // Null entries and id 0 are dropped from both lists together, so they stay
                        // aligned; for ids 0, 3 and 5 the pager gets two tabs, for 3 and 5.
                        if (storyCategoryPO != null && storyCategoryPO.getId() != 0) {
                            tabTitles.add(storyCategoryPO.getName());
                            fragments.add(StoryListStaggeredGridFragment.newInstance(storyCategoryPO.getId(), storyCategoryPO.getName()));
                        }
                    }
                    // When every category was dropped, the pager gets no adapter and the strip is
                    // not linked.
                    if (fragments.isEmpty()) {
                        return;
                    }
                    viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, tabTitles));

                    // The first page gets the scroll provider here because onPageSelected only
                    // fires when the page changes, not for the initial page.
                    scrollableLayout.getHelper().setViewProvider(fragments.get(0));

                    // The adapter is set before this, since the strip builds its tabs from the
                    // pager's adapter.
                    pagerStrip.setViewPager(viewPager);
                    pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int page) {
                            Logger.info("onPageSelected", "page:" + page);
                            scrollableLayout.getHelper().setViewProvider(fragments.get(page));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    pagerStrip.setTextColor(Color.parseColor("#333333"));
                    // 16 dp is converted to pixels for the current screen density before it
                    // reaches the strip.
                    pagerStrip.setTextSize(DensityUtils.dp2px(getActivity(), 16));
                    pagerStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                    viewPager.setCurrentItem(0);
                }
            }


        });
        // The subscriber is added to subscriptions before the request starts, so it is already
        // listed by the time the callback can run.
        subscriptions.add(responseSubscriber);
        PunchApiClient.getInstance().getStoryCategories(responseSubscriber);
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

    @OnClick({R.id.iv_search, R.id.iv_punch})
    public void onViewClicked(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.iv_search:
                intent.setClass(getActivity(), StorySearchActivity.class);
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
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        // Runs on every view creation, so each new view triggers a fresh category request and a
        // new set of page fragments.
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
        // The binding's unbind throws IllegalStateException on a second call, so this must run
        // once per onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, notifyListener does nothing until onAttach sets a new host.
        listener = null;
    }

}
