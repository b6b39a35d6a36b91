/*
 * Shows the story categories fetched from the server and returns the tapped one as a
 * "selectedStoryCategory" extra with RESULT_OK. onCreate binds the views, then initViews creates
 * the adapter and its click listener, then loadData requests the list. The adapter has to exist
 * before the response arrives, because the response callback adds categories to it. Tapping the
 * background or cancel closes the screen without setting a result.
 */
package com.torlavan.punch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryCategoryAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.StoryCategory;
import com.torlavan.punch.view.SpacingItemDecoration;

import java.util.List;

public class StoryWriteSelectStoryCategoryActivity extends BaseActivity {
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    StoryCategoryAdapter categoryAdapter;

    @Override
    protected void loadData() {
        ResponseSubscriber<BaseResponse<List<StoryCategory>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryCategory>>>() {
            @Override
            public void onNext(BaseResponse<List<StoryCategory>> listBaseResponse) {
                // The adapter is filled only when the response succeeds with at least one
                // category; anything else leaves the list empty with no message.
                if (listBaseResponse.isSuccess() && listBaseResponse.getData().size() > 0) {
                    List<StoryCategory> storyCategories = listBaseResponse.getData();
                    // New categories are added to the adapter's list, then notifyDataSetChanged
                    // redraws the whole list.
                    categoryAdapter.addCategories(storyCategories);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        });
        PunchApiClient.getInstance().getStoryCategories(subscriber);
        // Kept with the activity's other request subscribers in subscriptions.
        subscriptions.add(subscriber);
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is the vertical orientation constant.
        layoutManager.setOrientation(1);
        rvClass.setLayoutManager(layoutManager);
        // The new adapter is also kept in categoryAdapter for the listener and loadData.
        rvClass.setAdapter(categoryAdapter = new StoryCategoryAdapter(this));
        rvClass.addItemDecoration(new SpacingItemDecoration(4));
        categoryAdapter.setOnItemClickListener(new StoryCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View v, StoryCategory category, int position) {
                Intent intent = new Intent();
                intent.putExtra("selectedStoryCategory", category);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            // Item views other than the category tap need no handling here.
            @Override
            public void onViewClick(View view) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_write_select_story_category);
        // The views are bound before initViews uses rvClass.
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @OnClick(R.id.rl)
    public void onRlClick() {
        finish();
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        finish();
    }
}
