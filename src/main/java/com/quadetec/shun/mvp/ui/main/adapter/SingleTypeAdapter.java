/*
 * Shows a list of strings as chips in a RecyclerView, with at most one highlighted. Clicks and
 * long clicks are only passed on to the OnItemClickLitener with the adapter position. The
 * highlight changes only when the caller calls setSelection, which redraws every row. The
 * selection is a position and is not adjusted when datas changes, so after inserts or removals it
 * may point at a different string.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mvvm.choice.OnItemClickLitener;
import com.quadetec.shun.R;

import java.util.List;

/**
 * Single-choice chips of a type list. The adapter only shows the selection; the caller's click
 * listener decides it through setSelection. -1 selects nothing.
 */
public class SingleTypeAdapter extends RecyclerView.Adapter<SingleTypeAdapter.ViewHolder> {
    private List<String> datas;
    /**
     * Position of the highlighted chip; any value outside 0..size-1, such as the initial -1,
     * highlights nothing.
     */
    private int selection = -1;
    private OnItemClickLitener mOnItemClickLitener;

    public SingleTypeAdapter(List<String> datas) {
        this.datas = datas;
    }

    /**
     * Redraws every row because the previously selected position is not kept, so its row could not
     * be cleared on its own.
     */
    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_single_type, parent, false));
        // Listeners are set once per holder and read the position at click time, so a recycled
        // holder reports its current row; a listener set later is still picked up.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemLongClick(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press so the plain click does not also fire.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean selected = position == selection;
        holder.tvName.setText(datas.get(position));
        holder.tvName.setSelected(selected);
        // Example: with selection 2, row 2 gets white text on the selected shape and every other
        // row gets #333333 on the grey shape. Setting both states on every bind keeps a recycled
        // view from carrying over a stale highlight.
        holder.tvName.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        holder.tvName.setBackgroundResource(selected ? R.drawable.shape_renew_selected : R.drawable.shape_renew_grey);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast works only while the root of item_single_type is itself a TextView.
            tvName = (TextView) itemView;
        }
    }
}
