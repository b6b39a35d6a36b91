/*
 * Lets the user type an address and opens it in WebViewActivity under the url extra, which that
 * screen reads in onCreate. Submit shows a short toast when the field is blank and otherwise
 * starts the web screen, leaving this one open behind it.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;

public class WebViewAddressInputActivity extends BaseActivity {
    @BindView(R.id.et_address)
    EditText etAdress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @OnClick(R.id.btn_submit)
    void onBtnSubmitClick() {
        // The blank check runs on the raw text, while the value sent is trimmed.
        if(StringUtils.isBlank(etAdress.getText().toString())){
            ToastUtils.showShortToastApp("url不能为空");
        } else {
            Intent intent = new Intent();
            intent.setClass(WebViewAddressInputActivity.this, WebViewActivity.class);
            // Trimming removes surrounding spaces, so "  a/b  " is passed as "a/b".
            intent.putExtra("url", etAdress.getText().toString().trim());
            startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_address_input);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        // Closes only this input screen; any WebViewActivity already started from it is a separate
        // activity.
        finish();
    }
}
