/*
 * Shows the stored search-keyword history as a RecyclerView list. Callers fill keywordsList
 * through the add, insert and clear methods, and getItemCount reports its size. onCreateViewHolder
 * inflates one row layout whose views ViewHolder binds through ButterKnife, and onBindViewHolder
 * writes each record's keywords into its row. When a KeywordsClickListener was registered with
 * setListener before binding, a tap on a row is forwarded to it with the record at that row's
 * position.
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
import com.torlavan.punch.db.model.StorySearchKeywordsHistoryPO;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StorySearchKeywordsHistoryAdapter extends RecyclerView.Adapter<StorySearchKeywordsHistoryAdapter.ViewHolder>{

    private List<StorySearchKeywordsHistoryPO> keywordsList = new ArrayList<>();//list


    private Context context;

    private KeywordsClickListener listener = null;

    public interface KeywordsClickListener
    {
        void onClick(View view);

        void onItemClick(View view,StorySearchKeywordsHistoryPO item);
    }

    public StorySearchKeywordsHistoryAdapter( Context context) {
        super();
        this.context = context;
    }

    /**
     * The list mutators only change keywordsList and never notify RecyclerView, so the caller must
     * call a notify method afterwards or the shown rows fall out of step with getItemCount.
     */
    public  void addItem(StorySearchKeywordsHistoryPO item)
    {
        keywordsList.add(item);
    }

    /**
     * index must lie in 0..size, otherwise List.addAll throws IndexOutOfBoundsException; index 0
     * puts the new items ahead of the existing entries.
     */
    public void insertItems( int index, List<StorySearchKeywordsHistoryPO> items)
    {
        keywordsList.addAll(index,items);
    }

    public void addItems( List<StorySearchKeywordsHistoryPO> items)
    {
        keywordsList.addAll(items);
    }

    public void clear()
    {
        keywordsList.clear();
    }
    /**
     * A position outside the list throws IndexOutOfBoundsException, as with List.get.
     */
    public StorySearchKeywordsHistoryPO getItem(int pos)
    {
        return keywordsList.get(pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params the row is inflated with.
        View view = inflater.inflate(R.layout.item_story_search_keywords_history, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        // On an empty list the size check skips binding entirely. The modulo maps position into
        // range; for example, with 3 entries, position 4 reads index 1.
        if (keywordsList.size() > 0) {
            StorySearchKeywordsHistoryPO item = keywordsList.get(position % keywordsList.size());


            if(StringUtils.isNotBlank(item.getKeywords()))
            {
                holder.tv_keywords.setText(item.getKeywords());

            }

            // The row listener is attached only if setListener ran before this bind. The anonymous
            // class captures the bind-time position and reads keywordsList at that index when
            // tapped.
            if(listener!=null) {


                holder.rl_parent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                                listener.onItemClick(v,keywordsList.get(position));

                    }
                });


            }
        }
    }

    public void setListener(KeywordsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return keywordsList.size();
    }



    /**
     * Returns the base adapter's value, which is 0 for every position, so all rows share one
     * layout and one holder type.
     */
    @Override
    public int getItemViewType(int position)
    {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {


        @BindView(R.id.tv_keywords)
        TextView tv_keywords;



        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;


        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

}
