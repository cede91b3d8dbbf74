/*
 * Multi-choice text list. The constructor fills the static isSelected map with one entry per row,
 * based on the initial positions. onBindViewHolder reads that map to check each box. Click and
 * long click report the row's position to the listener, which flips the map entry. The adapter
 * itself never writes the map after construction.
 */
package com.example.mvvm.choice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mvvm.R;

import java.util.HashMap;
import java.util.List;

/**
 * 文字多选列表。isSelected holds every row's state, keyed by position; the caller toggles it and
 * calls notifyItemChanged. It is static, so it belongs to the most recently created adapter.
 */
public class MultiAdapter extends RecyclerView.Adapter<MultiAdapter.ViewHolder> {
    public static HashMap<Integer, Boolean> isSelected;
    private List<String> datas;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * @param selected 初始选中的位置
     */
    public MultiAdapter(List<String> datas, List<Integer> selected) {
        this.datas = datas;
        // The map is rebuilt on every construction. For example, three strings with selected [0,
        // 2] give {0=true, 1=false, 2=true}.
        isSelected = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            // selected must not be null. Only positions 0 to size−1 get entries, so positions in
            // selected beyond the data have no effect.
            isSelected.put(i, selected.contains(i));
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choice_text, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                // The position is read at click time, so it follows the row after recycling. It
                // may be NO_POSITION (-1) while the row is being removed.
                mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemLongClick(v, holder.getAdapterPosition());
            }
            // Consumes the long press so no click follows it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(datas.get(position));
        // The Boolean is unboxed, so every bound position needs an entry in the map.
        holder.cb.setChecked(isSelected.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox cb;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            cb = itemView.findViewById(R.id.cb);
        }
    }
}
