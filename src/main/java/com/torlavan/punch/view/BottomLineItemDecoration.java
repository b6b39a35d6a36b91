/*
 * Gives every RecyclerView item a 2-pixel bottom offset and no offset on the other sides, so a
 * 2-pixel gap shows beneath each row.
 */
package com.torlavan.punch.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomLineItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, 2);
    }
}
