/*
 * Shows a list of story comments in a RecyclerView, using a right-hand row layout for the
 * logged-in user's own comments and a left-hand one for everyone else's. onBindViewHolder fills
 * each row from its StoryComment and wires its clicks: like or unlike through PunchApiClient,
 * delete, report, reply, and open the author's profile. Actions that need a session send
 * logged-out users to LoginActivity instead. One selectedCommentId is shared by all rows: tapping
 * a row stores its id and redraws the list, so only the matching row shows its ll_oper action bar.
 * The add, insert, remove and clear methods only change the list, so callers must notify the
 * RecyclerView themselves.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.activity.LoginActivity;
import com.torlavan.punch.activity.OtherUserCenterActivity;
import com.torlavan.punch.activity.StoryCommentReportActivity;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.StoryComment;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.ExpandableTextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class StoryCommentAdapter extends RecyclerView.Adapter<StoryCommentAdapter.ViewHolder> {

    Context                    context = null;
    List<StoryComment>         comments                       = new ArrayList<>();
    private OnCommentOperateListener operateListener         = null;
    OnCommentDeleteListener    deleteListener = null;
    private OnCommentReplyListener   replyListener                  = null;
    /**
     * Id of the row whose action bar is open; 0 means no row is selected, so the checks below
     * treat a comment with id 0 as never selectable.
     */
    private int selectedCommentId = 0 ;

    /**
     * Returned by getItemViewType. onCreateViewHolder inflates the left layout only for 1 and the
     * right layout for any other value.
     */
    public final static int LEFT_COMMENT_FLAG = 1 ;
    public final static int RIGHT_COMMENT_FLAG = 2 ;


    public StoryCommentAdapter(Context context) {
        this.context = context;
    }


    /**
     * Caps the shown count at "99+", so 150 shows "99+" while 42 shows "42"; concatenating with ""
     * turns the int into text.
     */
    private void updateLikeCountText(int like_count,TextView tv_like_count){
        if(like_count>99){
            tv_like_count.setText("99+");
        }else{
            tv_like_count.setText(like_count+"");
        }

    }

    /**
     * Passes the given label text to LoginActivity under the "action_name" extra.
     */
    final void startLoginActivity(String actionName) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("action_name",actionName);
        context.startActivity(intent);
    }


    /**
     * Reads the comment at the given position when called and sends its id as the "comment_id"
     * extra.
     */
    final void startReportActivity(int position) {
        Intent intent = new Intent();
        intent.putExtra("comment_id",comments.get(position).getId());
        intent.setClass(context, StoryCommentReportActivity.class);
        context.startActivity(intent);
    }


    /**
     * Like the other list mutators here, this does not call any notify method.
     */
    public void insertComment(int index, StoryComment comment) {
        comments.add(index, comment);
    }


    public void addComment(StoryComment comment) {
        comments.add(comment);
    }

    public void insertComments(int index, List<StoryComment> c) {
        comments.addAll(index, c);
    }


    public void addComments(List<StoryComment> c) {
        comments.addAll(c);
    }


    public void clearComments() {
        comments.clear();
    }


    public int getSelectedCommentId() {
        return selectedCommentId;
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }


    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up in the rows.
     */
    public List<StoryComment> getComments() {
        return comments;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StoryComment comment = comments.get(position);
        holder.tvNickname.setText(comment.getUsername());
        //时间
        if(StringUtils.isNotBlank(comment.getCreated_at())){
            holder.tv_created_at.setText(comment.getCreated_at());
        }

        // With an avatar URL, Glide loads it circle-cropped and shows the default avatar until it
        // arrives. Without one, clear cancels any load still pending on this reused view before
        // the default image is set, so an old load cannot overwrite it.
        if (StringUtils.isNotBlank(comment.getAvatar())) {
            Glide.with(context).load(comment.getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.iv_avatar);
        } else {
            Glide.with(context).clear(holder.iv_avatar);
            holder.iv_avatar.setImageResource(R.mipmap.default_avatar);
        }



        // A reply is prefixed with the replied-to name. For name "Ann" and content "hi" the text
        // is "@Ann hi", and the span covers indexes 0 to 5, the five characters "@Ann ". Only
        // id_source_textview gets the colour; expandable_text keeps plain text. The colour depends
        // on getMine(): value 1 uses the my-at colour and anything else uses blue.
        if (StringUtils.isNotBlank(comment.getReply_user_name())) {
            String reply_user = "@" + comment.getReply_user_name() + " ";
            holder.id_source_textview.setText(reply_user + comment.getContent()); // 给回复者设置用户名
            holder.expandable_text.setText(reply_user + comment.getContent());
            // 回复的文字不同的颜色显示
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(holder.id_source_textview.getText());  // 需要渲染的文字
            if (comment.getMine() != 1) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.story_comment_at_nickname_blue));
                stringBuilder.setSpan(
                        foregroundColorSpan, 0, reply_user.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 开始位置，结束位置
            } else {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.story_comment_at_nickname_my_at));
                stringBuilder.setSpan(
                        foregroundColorSpan, 0, reply_user.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 开始位置，结束位置
            }
            holder.id_source_textview.setText(stringBuilder);
        } else {
            holder.id_source_textview.setText(comment.getContent());
            holder.expandable_text.setText(comment.getContent());
        }

        //设置可扩展可以内容的高度
        holder.expandable_text.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        updateLikeCountText(comment.getFavour(),holder.tvLikeCount);

        if (comment.getIsLike() == 1) { // 已经喜欢
            holder.ivLike.setImageResource(R.mipmap.commentpage_praise_click);
        } else {
            holder.ivLike.setImageResource(R.mipmap.commentpage_praise);
        }
        // The comment is stored as the view's tag on every bind, so a click acts on the comment
        // currently shown in this reused row.
        holder.rl_comment_praise.setTag(comment);
        holder.rl_comment_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the comment's current isLike flag. Only a successful response updates
                // the icon, the count, the flag and the tv_dianzan label; on failure nothing
                // changes. Logged-out users go to login instead.
                if(UserSession.isLoggedIn()) {
                    final StoryComment tag = (StoryComment) view.getTag();
                    if (tag.getIsLike() == 1) {
                        PunchApiClient.getInstance().unlikeComment(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.isSuccess()) {
                                    holder.ivLike.setImageResource(R.mipmap.commentpage_praise);
                                    // With favour 5, a successful unlike stores 4 and the capped
                                    // text shows "4".
                                    tag.setFavour(tag.getFavour() - 1);
                                    tag.setIsLike(0);
                                    updateLikeCountText(tag.getFavour(),holder.tvLikeCount);
                                    holder.tv_dianzan.setText(R.string.dianzan);
                                }
                            }
                        }), tag.getId(), UserSession.getToken());

                    } else {

                        PunchApiClient.getInstance().likeComment(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.isSuccess()) {
                                    holder.ivLike.setImageResource(R.mipmap.commentpage_praise_click);
                                    tag.setFavour(tag.getFavour() + 1);
                                    updateLikeCountText(tag.getFavour(),holder.tvLikeCount);
                                    tag.setIsLike(1);
                                    holder.tv_dianzan.setText(R.string.quxiaodianzan);
                                }
                            }
                        }), tag.getId(), UserSession.getToken());
                    }
                }else{
                    //跳到登录
                    startLoginActivity(context.getResources().getString(R.string.pinglundianzan));
                }
            }
        });

        // The action-bar like button first hides the bar and then runs the same toggle. Its
        // callbacks write the raw count with no 99+ cap and do not change this button's label.
        holder.tv_dianzan.setTag(comment);
        holder.tv_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ll_oper.setVisibility(View.GONE);
                if(UserSession.isLoggedIn()) {
                    final StoryComment tag = (StoryComment) view.getTag();
                    if (tag.getIsLike() == 1) {
                        PunchApiClient.getInstance().unlikeComment(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.isSuccess()) {
                                    holder.ivLike.setImageResource(R.mipmap.commentpage_praise);
                                    tag.setFavour(tag.getFavour() - 1);
                                    holder.tvLikeCount.setText(tag.getFavour()+"");
                                    tag.setIsLike(0);
                                }
                            }
                        }), tag.getId(), UserSession.getToken());

                    } else {

                        PunchApiClient.getInstance().likeComment(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.isSuccess()) {
                                    holder.ivLike.setImageResource(R.mipmap.commentpage_praise_click);
                                    // The text is computed before the stored count is raised.
                                    // Evaluation runs left to right, so with favour 5 it is int 5
                                    // + 1 = 6, then "6".
                                    holder.tvLikeCount.setText(tag.getFavour() + 1+"");
                                    tag.setFavour(tag.getFavour() + 1);
                                    tag.setIsLike(1);
                                }
                            }
                        }), tag.getId(), UserSession.getToken());
                    }
                }else{
                    //跳到登录
                    startLoginActivity(context.getResources().getString(R.string.pinglundianzan));
                }
            }
        });


        // Only the author of a comment gets a delete handler. Everyone else gets report and reply
        // handlers, so which buttons respond depends on this check at bind time.
        if (UserSession.isLoggedIn() && comment.getUser_id() == UserSession.getUserId()) {
            // 显示删除
            holder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.ll_oper.setVisibility(View.GONE);
                    new AlertDialog.Builder(context).setMessage(R.string.quedingyaoshanchuma)
                            .setNegativeButton(R.string.quxiao,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletion starts only after the positive button is pressed. It uses
                            // the position captured at bind time, and on success shows a toast and
                            // hands that position and comment to deleteListener. The adapter does
                            // not remove the row itself.
                            PunchApiClient.getInstance().deleteComment(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse response) {
                                    if (response.isSuccess()) {
                                        ToastUtils.showShortResToast(R.string.shanchupinglunchenggong);
                                        if(deleteListener!=null){
                                            deleteListener.onDelete(position, comments.get(position));
                                        }
                                    }
                                }
                            }),comments.get(position).getId(), UserSession.getToken());
                            // The dialog closes as soon as the request is sent, without waiting
                            // for the response.
                            dialog.dismiss();
                        }
                    }).show();
                }
            });
        } else {
            // 显示举报
            holder.tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.ll_oper.setVisibility(View.GONE);

                    // Reporting requires a session; after confirmation, startReportActivity opens
                    // the report screen for the bound position.
                    if(UserSession.isLoggedIn()) {
                        new AlertDialog.Builder(context).setMessage(R.string.quedingyaojubaoma)
                                .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startReportActivity(position);


                                dialog.dismiss();
                            }
                        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                                return false;
                            }
                        }).show();
                    }else{
                        //跳到登录
                        startLoginActivity(context.getResources().getString(R.string.jubaopinglun));
                    }
                }
            });
            // 显示回复
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.ll_oper.setVisibility(View.GONE);
                    if(replyListener!=null){
                        replyListener.onReply(position,comments.get(position));
                    }
                }
            });
        }

        // Opens the author's profile with "user_id". Here "action_name" carries the string
        // resource id as an int, unlike startLoginActivity, which resolves the resource to its
        // text.
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.putExtra("user_id",comments.get(position).getUser_id());
                intent.setClass(context,OtherUserCenterActivity.class);//跳到用户中心
                intent.putExtra("action_name",R.string.gushipinglundianjitouxiang);
                context.startActivity(intent);
            }
        });


        // Tapping the selected row closes its bar and resets the selection to 0 without a full
        // redraw. Tapping any other row selects it and redraws every row, so the old bar closes
        // and this one opens.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedCommentId==comments.get(position).getId()) {
                    holder.ll_oper.setVisibility(View.GONE);
                    setSelectedCommentId(0);
                }else{
                    setSelectedCommentId(comments.get(position).getId());
                    notifyDataSetChanged();
                }
            }
        });


        // Tapping the outer row area clears any selection and redraws, which closes whichever bar
        // is open.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedCommentId!=0){
                    setSelectedCommentId(0);
                    notifyDataSetChanged();
                }
            }
        });


        // Runs last on each bind, so the bar's visibility always follows selectedCommentId. The
        // like label is set here to match the comment's current isLike.
        if (selectedCommentId != 0 && selectedCommentId == comment.getId()) {
            holder.ll_oper.setVisibility(View.VISIBLE);
            if (comment.getIsLike() == 1) {
                holder.tv_dianzan.setText(R.string.quxiaodianzan);
            } else {
                holder.tv_dianzan.setText(R.string.dianzan);
            }
        } else {
            holder.ll_oper.setVisibility(View.GONE);
        }
    }

    /**
     * i is the value from getItemViewType.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = null;
        if (i == 1) {//left
            view = LayoutInflater.from(context).inflate(R.layout.item_story_comment_left, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_story_comment_right, parent, false);
        }

        return new ViewHolder(view);
    }

    /**
     * Removes by index without notifying; an Integer argument would pick the index overload only
     * because this parameter is int.
     */
    public void removeComment(int index) {
        comments.remove(index);
    }


    public void setOnCommentOperateListener(OnCommentOperateListener onCommentOperateListener) {
        this.operateListener = onCommentOperateListener;
    }

    public void setOnCommentDeleteListener(OnCommentDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public void setOnCommentReplyListener(OnCommentReplyListener replyListener) {
        this.replyListener = replyListener;
    }


    public void setSelectedCommentId(int selectedCommentId) {
        this.selectedCommentId = selectedCommentId;
    }


    /**
     * Replaces the list reference itself, so later add or remove calls change the caller's list.
     */
    public void setComments(List<StoryComment> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemViewType(int position) {
        // Own comments get the right layout only while logged in; when logged out, every row uses
        // the left layout.
        if (UserSession.isLoggedIn() && UserSession.getUserId() == comments.get(position).getUser_id()) {
            return RIGHT_COMMENT_FLAG; // right
        } else {
            return LEFT_COMMENT_FLAG; // left
        }
    }


    public interface OnCommentOperateListener {
        void onViewClick(View v);
        void onViewClickWithComment(View v,StoryComment comment);
    }


    /**
     * Receives the position captured when the row was bound, together with the comment read at
     * that position.
     */
    public interface OnCommentDeleteListener {
        void onDelete(int position,StoryComment comment);//删除回调
    }


    public interface OnCommentReplyListener {
        void onReply(int position,StoryComment comment);//回复回调
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.tv_reply)
        TextView tv_reply;
        @Nullable
        @BindView(R.id.tv_report)
        TextView tv_report;
        @Nullable
        @BindView(R.id.tv_del)
        TextView tv_del;

        @BindView(R.id.tv_dianzan)
        TextView tv_dianzan;

        @BindView(R.id.ll_oper)
        LinearLayout ll_oper;

        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;

        @BindView(R.id.tv_nickname)
        TextView            tvNickname;
        @BindView(R.id.tv_like_count)
        TextView            tvLikeCount;
        @BindView(R.id.iv_like)
        ImageView           ivLike;
        @BindView(R.id.iv_avatar)
        ImageView           iv_avatar;
        @BindView(R.id.expandable_text)
        ExpandableTextView expandable_text;

        @BindView(R.id.id_source_textview)
        TextView        id_source_textview;
        @BindView(R.id.ll_parent)
        LinearLayout    ll_parent;

        @BindView(R.id.rl_comment_praise)
        RelativeLayout    rl_comment_praise;

        @Nullable
        @BindView(R.id.tv_created_at)
        TextView    tv_created_at;



        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field by looking up its id in itemView.
            ButterKnife.bind(this, itemView);

        }

    }
}
