/*
 * Collects its BottomBarItem children into an indexed list once inflation ends and keeps
 * mCurrentItem as the single selected position. A click on an item and a direct setCurrentItem
 * call both go through setCurrentItem, which unselects the old item, selects the new one and then
 * notifies the listener. setCurrentItem and setUnread need onFinishInflate to have run, because
 * positions index mItems.
 */
package com.quadetec.shun.app.widget.BottomBarLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar whose tabs are its BottomBarItem children, in order.
 * The first tab starts selected; a tap or setCurrentItem selects a tab and tells the listener.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentItem;
    private OnItemSelectedListener mListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Other children stay in the bar but get no position and no click handling.
            if (!(child instanceof BottomBarItem)) continue;
            BottomBarItem item = (BottomBarItem) child;
            // The position is the item count so far, so with children item, divider, item the two
            // items get positions 0 and 1.
            int position = mItems.size();
            item.setOnClickListener(v -> setCurrentItem(position));
            mItems.add(item);
        }
        // mCurrentItem already defaults to 0, so this makes the view match it.
        if (!mItems.isEmpty()) mItems.get(0).setStatus(true);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selecting the current tab again is not skipped: previous equals position and the listener is
     * still called.
     */
    public void setCurrentItem(int position) {
        int previous = mCurrentItem;
        mItems.get(previous).setStatus(false);
        mItems.get(position).setStatus(true);
        mCurrentItem = position;
        // Runs after mCurrentItem is updated, so the listener sees the new selection.
        if (mListener != null) mListener.onItemSelected(mItems.get(position), previous, position);
    }

    public void setUnread(int position, int num) {
        mItems.get(position).setUnreadNum(num);
    }
}
