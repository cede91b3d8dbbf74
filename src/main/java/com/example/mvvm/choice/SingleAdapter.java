/*
 * Single-choice text list. Each row shows its string beside a checkbox, which is checked only when
 * the row's position equals selection. Clicks and long clicks report the row's position to the
 * listener, and setSelection then stores the choice and redraws the list.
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

import java.util.List;

/**
 * 文字单选列表。The adapter only shows the selection; the caller's click listener decides it
 * through setSelection. -1 selects nothing.
 */
public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.ViewHolder> {
    private List<String> datas;
    /**
     * Starting at -1 means no row is checked at first.
     */
    private int selection = -1;
    private OnItemClickLitener mOnItemClickLitener;

    public SingleAdapter(List<String> datas) {
        this.datas = datas;
    }

    public void setSelection(int position) {
        selection = position;
        // Rebinds every row, so the previously chosen row is unchecked too. A position past the
        // end checks nothing.
        notifyDataSetChanged();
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
                // The position is read at click time and may be NO_POSITION (-1) while the row is
                // being removed.
                mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemLongClick(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so it is not followed by a click.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(datas.get(position));
        holder.cb.setChecked(position == selection);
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
