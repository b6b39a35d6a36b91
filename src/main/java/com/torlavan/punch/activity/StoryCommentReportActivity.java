/*
 * Lets the user submit a written report about a comment, whose id arrives in the "comment_id"
 * intent extra. loadData reads the id after the views are bound. Tapping the right title-bar text
 * sends the report through PunchApiClient; on success it shows a toast, clears the input and
 * closes the screen. Blank input only shows a prompt toast, and the back icon finishes the screen.
 */
package com.torlavan.punch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

public class StoryCommentReportActivity extends BaseActivity {

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_dividing)
	TextView tvDividing;
	@BindView(R.id.rl_title_bar)
	RelativeLayout rlTitleBar;
	@BindView(R.id.et)
	EditText et;

	/**
	 * Read in loadData, and 0 when the extra is absent; it is sent as-is with the report.
	 */
	int commentId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_comment_report);
		ButterKnife.bind(this);
		initViews();
		loadData();
	}


	@Override
	protected void initViews() {

	}

	@Override
	protected void loadData() {
		commentId = getIntent().getIntExtra("comment_id", 0);
	}

	@OnClick({R.id.iv_back, R.id.tv_right})
	public void onViewClicked(View view) {
		// The back icon and the submit text share this handler, so the view id decides which
		// action runs.
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_right:
				// Blank or whitespace-only text sends no request and shows a prompt instead.
				if (StringUtils.isNotBlank(et.getText().toString())) {
					ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {

						@Override
						public void onNext(BaseResponse data) {
							// An unsuccessful response does nothing, so the screen stays open with
							// the text still in place.
							if (data.isSuccess()) {
								ToastUtils.showShortResToast(R.string.jubaochenggong);
								et.setText("");
								finish();
							}

						}
					});
					// The text is read at request time and the field is only cleared after a
					// successful response.
					PunchApiClient.getInstance().reportComment(subscriber, commentId, UserSession.getToken(),et.getText().toString());
					subscriptions.add(subscriber);
				} else {
					ToastUtils.showShortResToast(R.string.qingshurujubaoneirong);
				}

				break;
		}
	}
}
