/*
 * Shows PunGoods items in a RecyclerView. Callers fill the goods list with the add methods and
 * empty it with clear. onCreateViewHolder inflates item_pun_goods. onBindViewHolder fills name and
 * formatted price, picks the first image URL for Glide and forwards taps on ll_parent to the
 * listener. A blank image field shows home_story_default instead.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.PunGoods;
import com.torlavan.punch.utils.NumberFormatter;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PunGoodsAdapter extends RecyclerView.Adapter<PunGoodsAdapter.ViewHolder> {
    /**
     * Backing list for every row. It changes without any notify call, so the RecyclerView shows
     * updates only after the caller notifies it.
     */
    private List<PunGoods> goods = new ArrayList<>();
    private OnPunGoodsClickListener listener = null;
    private Context context;
    /**
     * Free-form label kept for callers through getTag and setTag; binding never reads it.
     */
    String tag;

    public PunGoodsAdapter(Context context) {
        this.context = context;
    }

    public void addGoods(PunGoods item) {
        this.goods.add(item);
    }

    public void addGoodsAt(int pos, List<PunGoods> items) {
        // Inserts before pos. ArrayList throws IndexOutOfBoundsException for pos below 0 or above
        // the size.
        this.goods.addAll(pos, items);
    }

    public void addAllGoods(List<PunGoods> items) {
        this.goods.addAll(items);
    }

    public void clear() {
        this.goods.clear();
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PunGoods punGoods = goods.get(position);
        holder.tvName.setText(punGoods.getName());
        // The price is made a string before NumberFormatter.formatNumber formats it. The leading
        // "" turns the result into text for setText.
        holder.tv_price.setText("" + NumberFormatter.formatNumber(punGoods.getPrice() + ""));
        // Stays empty unless the image field has content, which sends the load below to the
        // default picture.
        String url = "";
        if (StringUtils.isNotBlank(punGoods.getImage())) {
            // the image field may hold several comma-separated URLs; the first one is shown
            if (punGoods.getImage().contains(",")) {
                // For "a.jpg,b.jpg" this yields "a.jpg". For ",b.jpg" split keeps the leading
                // empty entry, so url is "" and the default picture is used.
                url = punGoods.getImage().split(",")[0];
            } else {
                url = punGoods.getImage();
            }
        }
        // home_story_default is the placeholder while a URL loads, and the image itself when no
        // URL is left.
        if (StringUtils.isNotBlank(url)) {
            Glide.with(context).load(url).apply(RequestOptions.noTransformation().placeholder(R.mipmap.home_story_default)).into(holder.iv_pic);
        } else {
            Glide.with(context).load(R.mipmap.home_story_default).into(holder.iv_pic);
        }
        // Handlers are attached only when a listener is set before the bind. Each reports the item
        // at the position captured then.
        if (listener != null) {
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, goods.get(position));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pun_goods, parent, false);
        return new ViewHolder(v);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Row callback. Its single method receives the tapped view and its goods item.
     */
    public interface OnPunGoodsClickListener {
        void onItemClick(View v, PunGoods item);
    }

    public void setOnItemClickListener(OnPunGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Caches the four row views. ButterKnife.bind fills them through
     * PunGoodsAdapter$ViewHolder_ViewBinding, which maps R.id.tv_name to tvName.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
