/*
 * Shows a story's header details and its full chapter list in a vertical RecyclerView, and opens a
 * reader when a chapter is tapped. initView reads the story id from the launching Intent, binds
 * the views and installs the adapter. onResume then calls loadStoryChapters, so the header and
 * list are fetched again every time the screen returns. The network callback fills the header
 * views and replaces the adapter's chapters, and each request's subscriber is added to the
 * inherited subscriptions collection.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryChapterMyStoryAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.StoryChapterListData;
import com.torlavan.punch.model.StoryChapter;
import com.torlavan.punch.model.StoryInfo;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.BottomLineItemDecoration;

import logging.Logger;

public class StoryAllChapterMyStoryActivity extends BaseActivity {
    /**
     * Intent extra key read as an int in initView; a missing extra yields 0, which
     * loadStoryChapters treats as no story and so skips the request.
     */
    public static final String EXTRA_STORY_ID = "story_id";
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_dividing)
    TextView tv_dividing;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_chapter_total)
    TextView tvChapterTotal;
    @BindView(R.id.ll_chapter_info)
    LinearLayout llChapterInfo;
    @BindView(R.id.tv_author_nickname)
    TextView tvAuthorNickname;
    @BindView(R.id.tv_lianzai)
    TextView tvLianzai;
    @BindView(R.id.tv_summary)
    TextView tv_summary;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_chapter_num)
    TextView tvChapterNum;
    @BindView(R.id.tv_chapter_num_lable)
    TextView tvChapterNumLable;
    @BindView(R.id.tv_promise)
    TextView tvPromise;

    /**
     * Created in initView and refilled by the chapter-list callback; onCreate runs before
     * onResume, so it exists before the first load.
     */
    StoryChapterMyStoryAdapter adapter;
    private int storyId;
    /**
     * Last price received from the server; a value above 0 shows the price row, and 0 or less
     * hides it.
     */
    private int price;

    int page = 1;


    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_all_chapter);
        initView();
        loadData();
    }


    @Override
    protected void initView() {
        storyId = getIntent().getIntExtra(EXTRA_STORY_ID, 0);
        // Binding must happen before any bound view is used below, otherwise tv_dividing and mRv
        // would still be null.
        ButterKnife.bind(this);
        tv_dividing.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Logger.debug("debug", "mrv:" + mRv);
        mRv.setLayoutManager(linearLayoutManager);
        mRv.addItemDecoration(new BottomLineItemDecoration());
        adapter = new StoryChapterMyStoryAdapter(this);
        mRv.setAdapter(adapter);

        adapter.setListener(new StoryChapterMyStoryAdapter.ChapterClickListener() {
            @Override
            public void onHeaderClick(View view) {

            }

            @Override
            public void onChapterClick(View v, StoryChapter chapter, int position) {
                Intent intent = new Intent();
                // type 30 chapters are shown in the web reader
                if (chapter.getType() == 30) {
                    intent.setClass(StoryAllChapterMyStoryActivity.this, StoryReadWebActivity.class);
                    intent.putExtra("chapter_id", chapter.getChapter_id());
                    startActivity(intent);
                } else {
                    intent.setClass(StoryAllChapterMyStoryActivity.this, StoryReadActivity.class);
                    intent.putExtra("chapter_id", chapter.getChapter_id());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void loadData() {

    }



    /**
     * Reached through the binding's debounced click listener on iv_back; closes the screen without
     * setting a result.
     */
    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        finish();
    }


    //加载作品数据

    private void loadStoryChapters() {
        // A zero id means the launching Intent had no story id, so no request is made and the
        // views keep their layout defaults.
        if (this.storyId != 0) {
            ResultCallback resultCallback = new ResultCallback<BaseResponse<StoryChapterListData>>() {
                @Override
                public void onNext(BaseResponse<StoryChapterListData> response) {
                    // Header and list are handled independently: a missing story info leaves the
                    // header as it was, while a non-empty chapter list is still shown.
                    if (response.getData() != null) {
                        if (response.getData().getStoryInfo() != null) {
                            StoryInfo story = response.getData().getStoryInfo();
                            tvName.setText(story.getStory_name());
                            tvAuthorNickname.setText("By " + story.getUsername());
                            tv_summary.setText(story.getSummary());
                            if (StringUtils.isNotBlank(story.getCover())) {
                                // Both cover branches apply the same center crop, 4dp rounded
                                // corners converted to pixels, and placeholder, so a story without
                                // a cover shows the placeholder in the same rounded frame.
                                Glide.with(StoryAllChapterMyStoryActivity.this).load(story.getCover()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(StoryAllChapterMyStoryActivity.this, 4))).placeholder(R.mipmap.placeholder_user_center_story)).into(ivImg);
                            } else {
                                Glide.with(StoryAllChapterMyStoryActivity.this).load(R.mipmap.placeholder_user_center_story).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(StoryAllChapterMyStoryActivity.this, 4))).placeholder(R.mipmap.placeholder_user_center_story)).into(ivImg);
                            }
                            llChapterInfo.setVisibility(View.VISIBLE);
                            // The concatenation hands setText a String, so a numeric count is
                            // shown as text rather than taken as a string resource id.
                            tvChapterTotal.setText(story.getChapter_count() + "");
                            // Only an is_serial value of exactly 1 selects lianzaizhong; every
                            // other value, including 0 or an unexpected code, shows yiwanjie.
                            if (story.getIs_serial() == 1){
                                tvLianzai.setText(R.string.lianzaizhong);
                            }else {
                                tvLianzai.setText(R.string.yiwanjie);
                            }
                            // Kept in the field as well as shown; for example a price of 5 shows
                            // the row with "5", and a price of 0 hides it.
                            price = story.getPrice();
                            if (price > 0) {
                                llPrice.setVisibility(View.VISIBLE);
                                tvPrice.setText(price + "");
                            } else {
                                llPrice.setVisibility(View.GONE);
                            }
                            // The expected chapter count and its label are shown or hidden
                            // together, so neither appears without the other.
                            if (story.getChapterExpectNum() > 0) {
                                tvChapterNum.setText(story.getChapterExpectNum() + "");
                                tvChapterNum.setVisibility(View.VISIBLE);
                                tvChapterNumLable.setVisibility(View.VISIBLE);
                            } else {
                                tvChapterNum.setVisibility(View.GONE);
                                tvChapterNumLable.setVisibility(View.GONE);

                            }
                            if (StringUtils.isNotBlank(story.getPromise())) {
                                tvPromise.setVisibility(View.VISIBLE);
                                tvPromise.setText(story.getPromise());
                            } else {
                                tvPromise.setVisibility(View.GONE);
                            }
                        }

                        // Only a non-empty list clears and replaces the adapter's chapters; a null
                        // or empty list leaves the previous chapters on screen, so a reload never
                        // blanks the list.
                        if (response.getData().getChapterList() != null && response.getData().getChapterList().size() > 0) {
                            adapter.clearChapters();
                            adapter.addChapters(response.getData().getChapterList());
                            adapter.notifyDataSetChanged();
                        }

                    }
                    loading = false;
                }
            };
            ResponseSubscriber subscriber = new ResponseSubscriber(resultCallback);
            // The request carries the story id and the current session token, and its result
            // arrives through resultCallback wrapped in the ResponseSubscriber.
            PunchApiClient.getInstance().getChapterList(subscriber, this.storyId, UserSession.getToken());
            this.subscriptions.add(subscriber);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the header and chapters each time the
        // screen comes back, for example after returning from a reader.
        loadStoryChapters();
    }


}
