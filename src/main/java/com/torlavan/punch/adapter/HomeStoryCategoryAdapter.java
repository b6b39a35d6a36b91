/*
 * Shows a list of StoryCategory items in a RecyclerView. Callers fill the categories list with the
 * add methods and empty it with clear. onCreateViewHolder inflates item_home_story_category.
 * onBindViewHolder loads each item's image with Glide, sets the row's margin by position and wires
 * the row click. The list is the only data source: getItemCount, binding and the click handler all
 * read it. A listener must be set before rows are bound for their clicks to be reported.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryCategory;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeStoryCategoryAdapter extends RecyclerView.Adapter<HomeStoryCategoryAdapter.ViewHolder> {
    /**
     * Backing list for every row. The add and clear methods change it without any notify call, so
     * the RecyclerView shows a change only after the caller notifies the adapter.
     */
    private List<StoryCategory> categories = new ArrayList<>();
    private OnStoryCategoryClickListener listener = null;
    private Context context;
    /**
     * Free-form label kept for callers through getTag and setTag; nothing in the adapter reads it.
     */
    String tag;

    public HomeStoryCategoryAdapter(Context context) {
        this.context = context;
    }

    public void addCategory(StoryCategory item) {
        this.categories.add(item);
    }

    /**
     * Inserts the items before pos and shifts later ones. ArrayList throws
     * IndexOutOfBoundsException if pos is below 0 or above the current size.
     */
    public void addCategoriesAt(int pos, List<StoryCategory> items) {
        this.categories.addAll(pos, items);
    }

    public void addCategories(List<StoryCategory> items) {
        this.categories.addAll(items);
    }

    public void clear() {
        this.categories.clear();
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        StoryCategory category = categories.get(position);
        // A new params object on each bind keeps a recycled row from carrying the margin of the
        // position it showed before.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A blank image makes no Glide request; any earlier request on iv_class_pic is cleared.
        if (StringUtils.isNotBlank(category.getImage())) {
            Glide.with(context).load(category.getImage()).into(holder.iv_class_pic);
        } else {
            Glide.with(context).clear(holder.iv_class_pic);
            holder.iv_class_pic.setImageDrawable(null);
        }
        // Only position 0 gets no margin. Every later position gets a left margin of
        // dp2px(context, 9); for example, positions 1 and 5 get the same 9dp offset.
        if (position == 0) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(DensityUtils.dp2px(context, 9), 0, 0, 0);
        }
        holder.ll_class.setLayoutParams(params);

        // The handler is attached only if a listener was set before this bind. It passes back the
        // item found at the holder's current adapter position when the click happens.
        if (listener != null) {
            holder.ll_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to an item, for example
                    // during removal or an update. The click is then dropped rather than indexing
                    // the list with -1.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onItemClick(v, categories.get(current));
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_story_category, parent, false);
        return new ViewHolder(v);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Row callback. This adapter calls only onItemClick, passing the tapped view and the category
     * now at that row.
     */
    public interface OnStoryCategoryClickListener {
        void onItemTap(View v);

        void onItemClick(View v, StoryCategory item);
    }

    public void setOnItemClickListener(OnStoryCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_class_pic)
        ImageView iv_class_pic;
        @BindView(R.id.ll_class)
        LinearLayout ll_class;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
