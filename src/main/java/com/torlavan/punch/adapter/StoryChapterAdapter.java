/*
 * Backs a RecyclerView of a story's chapters, using a separate layout for entries flagged as empty
 * chapters. A regular chapter shows either a lock icon or its read percentage, and its row clicks
 * go to an OnChapterClickListener. An empty entry gets only the chapter number text.
 * getItemViewType and onCreateViewHolder agree on 0 for empty and 1 for regular, and the list is
 * filled through add and clear methods that do not notify the RecyclerView.
 */
package com.torlavan.punch.adapter;

import androidx.annotation.Nullable;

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

import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryChapter;

import java.util.ArrayList;
import java.util.List;

public class StoryChapterAdapter extends RecyclerView.Adapter<StoryChapterAdapter.ViewHolder> {

    private List<StoryChapter> chapters;
    private Context context;


    private OnChapterClickListener listener = null;

    public StoryChapterAdapter(Context context) {
        this.chapters = new ArrayList<>();
        this.context = context;
    }


    public void addChapter(StoryChapter type) {
        chapters.add(type);

    }

    public void addChapters(int index, List<StoryChapter> list) {
        chapters.addAll(index, list);

    }

    public void addChapters(List<StoryChapter> list) {
        chapters.addAll(list);
    }

    public void clearChapters() {
        chapters.clear();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // getItemViewType returns 0 for empty chapters; any other value inflates the regular
        // chapter layout.
        if (viewType == 0 ) {
            v = LayoutInflater.from(context).inflate(R.layout.item_story_chapter_empty, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_story_chapter, parent, false);

        }


        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final StoryChapter chapter = chapters.get(position);

        // An index of 0 skips this, so the number text is not updated. Any other index is passed
        // as a string into dizhang_args, e.g. 3 becomes "3".
        if (chapter.getIndex() != 0) {
            holder.tv_chapter_num.setText(context.getResources().getString(R.string.dizhang_args,""+chapter.getIndex()));
        }


        // Empty chapters stop here: no lock, percentage or click handler is set, so their layout
        // does not need tv_percent or iv_lock.
        if (!chapter.isEmptyChapter()) {
            // A chapter is locked only when isFree is exactly "N" and it is not bought. A null
            // isFree counts as free because the constant sits on the left of equals.
            if ( "N".equals(chapter.getIsFree() ) && !chapter.isBought() ) {
                holder.tv_percent.setVisibility(View.GONE);
                holder.iv_lock.setVisibility(View.VISIBLE);


            } else {
                holder.tv_percent.setVisibility(View.VISIBLE);
                holder.iv_lock.setVisibility(View.GONE);
                // A nonzero value shows the yidu text, a space and the number with a percent sign,
                // e.g. 40 ends in " 40%"; zero shows weidu.
                if (chapter.getRead_percent() != 0) {
                    holder.tv_percent.setText(context.getResources().getString(R.string.yidu)+" "+chapter.getRead_percent()+"%");

                } else {
                    holder.tv_percent.setText(R.string.weidu);

                }
            }

            if (listener != null) {
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks the chapter up by the position kept from bind time, at the moment
                        // of the click.
                        listener.onChapterClick(view, chapters.get(position), position);

                    }
                });


            }
        }

    }


    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public void setOnItemClickListener(OnChapterClickListener listener) {
        this.listener = listener;
    }



    public interface OnChapterClickListener {
        void onViewClick(View view);

        void onChapterClick(View view, StoryChapter storyChapter, int position);
    }



    @Override
    public int getItemViewType(int position) {
        // Must match onCreateViewHolder, where 0 selects the empty layout.
        StoryChapter storyChapter = chapters.get(position);
        if (storyChapter.isEmptyChapter()) {
            return 0;
        } else {
            //章节
            return 1;
        }
    }

    /**
     * tv_percent and iv_lock are Nullable; onBindViewHolder touches them only for regular
     * chapters.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_percent)
        @Nullable
        TextView tv_percent;

        @BindView(R.id.tv_chapter_num)
        TextView tv_chapter_num;

        @BindView(R.id.ll)
        LinearLayout ll;

        @BindView(R.id.iv_lock)
        @Nullable
        ImageView iv_lock;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
