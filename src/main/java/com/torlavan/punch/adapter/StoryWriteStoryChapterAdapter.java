/*
 * Shows a list of story chapters in a RecyclerView, one row per chapter with its number text and a
 * status text. Callers fill the backing list through the add and clear methods. These do not
 * notify the RecyclerView, so a notify call has to follow them before the list redraws. Listeners
 * must be set before rows are bound, because each bind attaches click handlers only when a
 * listener is already present.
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

import com.torlavan.punch.R;
import com.torlavan.punch.model.StoryChapter;

import java.util.ArrayList;
import java.util.List;

public class StoryWriteStoryChapterAdapter extends RecyclerView.Adapter<StoryWriteStoryChapterAdapter.ViewHolder> {
	/**
	 * Backing list read by getItemCount and onBindViewHolder, and changed in place by the add and
	 * clear methods.
	 */
	private List<StoryChapter> chapters = new ArrayList<>();
	private Context context;
	private ChapterClickListener clickListener = null;
	private ChapterOperListener operListener = null;

	public StoryWriteStoryChapterAdapter(Context context) {
		this.context = context;
	}

	public void addChapter(StoryChapter chapter) {
		chapters.add(chapter);
	}

	/**
	 * Inserts the whole list at pos and shifts later chapters back. pos must lie between 0 and the
	 * current size, or ArrayList throws IndexOutOfBoundsException.
	 */
	public void addChapterAt(int pos, List<StoryChapter> list) {
		chapters.addAll(pos, list);
	}

	public void addChapters(List<StoryChapter> list) {
		chapters.addAll(list);
	}

	public void clear() {
		chapters.clear();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		final StoryChapter storyChapter = chapters.get(position);

		// The index is turned into a string by concatenation and passed as the format argument of
		// the resource string; for index 3 the argument is "3".
		viewHolder.tv_chapter_num.setText(context.getResources().getString(R.string.dizhang_args, storyChapter.getIndex() + ""));
		viewHolder.tv_publish_state.setText(storyChapter.getStatus_text());
		if (operListener != null) {
			viewHolder.iv_oper.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The chapter is read from the list at click time, at the position captured
					// when the row was bound.
					operListener.onOper(view, chapters.get(position), position);
				}
			});
		}
		if (clickListener != null) {
			viewHolder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickListener.onItemClick(view, chapters.get(position), position);
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The parent is passed with attachToRoot false, so the row gets layout params suited to
		// the RecyclerView while the RecyclerView itself attaches the row.
		View view = LayoutInflater.from(context).inflate(R.layout.item_story_write_story_chapter, viewGroup, false);
		return new ViewHolder(view);
	}

	public void setOnItemClickListener(ChapterClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setOnItemOperListener(ChapterOperListener listener) {
		this.operListener = listener;
	}

	public interface ChapterClickListener {
		void onAddClick(View v);
		void onItemClick(View v, StoryChapter chapter, int pos);
	}

	public interface ChapterOperListener {
		void onOper(View v, StoryChapter chapter, int pos);
	}

	@Override
	public int getItemCount() {
		return chapters.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_chapter_num)
		TextView tv_chapter_num;
		@BindView(R.id.iv_oper)
		ImageView iv_oper;
		@BindView(R.id.ll)
		LinearLayout ll;
		@BindView(R.id.tv_publish_state)
		TextView tv_publish_state;

		public ViewHolder(View view) {
			super(view);
			// Fills the four annotated fields through the matching ViewBinding class.
			ButterKnife.bind(this, view);
		}
	}
}
