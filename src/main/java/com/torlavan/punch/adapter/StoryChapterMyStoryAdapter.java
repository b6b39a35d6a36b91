/*
 * Shows story chapters as list rows, each with the chapter number and read count, and passes row
 * taps to an optional listener. The chapters live in an in-memory list. The add, insert and clear
 * methods change that list without calling any notify method, so the caller must tell the
 * RecyclerView to refresh. onCreateViewHolder inflates a row and binds its views. onBindViewHolder
 * then fills that row from the chapter at the given position. A tap handler is attached only when
 * a listener is already set at bind time.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryChapter;

import java.util.ArrayList;
import java.util.List;

public class StoryChapterMyStoryAdapter extends RecyclerView.Adapter<StoryChapterMyStoryAdapter.ViewHolder>{

    /**
     * The backing list. Its size is the item count, and positions index into it directly.
     */
    private List<StoryChapter> chapters = new ArrayList<>();
    private ChapterClickListener listener = null;
    private Context context;



    public StoryChapterMyStoryAdapter(Context context){
        this.context = context;
    }

    public void addChapter(StoryChapter chapter){
        chapters.add(chapter);
    }

    /**
     * Position must lie between 0 and the current size, or addAll throws
     * IndexOutOfBoundsException.
     */
    public void insertChapters(int position, List<StoryChapter> chapters) {
        this.chapters.addAll(position,chapters);
    }

    public void addChapters(List<StoryChapter> chapters){
        this.chapters.addAll(chapters);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_read_count)
        TextView tv_read_count;
        @BindView(R.id.tv_chapter_num)
        TextView tv_chapter_num;
        @BindView(R.id.ll)
        LinearLayout ll;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

    }

    public void clearChapters() {
        chapters.clear();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        StoryChapter chapter =  chapters.get(position);
        // The chapter index is converted to a string and formatted into the dizhang_args string
        // resource.
        holder.tv_chapter_num.setText(context.getResources().getString(R.string.dizhang_args,"" + chapter.getIndex()));
        holder.tv_read_count.setText("" + chapter.getRead_count());

        if (listener != null) {
            holder.ll.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is looked up in the list again when the
                    // row is tapped. The chapter passed on is therefore whatever sits at that
                    // index at click time.
                    listener.onChapterClick(view, chapters.get(position), position);
                }
            });


        }

    }

    @Override
    public StoryChapterMyStoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates the row with the parent's layout params but leaves the attaching
        // to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_story_chapter_my, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(ChapterClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * onChapterClick receives the tapped row view, the chapter and its bound position.
     */
    public static interface ChapterClickListener {
        void onHeaderClick(View view);
        void onChapterClick(View view, StoryChapter chapter, int position);
    }
}
