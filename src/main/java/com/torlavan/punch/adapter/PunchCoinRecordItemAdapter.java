/*
 * Shows a striped list of coin records in a RecyclerView. Records are added or cleared through the
 * mutators. Each holder inflates item_punch_coin_record and remembers its root layout's original
 * background, and onBindViewHolder writes the time, description, order number, amount and ticket
 * icon for one record. The hideTicket flag is read on every bind, so a change applies to rows
 * bound after it is set.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;
import com.torlavan.punch.model.PunchCoinRecord;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PunchCoinRecordItemAdapter extends RecyclerView.Adapter<PunchCoinRecordItemAdapter.ViewHolder> {

    private List<PunchCoinRecord> records = new ArrayList<>();
    private OnRecordClickListener listener = null;
    private Context context;
    /**
     * Package-visible flag, false by default; while it is true, every row bound hides the ticket
     * icon.
     */
    boolean hideTicket;

    public PunchCoinRecordItemAdapter(Context context) {
        this.context = context;
    }

    public void addRecord(PunchCoinRecord item) {
        records.add(item);
    }

    public void addRecordsAt(int location, List<PunchCoinRecord> list) {
        records.addAll(location, list);
    }

    public void addRecords(List<PunchCoinRecord> list) {
        records.addAll(list);
    }

    public void clearRecords() {
        records.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ticket)
        TextView tvTicket;

        @BindView(R.id.tv_des)
        TextView tvDes;

        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;

        @BindView(R.id.tv_at)
        TextView tvAt;

        @BindView(R.id.ll_parent)
        LinearLayout llParent;

        @BindView(R.id.iv_ticket)
        ImageView iv_ticket;

        Drawable defaultBackground;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Saved once per holder so that even rows can restore it after the holder was used for
            // an odd row and painted common_bg.
            defaultBackground = llParent.getBackground();
        }
    }

    public interface OnRecordClickListener {
        void onViewClick(View view);

        void onItemClick(View view, PunchCoinRecord item);
    }

    @Override
    public PunchCoinRecordItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_punch_coin_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PunchCoinRecordItemAdapter.ViewHolder holder, final int position) {
        PunchCoinRecord item = records.get(position);
        if (StringUtils.isNotBlank(item.getCreated_at())) {
            StringBuilder sb = new StringBuilder();
            // Every T becomes a space and every Z is dropped, so a value like "12T34Z" shows as
            // "12 34".
            String tmp = item.getCreated_at().replaceAll("T", " ");
            tmp = tmp.replaceAll("Z", "");
            sb.append(tmp);
            holder.tvAt.setText(sb.toString());
        }
        // A record with an order number shows the chongzhi string instead of its own description.
        if (StringUtils.isNotBlank(item.getOut_trade_no())) {
            holder.tvDes.setText(R.string.chongzhi);
        } else {
            holder.tvDes.setText(item.getDesc());
        }

        holder.tvOrderNo.setText(item.getOut_trade_no());
        // Math.abs drops the amount's sign, so -50 and 50 display alike.
        holder.tvTicket.setText(item.getTarget() + Math.abs(item.getAmount()));

        // Odd positions (1, 3, 5, and so on) get common_bg, which stripes the list. Even positions
        // get the layout's own background back.
        if (position % 2 != 0)
            holder.llParent.setBackground(new ColorDrawable(context.getResources().getColor(R.color.common_bg)));
        else
            holder.llParent.setBackground(holder.defaultBackground);

        // Both branches set visibility, so a recycled row never keeps the previous row's icon
        // state.
        if (hideTicket) {
            holder.iv_ticket.setVisibility(View.GONE);
        } else {
            holder.iv_ticket.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Takes effect only for rows bound afterwards; rows already on screen keep their icon until
     * they are rebound.
     */
    public void setHideTicket(boolean hideTicket) {
        this.hideTicket = hideTicket;
    }

    public void setOnItemClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return records.size();
    }
}
