/*
 * Shows PictureLibraryClass entries in a RecyclerView. Callers fill the classes list with the add
 * methods and empty it with clear. onCreateViewHolder inflates item_picture_libray_class.
 * onBindViewHolder shows a round picture and the class name, then forwards taps on rl_parent to
 * the listener. A listener set after a row is bound has no effect on that row until it is bound
 * again.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.PictureLibraryClass;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureLibraryClassAdapter extends RecyclerView.Adapter<PictureLibraryClassAdapter.ViewHolder> {
    /**
     * Backing list for every row. It is changed here without any notify call, so the caller must
     * notify the adapter after using the add methods or clear.
     */
    private List<PictureLibraryClass> classes = new ArrayList<>();
    private OnPictureLibraryClassClickListener listener = null;
    private Context context;

    public PictureLibraryClassAdapter(Context context) {
        this.context = context;
    }

    public void addClass(PictureLibraryClass item) {
        this.classes.add(item);
    }

    public void addClassesAt(int pos, List<PictureLibraryClass> items) {
        // Inserts before pos. ArrayList throws IndexOutOfBoundsException for pos below 0 or above
        // the size.
        this.classes.addAll(pos, items);
    }

    public void addClasses(List<PictureLibraryClass> items) {
        this.classes.addAll(items);
    }

    public void clear() {
        this.classes.clear();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PictureLibraryClass pictureLibraryClass = classes.get(position);
        // With a blank pic no request is made; any pending load is cleared and the default is shown.
        if (StringUtils.isNotBlank(pictureLibraryClass.getPic())) {
            // noTransformation starts from options with no transform, so only circleCrop applies.
            // default_avatar shows while the picture loads.
            Glide.with(context).load(pictureLibraryClass.getPic()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(holder.iv_pic);
        } else {
            Glide.with(context).clear(holder.iv_pic);
            holder.iv_pic.setImageResource(R.mipmap.default_avatar);
        }
        // Set on every bind, so a recycled row never keeps the previous class name.
        holder.tv_class_name.setText(pictureLibraryClass.getName());
        // Only bound rows with a listener already set get a handler. It passes the item at the
        // position captured when the row was bound.
        if (listener != null) {
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, classes.get(position));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_picture_libray_class, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Row callback. This adapter calls only onItemClick, passing the tapped view and its class.
     */
    public interface OnPictureLibraryClassClickListener {
        void onItemTap(View v);

        void onItemClick(View v, PictureLibraryClass item);
    }

    public void setOnItemClickListener(OnPictureLibraryClassClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    /**
     * Caches the three row views. ButterKnife.bind fills them once per inflation through
     * PictureLibraryClassAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
