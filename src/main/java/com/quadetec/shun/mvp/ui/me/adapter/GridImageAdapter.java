/*
 * Adapter for a photo-picking grid backed by a list of LocalMedia. Item count and view type are
 * both worked out from the list size and selectMax. The add tile sits at index list.size() and
 * exists only while the list holds fewer than selectMax entries. Neither setList nor remove
 * notifies the adapter, so the caller starts the redraw after changing the list.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of a form: the chosen photos, then an add tile while fewer than selectMax are shown.
 * The add tile calls the OnAddPicClickListener; a photo tap reports its position.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default limit of 9 photos. A new value from setSelectMax is applied at the next count, once
     * the adapter is refreshed.
     */
    private int selectMax = 9;
    private final OnAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up at the next bind.
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void remove(int position) {
        // An out-of-range position, such as the -1 from a holder that is no longer bound, is
        // ignored instead of throwing.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 photos give 4 items (3 photos plus the add tile), and 9
        // photos give 9 items with no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only index list.size() can be the add tile. When the list is full, that index lies past
        // the item count and is never asked for.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener is reset on every bind because a recycled holder can switch between
        // the add tile and a photo.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImg.setImageResource(R.mipmap.ic_add_photo);
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
        } else {
            ILFactory.getLoader().load(holder.mImg, list.get(position).getPath(), null);
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // Reads the position at click time, not the bound one, so the reported index
                    // follows any later moves.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.iv_image);
        }
    }
}
