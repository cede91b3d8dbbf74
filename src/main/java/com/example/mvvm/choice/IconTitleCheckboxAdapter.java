/*
 * Single-choice list whose items are arbitrary objects. onBindViewHolder converts each item to a
 * JSONObject and reads the title and icon url under the configured keys. Clicks and long clicks
 * report the row's position to the listener. The listener then calls setSelection, which records
 * the chosen row and redraws every row so only that row's box is checked. The two key setters
 * should be called before the list is bound.
 */
package com.example.mvvm.choice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.mvvm.R;

import java.util.List;

/**
 * 图标+标题+勾选框的单选列表。Each item is a JSON object (or a bean fastjson can convert); the
 * title and icon url are read under the keys set by setKeyName and setKeyIcon.
 */
public class IconTitleCheckboxAdapter extends RecyclerView.Adapter<IconTitleCheckboxAdapter.ViewHolder> {
    private List<Object> datas;
    private String keyName;
    private String keyIcon;
    /**
     * -1 checks no row, since no position equals it.
     */
    private int selection = -1;
    private OnItemClickLitener mOnItemClickLitener;

    public IconTitleCheckboxAdapter(List<Object> datas) {
        this.datas = datas;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyIcon(String keyIcon) {
        this.keyIcon = keyIcon;
    }

    public void setSelection(int position) {
        selection = position;
        // Redraws all rows, not just the two that changed, so the previously chosen box is cleared
        // as well.
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choice_icon_title, parent, false));
        // Reads the position at click time instead of capturing it at bind time, so a recycled row
        // reports where it is now. It can be RecyclerView.NO_POSITION (-1) while a row is being
        // removed.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemLongClick(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so a plain click does not also fire.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An item that is already a JSONObject passes through unchanged. A bean is converted by
        // its properties, so the keys are the bean's property names.
        JSONObject item = (JSONObject) JSON.toJSON(datas.get(position));
        // A key missing from the item gives null, which leaves the title empty.
        holder.tvName.setText(item.getString(keyName));
        Glide.with(holder.itemView).load(item.getString(keyIcon)).into(holder.ivIcon);
        holder.cb.setChecked(position == selection);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        CheckBox cb;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            cb = itemView.findViewById(R.id.cb);
        }
    }
}
