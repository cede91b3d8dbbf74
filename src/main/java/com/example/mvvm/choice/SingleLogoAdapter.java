/*
 * Single-choice list of logo images. Each row loads its url with Glide and checks its box only
 * when its position equals selection. The Context given to the constructor is used both to inflate
 * rows and for Glide, instead of the parent's context. getDatas exposes the list the adapter
 * reads.
 */
package com.example.mvvm.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.mvvm.R;

import java.util.List;

/**
 * 图片（logo url）单选列表，选中项打勾。-1 selects nothing.
 */
public class SingleLogoAdapter extends RecyclerView.Adapter<SingleLogoAdapter.ViewHolder> {
    private List<String> datas;
    private Context context;
    private int selection = -1;
    private OnItemClickLitener mOnItemClickLitener;

    public SingleLogoAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public List<String> getDatas() {
        // Returns the adapter's own list object, not a copy. A caller that changes it must notify
        // the adapter before the rows show the change.
        return datas;
    }

    public void setSelection(int position) {
        selection = position;
        // Rebinds every row so the old choice loses its check mark. Passing -1 clears the choice.
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_choice_logo, parent, false));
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
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide is tied to the constructor's Context rather than to the row. into() replaces any
        // earlier load on a recycled ImageView.
        Glide.with(context).load(datas.get(position)).into(holder.ivLogo);
        holder.cb.setChecked(position == selection);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        CheckBox cb;

        ViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            cb = itemView.findViewById(R.id.cb);
        }
    }
}
