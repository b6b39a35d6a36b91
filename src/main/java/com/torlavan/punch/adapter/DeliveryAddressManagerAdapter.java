/*
 * Lists delivery addresses for management, one row each showing name, phone, full address text and
 * a checkbox icon. Callers fill the list through the add, insert and clear methods, which do not
 * notify the RecyclerView themselves. Each bound row wires three controls to the single
 * OnAddressActionListener: the checkbox area, the delete button and the edit button. Each of them
 * passes the row's DeliveryAddress.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;
import com.torlavan.punch.model.DeliveryAddress;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressManagerAdapter extends RecyclerView.Adapter<DeliveryAddressManagerAdapter.ViewHolder> {
    private Context context;
    private List<DeliveryAddress> addresses = new ArrayList<>();
    String key;
    //点击事件监听器
    private OnAddressActionListener listener = null;

    public DeliveryAddressManagerAdapter(Context context) {
        this.context = context;
    }

    public void addAddress(DeliveryAddress address) {
        addresses.add(address);
    }

    /**
     * Adds the given addresses starting at position and pushes later ones down; position must be
     * between 0 and the current size, or addAll throws IndexOutOfBoundsException.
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
        // Inflating against parent applies its layout params, and attachToRoot is false because
        // RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_delivery_address_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DeliveryAddress address = addresses.get(position);
        // Null entries are allowed in the list; for them the method returns without touching the
        // holder or attaching handlers.
        if (address != null) {
            if (StringUtils.isNotBlank(address.getName())) {
                holder.tv_name.setText(address.getName());
            }
            if (StringUtils.isNotBlank(address.getMobile())) {
                holder.tv_mobile_phone.setText(address.getMobile());
            }

            // Joins province, city, district and street address with no separator; for example
            // "P", "C", "D" and "12 Road" give "PCD12 Road".
            holder.tv_address.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());

            // Status 1 shows the selected checkbox icon; any other status shows the normal icon.
            if (address.getStatus() == 1) {
                holder.iv_checkbox_default.setImageResource(R.mipmap.checkbox_delivery_address_selected);
            }else {
                holder.iv_checkbox_default.setImageResource(R.mipmap.checkbox_delivery_address_normal);
            }

            // The listener is checked inside onClick, so a listener set after binding still gets
            // clicks from rows already bound. The address is captured as final, so each handler
            // reports the item bound to this row.
            holder.ll_checkbox_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onDefaultClick(v, address);
                    }
                }
            });

            holder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v, address);
                    }
                }
            });

            holder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onEditClick(v, address);
                    }
                }
            });
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 为ViewHolder的控件添加点击事件
     * @param listener
     */
    public void setOnAddressActionListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Row views that ButterKnife.bind fills in the constructor from the inflated
     * item_delivery_address_manage view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_checkbox_default)
        ImageView iv_checkbox_default;
        @BindView(R.id.ll_checkbox_default)
        LinearLayout ll_checkbox_default;
        @BindView(R.id.tv_mobile_phone)
        TextView tv_mobile_phone;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.btn_edit)
        Button btn_edit;
        @BindView(R.id.btn_del)
        Button btn_del;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAddressActionListener {
        void onViewClick(View view);
        void onAddressClick(View view, DeliveryAddress address);
        void onEditClick(View view, DeliveryAddress address);
        void onDefaultClick(View view, DeliveryAddress address);
        void onDeleteClick(View view, DeliveryAddress address);
    }
}
