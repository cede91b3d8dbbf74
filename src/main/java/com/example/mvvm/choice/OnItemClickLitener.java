/*
 * Callback pair for click and long-click on a view at a list position.
 */
package com.example.mvvm.choice;

import android.view.View;

public interface OnItemClickLitener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
