/*
 * Feeds a RecyclerView with coin-ranking rows held in an in-memory list. Callers fill the list
 * through the add and clear methods, and RecyclerView asks for the row count and inflates
 * item_punch_coin_ranking for each holder. onBindViewHolder copies one UserCoinRankResult into the
 * holder's avatar, nickname, rank and earnings views. A listener set before binding is attached to
 * the avatar of each row bound afterwards.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.UserCoinRankResult;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PunchCoinRankingAdapter extends RecyclerView.Adapter<PunchCoinRankingAdapter.ViewHolder> {

    /**
     * Backing list for every row; the mutators below change it without notifying RecyclerView, so
     * callers must call a notify method afterwards for the change to show.
     */
    private List<UserCoinRankResult> items = new ArrayList<>();
    private OnRankingClickListener listener = null;
    private Context context;

    public PunchCoinRankingAdapter(Context context) {
        this.context = context;
    }

    public void addItem(UserCoinRankResult item) {
        items.add(item);
    }

    public void addItemsAt(int location, List<UserCoinRankResult> list) {
        items.addAll(location, list);
    }

    public void addItems(List<UserCoinRankResult> list) {
        items.addAll(list);
    }

    public void clearItems() {
        items.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_number)
        TextView tvNumber;

        @BindView(R.id.iv_head)
        CircleImageView ivHead;

        @BindView(R.id.tv_nickname)
        TextView tvNickname;

        @BindView(R.id.tv_puncoin)
        TextView tvPuncoin;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRankingClickListener {
        void onHeadClick(View view);

        void onItemClick(View view, UserCoinRankResult item);
    }

    @Override
    public PunchCoinRankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_punch_coin_ranking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PunchCoinRankingAdapter.ViewHolder holder, final int position) {
        final UserCoinRankResult item = items.get(position);
        if (StringUtils.isNotBlank(item.getAvatar())) {
            Glide.with(context).load(item.getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.ivHead);
        } else {
            // A blank avatar first clears any Glide load still pending on this recycled ImageView,
            // so an earlier row's image cannot arrive after the default picture is set.
            Glide.with(context).clear(holder.ivHead);
            holder.ivHead.setImageResource(R.mipmap.default_avatar);
        }

        if (StringUtils.isNotBlank(item.getNickname()))
            holder.tvNickname.setText(item.getNickname());

        // Rank numbers in this list start at 4, zero-padded below 10
        int number = position + 4;
        // For example, position 0 gives 4 and shows "04", while position 6 gives 10 and shows
        // "10".
        if (number < 10)
            holder.tvNumber.setText("0"+number);
        else
            holder.tvNumber.setText(number+"");

        // Earnings are turned into a string by concatenation before they are handed to
        // formatNumber.
        holder.tvPuncoin.setText(NumberFormatter.formatNumber(item.getEarning()+""));
        // Without a listener no click handler is set on this bind; the handler reads items at the
        // position captured when the row was bound.
        if (listener != null) {
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, items.get(position));
                }
            });
        }
    }

    public void setOnItemClickListener(OnRankingClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

}
