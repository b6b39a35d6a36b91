/*
 * Chapter list screen. initData reads the story id and type from the intent, initView sets up the
 * RecyclerView, and onResume requests the chapters with the user's token each time the screen is
 * shown. The response fills the header through showStoryInfo, which also keeps the StoryInfo that
 * openChapter later passes to the buy dialog, and it replaces the rows when its list is non-empty.
 * openChapter chooses between the buy dialog and a reader from the chapter's fields and storyType.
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
import com.torlavan.punch.adapter.StoryChapterAdapter;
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

/**
 * A reader's list of every chapter of one story, under a header with the story's details. Opened
 * with "story_id" and "story_type". A tap opens the chapter in the reader the story type needs
 * (30 the web reader, any other the chat reader); a paid chapter not yet bought opens the buy
 * dialog instead. The list is fetched on every onResume, so a purchase or reading progress shows
 * on return.
 */
public class StoryAllChapterActivity extends BaseHasTitleActivity {
    public static final String EXTRA_STORY_ID = "story_id";
    public static final String EXTRA_STORY_TYPE = "story_type";

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_author_nickname)
    TextView tvAuthorNickname;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_chapter_total)
    TextView tvChapterTotal;
    @BindView(R.id.tv_lianzai)
    TextView tvLianzai;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_chapter_info)
    LinearLayout llChapterInfo;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;

    StoryChapterAdapter adapter;
    /**
     * storyId and storyType come from the intent and are passed unchanged to the buy dialog.
     */
    private int storyId;
    private int storyType;
    /**
     * The header of the last response; its name, author and price go to the buy dialog.
     */
    private StoryInfo storyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_all_chapter_list);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        // A missing story_id leaves 0, and then no request is sent.
        storyId = getIntent().getIntExtra(EXTRA_STORY_ID, 0);
        // A missing story_type leaves 0, which sends readable chapters to StoryReadActivity.
        storyType = getIntent().getIntExtra(EXTRA_STORY_TYPE, 0);
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(linearLayoutManager);
        mRv.addItemDecoration(new BottomLineItemDecoration());
        adapter = new StoryChapterAdapter(this);
        mRv.setAdapter(adapter);
        // Row taps go straight to openChapter; the position is not used.
        adapter.setOnItemClickListener(new StoryChapterAdapter.OnChapterClickListener() {
            @Override
            public void onViewClick(View view) {

            }

            @Override
            public void onChapterClick(View view, StoryChapter chapter, int position) {
                openChapter(chapter);
            }
        });
    }

    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the only place the list is fetched, so it also covers the first display.
        loadChapters();
    }

    /**
     * Same lock rule as the row's lock icon: isFree exactly "N" and not bought.
     */
    private void openChapter(StoryChapter chapter) {
        Intent intent = new Intent();
        // A chapter is locked only if its isFree equals IS_FREE_FALSE and it is not bought; any
        // other isFree value, null included, opens the reader.
        if (StoryChapter.IS_FREE_FALSE.equals(chapter.getIsFree()) && !chapter.isBought()) {
            intent.setClass(this, StoryBuyDialogActivity.class);
            intent.putExtra(StoryBuyDialogActivity.EXTRA_STORY_ID, storyId);
            intent.putExtra(StoryBuyDialogActivity.EXTRA_STORY_TYPE, storyType);
            intent.putExtra(StoryBuyDialogActivity.EXTRA_CHAPTER_ID, chapter.getChapter_id());
            // Before the first response storyInfo is null, so the dialog then gets only the ids,
            // without name, author or price.
            if (storyInfo != null) {
                intent.putExtra(StoryBuyDialogActivity.EXTRA_NAME, storyInfo.getStory_name());
                intent.putExtra(StoryBuyDialogActivity.EXTRA_AUTHOR, storyInfo.getUsername());
                intent.putExtra(StoryBuyDialogActivity.EXTRA_PRICE, storyInfo.getPrice());
            }
        } else {
            // type 30 stories are shown in the web reader
            if (storyType == 30) {
                intent.setClass(this, StoryReadWebActivity.class);
            } else {
                intent.setClass(this, StoryReadActivity.class);
            }
            // The reader receives only the chapter id, under the literal key chapter_id.
            intent.putExtra("chapter_id", chapter.getChapter_id());
        }
        startActivity(intent);
    }

    private void loadChapters() {
        if (storyId == 0) {
            return;
        }
        ResponseSubscriber<BaseResponse<StoryChapterListData>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<StoryChapterListData>>() {
            @Override
            public void onNext(BaseResponse<StoryChapterListData> response) {
                // A response without data changes nothing on screen.
                if (response.getData() == null) {
                    return;
                }
                if (response.getData().getStoryInfo() != null) {
                    showStoryInfo(response.getData().getStoryInfo());
                }
                // A non-empty list replaces the rows shown; an empty one keeps them.
                if (response.getData().getChapterList() != null && response.getData().getChapterList().size() > 0) {
                    // Clearing first keeps each onResume reload from appending a second copy of
                    // the rows.
                    adapter.clearChapters();
                    adapter.addChapters(response.getData().getChapterList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        PunchApiClient.getInstance().getStoryChapters(subscriber, storyId, UserSession.getToken());
        subscriptions.add(subscriber);
    }

    private void showStoryInfo(StoryInfo story) {
        // Stored before the views are filled, so openChapter sees the newest header.
        storyInfo = story;
        tvName.setText(story.getStory_name());
        tvAuthorNickname.setText("By " + story.getUsername());
        tvSummary.setText(story.getSummary());
        if (StringUtils.isNotBlank(story.getCover())) {
            // A cover is loaded centre-cropped with 4dp rounded corners, and the placeholder shows
            // while it loads; a blank cover loads the placeholder itself with the same shape.
            Glide.with(this).load(story.getCover()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(this, 4))).placeholder(R.mipmap.placeholder_user_center_story)).into(ivImg);
        } else {
            Glide.with(this).load(R.mipmap.placeholder_user_center_story).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(this, 4)))).into(ivImg);
        }
        // The chapter-info row is shown once any header has arrived.
        llChapterInfo.setVisibility(View.VISIBLE);
        // Appending an empty string turns the count into a String, so setText does not treat the
        // int as a resource id.
        tvChapterTotal.setText(story.getChapter_count() + "");
        // is_serial 1 picks the lianzaizhong string, and any other value picks yiwanjie.
        tvLianzai.setText(story.getIs_serial() == 1 ? R.string.lianzaizhong : R.string.yiwanjie);
        // The price row shows only for a positive price; e.g. 5 shows "5", and 0 hides the row.
        if (story.getPrice() > 0) {
            llPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(story.getPrice() + "");
        } else {
            llPrice.setVisibility(View.GONE);
        }
    }
}
