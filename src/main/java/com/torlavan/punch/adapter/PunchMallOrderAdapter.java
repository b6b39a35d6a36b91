/*
 * Lists exchanged mall orders in a RecyclerView, with one item_punch_mall_order row per
 * PunchMallOrder. The list is filled through the add and clear methods. onBindViewHolder loads the
 * order's first image with Glide and writes its name, creation time, quantity, unit price and
 * total price.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.PunchMallOrder;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PunchMallOrderAdapter extends RecyclerView.Adapter<PunchMallOrderAdapter.ViewHolder> {

    /**
     * Holds the orders shown; the mutators change it without notifying RecyclerView, so callers
     * must trigger a refresh themselves.
     */
    private List<PunchMallOrder> orders = new ArrayList<>();
    private OnOrderClickListener listener = null;
    private Context context;

    public PunchMallOrderAdapter(Context context) {
        this.context = context;
    }

    public void addOrder(PunchMallOrder order) {
        orders.add(order);
    }

    public void addOrdersAt(int location, List<PunchMallOrder> list) {
        orders.addAll(location, list);
    }

    public void addOrders(List<PunchMallOrder> list) {
        orders.addAll(list);
    }

    public void clearOrders() {
        orders.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView iv_img;

        @BindView(R.id.tv_puncoin)
        TextView tv_puncoin;

        @BindView(R.id.tv_created_at)
        TextView tv_created_at;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_puncoin_total)
        TextView tv_puncoin_total;

        @BindView(R.id.tv_num)
        TextView tv_num;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnOrderClickListener {
        void onViewClick(View view);

        void onItemClick(View view, PunchMallOrder order);
    }

    @Override
    public PunchMallOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_punch_mall_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PunchMallOrderAdapter.ViewHolder holder, final int position) {
        PunchMallOrder order = orders.get(position);
        // Starts empty, so an order with no image falls through to the default-picture branch
        // below.
        String uri = "";

        // Only the first of several comma-separated images is shown
        if (StringUtils.isNotBlank(order.getImage())) {
            if (order.getImage().contains(",")) {
                // For "a.jpg,b.jpg" the split yields two parts and only "a.jpg" is loaded.
                String tmp[] = order.getImage().split(",");
                uri = tmp[0];
            } else {
                uri = order.getImage();
            }
        }

        // An empty first part, such as from ",b.jpg", also gets the default picture. Remote images
        // get rounded corners with a 4-pixel radius and a placeholder while loading. Otherwise the
        // default picture is loaded through Glide, so any earlier request on this recycled view is
        // replaced rather than left to finish.
        if (StringUtils.isNotBlank(uri)) {
            Glide.with(context).load(uri).apply(RequestOptions.bitmapTransform(new RoundedCorners(4))
                    .placeholder(R.mipmap.home_story_default)).into(holder.iv_img);
        } else {
            Glide.with(context).load(R.mipmap.home_story_default).into(holder.iv_img);
        }
        if (StringUtils.isNotBlank(order.getName()))
            holder.tv_name.setText(order.getName());
        if (StringUtils.isNotBlank(order.getCreated_at()))
            holder.tv_created_at.setText(order.getCreated_at());
        // The quantity is passed as a string argument into the duihuanshangpin_fromat resource.
        holder.tv_num.setText(context.getResources().getString(R.string.duihuanshangpin_fromat, "" + order.getTotal()));
        holder.tv_puncoin.setText(NumberFormatter.formatNumber("" + order.getPrice()));
        // The multiplication happens before the string concatenation because * binds tighter than
        // +, so price 30 and quantity 2 pass "60" to formatNumber.
        holder.tv_puncoin_total.setText(NumberFormatter.formatNumber("" + order.getPrice() * order.getTotal()));
    }


    public void setOnItemClickListener(PunchMallOrderAdapter.OnOrderClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }
}
