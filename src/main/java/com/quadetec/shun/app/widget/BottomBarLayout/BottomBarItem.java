/*
 * Builds one tab view from item_bottom_bar and switches its icon resource and title colour between
 * an unselected and a selected state. The constructor inflates the children, reads the styled
 * attributes once into final fields and starts unselected; BottomBarLayout then calls setStatus
 * and setUnreadNum.
 */
package com.quadetec.shun.app.widget.BottomBarLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.shun.R;

/**
 * One tab of a BottomBarLayout: an icon with an unread badge over a title. Icons, title and text
 * colours come from the BottomBarItem attributes.
 */
public class BottomBarItem extends LinearLayout {

    /**
     * Drawable resource ids for each state; 0 when iconNormal is not set.
     */
    private final int mIconNormal;
    private final int mIconSelected;
    private final int mTextColorNormal;
    private final int mTextColorSelected;
    private final ImageView mIvIcon;
    private final TextView mTvText;
    private final TextView mTvUnread;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attaches the inflated children to this item, so the findViewById lookups below can find
        // them.
        LayoutInflater.from(context).inflate(R.layout.item_bottom_bar, this, true);
        mIvIcon = findViewById(R.id.iv_icon);
        mTvText = findViewById(R.id.tv_text);
        mTvUnread = findViewById(R.id.tv_unread);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        mIconNormal = a.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        // Falls back to the normal icon, so an item without iconSelected changes only its text
        // colour when selected.
        mIconSelected = a.getResourceId(R.styleable.BottomBarItem_iconSelected, mIconNormal);
        mTextColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, Color.parseColor("#999999"));
        mTextColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, Color.parseColor("#0070E7"));
        mTvText.setText(a.getString(R.styleable.BottomBarItem_itemText));
        // The TypedArray is only read before this point; it must not be used after recycle.
        a.recycle();
        // Applies the unselected icon and colour, so a freshly inflated item never shows an empty
        // icon state.
        setStatus(false);
    }

    public void setStatus(boolean selected) {
        mIvIcon.setImageResource(selected ? mIconSelected : mIconNormal);
        mTvText.setTextColor(selected ? mTextColorSelected : mTextColorNormal);
    }

    /**
     * Shows the count on the badge, "99+" above 99; 0 or less hides it.
     */
    public void setUnreadNum(int num) {
        mTvUnread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, e.g. 150 shows "99+", 7 shows "7", and 0
        // hides the badge.
        mTvUnread.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
