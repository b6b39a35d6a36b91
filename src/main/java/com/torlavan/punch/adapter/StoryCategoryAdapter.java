/*
 * Backs a RecyclerView of story categories, using one layout per row that shows the category name.
 * Every row except the first shows a divider, and a row click reports the category and its
 * position to an OnCategoryClickListener. The list is filled through the add and clear methods,
 * which do not notify the RecyclerView.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryCategory;

import java.util.ArrayList;
import java.util.List;

public class StoryCategoryAdapter extends RecyclerView.Adapter<StoryCategoryAdapter.ViewHolder> {

    private List<StoryCategory> categories;
    private Context context;


    private OnCategoryClickListener listener = null;

    public StoryCategoryAdapter(Context context) {
        this.categories = new ArrayList<>();
        this.context = context;
    }


    public void addCategory(StoryCategory type) {
        categories.add(type);

    }

    /**
     * index must lie in 0..size or ArrayList throws IndexOutOfBoundsException.
     */
    public void addCategories(int index, List<StoryCategory> list) {
        categories.addAll(index, list);

    }

    public void addCategories(List<StoryCategory> list) {
        categories.addAll(list);
    }

    public void clearCategories() {
        categories.clear();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_story_category_select, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final StoryCategory type = categories.get(position);
        holder.tv_category_name.setText(type.getName());

        // The divider is shown for every row except position 0. Both branches set it because a
        // recycled holder may carry either state.
        if ( position > 0 ) {
            holder.tv_dividing.setVisibility( View.VISIBLE );
        } else {
            holder.tv_dividing.setVisibility( View.GONE );
        }


        // The handler keeps the position from bind time and looks the category up at click time,
        // so it reports whatever sits at that index then. With no listener set, no handler is
        // attached.
        if (listener != null) {
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCategoryClick(view, categories.get(position), position);

                }
            });


        }

    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setOnItemClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }



    /**
     * onCategoryClick receives the clicked rl_parent, the category and its position in the list.
     */
    public interface OnCategoryClickListener {
        void onViewClick(View view);

        void onCategoryClick(View view, StoryCategory storyCategory, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_category_name)
        TextView tv_category_name;

        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;

        @BindView(R.id.tv_dividing)
        TextView tv_dividing;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
