/*
 * Search screen that finds either stories or authors by keyword, with paging, server-suggested
 * hints and a saved keyword history. Typing, picking a history entry or a hint, or pressing the
 * IME search key all set keyword and call search(). search() tags each request with a sequence
 * number so a late reply to an older query is dropped. A reply either appends to the adapter of
 * the current type, shows hints, shows the empty panel or shows a toast. The fields keyword, page,
 * searchType, loading and searchSeq are shared by every listener. onCreate binds the views and
 * then runs initData, which creates the adapters, before initView, which fills the history list.
 */
package com.torlavan.punch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.adapter.SearchHintAdapter;
import com.torlavan.punch.adapter.SearchResultUserAdapter;
import com.torlavan.punch.adapter.StorySearchKeywordsHistoryAdapter;
import com.torlavan.punch.adapter.StorySearchResultAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.StorySearchData;
import com.torlavan.punch.db.dao.StorySearchKeywordsHistoryDao;
import com.torlavan.punch.db.model.StorySearchKeywordsHistoryPO;
import com.torlavan.punch.model.StorySearchResult;
import com.torlavan.punch.model.UserSearchResult;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.view.LoadMoreListener;
import com.torlavan.punch.view.RecyclerViewUtils;

import java.util.Date;
import java.util.List;

import logging.Logger;

public class StorySearchActivity extends BaseHasTitleActivity {
    @BindView(R.id.rv_story)
    RecyclerView rvStory;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    /**
     * Number of the next page to request. A new query sets it to 1, and only a reply that contains
     * results raises it; after two full pages of 20 it is 3.
     */
    int page = 1;
    /**
     * Sent with every request as the page size for both story and author searches.
     */
    int pageSize = 20;
    @BindView(R.id.ll_empty_list)
    LinearLayout ll_empty_list;
    StorySearchResultAdapter storyResultAdapter;
    SearchResultUserAdapter userResultAdapter;
    StorySearchKeywordsHistoryAdapter historyAdapter;
    /**
     * Only the load-more listeners check this flag; typed and editor-action searches run
     * regardless. It is cleared when the reply arrives or the request fails.
     */
    boolean loading;
    /**
     * Incremented by every search request; a response is applied only if it belongs to the latest.
     */
    int searchSeq;
    /**
     * Text of the current query. search() reads this field, not the editor, and skips the request
     * when it is blank.
     */
    String keyword;
    @BindView(R.id.rv_hint)
    RecyclerView rv_hint;
    SearchHintAdapter hintAdapter;
    @BindView(R.id.tv_wenzhang)
    TextView tv_wenzhang;
    @BindView(R.id.tv_zuozhe)
    TextView tv_zuozhe;
    @BindView(R.id.ll_pop_change_search_type)
    LinearLayout ll_pop_change_search_type;
    @BindView(R.id.tv_selected_search_type)
    TextView tv_selected_search_type;
    @BindView(R.id.ll_select_search_type)
    LinearLayout ll_select_search_type;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.act_keywords)
    AutoCompleteTextView act_keywords;
    ArrayAdapter<String> suggestionAdapter;
    int searchType = 1; //1.搜故事 2.搜作者
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.rv_keywords_history)
    RecyclerView rv_keywords_history;

    /**
     * Always closes the type popup first. If type equals the current type, nothing else changes.
     */
    private void switchSearchType(int type) {
        ll_pop_change_search_type.setVisibility(View.GONE);
        if(searchType != type){
            searchType = type;
            if(searchType == 1){
                // A type switch restarts paging, clears the list of the type being left, and
                // searches again with the current keyword.
                page = 1;
                tv_selected_search_type.setText(R.string.wenzhang);
                act_keywords.setHint(R.string.qingshuruwenzhangmingcheng);
                rvStory.setVisibility(View.VISIBLE);
                rvUser.setVisibility(View.GONE);
                userResultAdapter.clearResults();
                userResultAdapter.notifyDataSetChanged();
                search();
            }else if(searchType == 2){
                page = 1;
                tv_selected_search_type.setText(R.string.zuozhe);
                act_keywords.setHint(R.string.qingshuruzuozhemingcheng);
                rvUser.setVisibility(View.VISIBLE);
                rvStory.setVisibility(View.GONE);
                storyResultAdapter.clear();
                storyResultAdapter.notifyDataSetChanged();
                search();
            }
        }
    }

    /**
     * Each id in the annotation is handled by one case below; other views never reach this method.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_wenzhang, R.id.tv_zuozhe, R.id.ll_select_search_type, R.id.iv_clear,R.id.rl_del_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wenzhang:
                switchSearchType(1);
                break;
            case R.id.tv_zuozhe:
                switchSearchType(2);
                break;
            case R.id.ll_select_search_type:
                // The type selector toggles the popup between shown and hidden.
                if (ll_pop_change_search_type.getVisibility() == View.GONE) {
                    ll_pop_change_search_type.setVisibility(View.VISIBLE);
                } else {
                    ll_pop_change_search_type.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_clear:
                // Clearing the text fires the text watcher with blank input, which hides the clear
                // icon and may bring back the history list.
                act_keywords.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_del_history:
                new AlertDialog.Builder(StorySearchActivity.this)
                        .setMessage(R.string.quedingshanchusuoyousousuojiluma)
                        .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on the positive button. The stored history is deleted
                                // first, then the on-screen list is emptied and its section
                                // hidden.
                                StorySearchKeywordsHistoryDao.getInstance().clearAll();
                                historyAdapter.clear();
                                historyAdapter.notifyDataSetChanged();
                                ll_search_history.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 展示搜索提示
     */
    private void showHints(List<String> hintList) {
        // Replaces any earlier hints rather than appending to them. It then hides the result
        // lists, the empty panel and the history so that only the hints are visible.
        hintAdapter.clearHints();
        hintAdapter.addHints(hintList);
        hintAdapter.notifyDataSetChanged();
        rv_hint.setVisibility(View.VISIBLE);
        rvStory.setVisibility(View.GONE);
        rvUser.setVisibility(View.GONE);
        ll_empty_list.setVisibility(View.GONE);
        ll_search_history.setVisibility(View.GONE);
    }

    private void showHistory(List<StorySearchKeywordsHistoryPO> historyPOS){
        // Same replace-then-show pattern as showHints, with the history section as the only
        // visible panel.
        historyAdapter.clear();
        historyAdapter.addItems(historyPOS);
        historyAdapter.notifyDataSetChanged();
        ll_search_history.setVisibility(View.VISIBLE);
        ll_empty_list.setVisibility(View.GONE);
        rvStory.setVisibility(View.GONE);
        rvUser.setVisibility(View.GONE);
        rv_hint.setVisibility(View.GONE);
    }

    /**
     * Requests the page in page for the current searchType and keyword. A blank keyword returns
     * before the sequence counter changes.
     */
    private void search() {
        if(StringUtils.isBlank(keyword)){
            return;
        }
        // Each callback captures its own seq. If "a" is sent as 5 and "ab" as 6 before 5 replies,
        // the reply to 5 sees searchSeq == 6 and is ignored.
        final int seq = ++searchSeq;
        if (searchType == 1) {
            // A first-page request empties the old results before sending, so results for a new
            // query never follow the old ones.
            if (page == 1) {
                storyResultAdapter.clear();
                storyResultAdapter.notifyDataSetChanged();
            }
            ResponseSubscriber<BaseResponse<StorySearchData<StorySearchResult>>> storyResponseSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<StorySearchData<StorySearchResult>>>() {
                @Override
                public void onNext(BaseResponse<StorySearchData<StorySearchResult>> response) {
                    if (seq != searchSeq) {
                        return;
                    }
                    loading = false;
                    // Counts as a hit only if the reply reports success and carries a non-empty
                    // list. Any other reply takes the hint, empty or toast branch below.
                    if (response.isSuccess() && response.getData().getStorySearchResultList() != null && response.getData().getStorySearchResultList().size() > 0) {
                        // page moves forward only on a hit; an empty later page leaves it
                        // unchanged, so the next load-more asks for the same page again.
                        page++;
                        storyResultAdapter.setKeyword(keyword);
                        storyResultAdapter.addItems(response.getData().getStorySearchResultList());
                        storyResultAdapter.notifyDataSetChanged();
                        rvStory.setVisibility(View.VISIBLE);
                        rv_hint.setVisibility(View.GONE);
                        rvUser.setVisibility(View.GONE);
                        ll_empty_list.setVisibility(View.GONE);
                        ll_search_history.setVisibility(View.GONE);
                        // Saves the keyword with a time in whole seconds: 1700000000123 ms becomes
                        // 1700000000.
                        StorySearchKeywordsHistoryDao.getInstance().save(new StorySearchKeywordsHistoryPO(keyword, new Date().getTime() / 1000));
                    } else {
                        // With no hits on the first page, server hints are shown if there are any
                        // and the empty panel otherwise; on a later page only a short toast is
                        // shown.
                        if (page == 1 && response.getData().getHintList() != null && response.getData().getHintList().size() > 0) {
                            showHints(response.getData().getHintList());
                        } else {
                            if (page == 1) {
                                showEmptyState();
                            } else {
                                ToastUtils.showShortResToast(R.string.meiyougengduole);
                            }
                        }
                    }
                }
            }) {
                @Override
                public void onError(Throwable e) {
                    // Resets loading after the base handling, so a failed page can be requested
                    // again on the next load-more.
                    super.onError(e);
                    loading = false;
                }
            };
            // The user token and the paging values go with the request; the subscriber is kept in
            // the inherited subscriptions collection.
            PunchApiClient.getInstance().searchStoryResults(storyResponseSubscriber, keyword, UserSession.getToken(), page, pageSize);
            subscriptions.add(storyResponseSubscriber);
        } else if (searchType == 2) {
            // Author search mirrors the story branch but uses the user adapter and searchUsers.
            if (page == 1) {
                userResultAdapter.clearResults();
                userResultAdapter.notifyDataSetChanged();
            }
            ResponseSubscriber<BaseResponse<StorySearchData<UserSearchResult>>> userResponseSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<StorySearchData<UserSearchResult>>>() {
                @Override
                public void onNext(BaseResponse<StorySearchData<UserSearchResult>> response) {
                    if (seq != searchSeq) {
                        return;
                    }
                    loading = false;
                    // Here only a non-empty result list is required; isSuccess is not consulted.
                    if (response.getData().getStorySearchResultList() != null && response.getData().getStorySearchResultList().size() > 0) {
                        page++;
                        userResultAdapter.setKeyword(keyword);
                        userResultAdapter.addResults(response.getData().getStorySearchResultList());
                        userResultAdapter.notifyDataSetChanged();
                        rvUser.setVisibility(View.VISIBLE);
                        rvStory.setVisibility(View.GONE);
                        rv_hint.setVisibility(View.GONE);
                        ll_empty_list.setVisibility(View.GONE);
                        ll_search_history.setVisibility(View.GONE);
                        StorySearchKeywordsHistoryDao.getInstance().save(new StorySearchKeywordsHistoryPO(keyword, new Date().getTime() / 1000));
                    } else {
                        if (page == 1 && response.getData().getHintList() != null && response.getData().getHintList().size() > 0) {
                            showHints(response.getData().getHintList());
                        } else {
                            if (page == 1) {
                                // showEmptyState also resets page to 1 and empties the story
                                // adapter, even in author mode.
                                showEmptyState();
                            } else {
                                ToastUtils.showShortResToast(R.string.meiyougengduole);
                            }
                        }
                    }
                }
            }) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loading = false;
                }
            };
            PunchApiClient.getInstance().searchUsers(userResponseSubscriber, keyword, UserSession.getToken(), page, pageSize);
            subscriptions.add(userResponseSubscriber);
        }
    }

    /**
     * Runs after initData, so historyAdapter exists. With no stored keywords the screen is left
     * unchanged.
     */
    @Override
    protected void initView() {
        //显示历史记录表，没有历史记录就空着
        List<StorySearchKeywordsHistoryPO> lastestKeywords = StorySearchKeywordsHistoryDao.getInstance().getAll();
        if(lastestKeywords != null && lastestKeywords.size() > 0){
            showHistory(lastestKeywords);
        }
    }

    /**
     * Creates every adapter and listener. It must run before any text change, because the text
     * watcher and search() use these adapters.
     */
    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStory.setLayoutManager(linearLayoutManager);
        storyResultAdapter = new StorySearchResultAdapter(this);
        rvStory.setAdapter(storyResultAdapter);
        //历史记录
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_keywords_history.setLayoutManager(manager);
        historyAdapter = new StorySearchKeywordsHistoryAdapter(this);
        rv_keywords_history.setAdapter(historyAdapter);
        rv_keywords_history.addItemDecoration(new BottomLineItemDecoration());
        historyAdapter.setListener(new StorySearchKeywordsHistoryAdapter.KeywordsClickListener() {
            @Override
            public void onItemClick(View view, StorySearchKeywordsHistoryPO historyPO) {
                // Setting the text fires the text watcher, which resets page and runs the search
                // for the chosen keyword.
                keyword = historyPO.getKeywords();
                act_keywords.setText(keyword);
            }

            @Override
            public void onClick(View view) {

            }
        });
        LinearLayoutManager userLayoutManager  = new LinearLayoutManager(this);
        userLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUser.setLayoutManager(userLayoutManager);
        userResultAdapter = new SearchResultUserAdapter(this);
        rvUser.setAdapter(userResultAdapter);
        userResultAdapter.setOnItemClickListener(new SearchResultUserAdapter.OnUserClickListener() {
            @Override
            public void onItemClick(View view, UserSearchResult item) {
                //统计搜索结果点击
                ResponseSubscriber<BaseResponse> clickSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {

                    }
                });
                // Reports the click with the keyword saved in the adapter when its results
                // arrived, the item's click id and the fixed value 20; story clicks send
                // item.getKind() instead.
                PunchApiClient.getInstance().reportSearchClick(clickSubscriber, userResultAdapter.getKeyword(), item.getClick_id(), 20);
                subscriptions.add(clickSubscriber);
                //跳转到用户个人中心
                Intent intent = new Intent();
                // The author screen receives the chosen user's id under the "user_id" extra.
                intent.putExtra("user_id", item.getUser_id());
                intent.setClass(StorySearchActivity.this, OtherUserCenterActivity.class);
                startActivity(intent);
            }

            @Override
            public void onClick2(View view) {

            }
        });
        act_keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit updates keyword. Non-blank text restarts at page 1 and sends a
                // request at once, one per keystroke, and searchSeq discards the replies that
                // arrive out of date.
                keyword = s.toString();
                if (StringUtils.isNotBlank(s.toString())) {
                    page = 1;
                    ivClear.setVisibility(View.VISIBLE);
                    // Keeps the cursor at the end of the text.
                    act_keywords.setSelection(keyword.length());
                    search();
                } else {
                    ivClear.setVisibility(View.GONE);
                    // && binds tighter than ||, so this reads (story list empty and type 1) or
                    // (author list empty and type 2). History only returns when the current type's
                    // list shows nothing.
                    if(storyResultAdapter.getItemCount() == 0 && searchType == 1
                            || userResultAdapter.getItemCount() == 0&& searchType == 2){
                        List<StorySearchKeywordsHistoryPO> lastestKeywords = StorySearchKeywordsHistoryDao.getInstance().getAll();
                        if(lastestKeywords != null && lastestKeywords.size() > 0) {
                            showHistory(lastestKeywords);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        act_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request; returning true for every action
                // consumes the key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtils.isNotBlank(v.getText().toString())) {
                        page = 1;
                        // search() uses keyword, which the text watcher has already set to this
                        // text.
                        search();
                    }else{
                        ToastUtils.showShortResToast(R.string.qingshuruyaosousuodeguanjianci);
                    }
                }
                return true;
            }
        });
        suggestionAdapter = new ArrayAdapter<String>(this, R.layout.item_story_search_hint);
        act_keywords.setAdapter(suggestionAdapter);
        // With threshold 1 the dropdown may open after a single typed character.
        act_keywords.setThreshold(1);
        // Load-more keeps the current page value, so the next page is appended. The loading flag
        // blocks another request until the reply or the error clears it.
        RecyclerViewUtils.setLoadMoreListener(rvStory, new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logger.log("debug", "onLoadMore isLoading:" + loading + ",page:" + page);
                if (!loading) {
                    loading = true;
                    search();
                }
            }
        });
        RecyclerViewUtils.setLoadMoreListener(rvUser, new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logger.log("debug", "onLoadMore isLoading:" + loading + ",page:" + page);
                if (!loading) {
                    loading = true;
                    search();
                }
            }
        });
        storyResultAdapter.setListener(new StorySearchResultAdapter.ResultClickListener() {
            @Override
            public void onItemClick(View view, StorySearchResult item) {
                //统计搜索结果点击
                ResponseSubscriber<BaseResponse> clickSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {

                    }
                });
                // Sends the item's own kind as the last argument, where author clicks send a fixed
                // 20.
                PunchApiClient.getInstance().reportSearchClick(clickSubscriber, storyResultAdapter.getKeyword(), item.getClick_id(), item.getKind());
                subscriptions.add(clickSubscriber);
                //多章节跳转章节列表，否则直接阅读
                Intent intent = new Intent();
                // An item with more than one chapter opens the chapter list. Otherwise its chapter
                // opens directly, in the web reader when the type is 30 and in the other reader
                // for any other type.
                if (item.getTotal() > 1) {
                    intent.setClass(StorySearchActivity.this, StoryAllChapterActivity.class);
                    intent.putExtra("story_id", item.getStory_id());
                    intent.putExtra("story_type", item.getType());
                } else {
                    intent.putExtra("chapter_id", item.getChapter_id());
                    if(item.getType() == 30){
                        intent.setClass(StorySearchActivity.this, StoryReadWebActivity.class);
                    }else{
                        intent.setClass(StorySearchActivity.this, StoryReadActivity.class);
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onClick(View view) {

            }
        });
        hintAdapter = new SearchHintAdapter(this);
        LinearLayoutManager hintLayoutManager = new LinearLayoutManager(this);
        hintLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is set before the layout manager; RecyclerView accepts either order.
        rv_hint.setAdapter(hintAdapter);
        rv_hint.setLayoutManager(hintLayoutManager);
        hintAdapter.setOnItemClickListener(new SearchHintAdapter.OnHintClickListener() {
            @Override
            public void onItemClick(View view, String item) {
                // Hides the hints, then setText fires the text watcher, which sends a new page-1
                // search for the chosen hint.
                rv_hint.setVisibility(View.GONE);
                act_keywords.setText(item);
            }

            @Override
            public void onViewClick(View view) {

            }
        });
    }

    /**
     * Restarts paging and empties only the story adapter. It then hides the hints, the history and
     * both lists so that only the empty panel stays visible.
     */
    public void showEmptyState() {
        page = 1;
        storyResultAdapter.clear();
        storyResultAdapter.notifyDataSetChanged();
        ll_empty_list.setVisibility(View.VISIBLE);
        rvUser.setVisibility(View.GONE);
        rvStory.setVisibility(View.GONE);
        rv_hint.setVisibility(View.GONE);
        ll_search_history.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the @BindView
        // ids in it.
        setContentView(R.layout.activity_story_search);
        ButterKnife.bind(this);
        // initData must come before initView, because initView's showHistory uses historyAdapter,
        // which initData creates.
        initData();
        initView();
    }
}
