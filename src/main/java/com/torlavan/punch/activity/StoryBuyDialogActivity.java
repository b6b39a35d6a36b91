/*
 * Presents a purchase prompt for a story priced in puncoins. It shows the name, author and price
 * from the launching Intent and the user's current balance from the server. initData writes to
 * bound views, so it must run after ButterKnife.bind. initView runs in onCreate and again in every
 * onResume, fetches the balance when logged in, and labels the button goumai or chongzhi. Pressing
 * the button fetches the balance again, then either buys the story and opens the chosen chapter in
 * a reader, or opens PunchCoinBuyActivity to top up, while a user who is not logged in is sent to
 * LoginActivity.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.UserPuncoins;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

public class StoryBuyDialogActivity extends BaseHasTitleActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_my_puncoin)
    TextView tvMyPuncoin;
    @BindView(R.id.tv_story_name)
    TextView tvStoryName;
    @BindView(R.id.tv_author_nickname)
    TextView tvAuthorNickname;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    /**
     * 0 when the extra is missing, in which case a successful purchase closes the dialog without
     * opening a reader.
     */
    private int chapterId;

    private int storyId;
    /**
     * Compared with 30 after a purchase to pick which reader screen opens.
     */
    private int storyType;
    private String storyName;
    private String author;
    /**
     * Balance checks use >=, so a balance equal to the price counts as enough; a missing extra
     * gives 0, which any balance of 0 or more meets.
     */
    private int price;
    public static final String EXTRA_STORY_ID = "story_id";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_STORY_TYPE = "story_type";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_AUTHOR = "author";
    public static final String EXTRA_PRICE = "price";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.transparent_background);
        StatusBarUtils.setStatusBarMode(this);
        setContentView(R.layout.activity_story_buy_dialog);
        ButterKnife.bind(this);
        initData();
        initView();


    }

    /**
     * Starts the login screen without finishing this one, so coming back triggers onResume and the
     * balance is fetched again.
     */
    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        if (UserSession.isLoggedIn()) {
            ResultCallback resultCallback = new ResultCallback<BaseResponse<UserPuncoins>>() {
                @Override
                public void onNext(BaseResponse<UserPuncoins> baseResponse) {
                    if (baseResponse != null && baseResponse.getData() != null) {
                        tvMyPuncoin.setText(baseResponse.getData().getPunCoin() + "");
                        // Only sets the button label, for example a balance of 8 against a price
                        // of 10 shows chongzhi; the real buy-or-recharge choice is made again on
                        // click.
                        if (baseResponse.getData().getPunCoin() >= price) {
                            btnBuy.setText(R.string.goumai);
                        } else {
                            btnBuy.setText(R.string.chongzhi);
                        }
                    }
                }
            };
            ActivityApiRequest subscriber = new ActivityApiRequest(resultCallback, this);
            PunchApiClient.getInstance().getUserPuncoins(subscriber, UserSession.getToken());
            this.subscriptions.add(subscriber);
        }
    }

    @Override
    protected void initData() {
        // Extras default to 0 or null when absent; setText with a null name or author shows empty
        // text.
        chapterId = getIntent().getIntExtra(EXTRA_CHAPTER_ID, 0);
        storyId = getIntent().getIntExtra(EXTRA_STORY_ID, 0);
        storyType = getIntent().getIntExtra(EXTRA_STORY_TYPE, 0);
        storyName = getIntent().getStringExtra(EXTRA_NAME);
        author = getIntent().getStringExtra(EXTRA_AUTHOR);
        price = getIntent().getIntExtra(EXTRA_PRICE, 0);
        tvAuthorNickname.setText(author);
        tvStoryName.setText(storyName);
        // Concatenation turns the int price into text; passing the int directly would be read as a
        // string resource id.
        tvPrice.setText(price + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on resume refreshes the balance and label after returning from login or
        // from PunchCoinBuyActivity.
        initView();
    }

    @OnClick({R.id.btn_buy, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // Checked before any request, because both the balance call and the buy call send
                // the session token.
                if (!UserSession.isLoggedIn()) {
                    goToLogin();
                    return;
                }
                // The balance is fetched anew instead of relying on the label set in initView, so
                // a balance that changed since then decides the branch.
                ResultCallback resultCallback = new ResultCallback<BaseResponse<UserPuncoins>>() {
                    @Override
                    public void onNext(BaseResponse<UserPuncoins> baseResponse) {
                        if (baseResponse != null && baseResponse.getData() != null) {
                            tvMyPuncoin.setText(baseResponse.getData().getPunCoin() + "");
                            if (baseResponse.getData().getPunCoin() >= price) {
                                //购买

                                ResultCallback buyResultCallback = new ResultCallback<BaseResponse>() {
                                    // On success a toast is shown and the chapter is opened if a
                                    // chapter id was supplied; the dialog finishes either way.
                                    @Override
                                    public void onNext(BaseResponse baseResponse) {
                                        ToastUtils.showShortResToast(R.string.goumaichenggong);
                                        if (chapterId != 0) {
                                            Intent intent = new Intent();
                                            // type 30 stories are shown in the web reader
                                            if (storyType == 30) {
                                                intent.setClass(StoryBuyDialogActivity.this, StoryReadWebActivity.class);
                                            } else {
                                                intent.setClass(StoryBuyDialogActivity.this, StoryReadActivity.class);
                                            }
                                            // The key is "chapter_id", the same key
                                            // StoryAllChapterMyStoryActivity uses when it opens
                                            // these readers.
                                            intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                };
                                ActivityApiRequest buySubscriber = new ActivityApiRequest(buyResultCallback, StoryBuyDialogActivity.this);
                                // The purchase is made for the whole story by storyId; chapterId
                                // is used only afterwards to choose what to open.
                                PunchApiClient.getInstance().buyStory(buySubscriber, UserSession.getToken(), storyId);
                            } else {
                                //充值
                                Intent intent = new Intent();
                                // Opens the top-up screen but leaves this dialog open, so onResume
                                // refreshes the balance and label when the user comes back.
                                intent.setClass(StoryBuyDialogActivity.this, PunchCoinBuyActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                };
                ActivityApiRequest subscriber = new ActivityApiRequest(resultCallback, this);
                PunchApiClient.getInstance().getUserPuncoins(subscriber, UserSession.getToken());
                this.subscriptions.add(subscriber);
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
