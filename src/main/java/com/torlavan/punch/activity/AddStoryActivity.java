/*
 * Builds the write tab. After binding views it fills a ViewPager with three list fragments paired
 * with tab titles, attaches a tab strip, and handles the back and new-story clicks. initData is
 * empty and is not called from onCreate; all setup runs in initView.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.torlavan.punch.R;
import com.torlavan.punch.fragment.BaseFragmentExt;
import com.torlavan.punch.fragment.MyStoryListFragment;
import com.torlavan.punch.fragment.SignApplyStoryListFragment;
import com.torlavan.punch.fragment.StoryWriteMyStoryListFragment;
import com.torlavan.punch.view.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Write tab. The "new story" button opens the editor for a new story, and the pages below list
 * the author's own stories: to manage them, to apply for signing, and by chapters.
 */
public class AddStoryActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pager_strip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_story);
        // Binding must come before initView, which writes to tvTitle, pagerStrip and viewPager;
        // before binding those fields are null.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.add_story_title);

        // fragments and titles must match in order and length.
        List<BaseFragmentExt> fragments = new ArrayList<>();
        fragments.add(StoryWriteMyStoryListFragment.newInstance());
        fragments.add(SignApplyStoryListFragment.newInstance());
        fragments.add(MyStoryListFragment.newInstance());

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.add_story_tab_my_stories));
        titles.add(getString(R.string.add_story_tab_sign_apply));
        titles.add(getString(R.string.add_story_tab_chapters));

        // The adapter takes the fragments and titles as parallel lists, so index 0 shows the first
        // fragment under the first title.
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        // setViewPager needs the pager to already have its adapter, so it comes after setAdapter;
        // setShouldExpand spreads the three tabs across the full width.
        pagerStrip.setViewPager(viewPager);
        pagerStrip.setShouldExpand(true);
        viewPager.setCurrentItem(0);
    }

    /**
     * Both ids share this handler; any other id falls through the switch with no effect.
     */
    @OnClick({R.id.iv_back, R.id.btn_new_story})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_new_story:
                // No extras: the editor starts an empty story.
                Intent intent = new Intent();
                intent.setClass(this, StoryWriteHasHeadActivity.class);
                startActivity(intent);
                break;
        }
    }
}
