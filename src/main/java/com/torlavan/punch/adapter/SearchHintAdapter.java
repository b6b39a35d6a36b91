/*
 * Displays search suggestions as plain strings in a RecyclerView. Callers fill the hint list
 * through the add and clear methods, and each holder inflates item_search_hint. onBindViewHolder
 * gives the row container fresh layout params with a top margin, a white background and the hint
 * text, then wires a click that passes the hint back to the listener. The keyword field is only
 * stored and returned by its accessors.
 */
package com.torlavan.punch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlavan.punch.R;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHintAdapter extends RecyclerView.Adapter<SearchHintAdapter.ViewHolder> {

    /**
     * Source of every row; changing it does not notify RecyclerView, so callers must do that
     * themselves.
     */
    private List<String> hints = new ArrayList<>();
    private OnHintClickListener listener = null;
    private Context context;
    String keyword;

    public SearchHintAdapter(Context context) {
        this.context = context;
    }

    public void addHint(String item) {
        hints.add(item);
    }

    public void addHintsAt(int location, List<String> list) {
        hints.addAll(location, list);
    }

    public void addHints(List<String> list) {
        hints.addAll(list);
    }

    public void clearHints() {
        hints.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_hint_text)
        TextView tv_hint_text;

        @BindView(R.id.ll)
        LinearLayout ll;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnHintClickListener {
        void onViewClick(View view);

        void onItemClick(View view, String item);
    }

    @Override
    public SearchHintAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_hint, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchHintAdapter.ViewHolder holder, final int position) {
        // New RelativeLayout params replace whatever the layout set on ll, making its width match
        // the parent and its height wrap the content; this relies on ll sitting inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if(position == 0){
            params.setMargins(0, DensityUtils.dp2px(context, 20), 0, 0);
        }else{
            params.setMargins(0, DensityUtils.dp2px(context, 20), 0, 0);
        }

        holder.ll.setLayoutParams(params);
        String hint = hints.get(position);

        // The white background is set on each bind, so a recycled row always starts white.
        holder.ll.setBackgroundColor(context.getResources().getColor(R.color.white));

        if(StringUtils.isNotBlank(hint)){
            holder.tv_hint_text.setText(hint);
        }

        // A listener must be set before rows bind, because the click handler is attached only
        // here; the handler reads the hint at the position captured at bind time.
        if (listener != null) {
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, hints.get(position));
                }
            });
        }
    }


    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnItemClickListener(SearchHintAdapter.OnHintClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return hints.size();
    }
}
