/*
 * Shows delivery addresses to choose from, marking the row whose position equals selectedPosition
 * with the selected checkbox icon. Clicking a row's parent layout reports the address and its
 * position to OnAddressSelectListener. The adapter never changes selectedPosition by itself, so
 * the caller sets it with setSelectedPosition and rebinds the rows to move the mark. List changes
 * through add, insert and clear also need a notify call from the caller.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressSelectAdapter extends RecyclerView.Adapter<DeliveryAddressSelectAdapter.ViewHolder> {
    private Context context;
    private List<DeliveryAddress> addresses = new ArrayList<>();
    String key;
    //点击事件监听器
    private OnAddressSelectListener listener = null;

    /**
     * Position of the marked row; the default -1 matches no row, so nothing is marked until it is
     * set.
     */
    int selectedPosition = -1;

    public DeliveryAddressSelectAdapter(Context context) {
        this.context = context;
    }

    public void addAddress(DeliveryAddress address) {
        addresses.add(address);
    }

    /**
     * Inserts at position and shifts later addresses down; position must be from 0 to the current
     * size.
     */
    public void insertAddresses(int position,List<DeliveryAddress> addresses) {
        this.addresses.addAll(position,addresses);
    }

    public void addAddresses(List<DeliveryAddress> addresses) {
        this.addresses.addAll(addresses);
    }

    public void clearAddresses() {
        addresses.clear();
    }

    public String getKey() {
        return key;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_delivery_address_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DeliveryAddress address = addresses.get(position);
        if (address != null) {
            if (StringUtils.isNotBlank(address.getName())) {
                holder.tv_name.setText(address.getName());
            }
            if (StringUtils.isNotBlank(address.getMobile())) {
                holder.tv_mobile_phone.setText(address.getMobile());
            }

            // The address text is province, city, district and street joined with no separator.
            holder.tv_address.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());

            // The click handler is attached only when a listener was set before this row was
            // bound.
            if (listener != null) {
                holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                       listener.onAddressSelected(v, address,position);
                    }
                });
            }

            // For example, after setSelectedPosition(2) only the third row shows the selected
            // icon, and all other rows show the normal one.
            if (selectedPosition == position) {
                holder.iv_checkbox_default.setImageResource(R.mipmap.checkbox_delivery_address_selected);
            } else {
                holder.iv_checkbox_default.setImageResource(R.mipmap.checkbox_delivery_address_normal);
            }
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 为ViewHolder的控件添加点击事件
     * @param listener
     */
    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Holds the five row views, which ButterKnife.bind fills when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;
        @BindView(R.id.iv_checkbox_default)
        ImageView iv_checkbox_default;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_mobile_phone)
        TextView tv_mobile_phone;
        @BindView(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAddressSelectListener {
        void onAddressSelected(View view, DeliveryAddress address, int position);
    }
}
