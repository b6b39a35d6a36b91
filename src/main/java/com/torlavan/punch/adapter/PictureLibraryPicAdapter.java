/*
 * Shows PictureLibraryPic entries as a RecyclerView list of pictures. Callers fill the pics list
 * with the add methods and empty it with clear. onCreateViewHolder inflates
 * item_picture_libray_pic. onBindViewHolder loads each picture's url with Glide and forwards taps
 * on rl_parent to the listener. Rows show no text, only the image.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.model.PictureLibraryPic;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureLibraryPicAdapter extends RecyclerView.Adapter<PictureLibraryPicAdapter.ViewHolder> {
    /**
     * Backing list for every row. It is changed without notifying the RecyclerView, so the caller
     * must trigger the refresh.
     */
    private List<PictureLibraryPic> pics = new ArrayList<>();
    private OnPictureLibraryPicClickListener listener = null;
    private Context context;

    public PictureLibraryPicAdapter(Context context) {
        this.context = context;
    }

    public void addPic(PictureLibraryPic item) {
        this.pics.add(item);
    }

    public void addPicsAt(int pos, List<PictureLibraryPic> items) {
        // Inserts before pos. ArrayList throws IndexOutOfBoundsException for pos below 0 or above
        // the size.
        this.pics.addAll(pos, items);
    }

    public void addPics(List<PictureLibraryPic> items) {
        this.pics.addAll(items);
    }

    public void clear() {
        this.pics.clear();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PictureLibraryPic pictureLibraryPic = pics.get(position);
        // A blank url makes no Glide request; any earlier request on iv_pic is cleared.
        if (StringUtils.isNotBlank(pictureLibraryPic.getUrl())) {
            // centerCrop fills the ImageView and cuts off the excess. No placeholder is set, so
            // the view is empty until the image arrives.
            Glide.with(context).load(pictureLibraryPic.getUrl()).apply(RequestOptions.noTransformation().centerCrop()).into(holder.iv_pic);
        } else {
            Glide.with(context).clear(holder.iv_pic);
            holder.iv_pic.setImageDrawable(null);
        }
        // Handlers are attached only while a listener is set. Each reports the item at the
        // position captured at bind time.
        if (listener != null) {
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, pics.get(position));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_picture_libray_pic, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Row callback. This adapter calls only onItemClick, with the tapped view and its picture.
     */
    public interface OnPictureLibraryPicClickListener {
        void onItemTap(View v);

        void onItemClick(View v, PictureLibraryPic item);
    }

    public void setOnItemClickListener(OnPictureLibraryPicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    /**
     * Caches the row's image and container. ButterKnife.bind fills them through
     * PictureLibraryPicAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
