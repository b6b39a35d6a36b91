/*
 * Lists story search results in a RecyclerView and marks the current search keyword in red inside
 * each title. Callers fill results with the add, insert and clear methods and set the term with
 * setKeyword. onBindViewHolder then sets each row's spacing, cover, title, author and chapter
 * line. When setListener was called first, row taps go to ResultClickListener together with the
 * tapped item. highlightKeyword walks the title recursively, adding one span per occurrence of the
 * keyword.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StorySearchResult;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class StorySearchResultAdapter extends RecyclerView.Adapter<StorySearchResultAdapter.ViewHolder> {

    private List<StorySearchResult> results = new ArrayList<>();//list
    private Context context;

    private ResultClickListener listener = null;


    /**
     * This is the search term read by the bind pass. When it is null or blank, titles are shown
     * without highlighting, because onBindViewHolder checks isNotBlank before calling
     * highlightKeyword.
     */
    String keyword;

    public interface ResultClickListener {
        void onClick(View view);

        void onItemClick(View view,StorySearchResult item);
    }

    public StorySearchResultAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * These mutators change only results; the caller must notify the adapter for RecyclerView to
     * redraw the affected rows.
     */
    public void addItem(StorySearchResult item) {
        results.add(item);
    }

    public void insertItems(int index, List<StorySearchResult> items) {
        results.addAll(index, items);
    }

    public void addItems(List<StorySearchResult> items) {
        results.addAll(items);
    }

    public void clear() {
        results.clear();
    }

    public String getKeyword()
    {
        return keyword;
    }
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }
    /**
     * Colors the first occurrence of keyword at or after offset, then recurses from that
     * occurrence's end while the remaining text still contains keyword. For example, keyword "ab"
     * in "abxab": the first call spans 0..2; the tail "xab" still contains "ab", so the next call
     * from offset 2 spans 3..5 and stops. Offsets are found in name but applied to style, so both
     * must hold the same text, and name must contain keyword at or after offset.
     */
    private void highlightKeyword( SpannableStringBuilder style, String name,int offset){

        int i = name.indexOf(keyword,offset);
        int j = i+keyword.length();
        Logger.log("debug","showKeywordsColor keywords:"+keyword+",name:"+name+",i:"+i+",j:"+j);
        //给关键字着色
        style.setSpan(new ForegroundColorSpan(Color.RED), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

        // Continuing from j rather than i makes each recursion move forward past the colored span,
        // so the same occurrence is never colored twice and the recursion ends.
        if(name.substring(j,name.length()).contains(keyword)) {
            highlightKeyword(style, name, j);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_user_fav_story, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        StorySearchResult item = results.get(position);
        // A fresh LayoutParams is created on each bind to set the top gap: 20dp above the first
        // row and 30dp above every other row, converted to pixels by DensityUtils.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (position == 0) {
            llp.setMargins(0, DensityUtils.dp2px(context, 20), 0, 0);
        } else {
            llp.setMargins(0, DensityUtils.dp2px(context, 30), 0, 0);
        }

        holder.ll.setLayoutParams(llp);


        holder.ll.setBackgroundColor(context.getResources().getColor(R.color.white));

        // A blank cover skips the load and shows the placeholder.
        if (StringUtils.isNotBlank(item.getCover())) {

            com.bumptech.glide.Glide.with(context).load(item.getCover()).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 4))).placeholder(R.mipmap.placeholder_user_center_story)).into(holder.ivImg);


        } else {
            // Clearing the Glide request for this recycled ImageView keeps an earlier cover load
            // from landing on it after the placeholder is set.
            com.bumptech.glide.Glide.with(context).clear(holder.ivImg);
            holder.ivImg.setImageResource(R.mipmap.placeholder_user_center_story);
        }


        if (StringUtils.isNotBlank(item.getName())) {
            holder.tv_name.setText(item.getName());
            if (StringUtils.isNotBlank(keyword) && item.getName().contains(keyword)) {
                //字符串
                SpannableStringBuilder style = new SpannableStringBuilder(holder.tv_name.getText());
                highlightKeyword(style, item.getName(),0);



                holder.tv_name.setText(style);
            }
        }


        if (StringUtils.isNotBlank(item.getNickname())) {
            holder.tvAuthorNickname.setText("by " + item.getNickname());
        }


        // The chapter line appears only when total exceeds 1. is_serial 0 picks the wanjie string,
        // and any other value picks the lianzai string.
        if (item.getTotal() > 1) {
            holder.tv_chapter_total.setText(context.getResources().getString(R.string.gengxinzhidizhang_args, "" + item.getTotal()));
            if (item.getIs_serial() == 0) {
                holder.tv_lianzai.setText(R.string.wanjie);
            } else {
                holder.tv_lianzai.setText(R.string.lianzai);
            }
            holder.ll_chapter_info.setVisibility(View.VISIBLE);
        } else {
            holder.ll_chapter_info.setVisibility(View.GONE);
        }


        if (listener != null) {


            holder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // position is the final bind-time argument, so a tap reports the result found
                    // at that index when the tap happens.
                    listener.onItemClick(v, results.get(position));

                }
            });


        }
    }

    public void setListener(ResultClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_author_nickname)
        TextView tvAuthorNickname;

        @BindView(R.id.ll)
        LinearLayout ll;

        @BindView(R.id.ll_chapter_info)
        LinearLayout ll_chapter_info;

        @BindView(R.id.tv_chapter_total)
        TextView tv_chapter_total;

        @BindView(R.id.tv_lianzai)
        TextView tv_lianzai;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
