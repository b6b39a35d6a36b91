/*
 * Feeds a RecyclerView with user search results, where each row shows an avatar and a nickname.
 * The avatar is cropped to a circle, or the default image is used when there is none, and each
 * match of the current keyword in the nickname is coloured red. Callers fill the list through
 * addResult, insertResults, addResults or clearResults, and set the keyword and click listener.
 * None of these calls notifies the RecyclerView, so the caller has to trigger the refresh.
 * onCreateViewHolder inflates one row layout and onBindViewHolder fills it from the result at the
 * given position.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.torlavan.punch.model.UserSearchResult;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchResultUserAdapter extends RecyclerView.Adapter<SearchResultUserAdapter.ViewHolder> {

    private List<UserSearchResult> results = new ArrayList<>();
    private Context context;
    /**
     * Text to highlight in nicknames, read on every bind. When it is null or blank, no
     * highlighting is done.
     */
    String keyword;

    /**
     * While null, bound rows get no click handler attached.
     */
    private OnUserClickListener listener = null;//点击条目监听事件

    public interface OnUserClickListener {
        /**
         * Receives the tapped row's container view and the result looked up at click time.
         */
        void onItemClick(View view, UserSearchResult result);

        void onClick2(View view);
    }

    public SearchResultUserAdapter(Context con) {
        this.context = con;
    }

    /**
     * Colours every occurrence of keyword in nickname, from start onward, red and recurses past
     * each match. Example: with keyword "ab" and nickname "xabyab", the first call finds i=1, j=3,
     * and the remainder "yab" still contains "ab". The recursive call from 3 then finds i=4, j=6,
     * and the empty remainder stops it. Callers must check that nickname contains a non-blank
     * keyword, or i is -1 or the recursion never ends. The builder must hold the same text as
     * nickname so the indices line up.
     */
    private void highlightKeyword(SpannableStringBuilder spannableStringBuilder, String nickname, int start) {
        int i = nickname.indexOf(keyword, start);
        int j = i + keyword.length();
        Logger.log("debug", "showKeywordsColor keywords:" + keyword + ",name:" + nickname + ",i:" + i + ",j:" + j);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff0000), i, j,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String temp = nickname.substring(j, nickname.length());
        if (temp.contains(keyword)) {
            highlightKeyword(spannableStringBuilder, nickname, j);
        }
    }

    public void addResult(UserSearchResult result) {
        results.add(result);
    }
    /**
     * index must lie between 0 and the current size, or addAll throws IndexOutOfBoundsException.
     */
    public void insertResults(int index,List<UserSearchResult> newResults) {
        results.addAll(index,newResults);
    }
    /**
     * 添加数据
     *
     * @param newResults
     */
    public void addResults(List<UserSearchResult> newResults) {
        results.addAll(newResults);
    }

    /**
     * 清除数据
     */
    public void clearResults() {
        results.clear();
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UserSearchResult result = results.get(position);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both branches set a 20dp top margin, so every row, the first included, gets the same
        // spacing above its container.
        if (position == 0) {

            params.setMargins(0, DensityUtils.dp2px(context, 20), 0, 0);
        } else {
            params.setMargins(0, DensityUtils.dp2px(context, 20), 0, 0);
        }
        holder.ll.setLayoutParams(params);

        if (StringUtils.isNotBlank(result.getAvatar())) {
            Glide.with(context).load(result.getAvatar()).apply(RequestOptions.noTransformation().circleCrop()
                    .placeholder(R.mipmap.default_avatar)
            ).into(holder.ivHead);
        } else {
            // Cancelling any Glide request still bound to this recycled ImageView keeps an older
            // avatar from landing after the default image is set.
            Glide.with(context).clear(holder.ivHead);
            holder.ivHead.setImageResource(R.mipmap.default_avatar);
        }
        if (StringUtils.isNotBlank(result.getNickname())) {
            holder.tvNickname.setText(result.getNickname());
            if (StringUtils.isNotBlank(keyword)) {
                if (result.getNickname().contains(keyword)) {
                    // The builder wraps the plain nickname just set, so the span indices computed
                    // from getNickname match its characters.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tvNickname.getText());
                    highlightKeyword(spannableStringBuilder, result.getNickname(), 0);
                    holder.tvNickname.setText(spannableStringBuilder);
                }
            }
        }
        //响应条目点击事件
        if (listener != null) {
            // The handler reads results at click time using the position captured when this row
            // was bound.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, results.get(position));
                }
            });
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to parent itself;
        // parent is still passed so the layout's params resolve.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_user, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * 设置Item点击监听
     *
     * @param listener 点击监听
     */
    public void setOnItemClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;

        public ViewHolder(View convertView) {
            super(convertView);
            // Fills ll, ivHead and tvNickname through
            // SearchResultUserAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Only rows bound after this call use the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
