package com.torlavan.punch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlavan.punch.R;

/**
 * Shows its text collapsed to a few lines. When the text is longer, a "more" label appears under
 * it; tapping the label expands the text and tapping it again collapses it. The first TextView
 * child of the layout shows the text; without one, the view makes its own.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 4;

    private TextView textView;
    private TextView toggleView;
    private boolean collapsed = true;
    /**
     * Set by setText, so the next measure works out again whether the label is needed.
     */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        if (textView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                textView = (TextView) getChildAt(i);
                break;
            }
        }
        if (textView == null) {
            textView = new TextView(getContext());
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        toggleView = new TextView(getContext());
        toggleView.setTextColor(getResources().getColor(R.color.expandable_text_toggle));
        toggleView.setText(R.string.expandable_text_more);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                toggleView.setText(collapsed ? R.string.expandable_text_more : R.string.expandable_text_less);
                textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the text collapsed.
     */
    public void setText(String text) {
        findViews();
        collapsed = true;
        relayout = true;
        toggleView.setText(R.string.expandable_text_more);
        textView.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || textView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // First measure the full text to see how many lines it takes.
        toggleView.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        textView.setMaxLines(COLLAPSED_LINES);
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
