/*
 * Lets the user pick a story tag and returns it to the caller as a result. initData() reads the
 * display mode and category from the Intent and attaches an adapter and a click listener to each
 * of three flow layouts, each backed by one of three lists. It then shows the story or the author
 * section, and initView() fetches tags for that section plus the user's own tags. Each fetch
 * clears its list, refills it from the reply and notifies the adapter. Tapping a tag, or getting
 * back a custom tag name in onActivityResult, ends the activity through finishWithTag().
 */
package com.torlavan.punch.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.utils.HexColorUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectStoryTagActivity extends BaseHasTitleActivity {
  /**
   * extra story tag
   */
  public static final String EXTRA_STORY_TAG="story_tag";
  /**
   * extra category id
   */
  public static final String EXTRA_CATEGORY_ID="category_id";
  @BindView(R.id.tagflowlayout_story)
  TagFlowLayout tagflowlayout_story;
  @BindView(R.id.tagflowlayout_author)
  TagFlowLayout tagflowlayout_author;
  @BindView(R.id.tagflowlayout_my)
  TagFlowLayout tagflowlayout_my;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.tv_add_tag)
  TextView tv_add_tag;
  //故事标签
  @BindView(R.id.ll_story_tag)
  LinearLayout ll_story_tag;
  //作者标签
  @BindView(R.id.ll_author_tag)
  LinearLayout ll_author_tag;
  //我的标签
  @BindView(R.id.ll_my_tag)
  LinearLayout ll_my_tag;

  /**
   * 显示故事标签
   */
  public static final int MODE_STORY_TAG = 0;
  /**
   * 显示作者标签
   */
  public static final int MODE_AUTHOR_TAG = 1;
  /**
   * 标签显示模式，0-故事标签，1-作者标签
   */
  public static final String EXTRA_SHOW_MODE="show_mode";
  /**
   * Read from EXTRA_SHOW_MODE. A value other than MODE_STORY_TAG or MODE_AUTHOR_TAG shows neither
   * section and loads only the user's own tags.
   */
  private int showMode;
  /**
   * Sent with each random-tag request, and defaults to 0 when the Intent lacks EXTRA_CATEGORY_ID.
   */
  private int categoryId;
  TagAdapter storyTagAdapter;
  TagAdapter authorTagAdapter;
  TagAdapter myTagAdapter;
  /**
   * Each list is handed to its adapter in initData(). The loaders clear and append to that same
   * list object and then call notifyDataChanged(), and tag clicks index into it by position.
   */
  List<StoryTag> storyTags = new ArrayList<>();
  List<StoryTag> authorTags = new ArrayList<>();
  List<StoryTag> myTags = new ArrayList<>();
  /**
   * Request code that onActivityResult() matches before it reads a custom tag name from the
   * result.
   */
  final int requestCodeTag = 100;
  @BindView(R.id.iv_publish_replace_story_tag)
  ImageView ivPublishReplaceStoryTag;
  /**
   * One animator is shared by both refresh icons, so starting one spin cancels whichever one is
   * running.
   */
  ObjectAnimator rotateAnimator;
  @BindView(R.id.iv_publish_replace_author_tag)
  ImageView ivPublishReplaceAuthorTag;

  /**
   * A custom tag gets only the typed name and a fixed colour before it is returned to the caller.
   */
  private void addCustomTag(String tagName){
    final  StoryTag storyTag = new StoryTag();
    storyTag.setName(tagName);
    storyTag.setColor("#29a8df");
    finishWithTag(storyTag);
  }

  private TextView createTagView(StoryTag storyTag){
    // Inflating with a parent but without attaching gives the view layout params from
    // tagflowlayout_story; the same parent is used for items in all three layouts.
    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tag,
        tagflowlayout_story, false);
    tv.setText(storyTag.getName());
    // The cast requires the item_tag background to be a GradientDrawable. Tinting only when the
    // colour passes isHexColor keeps Color.parseColor from throwing on a bad string, and such a
    // tag keeps the layout's default colour.
    GradientDrawable curDrawable = (GradientDrawable) tv.getBackground();
    if (HexColorUtils.isHexColor(storyTag.getColor())) {
      curDrawable.setColor(Color.parseColor(storyTag.getColor()));
    }
    return tv;
  }

  /**
   * The list is cleared and redrawn first, so old tags vanish while the request runs. A null or
   * empty reply leaves it empty. Any reply or failure stops the refresh spin.
   */
  private void loadAuthorTags() {
    authorTags.clear();
    authorTagAdapter.notifyDataChanged();
    // The anonymous subclass overrides onError to stop the spin after the base handling runs; only
    // onNext goes through the callback.
    ResponseSubscriber<BaseResponse<List<StoryTag>>>  subscriber= new ResponseSubscriber<>(
        new ResultCallback<BaseResponse<List<StoryTag>>>(){
      @Override
      public void onNext(BaseResponse<List<StoryTag>> response) {
        stopRotate();
        if (response.getData() != null && response.getData().size() > 0) {
          authorTags.addAll(response.getData());
          authorTagAdapter.notifyDataChanged();
        }
      }
    }) {
      @Override
      public void onError(Throwable e) {
        super.onError(e);
        stopRotate();
      }
    };
    PunchApiClient.getInstance().getRandomTags(subscriber,categoryId);
    subscriptions.add(subscriber);
  }

  /**
   * No animation is involved here. The section is shown only when the reply holds at least one tag
   * and is hidden otherwise. There is no onError override, so a failure leaves the cleared, empty
   * list and does not change the section's visibility from this class.
   */
  private void loadMyTags() {
    myTags.clear();
    myTagAdapter.notifyDataChanged();
    ResponseSubscriber<BaseResponse<List<StoryTag>>>  subscriber= new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryTag>>>(){
      @Override
      public void onNext(BaseResponse<List<StoryTag>> response) {
        if (response.getData() != null && response.getData().size() > 0) {
          myTags.addAll(response.getData());
          myTagAdapter.notifyDataChanged();
          ll_my_tag.setVisibility(View.VISIBLE);
        }else{
          ll_my_tag.setVisibility(View.GONE);
        }
      }
    });
    // Keyed by the session token rather than by categoryId.
    PunchApiClient.getInstance().getUserTags(subscriber,UserSession.getToken());
    subscriptions.add(subscriber);
  }

  /**
   * Same clear, then fetch pattern as loadAuthorTags(), including stopping the spin on any reply or failure.
   */
  private void loadStoryTags() {
    storyTags.clear();
    storyTagAdapter.notifyDataChanged();
    ResponseSubscriber<BaseResponse<List<StoryTag>>>  subscriber= new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryTag>>>(){
      @Override
      public void onNext(BaseResponse<List<StoryTag>> response) {
        stopRotate();
        if (response.getData() != null && response.getData().size() > 0) {
          storyTags.addAll(response.getData());
          storyTagAdapter.notifyDataChanged();
        }
      }
    }) {
      @Override
      public void onError(Throwable e) {
        super.onError(e);
        stopRotate();
      }
    };
    // Uses the same getRandomTags call and categoryId as loadAuthorTags().
    PunchApiClient.getInstance().getRandomTags(subscriber,categoryId);
    subscriptions.add(subscriber);
  }

  private void startRotate(ImageView iv){
    // Any spin in progress is stopped first so that two animators never drive rotation at the same
    // time.
    if(rotateAnimator!=null && rotateAnimator.isRunning()){
      rotateAnimator.cancel();
      rotateAnimator.end();
    }
    //设置旋转动画
    rotateAnimator = ObjectAnimator.ofFloat(iv, "rotation",
        0.0f, 360.0f);
    //动画的持续时间，执行多长时间
    rotateAnimator.setDuration(3000);
    //动画重复执行的次数
    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    // Each 0-to-360-degree turn takes 3000 ms and repeats without end until stopRotate() or the
    // next startRotate() call.
    rotateAnimator.start();
  }
  /**
   * Does nothing when no animator exists or it has already stopped. It is called on every author
   * or story reply and failure, and from onDestroy().
   */
  private void stopRotate(){
    if(rotateAnimator!=null && rotateAnimator.isRunning()){
      rotateAnimator.cancel();
      rotateAnimator.end();
    }
  }

  /**
   * Sets RESULT_OK with the tag under EXTRA_STORY_TAG before finish(), so the caller's
   * onActivityResult receives it under that key.
   */
  private void finishWithTag(StoryTag storyTag){
    Intent intent = new Intent();
    intent.putExtra(EXTRA_STORY_TAG, storyTag);
    setResult(RESULT_OK,intent);
    finish();
  }
  @Override
  protected void initView() {
    // Only the section chosen in initData() is fetched, while the user's own tags are fetched in
    // every mode.
    if(showMode == MODE_AUTHOR_TAG){
      loadAuthorTags();
    }else if(showMode == MODE_STORY_TAG){
      loadStoryTags();
    }
    loadMyTags();
  }

  @Override
  protected void initData() {
    // Defaults to MODE_STORY_TAG when the caller sends no mode.
    showMode=getIntent().getIntExtra(EXTRA_SHOW_MODE, MODE_STORY_TAG);
    categoryId=getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
    tv_title.setText(R.string.tianjiabiaoqian);
    //region 故事标签
    storyTagAdapter = new TagAdapter<StoryTag>(storyTags) {
      @Override
      public View getView(FlowLayout parent, int position, StoryTag storyTag) {
        return createTagView(storyTag);
      }
    };
    tagflowlayout_story.setAdapter(storyTagAdapter);
    tagflowlayout_story.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        // Position i indexes storyTags directly, so the list must match what the layout last drew
        // when the tap arrives.
        finishWithTag(storyTags.get(i));
        return false;
      }
    });
    //endregion
    //region 作者标签
    authorTagAdapter = new TagAdapter<StoryTag>(authorTags) {
      @Override
      public View getView(FlowLayout parent, int position, StoryTag storyTag) {
        return createTagView(storyTag);
      }
    };
    tagflowlayout_author.setAdapter(authorTagAdapter);
    tagflowlayout_author.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        finishWithTag(authorTags.get(i));
        return false;
      }
    });
    //endregion
    //region 我的标签
    myTagAdapter = new TagAdapter<StoryTag>(myTags) {
      @Override
      public View getView(FlowLayout parent, int position, StoryTag storyTag) {
        return createTagView(storyTag);
      }
    };
    tagflowlayout_my.setAdapter(myTagAdapter);
    tagflowlayout_my.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        finishWithTag(myTags.get(i));
        return false;
      }
    });
    //endregion
    if(showMode == MODE_AUTHOR_TAG){
      ll_author_tag.setVisibility(View.VISIBLE);
    }else if(showMode == MODE_STORY_TAG){
      ll_story_tag.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // data is read only after both the request code and RESULT_OK match. When isNotBlank rejects
    // the name, nothing happens and the activity stays open.
    if(requestCode == requestCodeTag && resultCode == RESULT_OK){
      String tagName=data.getStringExtra("tag_name");
      if(StringUtils.isNotBlank(tagName)){
        addCustomTag(tagName);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_story_tag);
    // Views must be bound before initData() uses tv_title and the flow layouts. initData() must
    // run before initView() so that the adapters and categoryId exist when loading starts.
    ButterKnife.bind(this);
    initData();
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the endlessly repeating spin so it does not keep running after the activity is
    // destroyed.
    stopRotate();
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }

  @OnClick({R.id.ll_update_story_tag,R.id.ll_update_author_tag,R.id.tv_add_tag})
  public void onViewClicked(View view) {
    // Each refresh starts the spin on its own icon before reloading, and the reply or a failure
    // stops it. Ids without a case fall through the switch with no action.
    switch (view.getId()) {
      case R.id.ll_update_story_tag: {
        startRotate(ivPublishReplaceStoryTag);
        loadStoryTags();
        break;
      }
      case R.id.ll_update_author_tag: {
        startRotate(ivPublishReplaceAuthorTag);
        loadAuthorTags();
        break;
      }
    }
  }
}
