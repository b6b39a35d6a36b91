/*
 * Edits a chapter name in a dialog-style screen and returns it to the caller. The current name
 * arrives in the name extra and pre-fills the field. Commit returns the typed text under the same
 * key with RESULT_OK, and cancel finishes without setting a result, which the caller receives as
 * RESULT_CANCELED.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;

public class StoryChapterNameModifyActivity extends BaseHasTitleActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Used both for the incoming extra and as the result key, so the caller reads the edited name
     * back under the same key.
     */
    public static final String EXTRA_NAME = "name";


    private String chapterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.transparent_background);
        setContentView(R.layout.activity_story_chapter_name_modify);
        ButterKnife.bind(this);
        initData();
        initView();

    }

    @Override
    protected void initData() {
        chapterName = getIntent().getStringExtra(EXTRA_NAME);
        // A null or blank name leaves the field empty instead of showing it.
        if (StringUtils.isNotBlank(chapterName)) {
            etName.setText(chapterName);
        }
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.btn_cancel, R.id.btn_commit, R.id.rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl:

                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_commit:
                // A blank title shows the zhangjiebiaotibunengweikong toast and keeps the screen
                // open; otherwise the text is returned exactly as typed, without trimming.
                if (StringUtils.isNotBlank(etName.getText().toString())) {
                    //修改章节名称

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_NAME, etName.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShortResToast(R.string.zhangjiebiaotibunengweikong);
                }
                break;
        }
    }
}
