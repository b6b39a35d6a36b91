/*
 * Pages through the pictures of one library class in a three-column staggered grid and returns the
 * picture the user taps to the caller. The class id, library type and title come from the intent
 * that PictureLibraryClassListActivity builds. loadPictures requests page number page with
 * pageSize items and appends the results. The scroll listener calls it again when scrolling stops
 * on the last item, and the isLoading flag keeps those scroll-triggered requests from overlapping.
 * Tapping a picture finishes with RESULT_OK and the picture under EXTRA_PICTURE_LIBRARY_PIC.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.adapter.PictureLibraryPicAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseListResult;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.PictureLibraryPic;
import com.torlavan.punch.view.RecyclerViewUtils;

import logging.Logger;

public class PictureLibraryPicListActivity extends BaseActivity {

    /**
     * Key under which the chosen picture is returned. PictureLibraryClassListActivity reads the
     * same key.
     */
    public static final String EXTRA_PICTURE_LIBRARY_PIC = "pictureLibraryPic";

    @BindView(R.id.iv_back) ImageView ivBack;

    @BindView(R.id.tv_title) TextView tvTitle;

    @BindView(R.id.tv_dividing) TextView tvDividing;

    @BindView(R.id.rv) RecyclerView rv;

    private int classId;

    private int pictureType;

    final int pageSize = 21;

    /**
     * 1-based page to request next. It advances only after a non-empty page arrives.
     */
    int page = 1;

    /**
     * Set by the scroll listener before a request and cleared in both onNext and onError, so a
     * failed load does not block later ones.
     */
    boolean isLoading;

    StaggeredGridLayoutManager layoutManager;

    PictureLibraryPicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_library_pic_list);
        ButterKnife.bind(this);

        initViews();
        loadData();
    }

    private void loadPictures() {

        ResponseSubscriber subscriber = new ResponseSubscriber<BaseResponse<BaseListResult<PictureLibraryPic>>>(new ResultCallback<BaseResponse<BaseListResult<PictureLibraryPic>>>() {
            @Override
            public void onNext(BaseResponse<BaseListResult<PictureLibraryPic>> response) {
                // Cleared before the checks so that an empty page still lets the next scroll
                // retry.
                isLoading = false;
                if(response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0){
                    adapter.addPics(response.getData().getList());
                    adapter.notifyDataSetChanged();
                    // An empty or missing list leaves page unchanged, so the next load asks for
                    // the same page again. Example: after page 1 returns 21 pictures, page becomes
                    // 2; if page 2 returns none, it stays 2.
                    page++;
                }
            }
        }) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isLoading = false;
            }
        };
        PunchApiClient.getInstance().getPictureList(subscriber , pictureType , classId , page , pageSize);
        subscriptions.add(subscriber);
    }

    @Override
    protected void loadData() {
        page = 1;
        loadPictures();
    }

    @Override
    protected void initViews() {
        // The class id defaults to 0 when the extra is missing.
        classId = getIntent().getIntExtra(PictureLibraryClassListActivity.EXTRA_CLASS_ID , 0);
        pictureType = getIntent().getIntExtra(PictureLibraryClassListActivity.EXTRA_PICTURE_LIBRARY_TYPE , PictureLibraryClassListActivity.TYPE_DEFAULT);

        adapter = new PictureLibraryPicAdapter(this);
        layoutManager = new StaggeredGridLayoutManager(3 , RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        String class_name = getIntent().getStringExtra(PictureLibraryClassListActivity.EXTRA_CLASS_NAME);
        tvTitle.setText(class_name);
        tvDividing.setVisibility(View.GONE);

        adapter.setOnItemClickListener(new PictureLibraryPicAdapter.OnPictureLibraryPicClickListener() {
            @Override
            public void onItemClick(View itemView, PictureLibraryPic pictureLibraryPic) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_PICTURE_LIBRARY_PIC , pictureLibraryPic);
                setResult(RESULT_OK , intent);
                finish();
            }

            @Override
            public void onItemTap(View view) {

            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // A staggered grid reports one last visible position per column. An array of
                // span-count size (3) is filled here, and maxOf reduces it to one position.
                int[] lastItems = new int[layoutManager.getSpanCount()];
                layoutManager.findLastVisibleItemPositions(lastItems);

                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = RecyclerViewUtils.maxOf(lastItems);
                // visibleItemCount guards the empty list. With no items, totalItemCount - 1 is -1
                // and the per-column positions come back as -1 too. Without this check, an idle
                // scroll on an empty grid would look like reaching the end.
                int visibleItemCount = recyclerView.getChildCount();
                Logger.log("debug" , "lastVisibleItemPosition:" + lastVisibleItemPosition + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:" + totalItemCount);
                // load the next page once scrolling stops on the last item
                if (newState == 0 && lastVisibleItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {
                    // Example: with 21 items loaded, the idle state is 0, and if the last position
                    // is 20 it equals 21 - 1, so page 2 is requested.
                    Logger.log("debug" , "onLoadMore isLoading:" + isLoading + ",page:" + page);
                    // If a request is already in flight, reaching the end is ignored rather than
                    // queued.
                    if (!isLoading) {
                        isLoading = true;
                        loadPictures();
                    }
                }
            }

        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
