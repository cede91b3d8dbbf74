// Stand-in for BannerViewPager's adapter (com.zhpan.bannerview): pages inflated from
// getLayoutId(viewType) and bound through bindData, written from the app's callers.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * When looping, the pager sees many copies of the list; positions given to subclasses are real
 * list indices.
 */
public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    /** Copies of the list a looping pager holds; it starts in the middle of them. */
    static final int LOOP_COPIES = 500;

    protected List<T> mList = new ArrayList<>();
    boolean canLoop;
    BannerViewPager.OnPageClickListener pageClickListener;

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return mList;
    }

    void setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    boolean isLooping() {
        return canLoop && mList.size() > 1;
    }

    int getRealPosition(int position) {
        return mList.isEmpty() ? 0 : position % mList.size();
    }

    @Override
    public int getItemCount() {
        return isLooping() ? mList.size() * LOOP_COPIES : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(getRealPosition(position));
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 needs every page to fill it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int real = getRealPosition(position);
        bindData(holder, mList.get(real), real, mList.size());
        holder.itemView.setOnClickListener(pageClickListener == null ? null
                : v -> pageClickListener.onPageClick(v, real));
    }
}
