/*
 * Shows the coin leaderboard. The first three entries fill a fixed header with avatar, nickname
 * and earnings, and every later entry goes into the list below it. initData builds the list, wraps
 * the adapter so the inflated header sits above the rows, and wires taps on the three avatars and
 * on list rows to open the other user's page. initView and pull-to-refresh both call loadRanking,
 * which fetches the ranking, splits off the top three with extractTopThree and passes them to
 * bindTopThree. Loading more is turned off, so the list only ever shows what a single request
 * returns.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.PunchCoinRankingAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.UserCoinRankResult;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class PunchCoinRankingActivity extends BaseHasTitleActivity {

    @BindView(R.id.rv)
    XRecyclerView mRv;
    PunchCoinRankingAdapter adapter;
    LinearLayoutManager layoutManager;
    SmartRecyclerAdapter headerAdapter;

    TextView firstNickname;
    CircleImageView firstAvatar;
    TextView firstCoin;
    RelativeLayout firstCoinLayout;

    CircleImageView secondAvatar;
    TextView secondNickname;
    TextView secondCoin;
    RelativeLayout secondCoinLayout;

    CircleImageView thirdAvatar;
    TextView thirdNickname;
    TextView thirdCoin;
    RelativeLayout thirdCoinLayout;
    /**
     * User ids of the three header slots. Each stays 0 until its slot is filled, and
     * openUserCenter treats 0 as nothing to open.
     */
    int firstUserId;
    int secondUserId;
    int thirdUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_coin_ranking);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.punch_coin_ranking_status_bar);
        StatusBarUtils.setLightMode(this);
        initData();
        initView();
    }

    /**
     * Returns up to the first three entries and removes them from data itself, so the caller's
     * list is left holding only the fourth entry onward. For 10 entries the result has 3 and data
     * keeps 7. For 2 entries the result has 2 and data is cleared, because removing three entries
     * from a list of two would fail.
     */
    private List<UserCoinRankResult> extractTopThree(List<UserCoinRankResult> data){
        List<UserCoinRankResult> topThree = new ArrayList<>();
        if (data != null && data.size()  > 0){
            for (int i=0; i < data.size(); i ++){
                if (i < 3) {
                    if (data.size() >  i) {
                        topThree.add(data.get(i));
                    }
                }

            }
            // Entries are removed only after they are copied, so the top entries survive even
            // though they are taken out of data.
            if (data.size() > 0) {
                if (data.size() < 3) {
                    data.clear();
                } else {
                    data.remove(0);
                    data.remove(0);
                    data.remove(0);
                }
            }
        }
        return topThree;
    }

    /**
     * Fills header slot i from entry i, for at most three entries. A blank avatar URL or nickname
     * leaves that view unchanged, and slots past the end of the list are not touched.
     */
    private void bindTopThree(List<UserCoinRankResult> data){
        if (data != null && data.size()  > 0){
            for (int i=0; i < data.size(); i ++){
                UserCoinRankResult result = data.get(i);
                if (i == 0){
                    if (StringUtils.isNotBlank(result.getAvatar())){
                        // Glide crops the avatar to a circle and shows the default avatar as a
                        // placeholder while it loads.
                        Glide.with(this)
                                .load(result.getAvatar())
                                .apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar))
                                .into(firstAvatar);
                    }
                    if (StringUtils.isNotBlank(result.getNickname())){
                        firstNickname.setText(result.getNickname());
                    }
                    // Storing the id is what lets a tap on this avatar open the user's page.
                    firstUserId = result.getUser_id();
                    // The earnings are turned into a string before NumberFormatter formats them.
                    firstCoin.setText(NumberFormatter.formatNumber(""+result.getEarning()));
                    // The coin row becomes visible only once this slot has an entry.
                    firstCoinLayout.setVisibility(View.VISIBLE);
                }else if (i == 1){
                    if (StringUtils.isNotBlank(result.getAvatar())){
                        Glide.with(this)
                                .load(result.getAvatar())
                                .apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar))
                                .into(secondAvatar);
                    }
                    if (StringUtils.isNotBlank(result.getNickname())){
                        secondNickname.setText(result.getNickname());
                    }
                    secondUserId = result.getUser_id();
                    secondCoin.setText(NumberFormatter.formatNumber(""+result.getEarning()));
                    secondCoinLayout.setVisibility(View.VISIBLE);
                }else if (i == 2){
                    if (StringUtils.isNotBlank(result.getAvatar())){
                        Glide.with(this)
                                .load(result.getAvatar())
                                .apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar))
                                .into(thirdAvatar);
                    }
                    if (StringUtils.isNotBlank(result.getNickname())){
                        thirdNickname.setText(result.getNickname());
                    }
                    thirdUserId = result.getUser_id();
                    thirdCoin.setText(NumberFormatter.formatNumber(""+result.getEarning()));
                    thirdCoinLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    protected void initView() {
        loadRanking();

    }

    @Override
    protected void initData() {
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        adapter = new PunchCoinRankingAdapter(this);
        // The ranking adapter is wrapped so the header layout can sit above its rows. The wrapper,
        // not adapter, is what the list displays, but items are still added through adapter.
        headerAdapter = new SmartRecyclerAdapter(adapter);
        mRv.setAdapter(headerAdapter);
        // Inflated without a parent. Its child views are kept in fields so bindTopThree can fill
        // them after each load.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_punch_coin_ranking_header, null);

        firstAvatar = layout.findViewById(R.id.iv_head_first);
        firstNickname = layout.findViewById(R.id.tv_nickname_first);
        firstCoin = layout.findViewById(R.id.tv_puncoin_first);
        firstCoinLayout = layout.findViewById(R.id.rl_puncoin_first);


        secondAvatar = layout.findViewById(R.id.iv_head_second);
        secondNickname = layout.findViewById(R.id.tv_nickname_second);
        secondCoin = layout.findViewById(R.id.tv_puncoin_second);
        secondCoinLayout = layout.findViewById(R.id.rl_puncoin_second);

        thirdAvatar = layout.findViewById(R.id.iv_head_three);
        thirdNickname = layout.findViewById(R.id.tv_nickname_three);
        thirdCoin = layout.findViewById(R.id.tv_puncoin_three);
        thirdCoinLayout = layout.findViewById(R.id.rl_puncoin_three);

        headerAdapter.setHeaderView(layout);
        // The listeners read the id fields when tapped, not when attached, so they use whatever
        // the latest load stored.
        firstAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserCenter(firstUserId);
            }
        });

        secondAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserCenter(secondUserId);
            }
        });

        thirdAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserCenter(thirdUserId);
            }
        });

        adapter.setOnItemClickListener(new PunchCoinRankingAdapter.OnRankingClickListener() {
           @Override
           public void onItemClick(View v, UserCoinRankResult data) {
                openUserCenter(data.getUser_id());
           }

           @Override
           public void onHeadClick(View v) {

           }
        });

        // Only refresh is used. Each refresh replaces the list with a fresh single response.
        mRv.setLoadingMoreEnabled(false);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.log("debug","onRefresh...");
                loadRanking();
            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    /**
     * An id of 0 means the slot has no user yet, so nothing opens. Otherwise the id is passed
     * under the key "user_id".
     */
    private void openUserCenter(int userId) {
        if (userId != 0) {
            Intent intent = new Intent();
            intent.putExtra("user_id", userId);
            intent.setClass(this, OtherUserCenterActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClick() {
        finish();
    }


    /**
     * Opens the coin guide page in WebViewActivity, passing a title, an address and a scroll-bar
     * flag as extras.
     */
    @OnClick(R.id.btn_get_coin)
    public void onBtnGetCoin() {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.huobigonglue));
        intent.putExtra("url", "http://app.coinrules.example/rule/rule.html");
        intent.putExtra("is_gone_scroll_bar", true);//不需要滚动条
        startActivity(intent);
    }


    /**
     * Called from initView and from pull-to-refresh.
     */
    void loadRanking() {

        ResponseSubscriber<BaseResponse<List<UserCoinRankResult>>> subscriber = new
                ResponseSubscriber<BaseResponse<List<UserCoinRankResult>>>(
                new ResultCallback<BaseResponse<List<UserCoinRankResult>>>() {
                    @Override
                    public void onNext(BaseResponse<List<UserCoinRankResult>> response) {
                        // extractTopThree must run before addItems, because it strips the top
                        // three out of the same list the adapter then receives. With 10 entries
                        // the header gets ranks 1 to 3 and the list gets ranks 4 to 10. An empty
                        // or missing list leaves both the header and the list as they were.
                        if (response.getData() != null && response.getData().size() > 0){
                            List<UserCoinRankResult> topThree = extractTopThree(response.getData());
                            adapter.clearItems();
                            adapter.addItems(response.getData());
                            adapter.notifyDataSetChanged();
                            bindTopThree(topThree);
                        }
                        // Runs whether or not data arrived, so the refresh indicator stops
                        // whenever a response is delivered.
                        mRv.refreshComplete();
                    }
                });
        PunchApiClient.getInstance().getCoinRank(subscriber, UserSession.getToken());

        subscriptions.add(subscriber);
    }
}
