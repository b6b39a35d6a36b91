// Small replacement for the songhang header/footer RecyclerView library's SmartRecyclerAdapter,
// which Maven Central does not serve: wraps an adapter and shows an optional header view as the
// first row (full width in a staggered grid); the wrapped adapter's rows follow, shifted down by
// one, and its change notifications are passed on with the same shift.
package com.headerfooter.songhang.library;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Only a header row is handled here; the library's SmartRecyclerAdapter also takes a footer view.
 */
public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1000;

    private final RecyclerView.Adapter target;
    private View headerView;
    /** Changes with every header set, so a holder made for an earlier header view is never reused. */
    private int headerViewType = TYPE_HEADER_BASE;

    @SuppressWarnings("unchecked")
    public SmartRecyclerAdapter(RecyclerView.Adapter target) {
        this.target = target;
        target.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setHeaderView(View headerView) {
        boolean hadHeader = this.headerView != null;
        this.headerView = headerView;
        headerViewType--;
        if (hadHeader) {
            notifyDataSetChanged();
        } else if (headerView != null) {
            notifyItemInserted(0);
        }
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    private boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    @Override
    public int getItemCount() {
        return target.getItemCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return headerViewType;
        }
        return target.getItemViewType(position - headerCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position)) {
            return RecyclerView.NO_ID;
        }
        return target.getItemId(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType && headerView != null) {
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (parent instanceof RecyclerView) {
                spanFullWidth(headerView, ((RecyclerView) parent).getLayoutManager());
            }
            return new HeaderHolder(headerView);
        }
        return target.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof HeaderHolder) {
            return;
        }
        // bindViewHolder hands the wrapped adapter its own position and the pending payloads.
        target.bindViewHolder(holder, position - headerCount());
    }

    @Override
    public int findRelativeAdapterPositionIn(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                             RecyclerView.ViewHolder viewHolder, int localPosition) {
        if (adapter == this) {
            return localPosition;
        }
        int position = localPosition - headerCount();
        if (position < 0 || position >= target.getItemCount()) {
            return RecyclerView.NO_POSITION;
        }
        return target.findRelativeAdapterPositionIn(adapter, viewHolder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderHolder)) {
            target.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderHolder) {
            return false;
        }
        return target.onFailedToRecycleView(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderHolder) {
            return;
        }
        target.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof HeaderHolder)) {
            target.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        target.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        target.onDetachedFromRecyclerView(recyclerView);
    }

    /** In a staggered grid the header row takes the whole width instead of one column. */
    private static void spanFullWidth(View view, RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams sglp;
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            sglp = new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            sglp = new StaggeredGridLayoutManager.LayoutParams(lp);
        }
        sglp.setFullSpan(true);
        view.setLayoutParams(sglp);
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
