/*
 * Shows one of the author's stories for editing: cover, name, summary, chapter counts and chapter
 * list, all loaded from the chapter-list API for the story id passed in the launching intent.
 * onCreate binds the views, then initData sets up the list and its listeners. onResume and
 * pull-to-refresh both call loadStoryInfo, whose reply fills the header, caches the status and
 * counts in fields, and replaces the adapter contents. Those cached fields then steer the click
 * handlers: serialStatus blocks redundant status requests, the chapter counts gate new-chapter
 * creation, and lastChapterId and storyName travel as extras to the activities opened from here.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryWriteStoryChapterAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.StoryChapterListData;
import com.torlavan.punch.model.StoryChapter;
import com.torlavan.punch.model.StoryInfo;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.BottomLineItemDecoration;

import logging.Logger;

public class StoryModifyActivity extends BaseHasTitleActivity {

    /**
     * Intent extra key read in initData; when the extra is missing the id becomes 0, and
     * loadStoryInfo treats 0 as no story and sends no request.
     */
    public static final String EXTRA_STORY_ID = "story_id";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dividing)
    TextView tvDividing;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_chapter_total)
    TextView tvChapterTotal;
    @BindView(R.id.tv_chapter_publish_count)
    TextView tvChapterPublishCount;
    @BindView(R.id.ll_chapter_info)
    LinearLayout llChapterInfo;
    @BindView(R.id.tv_author_nickname)
    TextView tvAuthorNickname;
    @BindView(R.id.tv_lianzaizhong)
    TextView tvLianzaizhong;
    @BindView(R.id.tv_yiwanjie)
    TextView tvYiwanjie;
    @BindView(R.id.ll_create_new_chapter)
    LinearLayout llCreateNewChapter;
    int currentPage = 1;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    boolean loading = false;
    private int pageSize = 100;
    /**
     * Created in initData; loadStoryInfo clears and refills it each time a non-empty chapter list
     * arrives.
     */
    StoryWriteStoryChapterAdapter adapter;

    private int storyId;
    private String storyName;

    /**
     * Copy of the story's is_serial value from the last load or the last successful status change;
     * onViewClicked compares against it, so tapping the option already selected sends no request.
     */
    int serialStatus;
    /**
     * Published and total chapter counts from the last load; creating a new chapter is refused
     * while the total is greater than the published count.
     */
    int publishCount;
    int chapterCount;
    /**
     * Chapter id of the final entry in the last non-empty chapter list, sent as last_chapter_id
     * when the writer is opened; it stays 0 until a list arrives.
     */
    int lastChapterId;
    @BindView(R.id.tv_summary)
    TextView tvSummary;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        storyId = getIntent().getIntExtra(EXTRA_STORY_ID, 0);

        //隐藏底部分割线
        tvDividing.setVisibility(View.GONE);

        // Vertical linear layout, and each row gets a bottom divider from
        // BottomLineItemDecoration.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        Logger.debug("debug", "mrv:" + mRv);
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(new BottomLineItemDecoration());

        adapter = new StoryWriteStoryChapterAdapter(this);
        mRv.setAdapter(adapter);

        // The per-row operation control and a tap on a status-4 chapter both open the same
        // operation screen.
        adapter.setOnItemOperListener(new StoryWriteStoryChapterAdapter.ChapterOperListener() {
            @Override
            public void onOper(View view, StoryChapter chapter, int position) {
                openChapterOperDialog(chapter);
            }
        });

        adapter.setOnItemClickListener(new StoryWriteStoryChapterAdapter.ChapterClickListener() {

            @Override
            public void onAddClick(View view) {

            }

            @Override
            public void onItemClick(View view, StoryChapter chapter, int position) {
                // Only status 0 opens the reader and status 4 opens the operation screen; a tap on
                // a row with any other status does nothing.
                if (chapter != null) {
                    if (chapter.getStatus() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("chapter_id", chapter.getChapter_id());
                        intent.setClass(StoryModifyActivity.this, StoryReadActivity.class);
                        startActivity(intent);
                    } else if (chapter.getStatus() == 4) {

                        openChapterOperDialog(chapter);
                    }
                }
            }
        });

        // Paging is off and one response carries the whole list, so only pull-to-refresh is wired,
        // and it reruns loadStoryInfo.
        mRv.setLoadingMoreEnabled(false);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

                Logger.debug("debug", "onRefresh...");
                loadStoryInfo();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Opens the operation screen for one chapter with its id, status and index plus the story
     * name; storyName is still null if no load has finished yet.
     */
    private void openChapterOperDialog(StoryChapter chapter) {
        Intent intent = new Intent();
        intent.setClass(StoryModifyActivity.this, UserStoryOperDialogActivity.class);
        intent.putExtra("chapter_id", chapter.getChapter_id());
        intent.putExtra("status", chapter.getStatus());
        intent.putExtra("index", chapter.getIndex());
        intent.putExtra("story_name", storyName);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: the content view must be set before ButterKnife.bind, and binding must finish
     * before initData, which uses tvDividing and mRv at once. The first data load comes later,
     * from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_modify);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * Status 1 highlights tvLianzaizhong and shows the create-chapter row; status 0 highlights
     * tvYiwanjie and hides that row. Any other value leaves the views as they are.
     */
    private void updateCompleteCheckbox(int status) {
        if (status == 1) {
            tvLianzaizhong.setBackground(getResources().getDrawable(R.drawable.shape_story_modify_complete_checkbox_selected_bg));
            tvLianzaizhong.setTextColor(getResources().getColor(R.color.white));

            tvYiwanjie.setBackground(getResources().getDrawable(R.drawable.shape_story_modify_complete_checkbox_unselected_bg));
            tvYiwanjie.setTextColor(getResources().getColor(R.color.story_modify_complete_checkbox_unselected_text));

            llCreateNewChapter.setVisibility(View.VISIBLE);
        } else if (status == 0) {
            tvYiwanjie.setBackground(getResources().getDrawable(R.drawable.shape_story_modify_complete_checkbox_selected_bg));
            tvYiwanjie.setTextColor(getResources().getColor(R.color.white));

            tvLianzaizhong.setBackground(getResources().getDrawable(R.drawable.shape_story_modify_complete_checkbox_unselected_bg));
            tvLianzaizhong.setTextColor(getResources().getColor(R.color.story_modify_complete_checkbox_unselected_text));

            llCreateNewChapter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in the writer or the operation screen show
        // up when the user comes back.
        loadStoryInfo();
    }

    private void loadStoryInfo() {
        // A storyId of 0 means no story was given, so no request is made and the screen keeps its
        // layout defaults.
        if (storyId != 0) {

            ResponseSubscriber subscriber = new ResponseSubscriber<BaseResponse<StoryChapterListData>>(new ResultCallback<BaseResponse<StoryChapterListData>>() {
                @Override
                public void onNext(BaseResponse<StoryChapterListData> storyListDataBaseResponse) {
                    // Both indicators are stopped on any reply, even one without data, so the
                    // pull-to-refresh spinner never stays on.
                    mRv.loadMoreComplete();
                    mRv.refreshComplete();

                    if (storyListDataBaseResponse.getData() != null) {

                        if (storyListDataBaseResponse.getData().getStoryInfo() != null) {
                            StoryInfo info = storyListDataBaseResponse.getData().getStoryInfo();
                            tvName.setText(info.getStory_name());
                            storyName = info.getStory_name();

                            // The byline uses the signed-in user's nickname from UserSession, not
                            // a field of the story.
                            tvAuthorNickname.setText("By " + UserSession.getNickname());

                            tvSummary.setText(info.getSummary());

                            // A blank cover URL loads the placeholder drawable itself, so both
                            // branches get the same center crop and 4dp rounded corners, converted
                            // to pixels by DensityUtils.
                            if (StringUtils.isNotBlank(info.getCover())) {
                                Glide.with(StoryModifyActivity.this).load(info.getCover()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(StoryModifyActivity.this, 4))).placeholder(R.mipmap.placeholder_user_center_story)).into(ivImg);
                            } else {
                                Glide.with(StoryModifyActivity.this).load(R.mipmap.placeholder_user_center_story).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(StoryModifyActivity.this, 4))).placeholder(R.mipmap.placeholder_user_center_story)).into(ivImg);
                            }

                            publishCount = info.getPublish_count();
                            chapterCount = info.getChapter_count();

                            llChapterInfo.setVisibility(View.VISIBLE);
                            tvChapterTotal.setText(info.getChapter_count() + "");
                            tvChapterPublishCount.setText(info.getPublish_count() + "");

                            // Any is_serial other than 1 is drawn as status 0. For example, a
                            // value of 2 selects tvYiwanjie, but serialStatus stores 2, so both
                            // options still send a request when tapped.
                            serialStatus = info.getIs_serial();
                            if (info.getIs_serial() == 1) {
                                updateCompleteCheckbox(1);
                            } else {
                                updateCompleteCheckbox(0);
                            }
                        }

                        // The list is replaced only when it is non-empty; an empty or missing list
                        // keeps the chapters already shown and the old lastChapterId. With three
                        // chapters, lastChapterId comes from index 2.
                        if (storyListDataBaseResponse.getData().getChapterList() != null && storyListDataBaseResponse.getData().getChapterList().size() > 0) {
                            lastChapterId = storyListDataBaseResponse.getData().getChapterList().get(storyListDataBaseResponse.getData().getChapterList().size() - 1).getChapter_id();

                            adapter.clear();
                            adapter.addChapters(storyListDataBaseResponse.getData().getChapterList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    loading = false;
                }
            }) {
                // On failure only the refresh spinner is stopped here; the base subscriber's
                // onError runs first, and the cached fields keep their old values.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mRv.refreshComplete();
                }
            };
            PunchApiClient.getInstance().getChapterList(subscriber, storyId, UserSession.getToken());
            // The subscriber is added to subscriptions, a member this class inherits.
            subscriptions.add(subscriber);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_lianzaizhong, R.id.tv_yiwanjie, R.id.ll_create_new_chapter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_lianzaizhong:
                if (serialStatus != 1) {
                    //设置为连载中
                    changeSerialStatus(1);
                }
                break;
            case R.id.tv_yiwanjie:
                if (serialStatus != 0) {
                    //设置为已完结
                    changeSerialStatus(0);
                }
                break;
            case R.id.ll_create_new_chapter:

                // With 5 chapters of which 3 are published, the toast is shown and the writer is
                // not opened; equal counts let the click through.
                if (chapterCount > publishCount) {
                    //未全部发布
                    ToastUtils.showShortResToast(R.string.weifabuzhangjiefabuhoucainengchuangjianxinzhangjieo);
                    return;
                }

                // The writer is opened for this story with is_modify_chapter set to true and the
                // id of the last listed chapter.
                Intent intent = new Intent();
                intent.putExtra("story_id", storyId);
                intent.putExtra("is_modify_chapter", true);
                intent.putExtra("last_chapter_id", lastChapterId);
                //继续创建新的章节
                intent.setClass(StoryModifyActivity.this, StoryWriteHasHeadActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the new status to the server, and updates the checkboxes and serialStatus only when
     * the reply reports success; a failed request leaves both unchanged. status is final so the
     * callback can read it.
     */
    void changeSerialStatus(final int status) {
        ResponseSubscriber subscriber = new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {

                if (baseResponse.isSuccess()) {
                    updateCompleteCheckbox(status);
                    serialStatus = status;
                }
            }
        });
        PunchApiClient.getInstance().setStorySerial(subscriber, UserSession.getToken(), storyId, status);
        subscriptions.add(subscriber);
    }
}
