/*
 * Shows a chapter's comments in a paged pull-to-refresh list and lets the user post new comments
 * or replies to them. onCreate binds the views, initViews reads the chapter and story ids and
 * wires the adapter and listeners, and loadData fetches page 1. The paging fields page and
 * loading, and the running commentCount, are shared by the loader, the post callback and the
 * delete callback. commentCount decides whether the list or the empty placeholder is visible. A
 * reply target lives in replyCommentId and replyUserId: the adapter's reply callback sets it, and
 * it is cleared by a successful post or by pressing delete on an empty input.
 */
package com.torlavan.punch.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryCommentAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.StoryComment;
import com.torlavan.punch.model.StoryCommentResponse;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserGuideUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.view.RelativeLayoutSubClass;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import logging.Logger;

public class StoryCommentListActivity extends BaseActivity {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.rv)
	XRecyclerView mRv;
	@BindView(R.id.et_comment_content)
	EditText et_comment_content;
	@BindView(R.id.rl_parent)
	RelativeLayoutSubClass rl_parent;
	@BindView(R.id.rl_empty_comments)
	RelativeLayout rl_empty_comments;
	@BindView(R.id.ll_comment_input)
	LinearLayout ll_comment_input;
	@BindView(R.id.tv_at_nickname)
	TextView tv_at_nickname;
	@BindView(R.id.tv_fasong)
	TextView tv_fasong;
	@BindView(R.id.rl_user_guide_comment_list)
	RelativeLayout rl_user_guide_comment_list;

	/**
	 * Read from the "chapter_id" extra in initViews, and 0 when the extra is absent; it is used
	 * both to load comments and to post them.
	 */
	private int chapterId;
	private int storyId;
	StoryCommentAdapter adapter;
	/**
	 * Zero, together with replyUserId, means a plain comment rather than a reply; both values are
	 * sent with every post.
	 */
	int replyCommentId;
	int replyUserId;
	/**
	 * Only ever set to true, so once the keyboard has appeared, every later hide notification
	 * resets the input bar's offset.
	 */
	boolean keyboardShown;
	RecyclerView.LayoutManager layoutManager;
	private int keyboardThreshold;
	private int screenHeight, screenWidth ;

	/**
	 * Next page to request. A value of 1 makes loadComments empty the adapter first, and the page
	 * only advances when a response contains items.
	 */
	private int page = 1;
	/**
	 * Set only by onLoadMore and cleared on both success and error, so overlapping load-more
	 * requests are skipped; refresh and loadData do not check it.
	 */
	private boolean loading = false;
	/**
	 * Starts from the server's total and is then adjusted by plus or minus one for local posts and
	 * deletes.
	 */
	private int commentCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_comment_list);
		ButterKnife.bind(this);
		// initViews must run first, because loadComments relies on the adapter and on chapterId,
		// which it sets up.
		initViews();
		loadData();
	}

	/**
	 * Builds the new comment from the server response plus the current session's avatar, nickname
	 * and user id, and marks it as the user's own.
	 */
	private void addLocalComment(StoryCommentResponse response) {
		StoryComment comment = new StoryComment();
		comment.setId(response.getComment_id());
		comment.setContent(response.getContent());
		comment.setAvatar(UserSession.getAvatar());
		comment.setUsername(UserSession.getNickname());
		comment.setMine(1);
		comment.setUser_id(UserSession.getUserId());
		comment.setReply_user_name(response.getReply_username());

		Date curDate = new Date();
		// The timestamp comes from the device's local clock, not from the server, in the same text
		// form as the loaded comments.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strTime = format.format(curDate);
		comment.setCreated_at(strTime);


		// Inserting at index 0 puts the newest comment on top, which the scroll to position 0
		// after posting relies on.
		adapter.insertComment(0,comment);


		adapter.notifyDataSetChanged();

	}

	/**
	 * Checks run in order: the user must be logged in, must have a bound phone and must have
	 * entered non-blank text. The failures lead, in turn, to the login screen, the bind-phone
	 * screen or a toast.
	 */
	private void sendComment() {
		if (UserSession.isLoggedIn()) {

			if (StringUtils.isNotBlank(UserSession.getPhone())) {
				if (StringUtils.isNotBlank(et_comment_content.getText().toString())) {
					ResponseSubscriber<BaseResponse<StoryCommentResponse>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<StoryCommentResponse>>() {

						@Override
						public void onNext(BaseResponse<StoryCommentResponse> data) {
							// The reply state and the @nickname label are cleared only on success;
							// on failure they stay in place for a retry.
							if (data.isSuccess()) {
								tv_at_nickname.setVisibility(View.GONE);
								tv_at_nickname.setText("");
								replyCommentId = 0;
								replyUserId = 0;
								addLocalComment(data.getData());
								commentCount ++;
								updateEmptyView();
								//滚动到列表顶部的新评论
								layoutManager.smoothScrollToPosition(mRv, null, 0);

								hideSoftInput();
								adapter.setSelectedCommentId(0);

							}

						}
					});
					// The text is read here, before the field is emptied on the next lines, so the
					// request carries what the user typed.
					PunchApiClient.getInstance().postStoryComment(subscriber, storyId, chapterId, UserSession.getToken(), et_comment_content.getText().toString(), replyCommentId, replyUserId);
					subscriptions.add(subscriber);
					// The field is emptied as soon as the request is issued, not when it succeeds.
					et_comment_content.setText("");
				} else {
					ToastUtils.showShortToastApp("请输入内容");
				}
			} else {
				//如果没有绑定手机，跳转到绑定手机界面
				Intent intent = new Intent();
				intent.setClass(this,BindMobilePhoneActivity.class);
				startActivity(intent);
			}

		} else {
			gotoLogin();
		}
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_comment_content.getWindowToken(), 0);
	}

	/**
	 * 判断 recycleView是否滑動到底部
	 */
	public static boolean isScrolledToBottom(RecyclerView view) {
		// A missing view counts as not scrolled to the bottom.
		if (view == null) {
			return false;
		}
		// The view is at the bottom when the visible extent plus the scrolled offset reaches the
		// content range; for example, 800 + 1200 >= 2000 gives true.
		return view.computeVerticalScrollExtent() + view.computeVerticalScrollOffset()
				>= view.computeVerticalScrollRange();
	}


	private void loadComments() {
		// Page 1 means a fresh load, so old items are dropped before the request and the response
		// replaces the list instead of appending to it.
		if (page == 1) {
			adapter.clearComments();
			adapter.notifyDataSetChanged();
		}
		ResponseSubscriber<BaseResponse<List<StoryComment>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryComment>>>() {
			@Override
			public void onNext(BaseResponse<List<StoryComment>> data) {
				// Stops the load-more indicator on every response, including an empty one.
				mRv.loadMoreComplete();

				if (data.getData()!=null && data.getData().size()>0) {
					// The total is taken from the first item, so it is the count across all pages,
					// not the size of this page of up to 10.
					commentCount = data.getData().get(0).getTotal();
					adapter.addComments(data.getData());
					adapter.notifyDataSetChanged();
					mRv.refreshComplete();
					// The page only advances when items arrive, so an empty later page leaves both
					// page and commentCount unchanged.
					page ++;
				} else if (page == 1) {
					// The empty view is only forced on when page 1 comes back empty; an empty
					// later page keeps the current list.
					commentCount = 0;
					updateEmptyView();
				}
				loading = false;
			}
		}) {
			@Override
			public void onError(Throwable e) {
				// Runs the base error handling first, then resets both indicators and the loading
				// flag so that paging can be retried.
				super.onError(e);
				mRv.loadMoreComplete();
				mRv.refreshComplete();
				loading = false;
			}
		};
		// Requests 10 comments per page for the current page number.
		PunchApiClient.getInstance().getChapterComments(subscriber, chapterId, 10, page, UserSession.getToken(),1);
		subscriptions.add(subscriber);
	}


	private void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		intent.putExtra("action_name", "发表评论");
		startActivity(intent);
	}

	private void updateEmptyView() {
		// Any count at or below zero shows the placeholder and hides the list.
		if (commentCount>0) {
			rl_empty_comments.setVisibility(View.GONE);
			mRv.setVisibility(View.VISIBLE);
		} else {
			rl_empty_comments.setVisibility(View.VISIBLE);
			mRv.setVisibility(View.GONE);

		}
	}

	@Override
	protected void loadData() {
		page = 1;
		loadComments();
	}

	@Override
	protected void initViews() {
		// When the keyboard is detected, the input bar is moved up by 45 pixels. When it goes
		// away, the bar is moved back to 0, but only if the keyboard had been shown before. The 1
		// ms duration makes each move almost instant.
		rl_parent.setSoftKeyboardListener(new RelativeLayoutSubClass.SoftKeyboardListener() {
			@Override
			public void onSoftKeyboardChange() {
				boolean isShow = isSoftKeyboardShown(rl_parent);
				Logger.log(TAG,"rl_parent onSoftKeyboardChange isShow:" + isShow);
				if (isShow) {
					keyboardShown = true;
					ObjectAnimator animator= ObjectAnimator.ofFloat(ll_comment_input,"translationY",new float[]{-45});
					animator.setDuration(1);
					animator.start();
				} else {
					if (keyboardShown) {
						ObjectAnimator animator= ObjectAnimator.ofFloat(ll_comment_input,"translationY",new float[]{0});
						animator.setDuration(1);
						animator.start();
					}
				}
			}
		});
		chapterId = getIntent().getIntExtra("chapter_id", 0);
		storyId = getIntent().getIntExtra("story_id", 0);
		tvTitle.setText(R.string.pinglunliebiao);
		layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
		mRv.setLayoutManager(layoutManager);
		mRv.addItemDecoration(new BottomLineItemDecoration());
		adapter = new StoryCommentAdapter(this);
		mRv.setAdapter(adapter);
		// After a delete, the list is redrawn and the count drops by one; when it reaches 0, the
		// empty placeholder replaces the list.
		adapter.setOnCommentDeleteListener(new StoryCommentAdapter.OnCommentDeleteListener() {
			@Override
			public void onDelete(int position, StoryComment comment) {
				adapter.removeComment(position);
				adapter.notifyDataSetChanged();
				commentCount -- ;
				updateEmptyView();
			}
		});
		// Starting a reply stores the target comment and its author, shows an "@name" label, moves
		// the cursor to the end of the input and opens the keyboard.
		adapter.setOnCommentReplyListener(new StoryCommentAdapter.OnCommentReplyListener() {
			@Override
			public void onReply(int position, StoryComment comment) {
				replyCommentId = comment.getId();
				replyUserId = comment.getUser_id();
				tv_at_nickname.setText("@"+comment.getUsername());
				tv_at_nickname.setVisibility(View.VISIBLE);
				et_comment_content.setSelection(et_comment_content.getText().toString().length());
				showSoftInput();
			}
		});


		// Refresh resets to page 1 without checking loading, while load-more is skipped while a
		// request is marked in flight.
		mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				Logger.log("debug","onRefresh...");
				page = 1;
				loadComments();
			}

			@Override
			public void onLoadMore() {
				Logger.log("debug","onLoadMore isLoading:"+loading+",page:"+page);
				if (!loading) {
					loading = true;
					loadComments();

				}

			}
		});

		// Every alpha-change callback from scrolling hides the keyboard; a limit height of 0 is
		// passed to the view.
		mRv.setScrollAlphaChangeListener(new XRecyclerView.ScrollAlphaChangeListener() {
			@Override
			public int setLimitHeight() {
				return 0;
			}

			@Override
			public void onAlphaChange(int alpha) {
				hideSoftInput();
			}
		});
		et_comment_content.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Pressing delete on a blank input cancels a pending reply by clearing the ids and
				// hiding the @nickname label. The listener returns false, so the key still reaches
				// the EditText.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (StringUtils.isBlank(et_comment_content.getText().toString())) {
						if (tv_at_nickname.getVisibility() == View.VISIBLE) {
							replyCommentId = 0;
							replyUserId = 0;
							tv_at_nickname.setText("");
							tv_at_nickname.setVisibility(View.GONE);
						}
					}
				}
				return false;
			}
		});

		UserGuideUtils.showGuideOnce(rl_user_guide_comment_list, 9);

	}

	@OnClick(R.id.iv_back)
	public void onIvBackClick() {
		finish();
	}

	@OnClick(R.id.tv_fasong)
	public void onTvFasngClick() {
		sendComment();
	}


	/**
	 * The keyboard counts as shown when the root view's bottom exceeds the visible frame's bottom
	 * by more than a third of the screen height. For example, on a 1920 px screen the threshold is
	 * 640; a root bottom of 1920 and a visible bottom of 1100 give 820, so the result is true. The
	 * call also refreshes the screen-size fields.
	 */
	public boolean isSoftKeyboardShown(View rootView) {
		//键盘高度范围设定为屏幕高度的 1/3
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		keyboardThreshold = screenHeight / 3;
		int rootViewBottom,visibleBottom;
		rootViewBottom = rootView.getBottom();
		Rect rect = new Rect();
		rootView.getWindowVisibleDisplayFrame(rect);
		visibleBottom = rect.bottom;
		int heightDiff = rootViewBottom - visibleBottom;
		System.out.println("----> rootViewBottom="+rootViewBottom+",visibleBottom="+visibleBottom);
		System.out.println("----> heightDiff="+heightDiff+",threshold="+keyboardThreshold);

		return heightDiff > keyboardThreshold ? true:false;
	}
	public void showSoftInput() {
		// Waits 100 ms on the decor view before focusing the input and asking for the keyboard; if
		// no input manager is available, nothing happens.
		getWindow().getDecorView().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					et_comment_content.requestFocus();
					imm.showSoftInput(et_comment_content, 0);
				}
			}
		},100);

	}
}
