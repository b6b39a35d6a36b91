/*
 * Marks the current app language among four choices with a check and lets the user pick another. A
 * new pick is first sent to the server for the signed-in user. Only after the server succeeds is
 * it stored locally and the app restarted at HomeActivity. currentIndex records which check mark
 * is showing, and hideAllChecks hides only that one, so the field must match the visible mark. A
 * click runs onViewClicked, then onLanguageChosen, then applyLanguage to turn the index into a
 * code, then saveLanguage.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.utils.LanguageHelper;
import com.torlavan.punch.utils.UserSession;

import logging.Logger;

/**选择语言
 */
public class SelectLanguageActivity extends BaseHasTitleActivity {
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
    @BindView(R.id.iv_chosen_zh)
    ImageView ivChosenZh;
    @BindView(R.id.iv_chosen_en)
    ImageView ivChosenEn;
    @BindView(R.id.rl_en)
    RelativeLayout rlEn;
    @BindView(R.id.iv_chosen_ko)
    ImageView ivChosenKo;
    @BindView(R.id.rl_ko)
    RelativeLayout rlKo;
    @BindView(R.id.iv_chosen_fr)
    ImageView ivChosenFr;
    @BindView(R.id.rl_fr)
    RelativeLayout rlFr;
    @BindView(R.id.rl_zh)
    RelativeLayout rlZh;

    /**
     * When the stored language matches none of the four codes, this stays 1 and no mark is shown.
     */
    int currentIndex = 1;//1:中文,2:英文,3:韩文,4:法文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.xuanzeyuyan);
        tvDividing.setVisibility(View.GONE);
        showCurrentLanguage();
    }

    /**
     * 显示当前的语言
     */
    private void showCurrentLanguage() {
        String currentLanguage = LanguageHelper.getLanguage();
        // This hides the mark for the starting index, so only the mark for the matched language
        // remains visible afterwards.
        hideAllChecks();
        if (currentLanguage.equals("zh")) {
            ivChosenZh.setVisibility(View.VISIBLE);
            currentIndex = 1;
        } else if (currentLanguage.equals("en")) {
            ivChosenEn.setVisibility(View.VISIBLE);
            currentIndex = 2;
        } else if (currentLanguage.equals("ko")) {
            ivChosenKo.setVisibility(View.VISIBLE);
            currentIndex = 3;
        } else if (currentLanguage.equals("fr")) {
            ivChosenFr.setVisibility(View.VISIBLE);
            currentIndex = 4;
        }
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_back, R.id.rl_en, R.id.rl_ko, R.id.rl_fr, R.id.rl_zh})
    public void onViewClicked(View view) {
        // Row ids map to indexes as follows: zh 1, en 2, ko 3, fr 4. These are the same numbers
        // used by currentIndex.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_en:
                onLanguageChosen(2);
                break;
            case R.id.rl_ko:
                onLanguageChosen(3);
                break;
            case R.id.rl_fr:
                onLanguageChosen(4);
                break;
            case R.id.rl_zh:
                onLanguageChosen(1);
                break;
        }
    }

    /**
     * 语言选择了
     *
     * @param languageIndex
     */
    private void onLanguageChosen(int languageIndex) {
        //如果语言不变，就不用重新保存了
        if (languageIndex == currentIndex) return;

        // This must run before currentIndex is updated below, because it hides the mark of the
        // previous choice.
        hideAllChecks();

        switch (languageIndex) {
            case 1:
                //中文
                ivChosenZh.setVisibility(View.VISIBLE);
                // The new mark appears at once, before the server answers the request sent from
                // saveLanguage.
                applyLanguage(languageIndex);
                break;
            case 2:
                //英文
                ivChosenEn.setVisibility(View.VISIBLE);
                applyLanguage(languageIndex);
                break;
            case 3:
                //韩语
                ivChosenKo.setVisibility(View.VISIBLE);
                applyLanguage(languageIndex);
                break;
            case 4:
                //法语
                ivChosenFr.setVisibility(View.VISIBLE);
                applyLanguage(languageIndex);
                break;
        }
        // The index is updated right away, while the save request may still be pending.
        currentIndex = languageIndex;
    }

    /**
     * 隐藏当前选择标记
     */
    private void hideAllChecks() {
        switch (currentIndex) {
            case 1:
                ivChosenZh.setVisibility(View.GONE);
                break;
            case 2:
                ivChosenEn.setVisibility(View.GONE);
                break;
            case 3:
                ivChosenKo.setVisibility(View.GONE);
                break;
            case 4:
                ivChosenFr.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 应用语言
     *
     * @param languageIndex
     */
    private void applyLanguage(int languageIndex) {
        // This is the reverse of the mapping in showCurrentLanguage; an index outside 1 to 4 sends
        // nothing.
        switch (languageIndex) {
            case 1:
                saveLanguage("zh");
                break;
            case 2:
                saveLanguage("en");
                break;
            case 3:
                saveLanguage("ko");
                break;
            case 4:
                saveLanguage("fr");
                break;
        }
    }

    /**
     * 保存语言
     *
     * @param language
     */
    private void saveLanguage(final String language) {
        ResponseSubscriber<BaseResponse<String>> subscriber = new ResponseSubscriber(new ResultCallback<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> response) {
                Logger.log(TAG, "更新用户语言成功..");
                // The language is stored locally only after the server accepts it.
                LanguageHelper.saveLanguage(language);
                Intent intent = new Intent(SelectLanguageActivity.this, HomeActivity.class);
                // CLEAR_TASK with NEW_TASK discards every activity in the current task and makes a
                // new HomeActivity its root, so the app continues from fresh screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        PunchApiClient.getInstance().setUserLanguage(subscriber, UserSession.getToken(), language);
        // The subscriber is kept in the inherited subscriptions collection with the activity's
        // other requests.
        subscriptions.add(subscriber);
    }
}
