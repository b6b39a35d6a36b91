/*
 * Shows tip records in a RecyclerView, one row per record, and picks an income or expense layout
 * from each record's type. Callers fill the list through the add, insert and clear methods.
 * getItemViewType maps each record to a layout number, and onCreateViewHolder inflates the layout
 * for that number. onBindViewHolder writes the amount, date, message, story name and author into
 * the bound views. A click listener set before binding receives the record of the clicked row.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;
import com.torlavan.punch.model.TipRecord;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TipRecordAdapter extends RecyclerView.Adapter<TipRecordAdapter.ViewHolder> {
    /**
     * The methods below change only this list and do not notify the adapter, so callers must
     * notify it afterwards for the view to refresh.
     */
    private List<TipRecord> records = new ArrayList<>();
    private Context context;
    private TipRecordClickListener listener = null;
    String tag;

    public TipRecordAdapter(Context context) {
        this.context = context;
    }

    public void addRecord(TipRecord record){
        records.add(record);
    }

    public void insertRecords(int beginIndex, List<TipRecord> records){
        this.records.addAll(beginIndex, records);
    }

    public void addAllRecords(List<TipRecord> records){
        this.records.addAll(records);
    }

    public void clearRecords(){
        this.records.clear();
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TipRecord record = records.get(position);

        // A "mine" record gets a plus sign and any other type gets a minus. The amount is divided
        // by 100, so 1250 shows as "+ ￥12.5". The type must be non-null.
        if (record.getType().equals("mine")){
            holder.tvAmountMoney.setText("+ ￥" + Float.valueOf(record.getAmount()) / 100);
        }else {
            holder.tvAmountMoney.setText("- ￥" + Float.valueOf(record.getAmount()) / 100);
        }

        holder.tvCreatedAt.setText(record.getCreated_at());
        // A message is wrapped in the dashangliuyan_args format. Otherwise the text is cleared and
        // the view is removed from the layout, so a recycled row never keeps an earlier message.
        if (StringUtils.isNotBlank(record.getMessage())){
            holder.tvMsg.setText(context.getResources().getString(R.string.dashangliuyan_args, record.getMessage()));
            holder.tvMsg.setVisibility(View.VISIBLE);
        }else{
            holder.tvMsg.setText("");
            holder.tvMsg.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(record.getName()))
            holder.tvStoryName.setText("《" + record.getName() + "》");
        else
            holder.tvStoryName.setText("");

        if (StringUtils.isNotBlank(record.getAuthor()))
            holder.tvNickname.setText("\"" + record.getAuthor() + "\"");
        else
            holder.tvNickname.setText("");

        // The handler looks up the record by the position passed at bind time. With no listener,
        // no handler is attached here.
        if (listener != null)
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, records.get(position));
                }
            });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // getItemViewType returns 1 for "mine" records. A 2, or any other value, gives the expense
        // layout.
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.item_tip_record_income, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_tip_record_expense, parent, false);
        }
        return new ViewHolder(v);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOnItemClickListener(TipRecordClickListener listener) {
        this.listener = listener;
    }

    public interface TipRecordClickListener {
        void onViewClick(View view);
        void onItemClick(View view, TipRecord record);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same "mine" test as the amount sign in onBindViewHolder, so the layout and
        // the sign always agree.
        return records.get(position).getType().equals("mine") ? 1 : 2 ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_amount_money)
        TextView tvAmountMoney;
        @BindView(R.id.tv_created_at)
        TextView tvCreatedAt;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_story_name)
        TextView tvStoryName;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
