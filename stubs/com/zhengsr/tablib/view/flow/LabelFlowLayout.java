// Stand-in for tablib's LabelFlowLayout (com.zhengsr.tablib): labels laid out in wrapping rows,
// selected by tapping, written from the app's callers.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap toggles a label. With a maximum of one, a new pick replaces the old; otherwise picks past
 * the maximum are ignored. Selected labels have View.setSelected(true).
 */
public class LabelFlowLayout extends ViewGroup {
    private LabelFlowAdapter<?> mAdapter;
    private int mMaxSelectCount = 1;
    private final List<Integer> mSelecteds = new ArrayList<>();
    private View mSelectedView;

    public LabelFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only ViewGroup, and no label settings are read from XML, so the maximum
     * selection stays 1 until setMaxSelectCount is called; tablib's layout takes such settings
     * from XML attributes.
     */
    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(LabelFlowAdapter<?> adapter) {
        mAdapter = adapter;
        removeAllViews();
        mSelecteds.clear();
        mSelectedView = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.createView(this, i);
            int position = i;
            view.setOnClickListener(v -> toggle(position));
            addView(view);
        }
    }

    public void setMaxSelectCount(int maxSelectCount) {
        mMaxSelectCount = maxSelectCount;
    }

    public void setSelects(Integer... positions) {
        for (Integer position : positions) {
            if (position < getChildCount() && !mSelecteds.contains(position)) select(position);
        }
    }

    /** Indices of the selected labels in the order they were picked; a new list each call. */
    public List<Integer> getSelecteds() {
        return new ArrayList<>(mSelecteds);
    }

    /** The label whose state changed last. */
    public View getSelectedView() {
        return mSelectedView;
    }

    public void clearSelects() {
        for (Integer position : mSelecteds) getChildAt(position).setSelected(false);
        mSelecteds.clear();
    }

    private void toggle(int position) {
        View view = getChildAt(position);
        if (mSelecteds.remove(Integer.valueOf(position))) {
            view.setSelected(false);
            mSelectedView = view;
            mAdapter.onItemSelectState(view, false);
            return;
        }
        if (mMaxSelectCount == 1 && !mSelecteds.isEmpty()) {
            getChildAt(mSelecteds.remove(0)).setSelected(false);
        } else if (mSelecteds.size() >= mMaxSelectCount) {
            return;
        }
        select(position);
    }

    private void select(int position) {
        View view = getChildAt(position);
        mSelecteds.add(position);
        view.setSelected(true);
        mSelectedView = view;
        mAdapter.onItemSelectState(view, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean wrap = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (wrap && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
