/*
 * Binds each service category to a row that shows its name and a nested 4-column grid of its
 * service items. The row layout is chosen by item type 0 or 1, which BaseMultiItemQuickAdapter
 * reads from each GetServiceAllItemResponse. The nested grid's layout manager and adapter are
 * created once per holder and reused, and only its list is replaced on each bind. Clicks on grid
 * cells go to the listener from setOnServiceItemClickListener, while iv_company_introduce is
 * registered as a child click view of the outer adapter. Type-1 rows are stretched after layout to
 * at least the height given to setLastH.
 */
package com.quadetec.shun.mvp.ui.service.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.bean.ServiceItemBean;
import com.quadetec.shun.app.api.model.response.GetServiceAllItemResponse;

import timber.log.Timber;

public class AllServiceAdapter extends BaseMultiItemQuickAdapter<GetServiceAllItemResponse, BaseViewHolder> {

    /**
     * Read inside the nested grid's click lambda at click time, so a listener set after rows are
     * bound still receives clicks; while it is null, grid clicks are dropped.
     */
    private OnItemClickListener mOnServiceItemClickListener;
    /**
     * Minimum height in pixels for type-1 rows; at the default of zero no laid-out height is
     * smaller, so nothing is stretched.
     */
    private int lastH;

    public AllServiceAdapter() {
        addItemType(0, R.layout.item_all_service_activity);
        addItemType(1, R.layout.item_all_service_activity1);
        // Only this view id reports child clicks, which the host handles through the outer
        // adapter's child click listener.
        addChildClickViewIds(R.id.iv_company_introduce);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetServiceAllItemResponse data) {
        baseViewHolder.setText(R.id.tv_service_classify, data.getName());
        RecyclerView rvService = baseViewHolder.getView(R.id.rv_service);
        // A recycled holder keeps its RecyclerView, so the layout manager and adapter are attached
        // only when absent rather than rebuilt on every bind.
        if (rvService.getLayoutManager() == null) {
            rvService.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        if (rvService.getAdapter() == null) {
            BaseQuickAdapter<ServiceItemBean, BaseViewHolder> itemAdapter = new BaseQuickAdapter<ServiceItemBean, BaseViewHolder>(R.layout.item_all_service_activity_item) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, ServiceItemBean data) {
                    baseViewHolder.setText(R.id.tv_service_name, data.getTitle());
                    ImageView serviceIcon = baseViewHolder.getView(R.id.iv_service_icon);
                    ILFactory.getLoader().loadNet(serviceIcon, data.getIcon(), null);
                }
            };
            // The position passed on is the index within this category's item list, not the outer
            // row's position, and the adapter passed is the nested one.
            itemAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mOnServiceItemClickListener != null) {
                    mOnServiceItemClickListener.onItemClick(adapter, view, position);
                }
            });
            rvService.setAdapter(itemAdapter);
        }
        ((BaseQuickAdapter)rvService.getAdapter()).setList(data.getItemList());

        if(baseViewHolder.getItemViewType() == 1){
            LinearLayout llService = baseViewHolder.getView(R.id.ll_service);
            Timber.d("ll" + llService.getHeight());
            // Stretch the block to at least lastH once it has been laid out
            llService.post(() -> {
                Timber.d("ll--run" + llService.getHeight());
                Timber.d("lastH" + lastH);
                // Posted so that getHeight returns the measured height; read at bind time, a fresh
                // view can report 0. With lastH 300 and a laid-out height of 240, the params
                // height becomes 300; with a height of 320 nothing changes.
                if(llService.getHeight() < lastH){
                    ViewGroup.LayoutParams lp = llService.getLayoutParams();
                    lp.height = lastH;
                    llService.setLayoutParams(lp);
                }
            });
        }
    }

    public int getLastH() {
        return lastH;
    }

    /**
     * The posted runnable reads this field when it runs, so the new value applies to type-1 rows
     * whose runnable has not yet run and to rows bound later.
     */
    public void setLastH(int lastH) {
        this.lastH = lastH;
    }

    public void setOnServiceItemClickListener(OnItemClickListener listener){
        this.mOnServiceItemClickListener = listener;
    }
}
