/*
 * Gives every RecyclerView item the same inset on each side. Neighbouring items therefore end up
 * two spaces apart and the outer items one space from the edge; e.g. space 8 puts items 16px
 * apart.
 */
package com.example.mvvm.views.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps space px around every item, on all four sides.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
