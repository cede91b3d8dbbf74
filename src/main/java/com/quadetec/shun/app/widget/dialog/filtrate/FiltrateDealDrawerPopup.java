/*
 * Drawer that lists filter groups, each row a title with selectable labels, and reports the
 * confirmed choice as a map from row position to selected label indices. onCreate fills the list
 * through a FiltrateDealDrawerPopupAdapter. OK copies the adapter's live selection into
 * mLastSelectedItemIdMap and passes it to the listener. Reset clears everything. Each dismissal
 * hands mLastSelectedItemIdMap back to the adapter, so labels tapped without OK are dropped.
 */
package com.quadetec.shun.app.widget.dialog.filtrate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.lxj.xpopup.core.DrawerPopupView;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.mvp.utils.KnifeUtil;
import com.quadetec.shun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiltrateDealDrawerPopup extends DrawerPopupView {

    /**
     * Last confirmed selection, keyed by row position; it is the map replayed into the adapter by
     * onDismiss.
     */
    private HashMap<Integer, List<Integer>> mLastSelectedItemIdMap = new HashMap<>();

    private List<Integer> selected = new ArrayList<Integer>();

    private FiltrateDealDrawerPopupAdapter mFiltrateDrawerPopupAdapter = new FiltrateDealDrawerPopupAdapter();

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_rest)
    TextView mTvRest;

    @BindView(R.id.tv_ok)
    TextView mTvOk;

    private FiltrateDealDrawerPopup.OnClickListener mOnClickListener;

    List<FiltrateShopEntity> mFiltrateEntities;

    private int groupId;

    public FiltrateDealDrawerPopup(Context context, List<FiltrateShopEntity> filtrateEntities, FiltrateDealDrawerPopup.OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        mFiltrateEntities = filtrateEntities;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_filtrate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        KnifeUtil.bind(this);
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams params = mTvTitle.getLayoutParams();
        // Title height is 44dp plus the status bar height: at density 3, 44dp is 132px, and with a
        // 72px status bar the title becomes 204px.
        params.height = Kits.Dimens.dpToPxInt(getContext(), 44) + statusBarHeight;
        mTvTitle.setLayoutParams(params);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mFiltrateDrawerPopupAdapter);
        // The adapter is built as a field initializer, so setSelected works even before onCreate
        // has attached it here.
        mFiltrateDrawerPopupAdapter.setList(mFiltrateEntities);
    }

    /**
     * The caller's map object itself, not a copy, becomes both the adapter's restore source and
     * this popup's last map; the adapter clears its live selection and redraws rows from it.
     */
    public void setSelected(HashMap<Integer, List<Integer>> hashMap) {
        mFiltrateDrawerPopupAdapter.setLastSelectedItemIdMap(hashMap);
        mLastSelectedItemIdMap = hashMap;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Handing the last confirmed map back clears the adapter's live selection and redraws
        // rows, so taps made without OK are gone the next time the drawer opens.
        mFiltrateDrawerPopupAdapter.setLastSelectedItemIdMap(mLastSelectedItemIdMap);
    }

    @OnClick({R.id.tv_rest, R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rest:
                rest(v);
                break;
            case R.id.tv_ok:
                ok(v);
                break;
            default:
        }
    }

    /**
     * The adapter and this popup's map are both emptied, so the next dismissal replays an empty
     * map and every label starts unselected.
     */
    private void rest(View v) {
        dismiss();
        mFiltrateDrawerPopupAdapter.reset();
        mLastSelectedItemIdMap.clear();
        if (mOnClickListener != null) {
            mOnClickListener.onRest(v);
        }
    }

    public void ok(View v) {
        dismiss();
        // onDismiss clears the adapter's live map, so this read relies on that not having happened
        // yet; the copy returned is independent of later taps.
        HashMap<Integer, List<Integer>> selectedItemIdMap = mFiltrateDrawerPopupAdapter.getSelectedItemIdMap();
        mLastSelectedItemIdMap = selectedItemIdMap;
        if (mOnClickListener != null) {
            mOnClickListener.onOk(v, selectedItemIdMap);
        }
    }

    /**
     * onOk receives the same map object stored as mLastSelectedItemIdMap, so edits the listener
     * makes to it also change what onDismiss replays.
     */
    public interface OnClickListener {
        void onRest(View v);

        void onOk(View v, HashMap<Integer, List<Integer>> selectedItemIdMap);
    }
}
